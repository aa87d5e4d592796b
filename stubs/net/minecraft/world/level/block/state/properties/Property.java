// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import java.util.function.Function;

public class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;
    private final Function<T, String> valueName;
    protected Property(String name, List<T> values, Function<T, String> valueName) {
        this.name = name;
        this.values = List.copyOf(values);
        this.valueName = valueName;
    }
    public String getName() { return name; }
    public List<T> getPossibleValues() { return values; }
    public Optional<T> getValue(String name) { return values.stream().filter(v -> valueName.apply(v).equals(name)).findFirst(); }
}
