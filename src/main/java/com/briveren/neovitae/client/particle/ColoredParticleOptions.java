package com.briveren.neovitae.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** A particle type tinted with an RGB color. */
public record ColoredParticleOptions(ParticleType<ColoredParticleOptions> type, int color) implements ParticleOptions {
    @Override
    public ParticleType<ColoredParticleOptions> getType() {
        return type;
    }
}
