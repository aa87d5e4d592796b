package com.briveren.neovitae.api.routing;

import net.minecraft.world.item.ItemStack;

/** What a routing filter lets through, and how many. */
public interface IFilterKey {
    boolean doesStackMatch(ItemStack stack);

    int getCount();
}
