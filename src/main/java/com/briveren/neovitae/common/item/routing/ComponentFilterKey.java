package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;

import java.util.Objects;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

/** Matches the key stack's item with equal values, or equal absence, of the selected components. */
public record ComponentFilterKey(ItemStack keyStack, Set<DataComponentType<?>> components, int count) implements IFilterKey {
    @Override
    public boolean doesStackMatch(ItemStack stack) {
        return !stack.isEmpty() && ItemStack.isSameItem(keyStack, stack)
                && components.stream().allMatch(type -> Objects.equals(keyStack.get(type), stack.get(type)));
    }

    @Override
    public int getCount() {
        return count;
    }
}
