/*
 * Filter key that matches a non-empty stack whose item registry id has exactly this namespace,
 * case-sensitively; for example, minecraft matches minecraft:stone.
 */
package com.briveren.neovitae.common.item.routing;

import com.briveren.neovitae.api.routing.IFilterKey;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public record ModFilterKey(String namespace, int count) implements IFilterKey {
    @Override
    public boolean doesStackMatch(ItemStack stack) {
        return !stack.isEmpty() && namespace.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace());
    }

    @Override
    public int getCount() {
        return count;
    }
}
