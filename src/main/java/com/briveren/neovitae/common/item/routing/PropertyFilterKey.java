/*
 * Filter key that runs each selected ItemProperty test on a stack and holds a count for callers.
 */
package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;
import com.briveren.neovitae.common.routing.FilterMatchRules.ItemProperty;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

/** Matches items with every selected property; with none selected, any item. */
public record PropertyFilterKey(Set<ItemProperty> properties, int count) implements IFilterKey {
    @Override
    public boolean doesStackMatch(ItemStack stack) {
        // Empty stacks are rejected first, so property tests only see non-empty stacks.
        return !stack.isEmpty() && properties.stream().allMatch(property -> property.test(stack));
    }

    @Override
    public int getCount() {
        return count;
    }
}
