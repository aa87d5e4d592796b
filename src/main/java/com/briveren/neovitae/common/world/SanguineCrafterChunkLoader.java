/*
 * Tracks, per level, which Sanguine Crafters force-load their chunk, keyed by position with the
 * owner's UUID. update either claims the chunk and returns ACTIVE, or drops any earlier claim and
 * returns the reason. release drops a claim and unforces the chunk once no other tracked crafter
 * shares it. The per-owner limit counts claims across all levels.
 */
package com.briveren.neovitae.common.world;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity.ChunkLoading;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class SanguineCrafterChunkLoader {
    /**
     * Weak keys let an unloaded level's map be dropped without explicit cleanup.
     */
    private static final Map<ServerLevel, Map<BlockPos, UUID>> LOADERS = new WeakHashMap<>();

    private SanguineCrafterChunkLoader() {}

    public static ChunkLoading update(ServerLevel level, SanguineCrafterBlockEntity crafter, boolean wanted) {
        BlockPos pos = crafter.getBlockPos();
        UUID owner = crafter.getOwner();
        ChunkLoading state;
        if (!NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADING.get()) {
            state = ChunkLoading.DISABLED;
        } else if (!wanted || owner == null) {
            state = ChunkLoading.INACTIVE;
        } else if (level.getServer().getPlayerList().getPlayer(owner) == null) {
            state = ChunkLoading.OWNER_OFFLINE;
        } else if (!owner.equals(LOADERS.getOrDefault(level, Map.of()).get(pos)) && loadedBy(owner) >= NeoVitae.SERVER_CONFIG.SANGUINE_CRAFTER_CHUNK_LOADERS_PER_OWNER.get()) {
            state = ChunkLoading.LIMIT_REACHED;
        } else {
            LOADERS.computeIfAbsent(level, l -> new HashMap<>()).put(pos, owner);
            ChunkPos chunk = new ChunkPos(pos);
            level.setChunkForced(chunk.x(), chunk.z(), true);
            return ChunkLoading.ACTIVE;
        }
        // Every non-active outcome also drops any earlier claim, so a crafter whose owner goes
        // offline or hits the limit stops loading.
        release(level, pos);
        return state;
    }

    /** Stops loading for the crafter at pos; its chunk is released once no other crafter there loads it. */
    public static void release(ServerLevel level, BlockPos pos) {
        Map<BlockPos, UUID> loaders = LOADERS.get(level);
        if (loaders == null || loaders.remove(pos) == null) return;
        ChunkPos chunk = new ChunkPos(pos);
        // Chunks are compared rather than positions, because several crafters can sit in one
        // chunk.
        if (loaders.keySet().stream().noneMatch(other -> new ChunkPos(other).equals(chunk))) {
            level.setChunkForced(chunk.x(), chunk.z(), false);
        }
    }

    private static long loadedBy(UUID owner) {
        return LOADERS.values().stream().flatMap(m -> m.values().stream()).filter(owner::equals).count();
    }
}
