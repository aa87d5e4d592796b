/*
 * Client-only entry point, built alongside the common one on the client. It registers a tint
 * source for the pillar block and the map codec for the pillar item tint under its ID. Both
 * registrations sit inside event listeners, so the block holder is read only when the event fires,
 * after blocks have been registered.
 */
package com.briveren.neovitae.client;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.client.color.PillarAccentColor;
import com.briveren.neovitae.client.color.PillarAccentItemColor;
import com.briveren.neovitae.common.block.NVBlocks;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@Mod(value = NeoVitae.MODID, dist = Dist.CLIENT)
public class NeoVitaeClient {
    public NeoVitaeClient(IEventBus modBus) {
        modBus.addListener(RegisterColorHandlersEvent.BlockTintSources.class,
                event -> event.register(new PillarAccentColor(), NVBlocks.SANGUINE_PILLAR.block().get()));
        modBus.addListener(RegisterColorHandlersEvent.ItemTintSources.class,
                event -> event.register(PillarAccentItemColor.ID, PillarAccentItemColor.MAP_CODEC));
    }
}
