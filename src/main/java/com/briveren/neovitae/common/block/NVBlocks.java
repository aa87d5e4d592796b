/*
 * Declares each block together with a BlockItem of the same name. register pairs the two holders
 * in an Entry, so callers reach either one through block() or item(). Both registers must be bound
 * to the mod bus before any holder is read. Machine blocks take NVTiles holders, while NVTiles
 * reads NVBlocks holders when it builds its types. That cycle works because both sides only call
 * get() inside suppliers that run at registry time.
 */
package com.briveren.neovitae.common.block;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.blockentity.NVTiles;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NVBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, NeoVitae.MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, NeoVitae.MODID);

    /**
     * Every block gets the same plain properties from props(), so none of them sets hardness,
     * sound or other behaviour.
     */
    public static final Entry<SanguineCrafterBlock> SANGUINE_CRAFTER = register("sanguine_crafter", () -> new SanguineCrafterBlock(props()));
    public static final Entry<SanguineCasingBlock> SANGUINE_CASING = register("sanguine_casing", () -> new SanguineCasingBlock(props()));
    public static final Entry<SanguineCasingBlock> HELLFORGED_SANGUINE_CASING = register("hellforged_sanguine_casing", () -> new SanguineCasingBlock(props()));
    public static final Entry<SanguineCasingBlock> SWIFT_SANGUINE_CASING = register("swift_sanguine_casing", () -> new SanguineCasingBlock(props()));
    public static final Entry<SanguinePillarBlock> SANGUINE_PILLAR = register("sanguine_pillar", () -> new SanguinePillarBlock(props()));
    /**
     * The NVTiles holder is passed as a supplier and is not resolved here, which keeps the cycle
     * between the two classes lazy.
     */
    public static final Entry<MachineBlock> TABULA_VITAE = register("tabula_vitae", () -> new MachineBlock(props(), NVTiles.TABULA_VITAE_TYPE));
    public static final Entry<MachineBlock> VITAE_LINK = register("vitae_link", () -> new MachineBlock(props(), NVTiles.VITAE_LINK_TYPE));
    public static final Entry<MachineBlock> HELLFIRE_FORGE = register("hellfire_forge", () -> new MachineBlock(props(), NVTiles.HELLFIRE_FORGE_TYPE));

    private NVBlocks() {}

    /**
     * Block and item holders under one registry name.
     */
    public record Entry<B extends Block>(DeferredHolder<Block, B> block, DeferredHolder<Item, BlockItem> item) {}

    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.of();
    }

    /**
     * The block is registered first; the item supplier calls holder.get() only when items are
     * created, by which point the block exists.
     */
    private static <B extends Block> Entry<B> register(String name, Supplier<B> block) {
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        return new Entry<>(holder, ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties())));
    }
}
