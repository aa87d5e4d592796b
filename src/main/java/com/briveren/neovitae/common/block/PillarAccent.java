/*
 * Four pillar accents, each with an RGB int color, plus the "accent" state property that the
 * pillar block adds. The property's default is the first constant, CRIMSON.
 */
package com.briveren.neovitae.common.block;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public enum PillarAccent {
    CRIMSON(0x9E1A1A),
    GOLD(0xD4A017),
    BONE(0xE3DAC9),
    OBSIDIAN(0x2E1F3D);

    public static final EnumProperty<PillarAccent> PROPERTY = EnumProperty.create("accent", PillarAccent.class);

    private final int color;

    PillarAccent(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }
}
