/*
 * Decorative pillar block whose only state is its accent; the client entry registers a tint source
 * that colors it.
 */
package com.briveren.neovitae.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class SanguinePillarBlock extends Block {
    public SanguinePillarBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PillarAccent.PROPERTY);
    }
}
