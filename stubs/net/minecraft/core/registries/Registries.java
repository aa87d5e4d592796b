// Stand-in for Minecraft.
package net.minecraft.core.registries;

public final class Registries extends BuiltInRegistries {
    private Registries() {}
}
