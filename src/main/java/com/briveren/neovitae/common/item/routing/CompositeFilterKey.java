/*
 * Filter key that matches only when every added part matches. Parts are added after construction,
 * and the count is the composite's own, not taken from its parts.
 */
package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CompositeFilterKey implements IFilterKey {
    private final List<IFilterKey> parts = new ArrayList<>();
    private final int count;

    public CompositeFilterKey(int count) {
        this.count = count;
    }

    public void addFilterKey(IFilterKey key) {
        parts.add(key);
    }

    @Override
    public boolean doesStackMatch(ItemStack stack) {
        // There is no empty-stack check here, and with no parts allMatch returns true for any
        // stack.
        return parts.stream().allMatch(part -> part.doesStackMatch(stack));
    }

    @Override
    public int getCount() {
        return count;
    }
}
