// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// Hurts and pushes living entities within twice the radius; breaks no blocks.
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
    }

    public Entity m_252906_() {
        return source;
    }

    // explode
    public void m_46061_() {
        double reach = radius * 2.0;
        Vec3 center = new Vec3(x, y, z);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double distance = Math.sqrt(entity.m_20238_(center)) / reach;
            if (distance > 1.0) continue;
            // Minecraft also multiplies this by how much of the entity the blast can see through
            // blocks, so walls give no cover here.
            double impact = 1.0 - distance;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            entity.m_6469_(level.m_269111_().m_269093_(this), damage);
            Vec3 push = entity.m_20182_().m_82546_(center).m_82541_().m_82490_(impact);
            entity.m_20256_(entity.m_20184_().m_82549_(push));
            // With fire set, Minecraft sets blocks alight rather than the entities caught in the
            // blast.
            if (fire) entity.m_20254_(5);
        }
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
    }
}
