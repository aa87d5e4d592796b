// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item IRON_BLOCK = register("iron_block", new Item.Properties());
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    /**
     * The stub's milk bucket has no drinkable component, unlike Minecraft's.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    private Items() {}
    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", name), new Item(properties));
    }
}
