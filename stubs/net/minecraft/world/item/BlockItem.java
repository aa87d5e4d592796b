// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        if (state == null || !context.level().setBlock(context.clickedPos(), state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
        block.setPlacedBy(context.level(), context.clickedPos(), state, context.player(), context.itemInHand());
        // Shrinks the stack by one even for a creative player and plays no sound, unlike
        // Minecraft.
        context.itemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
