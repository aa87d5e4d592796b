package com.briveren.neovitae.common.recipe.tabulavitae;

import com.briveren.neovitae.common.recipe.NVRecipes;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.RecipeMatcher;

/**
 * A shapeless Tabula Vitae recipe: its inputs in any order make the output, taking syphon EV
 * over ticks ticks with an orb of at least minimumTier.
 */
public class TabulaVitaeRecipe implements Recipe<TabulaVitaeInput> {
    private final List<Ingredient> inputs;
    private final ItemStack output;
    private final int syphon;
    private final int ticks;
    private final int minimumTier;

    public TabulaVitaeRecipe(List<Ingredient> inputs, ItemStack output, int syphon, int ticks, int minimumTier) {
        this.inputs = List.copyOf(inputs);
        this.output = output;
        this.syphon = syphon;
        this.ticks = ticks;
        this.minimumTier = minimumTier;
    }

    /** Matches on the items alone; the orb tier is checked by whoever runs the recipe. */
    @Override
    public boolean matches(TabulaVitaeInput input, Level level) {
        return RecipeMatcher.findMatches(input.items(), inputs) != null;
    }

    @Override
    public ItemStack assemble(TabulaVitaeInput input, HolderLookup.Provider registries) {
        return output.copy();
    }

    @Override
    public RecipeType<TabulaVitaeRecipe> getType() {
        return NVRecipes.TABULA_VITAE_TYPE.get();
    }

    public int getMinimumTier() {
        return minimumTier;
    }

    public int getSyphon() {
        return syphon;
    }

    public int getTicks() {
        return ticks;
    }
}
