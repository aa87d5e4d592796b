package com.briveren.neovitae.common.blockentity;

/** A block entity whose work rituals can speed up. */
public interface IRitualAccelerated {
    RitualAcceleration getRitualAcceleration();
}
