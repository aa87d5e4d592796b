// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<ChunkPos> forcedChunks = new HashSet<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public ServerLevel(MinecraftServer server) { this.server = server; }
    public boolean isClientSide() { return false; }
    public MinecraftServer getServer() { return server; }
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Only records the options; Minecraft sends packets and returns how many players got them,
        // not count.
        particles.add(options);
        return count;
    }
    public boolean setChunkForced(int x, int z, boolean forced) { return forced ? forcedChunks.add(new ChunkPos(x, z)) : forcedChunks.remove(new ChunkPos(x, z)); }
    public Set<ChunkPos> getForcedChunks() { return Set.copyOf(forcedChunks); }
}
