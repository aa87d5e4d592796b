/*
 * Declares the mod's tag keys, grouped by registry: sanguine casings for blocks, and cutting
 * fluids and spiritus gems for items. The keys only name tags, and their members come from data
 * files.
 */
package com.briveren.neovitae.common.tag;

import com.briveren.neovitae.NeoVitae;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class NVTags {
    private NVTags() {}

    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> SANGUINE_CASINGS = TagKey.create(Registries.BLOCK, NeoVitae.rl("sanguine_casings"));

        private Blocks() {}
    }

    public static final class Items {
        public static final TagKey<Item> CUTTING_FLUIDS = TagKey.create(Registries.ITEM, NeoVitae.rl("cutting_fluids"));
        public static final TagKey<Item> SPIRITUS_GEM = TagKey.create(Registries.ITEM, NeoVitae.rl("spiritus_gem"));

        private Items() {}
    }
}
