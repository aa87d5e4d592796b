/*
 * Pushes items from a slot range into the handler beside a chosen face and stores that face in
 * NBT. shouldPush offers a gate of once per 10 ticks.
 */
package com.briveren.neovitae.common.sideconfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public final class OutputPusher {
    public static final int PUSH_INTERVAL = 10;

    private OutputPusher() {}

    public static boolean shouldPush(Level level) {
        // Uses shared game time, so every block using this pushes on the same ticks, such as 0, 10
        // and 20.
        return level.getGameTime() % PUSH_INTERVAL == 0;
    }

    public static void push(Level level, BlockPos pos, Direction face, IItemHandler handler, int first, int lastInclusive) {
        // Queries the neighbour from the side facing this block: face NORTH asks the block to the
        // north through its SOUTH side.
        IItemHandler target = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(face), face.getOpposite());
        if (target == null) return;
        for (int slot = first; slot <= lastInclusive; slot++) {
            // This extract is only simulated; the real extract below takes just what the target
            // accepted.
            ItemStack offered = handler.extractItem(slot, handler.getStackInSlot(slot).getCount(), true);
            ItemStack left = offered;
            for (int t = 0; t < target.getSlots() && !left.isEmpty(); t++) {
                left = target.insertItem(t, left, false);
            }
            // For example, 64 offered with 20 left over moves 44, which are then extracted for
            // real.
            int moved = offered.getCount() - left.getCount();
            if (moved > 0) handler.extractItem(slot, moved, false);
        }
    }

    @Nullable
    public static Direction load(CompoundTag tag) {
        // A missing key means no output face; the stored int is a Direction 3D data value.
        return tag.contains("outputFace") ? Direction.from3DDataValue(tag.getInt("outputFace")) : null;
    }

    public static void save(CompoundTag tag, @Nullable Direction face) {
        if (face != null) tag.putInt("outputFace", face.get3DDataValue());
    }
}
