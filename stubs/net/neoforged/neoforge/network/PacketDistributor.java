// Stand-in for NeoForge.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        IPayloadHandler<T> handler = (IPayloadHandler<T>) PayloadRegistrar.SERVER_HANDLERS.get(payload.type());
        if (handler == null) throw new IllegalStateException("No server handler for " + payload.type().id());
        Minecraft minecraft = Minecraft.getInstance();
        // Handles the payload here and now; NeoForge sends it over the connection.
        handler.handle(payload, () -> minecraft.singleplayerServer.getPlayerList().getPlayer(minecraft.player.getUUID()));
    }
}
