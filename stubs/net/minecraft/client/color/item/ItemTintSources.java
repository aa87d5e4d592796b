// Stand-in for Minecraft's ItemTintSources.
package net.minecraft.client.color.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();

    private ItemTintSources() {}

    // Reads a tint source such as {"type": "namespace:path"} from an item model.
    public static ItemTintSource decode(JsonObject json) { return ID_MAPPER.get(Identifier.parse(json.get("type").getAsString())).decode(json); }
}
