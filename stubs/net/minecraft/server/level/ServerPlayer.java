// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;
    public RegistryFriendlyByteBuf openMenuData;
    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }
    /**
     * Neither closes the previous menu nor notifies a client, unlike Minecraft.
     */
    public void openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        openMenuData = new RegistryFriendlyByteBuf();
        provider.writeClientSideData(containerMenu, openMenuData);
    }
}
