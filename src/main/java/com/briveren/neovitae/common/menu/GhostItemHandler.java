package com.briveren.neovitae.common.menu;

import net.neoforged.neoforge.items.ItemStackHandler;

/** Holds ghost items, one item per slot. */
public class GhostItemHandler extends ItemStackHandler {
    public GhostItemHandler(int size) {
        super(size);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 1;
    }
}
