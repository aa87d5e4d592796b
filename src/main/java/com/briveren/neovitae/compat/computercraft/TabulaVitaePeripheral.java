package com.briveren.neovitae.compat.computercraft;

import com.briveren.neovitae.common.blockentity.TabulaVitaeBlockEntity;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.GenericPeripheral;
import dan200.computercraft.api.peripheral.PeripheralType;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Peripheral exposed for {@link TabulaVitaeBlockEntity} targets so computers can
 * sample the table's crafting progress and idle reason.
 */
public final class TabulaVitaePeripheral implements GenericPeripheral {
    @Override
    public String id() {
        return "neovitae:tabula_vitae";
    }

    @Override
    public PeripheralType getType() {
        return PeripheralType.ofAdditional("tabula_vitae");
    }

    @LuaFunction(mainThread = true)
    public double getProgress(TabulaVitaeBlockEntity be) {
        var master = be.getMaster();
        // If there is no master, progress reads 0.0 rather than an error.
        if (master == null) return 0.0;
        // Capped at 1.0, so a GUI value of 1.2 reads 1.0. Negative values pass through unchanged.
        return Math.min(1.0, master.getProgressForGui());
    }

    /** Returns the lowercase name of the master's idle reason, or nil when not idle. */
    @LuaFunction(mainThread = true)
    @Nullable
    public String getIdleReason(TabulaVitaeBlockEntity be) {
        var master = be.getMaster();
        // A missing master and IdleReason.NONE both give nil.
        if (master == null || master.getIdleReason() == TabulaVitaeBlockEntity.IdleReason.NONE) return null;
        // Locale.ROOT keeps the lowercase name the same under any default locale.
        return master.getIdleReason().name().toLowerCase(Locale.ROOT);
    }
}
