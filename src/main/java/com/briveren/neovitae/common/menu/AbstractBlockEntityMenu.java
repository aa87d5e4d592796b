package com.briveren.neovitae.common.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * A menu over one block entity, its slots followed by the 36 player inventory slots from
 * playerStart. Subclasses route quick-moves in {@link #handleQuickMoveStack}.
 */
public abstract class AbstractBlockEntityMenu<T extends BlockEntity> extends AbstractContainerMenu {
    public final T tile;
    private final int playerStart;

    protected AbstractBlockEntityMenu(MenuType<?> type, int containerId, T tile, int playerStart) {
        super(type, containerId);
        this.tile = tile;
        this.playerStart = playerStart;
    }

    /**
     * Moves slotStack, the slot's own stack, out of the slot at index; originalCopy is its copy from
     * before the move. False when nothing could be moved.
     */
    protected abstract boolean handleQuickMoveStack(int index, ItemStack slotStack, ItemStack originalCopy, Slot slot);

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = getSlot(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack slotStack = slot.getItem();
        ItemStack originalCopy = slotStack.copy();
        if (!handleQuickMoveStack(index, slotStack, originalCopy, slot)) return ItemStack.EMPTY;
        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (slotStack.getCount() == originalCopy.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, slotStack);
        return originalCopy;
    }

    protected boolean isPlayerSlot(int index) {
        return index >= playerStart && index < playerStart + 36;
    }

    protected boolean moveToPlayer(ItemStack stack, boolean reverse) {
        return moveItemStackTo(stack, playerStart, playerStart + 36, reverse);
    }

    protected boolean moveToTileSlots(ItemStack stack, int start, int end) {
        return moveItemStackTo(stack, start, end, false);
    }
}
