// Stand-in for NeoForge.
package net.neoforged.neoforge.capabilities;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new HashMap<>();
    void addProvider(Block block, IBlockCapabilityProvider<T, C> provider) { providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider); }
    /**
     * A null state throws here; NeoForge instead reads a missing state and block entity from the
     * level.
     */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        for (IBlockCapabilityProvider<T, C> provider : providers.getOrDefault(state.getBlock(), List.of())) {
            T value = provider.getCapability(level, pos, state, blockEntity, context);
            if (value != null) return value;
        }
        return null;
    }
}
