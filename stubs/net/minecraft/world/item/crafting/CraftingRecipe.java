// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default RecipeType<CraftingRecipe> getType() { return RecipeType.CRAFTING; }
    default NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        NonNullList<ItemStack> remainders = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < input.size(); i++) remainders.set(i, input.getItem(i).getCraftingRemainingItem());
        return remainders;
    }
}
