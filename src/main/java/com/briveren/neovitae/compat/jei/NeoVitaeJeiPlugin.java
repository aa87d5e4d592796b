/*
 * Registers three JEI recipe-transfer handlers that fill the sanguine crafter from a recipe view:
 * one for vanilla crafting and one each for the tabula vitae and hellfire forge recipe types
 * declared here. Each handler is built with the recipe type it serves and the crafter mode it
 * switches to, and it is registered under that same type.
 */
package com.briveren.neovitae.compat.jei;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity.Mode;
import com.briveren.neovitae.common.recipe.forge.ForgeRecipe;
import com.briveren.neovitae.common.recipe.tabulavitae.TabulaVitaeRecipe;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.Identifier;

@JeiPlugin
public class NeoVitaeJeiPlugin implements IModPlugin {
    /**
     * These are public so other code can key on these same instances, as the tests do when they
     * look up the registered handlers.
     */
    public static final RecipeType<TabulaVitaeRecipe> TABULA_VITAE = RecipeType.create(NeoVitae.MODID, "tabula_vitae", TabulaVitaeRecipe.class);
    public static final RecipeType<ForgeRecipe> HELLFIRE_FORGE = RecipeType.create(NeoVitae.MODID, "hellfire_forge", ForgeRecipe.class);

    @Override
    public Identifier getPluginUid() {
        return NeoVitae.rl("jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addRecipeTransferHandler(new SanguineCrafterTransferHandler<>(RecipeTypes.CRAFTING, Mode.CRAFTING), RecipeTypes.CRAFTING);
        registration.addRecipeTransferHandler(new SanguineCrafterTransferHandler<>(TABULA_VITAE, Mode.TABULA), TABULA_VITAE);
        registration.addRecipeTransferHandler(new SanguineCrafterTransferHandler<>(HELLFIRE_FORGE, Mode.FORGE), HELLFIRE_FORGE);
    }
}
