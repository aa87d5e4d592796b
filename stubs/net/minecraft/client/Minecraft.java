// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public ClientLevel level;
    public MinecraftServer singleplayerServer;
    private final SoundManager soundManager = new SoundManager();
    private final BlockColors blockColors = new BlockColors();
    public static Minecraft getInstance() { return INSTANCE; }
    public SoundManager getSoundManager() { return soundManager; }
    public BlockColors getBlockColors() { return blockColors; }
}
