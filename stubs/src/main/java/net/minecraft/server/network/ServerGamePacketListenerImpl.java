// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

// A player's connection; the stand-in has no network, so it acts on the player directly.
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    // teleport
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }
}
