/*
 * Item handler that reports a limit of one item per slot, with the slot count fixed at
 * construction.
 */
package com.briveren.neovitae.common.menu;

import net.neoforged.neoforge.items.ItemStackHandler;

public class GhostItemHandler extends ItemStackHandler {
    public GhostItemHandler(int size) {
        super(size);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 1;
    }
}
