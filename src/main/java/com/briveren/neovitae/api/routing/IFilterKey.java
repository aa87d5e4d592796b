/*
 * Filter entry that tests whether a stack matches and reports a count.
 */
package com.briveren.neovitae.api.routing;

import net.minecraft.world.item.ItemStack;

public interface IFilterKey {
    boolean doesStackMatch(ItemStack stack);

    int getCount();
}
