// Stand-in for JEI.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.crafting.*;

public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = RecipeType.create("minecraft", "crafting", (Class) RecipeHolder.class);
    private RecipeTypes() {}
}
