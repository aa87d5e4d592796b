// Stand-in for Minecraft.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import java.util.*;

import net.minecraft.resources.Identifier;

public final class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();
    private ItemTintSources() {}
}
