// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    // Set by the host: positions not loaded, and positions giving a redstone signal to their neighbours.
    public final Set<BlockPos> unloaded = new HashSet<>();
    public final Set<BlockPos> powered = new HashSet<>();
    // Kept for the host to read: dropped stacks and sounds played.
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private long gameTime;
    public abstract boolean isClientSide();
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * The flags are ignored: no neighbour updates, client sync or onPlace calls happen here,
     * unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && old.getBlock() == state.getBlock()) { states.put(pos, state); blockEntity.setBlockState(state); return true; }
        if (blockEntity != null) { blockEntity.preRemoveSideEffects(pos, old); blockEntities.remove(pos); }
        states.put(pos, state);
        BlockEntity created = state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(pos, state) : null;
        if (created != null) { created.setLevel(this); blockEntities.put(pos, created); }
        return true;
    }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * Looks up the exact position, not its chunk as Minecraft does.
     */
    public boolean isLoaded(BlockPos pos) { return !unloaded.contains(pos); }
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) { if (powered.contains(pos.relative(direction))) return true; }
        return false;
    }
    public long getGameTime() { return gameTime; }
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            // Also ticks block entities at positions in unloaded, and does not check that the
            // type's valid blocks include the block, both of which Minecraft does.
            if (blockEntities.get(pos) != blockEntity || !(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) ticker.tick(this, pos, state, blockEntity);
        }
    }
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }
    // The host caches no capabilities, so there is nothing to drop.
    public void invalidateCapabilities(BlockPos pos) {}
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
}
