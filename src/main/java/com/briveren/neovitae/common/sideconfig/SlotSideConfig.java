package com.briveren.neovitae.common.sideconfig;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

/** For each slot group and side (in Direction order), whether automation on that side may reach the group. */
public class SlotSideConfig {
    private final boolean[][] enabled;

    public SlotSideConfig(int groups, boolean[][] defaults) {
        enabled = new boolean[groups][];
        for (int group = 0; group < groups; group++) {
            enabled[group] = defaults[group].clone();
        }
    }

    public boolean isEnabled(int group, Direction side) {
        return enabled[group][side.get3DDataValue()];
    }

    public void set(int group, Direction side, boolean on) {
        enabled[group][side.get3DDataValue()] = on;
    }

    /** Each group is saved as a bit mask of its enabled sides. */
    public void save(CompoundTag tag) {
        int[] masks = new int[enabled.length];
        for (int group = 0; group < enabled.length; group++) {
            for (int side = 0; side < enabled[group].length; side++) {
                if (enabled[group][side]) masks[group] |= 1 << side;
            }
        }
        tag.putIntArray("sideConfig", masks);
    }

    /** Keeps the current settings when the tag has none. */
    public void load(CompoundTag tag) {
        if (!tag.contains("sideConfig")) return;
        int[] masks = tag.getIntArray("sideConfig");
        for (int group = 0; group < Math.min(masks.length, enabled.length); group++) {
            for (int side = 0; side < enabled[group].length; side++) {
                enabled[group][side] = (masks[group] & 1 << side) != 0;
            }
        }
    }
}
