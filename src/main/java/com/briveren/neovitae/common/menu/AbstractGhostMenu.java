/*
 * Provides ghost slots that display a GhostItemHandler's stack but return false to both the
 * placing check and the pickup check.
 */
package com.briveren.neovitae.common.menu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ResourceHandlerSlot;

public abstract class AbstractGhostMenu {
    public static class GhostSlot extends ResourceHandlerSlot {
        public GhostSlot(GhostItemHandler handler, int index, int x, int y) {
            // The handler's setStackInSlot is handed over as the slot's write-back for changes.
            super(handler, handler::setStackInSlot, index, x, y);
        }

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
