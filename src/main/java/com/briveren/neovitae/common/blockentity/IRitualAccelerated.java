/*
 * Implemented by block entities that a ritual can speed up, to expose their acceleration state.
 */
package com.briveren.neovitae.common.blockentity;

public interface IRitualAccelerated {
    RitualAcceleration getRitualAcceleration();
}
