/*
 * Block entity for one block of a Tabula Vitae, holding a master position, craft progress, craft
 * time and an idle reason. All four are written to NBT and restored on load. The master is looked
 * up from its stored position whenever it is asked for.
 */
package com.briveren.neovitae.common.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** One block of a Tabula Vitae; its master holds the craft's progress and why it idles. The crafting cycle is not in this module. */
public class TabulaVitaeBlockEntity extends BaseBlockEntity {
    public enum IdleReason {
        NONE, NO_RECIPE, NO_ORB, NOT_ENOUGH_EV, OUTPUT_FULL
    }

    @Nullable
    private BlockPos masterPos;
    private int progress;
    private int craftTime;
    private IdleReason idleReason = IdleReason.NONE;

    public TabulaVitaeBlockEntity(BlockPos pos, BlockState state) {
        super(NVTiles.TABULA_VITAE_TYPE.get(), pos, state);
    }

    @Nullable
    public TabulaVitaeBlockEntity getMaster() {
        // Resolved on every call; null when no master position is stored, before the entity has a
        // level, or when the block at that position is not a Tabula Vitae.
        return masterPos != null && level != null && level.getBlockEntity(masterPos) instanceof TabulaVitaeBlockEntity master ? master : null;
    }

    /** Progress as a fraction of the craft time; 0 when nothing is crafting. */
    public double getProgressForGui() {
        // Guards against division by zero. For example, progress 30 of craftTime 120 gives 0.25.
        return craftTime <= 0 ? 0 : (double) progress / craftTime;
    }

    public IdleReason getIdleReason() {
        return idleReason;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The master is stored as a position packed into a long by asLong and unpacked by
        // BlockPos.of.
        masterPos = tag.contains("master") ? BlockPos.of(tag.getLong("master")) : null;
        progress = tag.getInt("progress");
        craftTime = tag.getInt("craftTime");
        // A missing key falls back to NONE; an unknown name makes valueOf throw.
        idleReason = tag.contains("idleReason") ? IdleReason.valueOf(tag.getString("idleReason")) : IdleReason.NONE;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (masterPos != null) tag.putLong("master", masterPos.asLong());
        tag.putInt("progress", progress);
        tag.putInt("craftTime", craftTime);
        // The idle reason is always written, so a saved entity never falls back to the default.
        tag.putString("idleReason", idleReason.name());
    }
}
