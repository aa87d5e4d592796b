package com.briveren.neovitae.common.recipe.forge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/**
 * The items in a Hellfire Forge and the spiritus fuel. fuelIndex is the fuel's place among the
 * items, or items.size() and beyond when the fuel sits in its own slot.
 */
public record ForgeInput(List<ItemStack> items, ItemStack fuel, int fuelIndex) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public ItemStack[] asArray() {
        List<ItemStack> all = new ArrayList<>(items);
        if (fuelIndex >= items.size()) all.add(fuel);
        return all.toArray(new ItemStack[0]);
    }
}
