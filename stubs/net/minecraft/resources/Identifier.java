// Stand-in for Minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        Identifier id = tryBuild(namespace, path);
        if (id == null) throw new IllegalArgumentException("Invalid identifier " + namespace + ":" + path);
        return id;
    }
    public static Identifier tryBuild(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // A leading colon fails here; Minecraft parses ":stone" as minecraft:stone.
        return colon < 0 ? fromNamespaceAndPath("minecraft", id) : fromNamespaceAndPath(id.substring(0, colon), id.substring(colon + 1));
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public String toString() { return namespace + ":" + path; }
}
