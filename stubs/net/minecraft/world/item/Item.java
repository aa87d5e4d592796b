// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final Map<DataComponentType<?>, Object> components;
    private final Item craftingRemainder;
    public Item(Properties properties) { this.components = Map.copyOf(properties.components); this.craftingRemainder = properties.craftingRemainder; }
    public Map<DataComponentType<?>, Object> components() { return components; }
    public Item getCraftingRemainder() { return craftingRemainder; }
    /**
     * Always passes here; Minecraft's Item.use starts eating, drinking or equipping when the stack
     * has such a component.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        private Item craftingRemainder;
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }
        public Properties durability(int max) { return stacksTo(1).component(DataComponents.MAX_DAMAGE, max).component(DataComponents.DAMAGE, 0); }
        public Properties craftRemainder(Item item) { craftingRemainder = item; return this; }
    }
}
