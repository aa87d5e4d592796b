/*
 * Read-only view of a spiritus store: amount stored, capacity, and a type that may be null.
 */
package com.briveren.neovitae.api.spiritus;

import com.briveren.neovitae.common.datacomponent.SpiritusType;

import org.jetbrains.annotations.Nullable;

public interface ISpiritusStorage {
    double getStored();

    double getCapacity();

    @Nullable
    SpiritusType getStoredType();
}
