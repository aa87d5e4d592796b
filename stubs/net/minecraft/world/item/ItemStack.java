// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new HashMap<>());
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, new HashMap<>(item.components())); }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { setCount(count - amount); }
    public ItemStack split(int amount) { ItemStack part = copyWithCount(Math.min(amount, getCount())); shrink(part.getCount()); return part; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(components)); }
    public ItemStack copyWithCount(int count) { ItemStack copy = copy(); copy.setCount(count); return copy; }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }
    public boolean is(Item item) { return getItem() == item; }
    public boolean is(Supplier<? extends Item> item) { return is(item.get()); }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.is(getItem(), tag); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    /**
     * Ignores the unbreakable component, which in Minecraft makes a stack count as not damageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getOrDefault(DataComponents.DAMAGE, 0) > 0; }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public boolean isEnchanted() { return !getOrDefault(DataComponents.ENCHANTMENTS, Map.of()).isEmpty(); }
    public boolean has(Supplier<? extends DataComponentType<?>> type) { return components.containsKey(type.get()); }
    @SuppressWarnings("unchecked")
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return (T) components.get(type.get()); }
    public <T> T getOrDefault(Supplier<? extends DataComponentType<? extends T>> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }
    public <T> void set(Supplier<? extends DataComponentType<? super T>> type, T value) {
        if (value == null) components.remove(type.get());
        else components.put(type.get(), value);
    }
    public ItemStack getCraftingRemainingItem() {
        Item remainder = getItem().getCraftingRemainder();
        return remainder == null ? EMPTY : new ItemStack(remainder);
    }
    // The host's NBT is never written out, so a saved stack is kept as an unchanged copy.
    public CompoundTag save(HolderLookup.Provider registries) { CompoundTag tag = new CompoundTag(); tag.putValue("stack", copy()); return tag; }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.getValue("stack") instanceof ItemStack stack ? stack.copy() : EMPTY;
    }
}
