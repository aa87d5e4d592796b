// Stand-in for Minecraft.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Long> data = new ArrayDeque<>();
    public void writeBlockPos(BlockPos pos) { data.add(pos.asLong()); }
    /**
     * Reading past the data throws NoSuchElementException; Netty throws IndexOutOfBoundsException.
     */
    public BlockPos readBlockPos() { return BlockPos.of(data.remove()); }
}
