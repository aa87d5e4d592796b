/*
 * Keeps one looping block sound per position on the client. tryStartLoop skips the call while a
 * live loop for that position exists in the same level, and otherwise replaces the map entry and
 * starts a new loop. Each loop checks its block entity every tick and stops as soon as the entity
 * is gone or the keepPlaying predicate rejects it. When it stops, it removes itself from the
 * shared static map.
 */
package com.briveren.neovitae.client.sound;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LoopSoundManager {
    private static final Map<BlockPos, LoopSound> LOOPS = new HashMap<>();

    private LoopSoundManager() {}

    public static void tryStartLoop(SoundEvent sound, float volume, Level level, BlockPos pos, Predicate<BlockEntity> keepPlaying) {
        LoopSound current = LOOPS.get(pos);
        // A stopped loop, or one left over from another level at the same position, is replaced
        // rather than kept.
        if (current != null && !current.isStopped() && current.level == level) return;
        LoopSound loop = new LoopSound(sound, volume, level, pos, keepPlaying);
        LOOPS.put(pos, loop);
        Minecraft.getInstance().getSoundManager().play(loop);
    }

    private static final class LoopSound extends AbstractTickableSoundInstance {
        private final Level level;
        private final BlockPos pos;
        private final Predicate<BlockEntity> keepPlaying;

        LoopSound(SoundEvent sound, float volume, Level level, BlockPos pos, Predicate<BlockEntity> keepPlaying) {
            super(sound);
            this.volume = volume;
            // Looping makes the sound manager replay the sound until stop() is called from tick.
            this.looping = true;
            this.level = level;
            this.pos = pos;
            this.keepPlaying = keepPlaying;
        }

        @Override
        public void tick() {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity == null || !keepPlaying.test(blockEntity)) {
                stop();
                // The two-argument remove only drops the entry while it still maps to this loop,
                // so a newer loop started at the same position stays in the map.
                LOOPS.remove(pos, this);
            }
        }
    }
}
