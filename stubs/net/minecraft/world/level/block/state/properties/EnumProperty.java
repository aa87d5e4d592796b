// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public final class EnumProperty<E extends Enum<E>> extends Property<E> {
    private EnumProperty(String name, List<E> values) { super(name, values, v -> v.name().toLowerCase(Locale.ROOT)); }
    // With no values given, every constant is allowed.
    @SafeVarargs
    public static <E extends Enum<E>> EnumProperty<E> create(String name, Class<E> type, E... values) {
        return new EnumProperty<>(name, List.of(values.length == 0 ? type.getEnumConstants() : values));
    }
}
