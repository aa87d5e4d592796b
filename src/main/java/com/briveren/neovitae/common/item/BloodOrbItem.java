/*
 * An orb item of fixed tier that binds itself to the first player who uses it.
 */
package com.briveren.neovitae.common.item;

import com.briveren.neovitae.common.datacomponent.Binding;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BloodOrbItem extends Item {
    private final int tier;

    public BloodOrbItem(int tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    /**
     * The tier belongs to the item, not the stack, so every stack of this orb reports the same
     * value.
     */
    public int getOrbTier(ItemStack stack) {
        return tier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A stack with no binding counts as Binding.EMPTY. An orb that is already bound keeps its
        // owner when someone else uses it.
        if (stack.getOrDefault(NVDataComponents.BINDING, Binding.EMPTY).isEmpty()) {
            stack.set(NVDataComponents.BINDING, new Binding(player.getUUID(), player.getGameProfile().getName()));
        }
        return InteractionResult.SUCCESS;
    }
}
