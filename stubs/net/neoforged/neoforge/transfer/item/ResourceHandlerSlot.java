// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.transfer.IndexModifier;

public class ResourceHandlerSlot extends Slot {
    private final IItemHandler handler;
    private final IndexModifier modifier;
    private final int handlerIndex;
    public ResourceHandlerSlot(IItemHandler handler, IndexModifier modifier, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
        this.modifier = modifier;
        this.handlerIndex = index;
    }
    public ItemStack getItem() { return handler.getStackInSlot(handlerIndex); }
    public void set(ItemStack stack) { modifier.set(handlerIndex, stack); }
    public void setChanged() { modifier.set(handlerIndex, getItem()); }
    public boolean mayPlace(ItemStack stack) { return handler.isItemValid(handlerIndex, stack); }
    public boolean mayPickup(Player player) { return !handler.extractItem(handlerIndex, 1, true).isEmpty(); }
    public int getMaxStackSize() { return handler.getSlotLimit(handlerIndex); }
    public ItemStack remove(int amount) { return handler.extractItem(handlerIndex, amount, false); }
}
