/*
 * Sends an entity ID and an illness intensity as two fixed-width ints. On receipt it hands them to
 * Wip.PROXY.setPaleIllnessIntensity inside queued work.
 */
package net.dalnolix.wip.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.dalnolix.wip.Wip;

public class PaleIllnessPacket {
    private final int entityId;
    private final int intensity;

    public PaleIllnessPacket(int entityId, int intensity) {
        this.entityId = entityId;
        this.intensity = intensity;
    }

    public static void encode(PaleIllnessPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.intensity);
    }

    public static PaleIllnessPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first readInt fills entityId and the
        // second fills intensity, matching the order encode writes.
        return new PaleIllnessPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(PaleIllnessPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Wip.PROXY.setPaleIllnessIntensity(msg.entityId, msg.intensity);
        });
        ctx.get().setPacketHandled(true);
    }
}
