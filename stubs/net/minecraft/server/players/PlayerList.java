// Stand-in for Minecraft.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();
    /**
     * Only maps UUID to player; Minecraft's join does far more.
     */
    public void placeNewPlayer(ServerPlayer player) { players.put(player.getUUID(), player); }
    public void remove(ServerPlayer player) { players.remove(player.getUUID()); }
    public ServerPlayer getPlayer(UUID id) { return players.get(id); }
}
