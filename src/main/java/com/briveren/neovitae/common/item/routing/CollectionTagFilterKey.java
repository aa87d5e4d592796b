/*
 * Filter key that matches a non-empty stack carrying at least one listed tag. An empty tag list
 * matches nothing, since anyMatch over no elements is false.
 */
package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record CollectionTagFilterKey(List<TagKey<Item>> tags, int count) implements IFilterKey {
    @Override
    public boolean doesStackMatch(ItemStack stack) {
        return !stack.isEmpty() && tags.stream().anyMatch(stack::is);
    }

    @Override
    public int getCount() {
        return count;
    }
}
