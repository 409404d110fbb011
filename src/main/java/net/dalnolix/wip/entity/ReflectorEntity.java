/*
 * A flying raid boss that absorbs hits while its reflection meter is above zero. It holds the
 * attacker, the damage source and the amount for ABSORPTION_DURATION ticks, then deals that amount
 * back to the attacker. Each absorbed hit drains the meter by at most 30. A partly drained meter
 * regains points slowly, and an empty meter starts an 80-tick cooldown after which it refills to
 * full. Absorbed hits also spawn a WaveEntity turned toward the attacker on the server.
 * ReflectorMoveControl flies the entity in axis-aligned legs toward a point above its target or
 * above the ground, while ReflectorRandomMoveGoal only holds the MOVE flag.
 */
package net.dalnolix.wip.entity;

import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.annotation.RaidFinalBoss;
import net.dalnolix.wip.sound.ModSounds;

@RaidFinalBoss
public class ReflectorEntity extends Raider {
    /**
     * These four values live in synced entity data, so both sides read the same absorption timer,
     * meter, stored amount and hue; the cooldown timer and the stored attacker are plain fields
     * and stay on whichever side set them.
     */
    private static final EntityDataAccessor<Integer> ABSORPTION_TIMER = SynchedEntityData.m_135353_(ReflectorEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> REFLECTION_HEALTH = SynchedEntityData.m_135353_(ReflectorEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> STORED_DAMAGE = SynchedEntityData.m_135353_(ReflectorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLOR_HUE = SynchedEntityData.m_135353_(ReflectorEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Upper bound for the meter; setReflectionHealth clamps every write into 0..100, and
     * activateReflection refills to this value.
     */
    private static final int MAX_REFLECTION_HEALTH = 100;
    private static final int REFLECTION_REGEN_RATE = 10; // Regains 1 point every 10 ticks
    private static final int REFLECTION_COOLDOWN_TICKS = 80; // 4 seconds at 20 ticks/sec
    /**
     * Ticks between absorbing a hit and reflectDamage; each new absorbed hit restarts this
     * countdown.
     */
    private static final int ABSORPTION_DURATION = 20;
    /**
     * Per-axis speed of each flight leg; selectNextMoveDirection scales a one-block step by it,
     * giving ±0.15 on the leg's axis.
     */
    private static final double SPEED = 0.15;

    /**
     * Attacker, source and amount of the latest absorbed hit. A later hit inside the window
     * overwrites all three, so only the last hit is reflected. Neither the attacker nor the source
     * is written by the save method.
     */
    @Nullable
    public LivingEntity storedAttacker;
    /**
     * Counts down while the meter is empty, and zero means no cooldown is running. It is saved but
     * not synced.
     */
    private int reflectionCooldownTimer;
    @Nullable
    public DamageSource storedDamageSource;
    /**
     * Axis-aligned leg currently being flown; it stays null until the first leg is chosen.
     */
    @Nullable
    public Direction currentMoveDirection;
    /**
     * Calls left before the move control picks a new leg.
     */
    public int flightSteps;
    /**
     * Desired motion per axis. Each leg sets one axis to ±SPEED and the others to 0, and the move
     * control grows them by 2.5% per call while the target is valid, capped at ±1.
     */
    public double targetDeltaX;
    public double targetDeltaY;
    public double targetDeltaZ;

    public ReflectorEntity(EntityType<? extends ReflectorEntity> type, Level level) {
        super(type, level);
        // Puts ReflectorMoveControl in the inherited field, so its m_8126_ sets and applies the
        // flight motion.
        this.f_21342_ = new ReflectorMoveControl(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 50.0D)
                .m_22268_(Attributes.f_22280_, 0.4D);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // ReflectorRandomMoveGoal always runs and claims the MOVE flag; the two look goals sit
        // beside it at priorities 6 and 10.
        this.f_21345_.m_25352_(5, new ReflectorRandomMoveGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Target goals in priority order: retaliation first, then players, then villagers passing
        // the predicate and iron golems at equal priority 4.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true, e -> !e.m_6162_()));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ABSORPTION_TIMER, 0);
        // The meter starts full, so a new entity absorbs from its first hit.
        this.f_19804_.m_135372_(REFLECTION_HEALTH, MAX_REFLECTION_HEALTH);
        this.f_19804_.m_135372_(STORED_DAMAGE, 0.0F);
        this.f_19804_.m_135372_(COLOR_HUE, 0.0F);
    }

    @Override
    public void m_7895_(int wave, boolean unused) {}

    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource damageSource) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Writes enough to resume mid-absorption, mid-cooldown or mid-leg. The stored attacker and
        // source are not written, so a reflection pending at save time is dropped after reload
        // (see reflectDamage).
        tag.m_128405_("AbsorptionTimer", this.getAbsorptionTimer());
        tag.m_128405_("ReflectionHealth", this.getReflectionHealth());
        tag.m_128350_("StoredDamage", this.getStoredDamage());
        tag.m_128405_("ReflectionCooldown", this.reflectionCooldownTimer);
        tag.m_128350_("ColorHue", this.f_19804_.m_135370_(COLOR_HUE));
        // A null direction is left out, and loading then keeps the field null.
        if (currentMoveDirection != null) {
            tag.m_128405_("Dir", currentMoveDirection.m_122411_());
        }
        tag.m_128405_("Steps", flightSteps);
        tag.m_128347_("TXD", targetDeltaX);
        tag.m_128347_("TYD", targetDeltaY);
        tag.m_128347_("TZD", targetDeltaZ);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setAbsorptionTimer(tag.m_128451_("AbsorptionTimer"));
        // Goes through the setter, so a saved value outside 0..100 is clamped.
        this.setReflectionHealth(tag.m_128451_("ReflectionHealth"));
        this.setStoredDamage(tag.m_128457_("StoredDamage"));
        this.reflectionCooldownTimer = tag.m_128451_("ReflectionCooldown");
        // Dir and ColorHue are read only when present; the other keys are read unconditionally.
        if (tag.m_128425_("Dir", 99)) currentMoveDirection = Direction.m_122376_(tag.m_128451_("Dir"));
        if (tag.m_128441_("ColorHue")) this.f_19804_.m_135381_(COLOR_HUE, tag.m_128457_("ColorHue"));
        this.flightSteps = tag.m_128451_("Steps");
        this.targetDeltaX = tag.m_128459_("TXD");
        this.targetDeltaY = tag.m_128459_("TYD");
        this.targetDeltaZ = tag.m_128459_("TZD");
    }

    public float getStoredDamage() { return this.f_19804_.m_135370_(STORED_DAMAGE); }
    public void setStoredDamage(float amount) { this.f_19804_.m_135381_(STORED_DAMAGE, amount); }
    public boolean isReflectionActive() { return getReflectionHealth() > 0; }
    public float getColorHue() { return this.f_19804_.m_135370_(COLOR_HUE); }

    public int getAbsorptionTimer() { return this.f_19804_.m_135370_(ABSORPTION_TIMER); }
    public void setAbsorptionTimer(int value) { this.f_19804_.m_135381_(ABSORPTION_TIMER, value); }
    public int getReflectionHealth() { return this.f_19804_.m_135370_(REFLECTION_HEALTH); }
    /**
     * Clamp example: 120 stores 100, and -10 stores 0.
     */
    public void setReflectionHealth(int health) { this.f_19804_.m_135381_(REFLECTION_HEALTH, Mth.m_14045_(health, 0, MAX_REFLECTION_HEALTH)); }

    /**
     * Server-only drain of the meter, capped at 30 per hit. Example: meter 40 and amount 50 give a
     * loss of 30, leaving 10. Meter 20 and amount 50 give -10, which is stored as 0, and the
     * cooldown starts. The cooldown check keeps a running cooldown from being restarted.
     */
    public void loseReflectionHealth(int amount) {
        if (!this.m_9236_().f_46443_) {
            int trueAmount = Math.min(amount, 30);
            int newHealth = getReflectionHealth() - trueAmount;
            this.setReflectionHealth(newHealth);
            if (newHealth <= 0 && reflectionCooldownTimer == 0) {
                this.deactivateReflection();
            }
        }
    }

    /**
     * Adds one point when f_19797_ is a multiple of 10. This happens only on the server, only with
     * no cooldown running, and only while the meter is strictly between 0 and 100. An empty meter
     * is left to the cooldown refill instead. Example: 95 reaches 100 after five such counts.
     */
    public void regenerateReflectionHealth() {
        if (!this.m_9236_().f_46443_ && reflectionCooldownTimer == 0) {
            if (getReflectionHealth() <= 0 || getReflectionHealth() >= MAX_REFLECTION_HEALTH) return;
            if (this.f_19797_ % REFLECTION_REGEN_RATE == 0) {
                this.setReflectionHealth(getReflectionHealth() + 1);
            }
        }
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Sets a flag before the superclass call and overwrites f_20919_ after it, so whatever the
        // superclass stored there is replaced by 19.
        this.m_6842_(true);
        super.m_6667_(damageSource);
        this.f_20919_ = 19;
    }

    @Nullable
    public SoundEvent m_7930_() { return null; }

    public boolean m_7490_() { return false; }

    /**
     * Starts the 80-tick cooldown and plays the deactivate sound. It does this only on the server
     * and only if the meter really is empty, so a call while the meter is charged does nothing.
     */
    public void deactivateReflection() {
        if (!this.m_9236_().f_46443_ && getReflectionHealth() <= 0) {
            this.reflectionCooldownTimer = REFLECTION_COOLDOWN_TICKS;
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENTITY_REFLECTOR_DEACTIVATE.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
        }
    }

    /**
     * Refills the meter and clears the cooldown on whichever side calls it. The sound and the 40
     * particles are server-only, and each particle offset is (r - 0.5) × 3 with r drawn from
     * f_19796_.
     */
    private void activateReflection() {
        this.setReflectionHealth(MAX_REFLECTION_HEALTH);
        this.reflectionCooldownTimer = 0;
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENTITY_REFLECTOR_ACTIVATE.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
            for (int i = 0; i < 40; ++i) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 3.0D;
                double offsetY = (this.f_19796_.m_188500_() - 0.5D) * 3.0D;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 3.0D;
                ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123810_, this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ, 1, 0.0D, 0.1D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);

        // The countdown only runs while above zero, so reflectDamage fires once per absorbed
        // window, on the update where 1 becomes 0.
        if (this.getAbsorptionTimer() > 0) {
            this.setAbsorptionTimer(this.getAbsorptionTimer() - 1);
            if (this.getAbsorptionTimer() == 0) this.reflectDamage();
        }

        // Regeneration runs before the cooldown step. An empty meter is therefore skipped here,
        // and the refill comes only from activateReflection below.
        this.regenerateReflectionHealth();

        // While the meter is empty, the cooldown counts down; reaching zero calls
        // activateReflection, so an emptied meter returns at 100 after 80 updates. Because the
        // field isn't synced, only a side whose cooldown was set counts down.
        if (this.getReflectionHealth() <= 0 && reflectionCooldownTimer > 0) {
            reflectionCooldownTimer--;
            if (reflectionCooldownTimer <= 0) this.activateReflection();
        }

        // Cycle the color hue on the server; it is synced to clients
        if (!this.m_9236_().f_46443_) {
            float currentHue = this.f_19804_.m_135370_(COLOR_HUE);
            // Example: 358 + 2 = 360 wraps to 0, and a full cycle takes 180 updates.
            float newHue = (currentHue + 2.0F) % 360.0F;
            this.f_19804_.m_135381_(COLOR_HUE, newHue);
        }

        this.m_146922_(this.m_6080_());
        this.f_20883_ = this.m_146908_();

        // Particle Trail Logic
        if (this.m_9236_().f_46443_ && this.m_20184_().m_82556_() > 0.01) {
            Vec3 motion = this.m_20184_();
            this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    this.m_20185_() - motion.f_82479_,
                    this.m_20186_() + 0.15D,
                    this.m_20189_() - motion.f_82481_,
                    0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Deals the stored amount to the stored attacker only if the attacker is non-null and passes
     * the m_213877_ and m_6084_ checks; otherwise the hit is dropped. The stored state is cleared
     * in every case, so the next window starts empty.
     */
    private void reflectDamage() {
        if (this.storedAttacker != null && !this.storedAttacker.m_213877_() && this.storedAttacker.m_6084_()) {
            // Falls back to a source built from this entity when the original source is missing.
            DamageSource damageSource = this.storedDamageSource != null ? this.storedDamageSource : this.m_269291_().m_269333_(this);
            this.storedAttacker.m_6469_(damageSource, this.getStoredDamage());
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENTITY_REFLECTOR_REFLECT.get(), SoundSource.HOSTILE, 2.0F, this.m_6100_());
        }
        this.storedAttacker = null;
        this.setStoredDamage(0.0F);
        this.storedDamageSource = null;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Sources rejected by m_6673_ are ignored entirely.
        if (this.m_6673_(damageSource)) return false;
        Entity sourceEntity = damageSource.m_7639_();
        // Only hits whose source entity is a LivingEntity are absorbed, and only while the meter
        // is above zero. All other hits, and every hit once the meter is empty, go to the
        // superclass.
        if (this.isReflectionActive() && sourceEntity instanceof LivingEntity attacker) {
            // The cast truncates, so 7.9 drains 7 and 0.5 drains nothing, while the full float
            // amount is stored for reflection. The drain happens first, so the hit that empties
            // the meter is still absorbed and reflected. Example: meter 100 and a hit of 45 leave
            // the meter at 70, store 45 and set the timer to 20.
            this.loseReflectionHealth((int) amount);
            this.storedAttacker = attacker;
            this.storedDamageSource = damageSource;
            this.setStoredDamage(amount);
            this.setAbsorptionTimer(ABSORPTION_DURATION);

            if (!this.m_9236_().f_46443_) {
                // Wave Logic starting from the center of the Reflector
                Vec3 attackDirection = attacker.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // Yaw is atan2(z, x) in degrees minus 90. An attacker straight along +X gives 0 −
                // 90 = −90, and one along +Z gives 90 − 90 = 0.
                float yaw = (float)Math.toDegrees(Math.atan2(attackDirection.f_82481_, attackDirection.f_82479_)) - 90.0F;
                net.dalnolix.wip.entity.WaveEntity wave = new net.dalnolix.wip.entity.WaveEntity(net.dalnolix.wip.entity.ModEntities.WAVE.get(), this.m_9236_());
                // Adjust Y to 0.5 to start from the center of the entity instead of the bottom
                wave.m_6034_(this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_());
                wave.setRotationYaw(yaw);
                this.m_9236_().m_7967_(wave);
            }

            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENTITY_REFLECTOR_ABSORB.get(), SoundSource.HOSTILE, 2.0F, 1.0F);

            if (this.m_9236_().f_46443_) {
                // Particles for absorption feedback
                for (int i = 0; i < 10; ++i) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 1.5D,
                            this.m_20186_() + this.f_19796_.m_188500_() * 1.5D,
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 1.5D,
                            0.0D, 0.1D, 0.0D);
                }
            }
            // Returning false reports that the absorbed hit dealt no damage to this entity.
            return false;
        }
        return super.m_6469_(damageSource, amount);
    }

