// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        for (Block block : type.getValidBlocks()) {
            capability.addProvider(block, (level, pos, state, be, context) -> be != null && be.getType() == type ? provider.getCapability((BE) be, context) : null);
        }
    }
    /**
     * Empty blocks are ignored here; NeoForge throws for an empty list.
     */
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        for (Block block : blocks) capability.addProvider(block, provider);
    }
}
