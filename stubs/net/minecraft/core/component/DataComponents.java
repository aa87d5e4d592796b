// Stand-in for Minecraft.
package net.minecraft.core.component;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.BlockItemStateProperties;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    /**
     * Minecraft types this as ItemEnchantments, keyed by enchantment holders, not a map of ids.
     */
    public static final DataComponentType<Map<Identifier, Integer>> ENCHANTMENTS = register("enchantments");
    public static final DataComponentType<BlockItemStateProperties> BLOCK_STATE = register("block_state");
    private DataComponents() {}
    private static <T> DataComponentType<T> register(String name) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", name), new DataComponentType<>());
    }
}
