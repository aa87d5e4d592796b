/*
 * Lets a block report and change the face it outputs through; null means no output face.
 */
package com.briveren.neovitae.common.sideconfig;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface OutputFaceConfigurable {
    @Nullable
    Direction getOutputFace();

    void setOutputFace(@Nullable Direction face);
}
