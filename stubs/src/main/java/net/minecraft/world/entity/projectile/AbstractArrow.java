// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Flies by its motion with drag and gravity; a hit entity takes speed times base damage and the
// arrow is gone, a hit block leaves it stuck there (in ground) until it despawns.
public abstract class AbstractArrow extends Projectile {
    private static final int DESPAWN_TICKS = 1200;
    // inGround
    protected boolean f_36703_;
    private double baseDamage = 2.0D;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
    }

    /**
     * Registers no synced data in this stub, while the game's arrow defines its flag byte and
     * pierce level here.
     */
    @Override
    protected void m_8097_() {
    }

    // getPickupItem
    protected abstract ItemStack m_7941_();

    // setBaseDamage
    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            // Stays stuck until it despawns; the game's arrow starts falling again once the block
            // it sits in changes.
            if (++life >= DESPAWN_TICKS && !this.m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        if (this.m_213877_() || f_36703_) {
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        // Drag is 0.99 even in water here, where the game's arrow slows by 0.6 instead.
        motion = motion.m_82490_(0.99D);
        if (!this.m_20068_()) {
            motion = motion.m_82520_(0.0D, -0.05D, 0.0D);
        }
        this.m_20256_(motion);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        float damage = (float) Math.ceil(this.m_20184_().m_82553_() * baseDamage);
        if (target.m_6469_(this.m_269291_().m_269418_(this, owner == null ? this : owner), damage)) {
            this.m_146870_();
        } else {
            // deflected
            this.m_20256_(this.m_20184_().m_82490_(-0.1D));
            this.m_146922_(this.m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Vec3 motion = this.m_20184_();
        this.m_146884_(result.m_82450_().m_82546_(motion.m_82541_().m_82490_(0.05D)));
        this.m_20256_(Vec3.f_82478_);
        this.f_36703_ = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128347_("damage", baseDamage);
        tag.m_128405_("life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        baseDamage = tag.m_128459_("damage");
        life = tag.m_128451_("life");
    }
}
