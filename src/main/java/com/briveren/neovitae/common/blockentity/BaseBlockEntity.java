/*
 * Common base for the mod's block entities. setChangedNoSync calls BlockEntity's own setChanged
 * and skips any subclass override. preRemoveSideEffects forwards to the onBlockRemoved hook, which
 * subclasses override to handle their contents.
 */
package com.briveren.neovitae.common.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseBlockEntity extends BlockEntity {
    public BaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Uses super directly, so any extra work a subclass adds to setChanged is not run.
     */
    public void setChangedNoSync() {
        super.setChanged();
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        onBlockRemoved(pos, state);
    }

    /** Called before the block is replaced, while this block entity still holds its contents. */
    public void onBlockRemoved(BlockPos pos, BlockState state) {}
}
