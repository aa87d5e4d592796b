/*
 * Spiritus kinds, serialized as locale-independent lower-case names, so RAW becomes raw.
 */
package com.briveren.neovitae.common.datacomponent;

import java.util.Locale;

public enum SpiritusType {
    RAW;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
