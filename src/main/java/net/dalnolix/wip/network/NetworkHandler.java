/*
 * Owns the mod's single SimpleChannel. register gives message IDs and codecs to the camera shake,
 * possession start and end, and pale illness packets. The send helpers route any message to the
 * server, one player, the players tracking a player, a dimension, everyone, or the area around a
 * point. register must run before any send so the channel knows each message class.
 */
package net.dalnolix.wip.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.dalnolix.wip.Wip;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version predicates accept only the exact string "1", so a peer reporting any other
     * protocol version is refused.
     */
    private static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("wip", "network_handler"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    /**
     * Incremented once per registration, so the four messages get IDs 0, 1, 2 and 3 in call order.
     * Both sides must register in this same order for the IDs to match.
     */
    private static int packetId = 0;

    public static void register() {
        INSTANCE.messageBuilder(CameraShakePacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(CameraShakePacket::new)
                .encoder(CameraShakePacket::encode)
                .consumerMainThread(CameraShakePacket::handle)
                .add();
        INSTANCE.registerMessage(packetId++, PossessionPackets.PossessionStartPacket.class,
            PossessionPackets.PossessionStartPacket::toBytes, PossessionPackets.PossessionStartPacket::new,
            PossessionPackets.PossessionStartPacket::handle);
        INSTANCE.registerMessage(packetId++, PossessionPackets.PossessionEndPacket.class,
            PossessionPackets.PossessionEndPacket::toBytes, PossessionPackets.PossessionEndPacket::new,
            PossessionPackets.PossessionEndPacket::handle);
        INSTANCE.registerMessage(packetId++, PaleIllnessPacket.class,
            PaleIllnessPacket::encode, PaleIllnessPacket::decode, PaleIllnessPacket::handle);
        // After the four registrations packetId is 4, which is the count logged.
        Wip.LOGGER.info("network handler registered {} packet types", packetId);
    }

    public static void sendToServer(Object message) {
        INSTANCE.sendToServer(message);
    }

    public static void sendToPlayer(Object message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToAllPlayersTrackingEntity(Object message, ServerPlayer entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }

    public static void sendToAllPlayersInLevel(Object message, ServerLevel level) {
        INSTANCE.send(PacketDistributor.DIMENSION.with(() -> level.m_46472_()), message);
    }

    public static void sendToAllPlayers(Object message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
    
    /**
     * Same as sendToAllPlayers, kept as a second name for callers.
     */
    public static void sendToAll(Object message) {
        sendToAllPlayers(message);
    }

    public static void sendToAllPlayersNear(Object message, ServerLevel level, double x, double y, double z, double range) {
        INSTANCE.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(x, y, z, range, level.m_46472_())), message);
    }
}
