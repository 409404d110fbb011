package net.dalnolix.wip.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.dalnolix.wip.client.PossessionOverlayHandler;

/**
 * Sent by ScarecrowEntity to the possessed player. Neither packet carries data; arriving is the
 * whole message, and the client turns the possession overlay on or off.
 */
public class PossessionPackets {

    public static class PossessionStartPacket {
        public PossessionStartPacket() {
        }

        public PossessionStartPacket(FriendlyByteBuf buf) {
        }

        public void toBytes(FriendlyByteBuf buf) {
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(PossessionOverlayHandler::startPossession);
            ctx.get().setPacketHandled(true);
        }
    }

    public static class PossessionEndPacket {
        public PossessionEndPacket() {
        }

        public PossessionEndPacket(FriendlyByteBuf buf) {
        }

        public void toBytes(FriendlyByteBuf buf) {
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(PossessionOverlayHandler::endPossession);
            ctx.get().setPacketHandled(true);
        }
    }
}
