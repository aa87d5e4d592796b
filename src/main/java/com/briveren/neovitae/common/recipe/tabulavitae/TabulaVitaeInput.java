package com.briveren.neovitae.common.recipe.tabulavitae;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/** The items on a Tabula Vitae and the tier of the orb that powers it. */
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
