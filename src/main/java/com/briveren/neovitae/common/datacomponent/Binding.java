/*
 * Records who an item is bound to, by UUID and name; a null UUID means unbound.
 */
package com.briveren.neovitae.common.datacomponent;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public record Binding(@Nullable UUID uuid, String name) {
    public static final Binding EMPTY = new Binding(null, "");

    public boolean isEmpty() {
        return uuid == null;
    }
}
