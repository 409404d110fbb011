// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;

// The flat world keeps every chunk loaded, so tickets and chunk loads change nothing.
public class ServerChunkCache {
    // addRegionTicket
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }

    // removeRegionTicket
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }

    // getChunk
    public void m_7587_(int x, int z, ChunkStatus status, boolean load) {
    }
}
