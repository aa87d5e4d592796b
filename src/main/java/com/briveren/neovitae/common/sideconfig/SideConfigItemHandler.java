/*
 * Wraps an item handler for one side of a block. Insertion, extraction and validity checks pass
 * only for slots whose group is enabled on that side in the shared SlotSideConfig, while slot
 * count, contents and limits pass straight through.
 */
package com.briveren.neovitae.common.sideconfig;

import java.util.function.IntUnaryOperator;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class SideConfigItemHandler implements IItemHandler {
    private final IItemHandler inner;
    private final SlotSideConfig config;
    private final Direction side;
    /**
     * Maps a slot index to its group index in config; the result must be a valid group, since
     * config indexes an array with it.
     */
    private final IntUnaryOperator groupOf;

    public SideConfigItemHandler(IItemHandler inner, SlotSideConfig config, Direction side, IntUnaryOperator groupOf) {
        this.inner = inner;
        this.config = config;
        this.side = side;
        this.groupOf = groupOf;
    }

    private boolean open(int slot) {
        return config.isEnabled(groupOf.applyAsInt(slot), side);
    }

    @Override
    public int getSlots() {
        return inner.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inner.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // A closed slot hands the whole stack back, which a caller reads as nothing inserted.
        return open(slot) ? inner.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // A closed slot yields EMPTY, which a caller reads as nothing extracted.
        return open(slot) ? inner.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return inner.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // The side check comes first, so the inner handler is not consulted for closed slots.
        return open(slot) && inner.isItemValid(slot, stack);
    }
}
