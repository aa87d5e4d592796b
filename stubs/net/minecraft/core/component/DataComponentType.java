// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;

public final class DataComponentType<T> implements Supplier<DataComponentType<T>> {
    @Override
    public DataComponentType<T> get() { return this; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
}
