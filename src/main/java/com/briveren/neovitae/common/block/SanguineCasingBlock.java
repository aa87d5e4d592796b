/*
 * Casing block whose PART state records its position in a formed 3x3x2 structure, with NONE when
 * unformed. formedAt and unformed swap only that property and leave the rest of the state alone.
 */
package com.briveren.neovitae.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class SanguineCasingBlock extends Block {
    public enum Part {
        NONE, BOTTOM_CORNER, BOTTOM_EDGE, BOTTOM_CENTER, TOP_CORNER, TOP_EDGE, TOP_CENTER
    }

    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    public SanguineCasingBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(PART, Part.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    /** The state for cell (x, y, z) of the formed structure, each 0 to 2 from its low corner (y 0 or 1). */
    public static BlockState formedAt(BlockState state, int x, int y, int z) {
        // rim counts how many of x and z lie on an outer edge: 0 means center, 1 means edge, 2
        // means corner.
        int rim = (x == 1 ? 0 : 1) + (z == 1 ? 0 : 1);
        // The index is 1 + y*3 + (2 - rim). For example, x=0, y=1, z=1 gives rim 1 and index 5,
        // TOP_EDGE, while x=0, y=0, z=2 gives rim 2 and index 1, BOTTOM_CORNER. Values of y other
        // than 0 or 1 fall outside the seven parts.
        return state.setValue(PART, Part.values()[1 + y * 3 + (2 - rim)]);
    }

    public static BlockState unformed(BlockState state) {
        return state.setValue(PART, Part.NONE);
    }
}
