package com.briveren.neovitae.common.datacomponent;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/** The player an item is bound to; EMPTY when unbound. */
public record Binding(@Nullable UUID uuid, String name) {
    public static final Binding EMPTY = new Binding(null, "");

    public boolean isEmpty() {
        return uuid == null;
    }
}
