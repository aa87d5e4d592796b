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

    public void save(CompoundTag tag) {
        for (int group = 0; group < enabled.length; group++) {
            int mask = 0;
            for (int side = 0; side < enabled[group].length; side++) {
                if (enabled[group][side]) mask |= 1 << side;
            }
            tag.putInt("sideConfig" + group, mask);
        }
    }

    /** A group missing from the tag keeps its current sides. */
    public void load(CompoundTag tag) {
        for (int group = 0; group < enabled.length; group++) {
            if (!tag.contains("sideConfig" + group)) continue;
            int mask = tag.getInt("sideConfig" + group);
            for (int side = 0; side < enabled[group].length; side++) {
                enabled[group][side] = (mask & 1 << side) != 0;
            }
        }
    }
}
