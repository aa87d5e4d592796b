/*
 * Registers three sound events in the mod namespace through one helper. Each event's identifier is
 * its registry name under the mod namespace, and the holders resolve once the register has been
 * bound to the mod bus.
 */
package com.briveren.neovitae.common;

import com.briveren.neovitae.NeoVitae;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, NeoVitae.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> SANGUINE_CRAFTER_WORKING = register("sanguine_crafter_working");
    public static final DeferredHolder<SoundEvent, SoundEvent> TABULA_VITAE_COMPLETE = register("tabula_vitae_complete");
    public static final DeferredHolder<SoundEvent, SoundEvent> TABULA_VITAE_ACTIVATE = register("tabula_vitae_activate");

    private NVSounds() {}

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        // A variable-range event lets its hearing distance grow with the volume it is played at.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(NeoVitae.rl(name)));
    }
}
