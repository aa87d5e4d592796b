// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    /**
     * A value of another numeric type gives the fallback here, where Minecraft converts between
     * number tags, so a stored long read by getInt gives 0.
     */
    private <T> T get(String key, Class<T> type, T fallback) { return type.isInstance(values.get(key)) ? type.cast(values.get(key)) : fallback; }
    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public void putValue(String key, Object value) { values.put(key, value); }
    public Object getValue(String key) { return values.get(key); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public int getInt(String key) { return get(key, Integer.class, 0); }
    public long getLong(String key) { return get(key, Long.class, 0L); }
    public double getDouble(String key) { return get(key, Double.class, 0D); }
    public boolean getBoolean(String key) { return get(key, Boolean.class, false); }
    public String getString(String key) { return get(key, String.class, ""); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    public UUID getUUID(String key) { return get(key, UUID.class, null); }
    public CompoundTag getCompound(String key) { return get(key, CompoundTag.class, new CompoundTag()); }
}
