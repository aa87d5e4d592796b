// Stand-in for NeoForge.
package net.neoforged.neoforge.items;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;
    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public void setSize(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
    public void set(int slot, ItemStack stack) { setStackInSlot(slot, stack); }
    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(stack, existing)) return stack;
        int moved = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount(), stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) setStackInSlot(slot, stack.copyWithCount(existing.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        int taken = Math.min(amount, existing.getCount());
        if (taken <= 0) return ItemStack.EMPTY;
        if (!simulate) setStackInSlot(slot, taken == existing.getCount() ? ItemStack.EMPTY : existing.copyWithCount(existing.getCount() - taken));
        return existing.copyWithCount(taken);
    }
    public int getSlotLimit(int slot) { return 99; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag items = new CompoundTag();
        // Items are keyed here by slot number as text; NeoForge writes a list of item tags, each
        // holding a Slot int.
        for (int i = 0; i < stacks.size(); i++) { if (!stacks.get(i).isEmpty()) items.put(String.valueOf(i), stacks.get(i).save(registries)); }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", items);
        nbt.putInt("Size", stacks.size());
        return nbt;
    }
    /**
     * NeoForge calls an onLoad hook after reading; this stub has no such hook.
     */
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        setSize(nbt.contains("Size") ? nbt.getInt("Size") : stacks.size());
        CompoundTag items = nbt.getCompound("Items");
        for (String slot : items.getAllKeys()) {
            if (Integer.parseInt(slot) < stacks.size()) stacks.set(Integer.parseInt(slot), ItemStack.parseOptional(registries, items.getCompound(slot)));
        }
    }
    protected void onContentsChanged(int slot) {}
}
