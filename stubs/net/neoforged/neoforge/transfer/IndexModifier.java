// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer;

import net.minecraft.world.item.ItemStack;

public interface IndexModifier {
    void set(int index, ItemStack stack);
}
