/*
 * Exposes a VitaeLinkBlockEntity to ComputerCraft computers as the additional vitae_link type,
 * with Lua getters for its craft tier, maximum link tier, link and crafting flags, and essence
 * progress against the essence required; each runs on the server thread.
 */
package com.briveren.neovitae.compat.computercraft;

import com.briveren.neovitae.common.blockentity.VitaeLinkBlockEntity;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.GenericPeripheral;
import dan200.computercraft.api.peripheral.PeripheralType;

/**
 * Peripheral exposed for {@link VitaeLinkBlockEntity} targets so computers can
 * inspect crafting tier, progress, and link status of a Vitae Link.
 */
public final class VitaeLinkPeripheral implements GenericPeripheral {
    @Override
    public String id() {
        return "neovitae:vitae_link";
    }

    @Override
    public PeripheralType getType() {
        return PeripheralType.ofAdditional("vitae_link");
    }

    @LuaFunction(mainThread = true)
    public int getTier(VitaeLinkBlockEntity be) {
        return be.getCraftTier();
    }

    @LuaFunction(mainThread = true)
    public int getMaxTier(VitaeLinkBlockEntity be) {
        // A negative max link tier is clamped to 0, so Lua never sees a value below 0; for example
        // -1 reads as 0.
        return Math.max(0, be.getMaxLinkTier());
    }

    @LuaFunction(mainThread = true)
    public boolean isLinked(VitaeLinkBlockEntity be) {
        return be.isLinked();
    }

    @LuaFunction(mainThread = true)
    public boolean isCrafting(VitaeLinkBlockEntity be) {
        // Crafting state comes only from isClientCrafting; no other check is made here.
        return be.isClientCrafting();
    }

    @LuaFunction(mainThread = true)
    public int getEssenceProgress(VitaeLinkBlockEntity be) {
        return be.getProgress();
    }

    @LuaFunction(mainThread = true)
    public int getEssenceRequired(VitaeLinkBlockEntity be) {
        return be.getEssenceRequired();
    }
}
