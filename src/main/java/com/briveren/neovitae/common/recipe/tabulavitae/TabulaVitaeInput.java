/*
 * Recipe input for the Tabula Vitae: the placed items plus the orb tier, which is kept apart from
 * item matching.
 */
package com.briveren.neovitae.common.recipe.tabulavitae;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record TabulaVitaeInput(List<ItemStack> items, int orbTier) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
