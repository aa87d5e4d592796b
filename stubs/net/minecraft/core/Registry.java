// Stand-in for Minecraft.
package net.minecraft.core;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final String name;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<Identifier>> tags = new HashMap<>();
    public Registry(String name) { this.name = name; }
    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        ids.put(value, id);
        return value;
    }
    public T getValue(Identifier id) { return byId.get(id); }
    public Identifier getKey(T value) { return ids.get(value); }
    public boolean is(T value, TagKey<T> tag) { return tags.computeIfAbsent(tag, this::loadTag).contains(getKey(value)); }
    private Set<Identifier> loadTag(TagKey<T> tag) {
        Set<Identifier> values = new HashSet<>();
        String path = "data/" + tag.location().getNamespace() + "/tags/" + name + "/" + tag.location().getPath() + ".json";
        InputStream in = Registry.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return values;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Each entry must be a plain id string; Minecraft also accepts #tag references and
            // optional-entry objects, which fail here with IllegalStateException.
            for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                values.add(Identifier.parse(value.getAsString()));
            }
        } catch (Exception e) { throw new IllegalStateException("Unreadable tag " + path, e); }
        return values;
    }
}
