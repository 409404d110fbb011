// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Flies without gravity, pushed by its power each tick; hitting it sends it where the attacker
// looks, as the attacker's.
public abstract class AbstractHurtingProjectile extends Projectile {
    private static final double INERTIA = 0.95D;
    // xPower, yPower, zPower: acceleration each tick
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_5931_()) {
            this.m_20254_(1);
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        // Inertia stays 0.95 even in water, where the game's projectile uses 0.8.
        this.m_20256_(motion.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(INERTIA));
    }

    // shouldBurn
    protected boolean m_5931_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        if (attacker == null) {
            return false;
        }
        Vec3 look = attacker.m_20154_();
        this.m_20256_(look);
        this.f_36813_ = look.f_82479_ * 0.1D;
        this.f_36814_ = look.f_82480_ * 0.1D;
        this.f_36815_ = look.f_82481_ * 0.1D;
        this.m_5602_(attacker);
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Three separate keys here, while the game saves the power as one list of doubles under
        // "power".
        tag.m_128347_("xPower", f_36813_);
        tag.m_128347_("yPower", f_36814_);
        tag.m_128347_("zPower", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36813_ = tag.m_128459_("xPower");
        f_36814_ = tag.m_128459_("yPower");
        f_36815_ = tag.m_128459_("zPower");
    }
}
