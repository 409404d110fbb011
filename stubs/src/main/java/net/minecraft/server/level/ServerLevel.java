// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final PoiManager poiManager = new PoiManager();

    /** Host side: the overworld of a new server, seeded. */
    public ServerLevel(long seed) {
        this(new MinecraftServer(), Level.f_46428_, seed);
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        server.addLevel(this);
    }

    /** Host side: one game tick of the whole server (queued tasks, then entities, block entities, block ticks, time). */
    public void tickGame() {
        server.m_5705_();
    }

    @Override
    public void tickLevel() {
        super.tickLevel();
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public PoiManager m_8904_() {
        return poiManager;
    }

    public Entity m_8791_(UUID id) {
        return byUuid(id);
    }

    // addNewPlayer
    public void m_8834_(ServerPlayer player) {
        if (m_7967_(player)) server.m_6846_().add(player);
    }

    // sendParticles: prints the particle id and count
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        System.out.println("particles " + particleId(particle) + " " + count);
        return count;
    }
}
