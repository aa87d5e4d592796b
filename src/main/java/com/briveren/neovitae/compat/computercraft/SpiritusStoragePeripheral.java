/*
 * Exposes any ISpiritusStorage target to ComputerCraft computers, with Lua functions that read its
 * stored amount, its capacity and the name of the type it holds; mainThread makes each call run on
 * the server thread.
 */
package com.briveren.neovitae.compat.computercraft;

import com.briveren.neovitae.api.spiritus.ISpiritusStorage;
import com.briveren.neovitae.common.datacomponent.SpiritusType;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.GenericPeripheral;
import dan200.computercraft.api.peripheral.PeripheralType;

import org.jetbrains.annotations.Nullable;

/**
 * Peripheral types exposed for {@link ISpiritusStorage} targets so computers can
 * read stored spiritus amount, capacity, and the type currently held.
 */
public final class SpiritusStoragePeripheral implements GenericPeripheral {
    @Override
    public String id() {
        return "neovitae:spiritus_storage";
    }

    @Override
    public PeripheralType getType() {
        // ofAdditional adds spiritus_storage beside the block's other peripheral types rather than
        // replacing them.
        return PeripheralType.ofAdditional("spiritus_storage");
    }

    @LuaFunction(mainThread = true)
    public double getSpiritus(ISpiritusStorage tank) {
        return tank.getStored();
    }

    @LuaFunction(mainThread = true)
    public double getSpiritusCapacity(ISpiritusStorage tank) {
        return tank.getCapacity();
    }

    @LuaFunction(mainThread = true)
    @Nullable
    public String getSpiritusType(ISpiritusStorage tank) {
        SpiritusType type = tank.getStoredType();
        // With no stored type the result is null, which Lua sees as nil.
        return type == null ? null : type.getSerializedName();
    }
}
