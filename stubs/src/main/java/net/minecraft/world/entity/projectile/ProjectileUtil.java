// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    // getHitResultOnMoveVector: what the entity meets moving by its motion this tick; an entity
    // before the first block wins, else the block (or a miss)
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Level level = projectile.m_9236_();
        Vec3 motion = projectile.m_20184_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            to = hit.m_82450_();
        }
        AABB box = projectile.m_20191_();
        AABB moved = box.m_82386_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        AABB area = new AABB(Math.min(box.f_82288_, moved.f_82288_), Math.min(box.f_82289_, moved.f_82289_),
                Math.min(box.f_82290_, moved.f_82290_), Math.max(box.f_82291_, moved.f_82291_),
                Math.max(box.f_82292_, moved.f_82292_), Math.max(box.f_82293_, moved.f_82293_)).m_82400_(1.0D);
        // a projectile that does not move this tick meets no entity
        EntityHitResult entityHit = motion.m_82556_() == 0.0D ? null : entityHit(level, projectile, from, to, area, filter);
        return entityHit != null ? entityHit : hit;
    }

    // the nearest entity in the area whose box (grown by 0.3) the segment meets
    @Nullable
    private static EntityHitResult entityHit(Level level, Entity projectile, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        double nearest = Double.MAX_VALUE;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : level.m_6249_(projectile, area, filter)) {
            AABB box = entity.m_20191_().m_82400_(0.3D);
            Optional<Vec3> at = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
            if (at.isPresent()) {
                double distance = from.m_82557_(at.get());
                if (distance < nearest) {
                    nearest = distance;
                    found = entity;
                    foundAt = at.get();
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }
}
