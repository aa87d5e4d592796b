// Stand-in for Minecraft.
package net.minecraft.core.component;

import java.util.function.Supplier;

public final class DataComponentType<T> implements Supplier<DataComponentType<T>> {
    public DataComponentType<T> get() { return this; }
}
