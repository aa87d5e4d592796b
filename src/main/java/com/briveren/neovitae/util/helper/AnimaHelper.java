/*
 * Keeps one Anima per owner UUID in a static map that lasts as long as the class, creating it on
 * first lookup. A Binding is resolved through its UUID, and an empty binding gives null.
 */
package com.briveren.neovitae.util.helper;

import com.briveren.neovitae.common.datacomponent.Anima;
import com.briveren.neovitae.common.datacomponent.Binding;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public final class AnimaHelper {
    private static final Map<UUID, Anima> NETWORKS = new HashMap<>();

    private AnimaHelper() {}

    public static Anima getAnima(UUID owner) {
        return NETWORKS.computeIfAbsent(owner, id -> new Anima());
    }

    @Nullable
    public static Anima getAnima(Binding binding) {
        return binding.isEmpty() ? null : getAnima(binding.uuid());
    }
}
