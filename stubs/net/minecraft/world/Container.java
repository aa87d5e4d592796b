// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    /**
     * Abstract in Minecraft; here it splits the slot's stack.
     */
    default ItemStack removeItem(int slot, int amount) { return getItem(slot).split(amount); }
    default int getMaxStackSize() { return 99; }
}
