// Stand-in for NeoForge.
package net.neoforged.neoforge.network.registration;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> SERVER_HANDLERS = new HashMap<>();
    /**
     * NeoForge also takes a codec; payloads here are never encoded.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        SERVER_HANDLERS.put(type, handler);
        return this;
    }
}
