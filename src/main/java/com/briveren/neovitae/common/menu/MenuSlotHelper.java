/*
 * Feeds the 36 player inventory slots to a menu: the three main rows first, then the hotbar,
 * spaced 18 pixels apart from x 8.
 */
package com.briveren.neovitae.common.menu;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class MenuSlotHelper {
    private MenuSlotHelper() {}

    public static void addPlayerInventory(Consumer<Slot> adder, Inventory inventory, int inventoryY, int hotbarY) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main rows use inventory indices 9 to 35; row 1, column 2 is 9 + 9 + 2 = 20, at x
                // 44.
                adder.accept(new Slot(inventory, 9 + row * 9 + col, 8 + col * 18, inventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            adder.accept(new Slot(inventory, col, 8 + col * 18, hotbarY));
        }
    }
}
