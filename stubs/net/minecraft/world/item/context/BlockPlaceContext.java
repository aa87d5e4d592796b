// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * No clicked face or replace check; clickedPos is taken as where the block goes.
 */
public record BlockPlaceContext(Level level, Player player, ItemStack itemInHand, BlockPos clickedPos) {
    public Direction getHorizontalDirection() { return player == null ? Direction.NORTH : player.getDirection(); }
}
