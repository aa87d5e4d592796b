/*
 * Registers the four block entity types, each created through its constructor reference and valid
 * for exactly one NVBlocks block. The suppliers read the block holders only when the registry
 * event runs, after blocks are registered. Block entity constructors and capability registration
 * read these holders with get(), so those reads must come after registration.
 */
package com.briveren.neovitae.common.blockentity;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.block.NVBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVTiles {
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, NeoVitae.MODID);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SanguineCrafterBlockEntity>> SANGUINE_CRAFTER_TYPE = TILES.register("sanguine_crafter",
            () -> new BlockEntityType<>(SanguineCrafterBlockEntity::new, NVBlocks.SANGUINE_CRAFTER.block().get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TabulaVitaeBlockEntity>> TABULA_VITAE_TYPE = TILES.register("tabula_vitae",
            () -> new BlockEntityType<>(TabulaVitaeBlockEntity::new, NVBlocks.TABULA_VITAE.block().get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VitaeLinkBlockEntity>> VITAE_LINK_TYPE = TILES.register("vitae_link",
            () -> new BlockEntityType<>(VitaeLinkBlockEntity::new, NVBlocks.VITAE_LINK.block().get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HellfireForgeBlockEntity>> HELLFIRE_FORGE_TYPE = TILES.register("hellfire_forge",
            () -> new BlockEntityType<>(HellfireForgeBlockEntity::new, NVBlocks.HELLFIRE_FORGE.block().get()));

    private NVTiles() {}
}
