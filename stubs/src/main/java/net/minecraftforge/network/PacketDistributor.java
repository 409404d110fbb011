// Stand-in for Forge (host), not the real class.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Who a client-bound packet goes to. The stand-in has one client, which every target reaches. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> "player " + p.m_19879_());
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(d -> "dimension " + d.m_135782_());
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(t -> "near " + t.x + " " + t.y + " " + t.z);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> "all");
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> "tracking " + e.m_19879_());

    private final Function<T, String> describe;

    private PacketDistributor(Function<T, String> describe) {
        this.describe = describe;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(describe.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(describe.apply(null));
    }

    /** A resolved target, shown as e.g. "player 3" or "all". */
    public static class PacketTarget {
        private final String description;

        PacketTarget(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }

    /** A point and radius in a dimension. */
    public static final class TargetPoint {
        public final double x;
        public final double y;
        public final double z;

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
