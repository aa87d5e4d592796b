/*
 * Gives a block its tint from the pillar accent value in its block state, so accented pillar
 * blocks are drawn in that accent's colour.
 */
package com.briveren.neovitae.client.color;

import com.briveren.neovitae.common.block.PillarAccent;

import java.util.Set;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class PillarAccentColor implements BlockTintSource {
    @Override
    public int color(BlockState state) {
        if (!state.hasProperty(PillarAccent.PROPERTY)) return 0xFFFFFFFF;
        // The alpha byte is forced to 0xFF so the tint is opaque, e.g. a color() of 0x123456
        // yields 0xFF123456.
        return 0xFF000000 | state.getValue(PillarAccent.PROPERTY).color();
    }

    @Override
    public Set<Property<?>> relevantProperties() {
        // Only the accent property is reported as affecting the tint.
        return Set.of(PillarAccent.PROPERTY);
    }
}
