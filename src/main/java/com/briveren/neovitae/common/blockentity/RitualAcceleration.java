package com.briveren.neovitae.common.blockentity;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Acceleration a ritual grants: a factor that lasts for a number of worked ticks. */
public class RitualAcceleration {
    private int factor = 1;
    private int ticksLeft;
    private long lastWorked = Long.MIN_VALUE;

    public int factor(@Nullable Level level) {
        return level != null && ticksLeft > 0 ? factor : 1;
    }

    /** Spends one tick of the grant, at most once per game tick. */
    public void markWorked(Level level) {
        if (ticksLeft > 0 && lastWorked != level.getGameTime()) {
            lastWorked = level.getGameTime();
            ticksLeft--;
        }
    }

    public void grant(int factor, int ticks) {
        this.factor = Math.max(1, factor);
        this.ticksLeft = Math.max(0, ticks);
    }
}
