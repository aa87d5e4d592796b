package com.briveren.neovitae.compat.jei;

import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.common.menu.NVMenus;
import com.briveren.neovitae.common.menu.SanguineCrafterMenu;
import com.briveren.neovitae.common.network.SanguineCrafterTemplatePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Lets JEI drop a recipe's ingredients directly into a {@link SanguineCrafterBlockEntity}'s
 * template grid for the handler's {@link SanguineCrafterBlockEntity.Mode}. The grid is applied
 * locally and sent to the server as a {@link SanguineCrafterTemplatePayload}.
 */
public class SanguineCrafterTransferHandler<R> implements IRecipeTransferHandler<SanguineCrafterMenu, R> {
    private final RecipeType<R> recipeType;
    private final SanguineCrafterBlockEntity.Mode mode;

    /**
     * Mode is fixed per handler, so each recipe type only writes its own template.
     */
    public SanguineCrafterTransferHandler(RecipeType<R> recipeType, SanguineCrafterBlockEntity.Mode mode) {
        this.recipeType = recipeType;
        this.mode = mode;
    }

    @Override
    public Class<? extends SanguineCrafterMenu> getContainerClass() {
        return SanguineCrafterMenu.class;
    }

    @Override
    public Optional<MenuType<SanguineCrafterMenu>> getMenuType() {
        return Optional.of(NVMenus.SANGUINE_CRAFTER.get());
    }

    @Override
    public RecipeType<R> getRecipeType() {
        return recipeType;
    }

    @Override
    public @Nullable IRecipeTransferError transferRecipe(SanguineCrafterMenu container, R recipe, IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        // If doTransfer is false, JEI is only asking whether a transfer is possible. Returning
        // null always allows it and changes nothing.
        if (!doTransfer) return null;

        List<ItemStack> newTemplate = new ArrayList<>(SanguineCrafterBlockEntity.TEMPLATE_SIZE);
        for (IRecipeSlotView slotView : recipeSlots.getSlotViews(RecipeIngredientRole.INPUT)) {
            // Only the first nine inputs fit the grid. Any further inputs are dropped.
            if (newTemplate.size() >= SanguineCrafterBlockEntity.TEMPLATE_SIZE) break;
            // Each template slot holds a single copy of the displayed ingredient.
            ItemStack stack = slotView.getDisplayedItemStack()
                .map(s -> s.copyWithCount(1))
                .orElse(ItemStack.EMPTY);
            newTemplate.add(stack);
        }
        // Padding makes the template always hold exactly nine entries. For example, four inputs
        // get five EMPTY entries added.
        while (newTemplate.size() < SanguineCrafterBlockEntity.TEMPLATE_SIZE) {
            newTemplate.add(ItemStack.EMPTY);
        }

        // Apply locally so the GUI updates without a refresh, then send the template to the server.
        SanguineCrafterBlockEntity be = container.tile;
        be.setTemplate(mode, newTemplate);
        // Mode is sent as its ordinal, so reordering the Mode constants changes which template the
        // server is asked to set.
        PacketDistributor.sendToServer(new SanguineCrafterTemplatePayload(be.getBlockPos(), mode.ordinal(), newTemplate));
        return null;
    }
}
