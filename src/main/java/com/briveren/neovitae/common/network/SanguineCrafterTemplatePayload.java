/*
 * Client-to-server packet carrying a Sanguine Crafter position, a mode index and a template item
 * list. On arrival, the server looks up the block entity at that position in the sender's level
 * and hands it the template with the mode.
 */
package com.briveren.neovitae.common.network;

import com.briveren.neovitae.NeoVitae;
import com.briveren.neovitae.common.blockentity.SanguineCrafterBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SanguineCrafterTemplatePayload(BlockPos pos, int mode, List<ItemStack> template) implements CustomPacketPayload {
    public static final Type<SanguineCrafterTemplatePayload> TYPE = new Type<>(NeoVitae.rl("sanguine_crafter_template"));

    @Override
    public Type<SanguineCrafterTemplatePayload> type() {
        return TYPE;
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Registered under protocol version 1, in the play phase, in the client-to-server
        // direction only.
        event.registrar("1").playToServer(TYPE, SanguineCrafterTemplatePayload::handle);
    }

    private static void handle(SanguineCrafterTemplatePayload payload, IPayloadContext context) {
        // If the block there is not a Sanguine Crafter, for example because it was broken, the
        // packet does nothing.
        if (context.player().level().getBlockEntity(payload.pos()) instanceof SanguineCrafterBlockEntity crafter) {
            crafter.setTemplate(SanguineCrafterBlockEntity.Mode.byIndex(payload.mode()), payload.template());
        }
    }
}
