/*
 * Block with a block entity whose type comes from a supplier, so several machines can share this
 * class. newBlockEntity reads the supplier when a block entity is needed, which lets the block be
 * built before its type exists.
 */
package com.briveren.neovitae.common.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MachineBlock extends Block implements EntityBlock {
    private final Supplier<? extends BlockEntityType<?>> type;

    public MachineBlock(Properties properties, Supplier<? extends BlockEntityType<?>> type) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }
}
