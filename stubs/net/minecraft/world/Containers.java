// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}
    /**
     * Stores the whole stack here; no item entities spawn.
     */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) { level.drops.add(stack.split(stack.getCount())); }
}
