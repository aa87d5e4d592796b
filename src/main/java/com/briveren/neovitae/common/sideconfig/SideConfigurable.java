package com.briveren.neovitae.common.sideconfig;

/** A block entity whose slot groups can be opened or closed per side. */
public interface SideConfigurable {
    SlotSideConfig getSideConfig();
}
