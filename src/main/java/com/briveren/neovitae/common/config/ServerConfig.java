/*
 * Builds the server config for the Sanguine Crafter as one spec. Values are defined in the
 * constructor, each numeric one with a default and an allowed range, and then built into spec.
 * Dotted names place every key under a sanguine_crafter section. The ConfigValue fields can be
 * read only after the server config has loaded.
 */
package com.briveren.neovitae.common.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfig {
    public final ModConfigSpec.ConfigValue<Integer> SANGUINE_CRAFTER_MAX_PARALLEL;
    public final ModConfigSpec.ConfigValue<Double> SANGUINE_CRAFTER_BASE_SPEED;
    public final ModConfigSpec.ConfigValue<Double> SANGUINE_CRAFTER_SPEED_PER_SWIFT_CASING;
    public final ModConfigSpec.ConfigValue<Integer> SANGUINE_CRAFTER_EV_PER_CRAFT;
    public final ModConfigSpec.ConfigValue<Integer> SANGUINE_CRAFTER_CRAFTING_TICKS;
    public final ModConfigSpec.ConfigValue<Integer> SANGUINE_CRAFTER_FORGE_TICKS;
    public final ModConfigSpec.ConfigValue<Boolean> SANGUINE_CRAFTER_CHUNK_LOADING;
    public final ModConfigSpec.ConfigValue<Integer> SANGUINE_CRAFTER_CHUNK_LOADERS_PER_OWNER;
    public final ModConfigSpec spec;

    public ServerConfig() {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Default 8 crafts in parallel, allowed from 1 to 64.
        SANGUINE_CRAFTER_MAX_PARALLEL = builder.defineInRange("sanguine_crafter.maxParallel", 8, 1, 64);
        // Base speed defaults to 1.0 within 0.01 to 100.0; each swift casing's bonus defaults to
        // 0.25 within 0 to 10.
        SANGUINE_CRAFTER_BASE_SPEED = builder.defineInRange("sanguine_crafter.baseSpeed", 1.0, 0.01, 100.0);
        SANGUINE_CRAFTER_SPEED_PER_SWIFT_CASING = builder.defineInRange("sanguine_crafter.speedPerSwiftCasing", 0.25, 0.0, 10.0);
        // EV cost per craft defaults to 10 and may be 0; crafting and forge times default to 20
        // and 40 ticks, each at least 1.
        SANGUINE_CRAFTER_EV_PER_CRAFT = builder.defineInRange("sanguine_crafter.evPerCraft", 10, 0, 1_000_000);
        SANGUINE_CRAFTER_CRAFTING_TICKS = builder.defineInRange("sanguine_crafter.craftingTicks", 20, 1, 72000);
        SANGUINE_CRAFTER_FORGE_TICKS = builder.defineInRange("sanguine_crafter.forgeTicks", 40, 1, 72000);
        // Chunk loading is on by default, with at most 4 loaders per owner; 0 is allowed.
        SANGUINE_CRAFTER_CHUNK_LOADING = builder.define("sanguine_crafter.chunkLoading", true);
        SANGUINE_CRAFTER_CHUNK_LOADERS_PER_OWNER = builder.defineInRange("sanguine_crafter.chunkLoadersPerOwner", 4, 0, 256);
        // Built last, so every value defined above is part of the spec.
        spec = builder.build();
    }
}
