/*
 * Filter key that matches any non-empty stack of the key stack's item, ignoring count and
 * components. The count is held for callers.
 */
package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;

import net.minecraft.world.item.ItemStack;

public record BasicFilterKey(ItemStack keyStack, int count) implements IFilterKey {
    @Override
    public boolean doesStackMatch(ItemStack stack) {
        return !stack.isEmpty() && ItemStack.isSameItem(keyStack, stack);
    }

    @Override
    public int getCount() {
        return count;
    }
}
