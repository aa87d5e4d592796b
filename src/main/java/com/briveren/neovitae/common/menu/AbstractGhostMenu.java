package com.briveren.neovitae.common.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Ghost slots: they show a template item, which menus set on click; nothing is picked up or placed. */
public abstract class AbstractGhostMenu {
    public static class GhostSlot extends Slot {
        private final GhostItemHandler handler;
        private final int handlerIndex;

        public GhostSlot(GhostItemHandler handler, int index, int x, int y) {
            super(null, index, x, y);
            this.handler = handler;
            this.handlerIndex = index;
        }

        @Override
        public ItemStack getItem() {
            return handler.getStackInSlot(handlerIndex);
        }

        @Override
        public void set(ItemStack stack) {
            handler.setStackInSlot(handlerIndex, stack);
        }

        @Override
        public void setChanged() {}

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }
}
