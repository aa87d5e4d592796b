// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.RecipeMatcher;

public record ShapelessRecipe(ItemStack result, List<Ingredient> ingredients) implements CraftingRecipe {
    public boolean matches(CraftingInput input, Level level) {
        return RecipeMatcher.findMatches(input.items().stream().filter(s -> !s.isEmpty()).toList(), ingredients) != null;
    }
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
}
