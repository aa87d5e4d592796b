/*
 * Mod entry point, run once with the mod event bus and container. It binds every deferred register
 * to the bus, registers the server config, and adds listeners for capability and network payload
 * registration. It also gives ComputerCraft three generic peripheral sources. The item handler
 * capability is registered for the crafter and for all three casing kinds, and each of them
 * resolves to a controller inventory, so automation can use any casing of a formed structure. rl
 * builds identifiers in the mod's namespace for other registration code.
 */
package com.briveren.neovitae;

import com.briveren.neovitae.common.NVSounds;
import com.briveren.neovitae.common.block.NVBlocks;
import com.briveren.neovitae.common.blockentity.NVTiles;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;
import com.briveren.neovitae.common.config.ServerConfig;
import com.briveren.neovitae.common.datacomponent.NVDataComponents;
import com.briveren.neovitae.common.item.NVItems;
import com.briveren.neovitae.common.menu.NVMenus;
import com.briveren.neovitae.common.network.SanguineCrafterTemplatePayload;
import com.briveren.neovitae.common.particle.NVParticles;
import com.briveren.neovitae.common.recipe.NVRecipes;
import com.briveren.neovitae.compat.computercraft.SpiritusStoragePeripheral;
import com.briveren.neovitae.compat.computercraft.TabulaVitaePeripheral;
import com.briveren.neovitae.compat.computercraft.VitaeLinkPeripheral;

import dan200.computercraft.api.ComputerCraftAPI;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(NeoVitae.MODID)
public class NeoVitae {
    public static final String MODID = "neovitae";
    /**
     * Built when the class loads; the constructor hands its spec to the container as a SERVER
     * config.
     */
    public static final ServerConfig SERVER_CONFIG = new ServerConfig();

    public NeoVitae(IEventBus modBus, ModContainer container) {
        // NVBlocks keeps its own item register for block items, so both NVBlocks.ITEMS and
        // NVItems.ITEMS must be bound, or block items are never registered.
        NVDataComponents.COMPONENTS.register(modBus);
        NVBlocks.BLOCKS.register(modBus);
        NVBlocks.ITEMS.register(modBus);
        NVItems.ITEMS.register(modBus);
        NVTiles.TILES.register(modBus);
        NVMenus.MENUS.register(modBus);
        NVRecipes.RECIPE_TYPES.register(modBus);
        NVSounds.SOUNDS.register(modBus);
        NVParticles.PARTICLES.register(modBus);
        // Registers the spec built by ServerConfig; its values only become readable after the
        // config file has loaded.
        container.registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG.spec);
        // Capabilities are registered when the bus fires this event, after the block entity types
        // exist, so NVTiles and NVBlocks holders can be resolved inside.
        modBus.addListener(RegisterCapabilitiesEvent.class, NeoVitae::registerCapabilities);
        // Sets up the network payload that carries crafter templates.
        modBus.addListener(RegisterPayloadHandlersEvent.class, SanguineCrafterTemplatePayload::register);
        // Each source is registered once, at mod construction.
        ComputerCraftAPI.registerGenericSource(new SpiritusStoragePeripheral());
        ComputerCraftAPI.registerGenericSource(new TabulaVitaePeripheral());
        ComputerCraftAPI.registerGenericSource(new VitaeLinkPeripheral());
    }

    /**
     * Builds an identifier in the mod namespace, for example rl("tabula_vitae_complete") gives
     * neovitae:tabula_vitae_complete.
     */
    public static Identifier rl(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The method reference takes the block entity and the queried side, so the handler can
        // differ by side.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, NVTiles.SANGUINE_CRAFTER_TYPE.get(), SanguineCrafterBlockEntity::getInventory);
        // Casings hand automation on to the formed controller whose structure they belong to.
        event.registerBlock(Capabilities.ItemHandler.BLOCK, (level, pos, state, be, side) -> {
            // The controller is looked up again on every capability query; a casing with no
            // controller found exposes no handler (null), so callers must check for null.
            SanguineCrafterBlockEntity controller = SanguineCrafterBlockEntity.findController(level, pos);
            return controller == null ? null : controller.getInventory(side);
        }, NVBlocks.SANGUINE_CASING.block().get(), NVBlocks.HELLFORGED_SANGUINE_CASING.block().get(), NVBlocks.SWIFT_SANGUINE_CASING.block().get());
    }
}
