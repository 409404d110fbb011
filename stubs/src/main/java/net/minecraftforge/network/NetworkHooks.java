// Stand-in for Forge (host), not the real class.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class NetworkHooks {
    /**
     * The packet that spawns the entity on clients: its id and, if it has any, its additional spawn
     * data. The stand-in's client shares the server's entities, so handling it does nothing.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new Packet<>() {
            @Override
            public void m_5779_(FriendlyByteBuf buf) {
                buf.m_130130_(entity.m_19879_());
                if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buf);
            }

            @Override
            public void m_5797_(ClientGamePacketListener listener) {
            }
        };
    }
}
