/*
 * Registers the blood flame and blood glow particle types through a deferred register. Both use
 * ColoredParticleOptions as their options type, so the two share one options shape wherever they
 * are spawned.
 */
package com.briveren.neovitae.common.particle;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.client.particle.ColoredParticleOptions;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(Registries.PARTICLE_TYPE, NeoVitae.MODID);

    public static final DeferredHolder<ParticleType<?>, ParticleType<ColoredParticleOptions>> BLOOD_FLAME = PARTICLES.register("blood_flame", ParticleType::new);
    public static final DeferredHolder<ParticleType<?>, ParticleType<ColoredParticleOptions>> BLOOD_GLOW = PARTICLES.register("blood_glow", ParticleType::new);

    private NVParticles() {}
}
