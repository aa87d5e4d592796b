// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = simple(Identifier.fromNamespaceAndPath("minecraft", "crafting"));
    static <T extends Recipe<?>> RecipeType<T> simple(Identifier id) {
        // The id is dropped here; Minecraft's type gives it from toString.
        return new RecipeType<>() {};
    }
}
