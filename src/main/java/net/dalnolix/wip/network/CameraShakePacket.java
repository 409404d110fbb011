/*
 * Carries one camera shake (position, radius, magnitude, duration and fade duration) to
 * CameraShakeManager. encode writes the fields and the buffer constructor reads them back in the
 * same order, so the two must change together. handle then queues the shake as work on the network
 * context and marks the packet handled.
 */
package net.dalnolix.wip.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.dalnolix.wip.client.CameraShakeManager;

public class CameraShakePacket {
    private final Vec3 position;
    private final float radius;
    private final float magnitude;
    private final int duration;
    private final int fadeDuration;

    public CameraShakePacket(Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        this.position = position;
        this.radius = radius;
        this.magnitude = magnitude;
        this.duration = duration;
        this.fadeDuration = fadeDuration;
    }

    /**
     * Reads three doubles for the position, then two floats, then the two ints with m_130242_.
     * m_130242_ is the reader paired with the m_130130_ writes in encode, so both ints must keep
     * that method pair.
     */
    public CameraShakePacket(FriendlyByteBuf buf) {
        this.position = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        this.radius = buf.readFloat();
        this.magnitude = buf.readFloat();
        this.duration = buf.m_130242_();
        this.fadeDuration = buf.m_130242_();
    }

    public void encode(FriendlyByteBuf buf) {
        // The coordinates are written in the same order the reading constructor passes them to new
        // Vec3.
        buf.writeDouble(this.position.f_82479_);
        buf.writeDouble(this.position.f_82480_);
        buf.writeDouble(this.position.f_82481_);
        buf.writeFloat(this.radius);
        buf.writeFloat(this.magnitude);
        buf.m_130130_(this.duration);
        buf.m_130130_(this.fadeDuration);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> CameraShakeManager.addShake(position, radius, magnitude, duration, fadeDuration));
        ctx.get().setPacketHandled(true);
    }
}