    public boolean m_6060_() { return false; }
    public float m_213856_() { return 1.0F; }
    /**
     * The threshold 16384 is 128 × 128.
     */
    public boolean m_6783_(double distance) { return distance < 16384.0D; }
    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSource) { return ModSounds.ENTITY_REFLECTOR_HURT.get(); }
    @Nullable
    protected SoundEvent m_5592_() { return ModSounds.ENTITY_REFLECTOR_DEATH.get(); }

    static class ReflectorMoveControl extends MoveControl {
        private final ReflectorEntity reflector;
        public ReflectorMoveControl(ReflectorEntity reflector) { super(reflector); this.reflector = reflector; }
        /**
         * The server branch chooses legs and sets the motion. The motion is then applied below on
         * both sides.
         */
        public void m_8126_() {
            if (!this.reflector.m_9236_().f_46443_) {
                if (this.reflector.flightSteps == 0) this.selectNextMoveDirection(null);
                LivingEntity target = this.reflector.m_5448_();
                // With no live target, or with a player passing m_5833_, motion is scaled by 0.8
                // per call, easing to a hover: 0.15 becomes 0.12, then 0.096.
                if (target == null || !target.m_6084_() || (target instanceof Player p && p.m_5833_())) {
                    Vec3 currentMotion = this.reflector.m_20184_();
                    this.reflector.m_20256_(currentMotion.m_82490_(0.8D));
                } else {
                    // The deltas grow 2.5% per call and are clamped to ±1; starting from 0.15, the
                    // cap is reached after about 77 calls.
                    this.reflector.targetDeltaX = Mth.m_14008_(this.reflector.targetDeltaX * 1.025D, -1.0D, 1.0D);
                    this.reflector.targetDeltaY = Mth.m_14008_(this.reflector.targetDeltaY * 1.025D, -1.0D, 1.0D);
                    this.reflector.targetDeltaZ = Mth.m_14008_(this.reflector.targetDeltaZ * 1.025D, -1.0D, 1.0D);
                    Vec3 currentMotion = this.reflector.m_20184_();
                    // Motion moves 20% of the way toward the deltas each call; from 0 toward
                    // 0.15375 it becomes 0.03075.
                    this.reflector.m_20334_(
                            currentMotion.f_82479_ + (this.reflector.targetDeltaX - currentMotion.f_82479_) * 0.2D,
                            currentMotion.f_82480_ + (this.reflector.targetDeltaY - currentMotion.f_82480_) * 0.2D,
                            currentMotion.f_82481_ + (this.reflector.targetDeltaZ - currentMotion.f_82481_) * 0.2D
                    );
                }

                // When a leg ends, the next leg excludes the current axis, so successive legs turn
                // rather than continue straight.
                if (this.reflector.flightSteps > 0) {
                    this.reflector.flightSteps--;
                    if (this.reflector.flightSteps == 0) {
                        Direction.Axis excludedAxis = this.reflector.currentMoveDirection != null ? this.reflector.currentMoveDirection.m_122434_() : null;
                        this.selectNextMoveDirection(excludedAxis);
                    }
                }

                if (this.reflector.currentMoveDirection != null) {
                    BlockPos blockpos = this.reflector.m_20183_();
                    Direction.Axis axis = this.reflector.currentMoveDirection.m_122434_();
                    // The leg is cut short, again excluding its axis, in two cases: when the block
                    // one step ahead passes m_280296_, or when the reflector's block coordinate on
                    // that axis already equals the target's.
                    if (this.reflector.m_9236_().m_8055_(blockpos.m_121945_(this.reflector.currentMoveDirection)).m_280296_()) {
                        this.selectNextMoveDirection(axis);
                    } else if (target != null) {
                        BlockPos targetBlockpos = target.m_20183_();
                        if (axis == Direction.Axis.X && blockpos.m_123341_() == targetBlockpos.m_123341_()
                            || axis == Direction.Axis.Z && blockpos.m_123343_() == targetBlockpos.m_123343_()
                                || axis == Direction.Axis.Y && blockpos.m_123342_() == targetBlockpos.m_123342_()) {
                            this.selectNextMoveDirection(axis);
                        }
                    }
                }
            }
            Vec3 finalMotion = this.reflector.m_20184_();
            // Motion below 1.0E-7 as measured by m_82556_ skips the move and leaves the facing
            // unchanged.
            if (finalMotion.m_82556_() > 1.0E-7D) {
                this.reflector.m_6478_(MoverType.SELF, finalMotion);
                // Face along the movement vector
                float yaw = -(float)Mth.m_14136_(finalMotion.f_82479_, finalMotion.f_82481_) * (180.0F / (float)Math.PI);
                this.reflector.m_146922_(yaw);
                this.reflector.f_20883_ = yaw;
            }
        }

        /**
         * Picks a goal point, then offers at most one candidate direction for each axis that is
         * not excluded. Each candidate is offered only if the neighbouring block in that direction
         * passes m_46859_.
         */
        private void selectNextMoveDirection(@Nullable Direction.Axis excludedAxis) {
            LivingEntity target = this.reflector.m_5448_();
            double tx, ty, tz;
            // Without a target, the goal point is the centre of the current column, 6 above the
            // ground found beneath the reflector.
            if (target == null) {
                BlockPos currentPos = this.reflector.m_20183_();
                tx = currentPos.m_123341_() + 0.5D;
                ty = this.findGroundLevel(currentPos) + 6.0D;
                tz = currentPos.m_123343_() + 0.5D;
            } else {
                BlockPos targetPos = target.m_20183_();
                double groundLevel = this.findGroundLevel(targetPos);
                tx = targetPos.m_123341_() + 0.5D;
                // Ensure it stays at least 6 blocks above the ground or at the target's level, whichever is higher
                ty = Math.max(target.m_20186_(), groundLevel + 6.0D);
                tz = targetPos.m_123343_() + 0.5D;
            }

            BlockPos currentPos = this.reflector.m_20183_();
            List<Direction> list = Lists.newArrayList();
            if (excludedAxis != Direction.Axis.X) {
                if (currentPos.m_123341_() < (int)Math.floor(tx) && this.reflector.m_9236_().m_46859_(currentPos.m_122029_())) {
                    list.add(Direction.EAST);
                } else if (currentPos.m_123341_() > (int)Math.floor(tx) && this.reflector.m_9236_().m_46859_(currentPos.m_122024_())) {
                    list.add(Direction.WEST);
                }
            }

            if (excludedAxis != Direction.Axis.Y) {
                // Move UP or DOWN depending on the desired flight height
                if (this.reflector.m_20186_() < ty - 1.0D && this.reflector.m_9236_().m_46859_(currentPos.m_7494_())) {
                    list.add(Direction.UP);
                } else if (this.reflector.m_20186_() > ty + 1.0D && this.reflector.m_9236_().m_46859_(currentPos.m_7495_())) {
                    list.add(Direction.DOWN);
                }
            }

            if (excludedAxis != Direction.Axis.Z) {
                if (currentPos.m_123343_() < (int)Math.floor(tz) && this.reflector.m_9236_().m_46859_(currentPos.m_122019_())) {
                    list.add(Direction.SOUTH);
                } else if (currentPos.m_123343_() > (int)Math.floor(tz) && this.reflector.m_9236_().m_46859_(currentPos.m_122012_())) {
                    list.add(Direction.NORTH);
                }
            }

            // With no candidate, the direction comes from Direction.m_235672_; otherwise one
            // candidate is picked at random by index.
            Direction direction = list.isEmpty() ? Direction.m_235672_(this.reflector.f_19796_) : list.get(this.reflector.f_19796_.m_188503_(list.size()));
            this.reflector.currentMoveDirection = direction;

            // With a non-null direction the offset is one block along a single axis. The length is
            // therefore 1, and the target delta is ±0.15 on that axis and 0 on the others.
            double nextX = direction != null ? this.reflector.m_20185_() + direction.m_122429_() : tx;
            double nextY = direction != null ? this.reflector.m_20186_() + direction.m_122430_() : ty;
            double nextZ = direction != null ? this.reflector.m_20189_() + direction.m_122431_() : tz;
            double dx = nextX - this.reflector.m_20185_();
            double dy = nextY - this.reflector.m_20186_();
            double dz = nextZ - this.reflector.m_20189_();
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);

            if (length < 1.0E-6D) {
                // if the length is zero, we're not moving. Prevents dx/0.0D errors
                this.reflector.targetDeltaX = 0.0D;
                this.reflector.targetDeltaY = 0.0D;
                this.reflector.targetDeltaZ = 0.0D;
            } else {
                // normalize the diagonal speed by dividing by length
                this.reflector.targetDeltaX = dx / length * SPEED;
                this.reflector.targetDeltaY = dy / length * SPEED;
                this.reflector.targetDeltaZ = dz / length * SPEED;
            }
            // Leg length is 10 plus ten times the random draw; a draw of 2 gives 30 calls.
            this.reflector.flightSteps = 10 + this.reflector.f_19796_.m_188503_(5) * 10;
        }

        /**
         * Scans up to 20 blocks down from startPos, starting with startPos itself, for the first
         * block failing m_46859_, and returns the y just above it. Example: start at y 70, first
         * failing block at y 64 (i = 6), result 65.0. If no such block is found, it returns
         * startPos y minus 5.
         */
        private double findGroundLevel(BlockPos startPos) {
            // Scans downward to find the top of the ground block
            for (int i = 0; i < 20; i++) {
                if (!this.reflector.m_9236_().m_46859_(startPos.m_6625_(i))) {
                    return (startPos.m_123342_() - i) + 1.0D;
                }
            }
            return (double)startPos.m_123342_() - 5.0D;
        }
    }

    /**
     * Always starts, always continues and does nothing per tick; its only effect is holding the
     * MOVE flag while it runs.
     */
    static class ReflectorRandomMoveGoal extends Goal {
        private final ReflectorEntity reflector;
        public ReflectorRandomMoveGoal(ReflectorEntity reflector) { this.reflector = reflector; this.m_7021_(EnumSet.of(Goal.Flag.MOVE)); }
        public boolean m_8036_() { return true; }
        public boolean m_8045_() { return true; }
        public void m_8037_() {}
    }
}
