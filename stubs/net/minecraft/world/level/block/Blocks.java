// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * Plain default Block here; the game's is an AirBlock.
     */
    public static final Block AIR = BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", "air"), new Block(BlockBehaviour.Properties.of()));
    private Blocks() {}
}
