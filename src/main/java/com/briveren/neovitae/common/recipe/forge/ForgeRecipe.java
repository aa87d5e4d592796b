/*
 * Matching compares only the item list against the ingredients; the fuel plays no part. Spiritus
 * is checked separately by hasEnoughSpiritus, so a caller needs both checks before crafting, and
 * it reads the public usedSpiritus to know how much to drain.
 */
package com.briveren.neovitae.common.recipe.forge;

import com.briveren.neovitae.common.datacomponent.NVDataComponents;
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
 * A Hellfire Forge recipe: its inputs in any order make the output when the fuel holds at least
 * minimumSpiritus, and usedSpiritus is drained from it.
 */
public class ForgeRecipe implements Recipe<ForgeInput> {
    private final List<Ingredient> inputs;
    private final ItemStack output;
    private final double minimumSpiritus;
    public final double usedSpiritus;

    public ForgeRecipe(List<Ingredient> inputs, ItemStack output, double minimumSpiritus, double usedSpiritus) {
        // Copying the ingredient list means later changes to the caller's list cannot alter the
        // recipe.
        this.inputs = List.copyOf(inputs);
        this.output = output;
        this.minimumSpiritus = minimumSpiritus;
        this.usedSpiritus = usedSpiritus;
    }

    @Override
    public boolean matches(ForgeInput input, Level level) {
        // findMatches pairs items with distinct ingredients in any order and returns null when no
        // pairing exists; for example, items [iron, gold] fit ingredients [gold, iron].
        return RecipeMatcher.findMatches(input.items(), inputs) != null;
    }

    @Override
    public ItemStack assemble(ForgeInput input, HolderLookup.Provider registries) {
        // Callers get a copy, so changing the result leaves the stored output untouched.
        return output.copy();
    }

    @Override
    public RecipeType<ForgeRecipe> getType() {
        return NVRecipes.HELLFIRE_FORGE_TYPE.get();
    }

    public boolean hasEnoughSpiritus(ForgeInput input) {
        // Fuel without a spiritus component counts as 0, so only a minimum of 0 accepts it; a fuel
        // holding 40 against a minimum of 50 fails.
        return input.fuel().getOrDefault(NVDataComponents.SPIRITUS_AMOUNT, 0D) >= minimumSpiritus;
    }
}
