/*
 * Marks a block that exposes its slot group side settings as a SlotSideConfig.
 */
package com.briveren.neovitae.common.sideconfig;

public interface SideConfigurable {
    SlotSideConfig getSideConfig();
}
