/*
 * Registers the recipe types for Tabula Vitae and Hellfire Forge recipes. Each recipe class
 * returns one of these holders' values from getType, which ties its recipes to the type.
 */
package com.briveren.neovitae.common.recipe;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.recipe.forge.ForgeRecipe;
import com.briveren.neovitae.common.recipe.tabulavitae.TabulaVitaeRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVRecipes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, NeoVitae.MODID);

    public static final DeferredHolder<RecipeType<?>, RecipeType<TabulaVitaeRecipe>> TABULA_VITAE_TYPE = RECIPE_TYPES.register("tabula_vitae",
            () -> RecipeType.simple(NeoVitae.rl("tabula_vitae")));
    public static final DeferredHolder<RecipeType<?>, RecipeType<ForgeRecipe>> HELLFIRE_FORGE_TYPE = RECIPE_TYPES.register("hellfire_forge",
            () -> RecipeType.simple(NeoVitae.rl("hellfire_forge")));

    private NVRecipes() {}
}
