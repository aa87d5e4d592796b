/*
 * Particle options that carry an int color; getType returns whatever particle type the record was
 * built with.
 */
package com.briveren.neovitae.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public record ColoredParticleOptions(ParticleType<ColoredParticleOptions> type, int color) implements ParticleOptions {
    @Override
    public ParticleType<ColoredParticleOptions> getType() {
        return type;
    }
}
