/*
 * A hostile spellcaster illager that copies its target into "mimic" entities, gains shadow power
 * as those mimics are absorbed, and spends the power on spells. Goals decide and time the spells
 * on the server. Synced data flags and ANIMATION_STATE carry casting and animation state to
 * clients, where m_7350_ starts the matching AnimationState and m_8119_ draws particles. Two
 * pieces of state link the mimic logic: mimicUUIDs for each instance, and the static
 * STOLEN_SHADOWS map from target to caster. performShadowSteal fills both; releaseShadow and
 * absorbShadowMimic remove mimics and update the target's shadow alpha; death clears this caster's
 * list and its map entries. Power climbs by absorption up to 6, scales attributes through
 * applyPowerBuffs, and goes back to 0 when the shadow tune spell stops or the caster dies.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.entity.animations.ICanBeAnimated;
import net.dalnolix.wip.entity.projectile.ShadowBoltEntity;
import net.dalnolix.wip.particle.ModParticles;
import net.dalnolix.wip.sound.ModSounds;

/**
 * Implements ICanBeAnimated through getAnimationState(String), which maps the names "shadow_tune"
 * and "shadow_bolt" to their AnimationState fields.
 */
public class ShadomancerEntity extends SpellcasterIllager implements ICanBeAnimated {

    /**
     * Started on the client when ANIMATION_STATE becomes 1. It is not reachable through
     * getAnimationState(String).
     */
    public final AnimationState attackAnimationState = new AnimationState();
    /**
     * Synced animation selector as read in m_7350_: 0 stops all, 1 is the melee attack, 2 is
     * shadow tune and 3 is shadow bolt. Any other value leaves the client animations as they are.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_IS_SHADOW_STEALING =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_IS_CASTING_BLACK_HOLE =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_IS_ATTACKING =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_WAVING_ARMS =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SHOW_ARMS =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Public and synced, so other code can write power here. The shadowPower field is the server
     * copy, and applyPowerBuffs reads this value back into it.
     */
    public static final EntityDataAccessor<Integer> DATA_SHADOW_POWER =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Static, so every instance in the running game shares it. It maps a target's UUID to the UUID
     * of the caster that last stole that target's shadow. A later steal of the same target by
     * another caster overwrites the value, and m_6667_ removes only the dying caster's entries.
     */
    private static final Map<UUID, UUID> STOLEN_SHADOWS = new HashMap<>();

    private int attackAnimationTick = 0;
    private int castingTime = 0;
    /**
     * Gate for shadow steal. It is set to 400 after a steal and to 100 when the current target's
     * last mimic is released. Like the other cooldowns below, m_8119_ counts it down once per
     * server tick and stops at 0.
     */
    private int castingCooldown = 0;
    private int blackHoleCooldown = 0;
    private int shadowBoltCooldown = 0;
    /**
     * Captured when the black hole goal starts, so the portals land where the target stood when
     * casting began. summonBlackHole falls back to the target's current position when this is
     * null, and clears it after use.
     */
    private Vec3 blackHoleTargetPos = null;

    /**
     * UUIDs of the mimics this caster spawned. An entry can outlive its entity, so server code
     * looks each one up, and the steal paths prune entries whose entity is gone or dead. Saved and
     * loaded as the Mimics compound.
     */
    private List<UUID> mimicUUIDs = new ArrayList<>();
    private UUID targetUUID;
    private boolean hasStolenShadow = false;
    /**
     * Raid wave number, kept at 1 or more by m_7895_. getMimicLimit adds half of it, capped at 2.
     */
    private int waveLevel = 1;
    /**
     * Server copy of shadow power, 0 to MAX_SHADOW_POWER when raised by absorption. It is written
     * to DATA_SHADOW_POWER every time it changes here, so clients see the same value.
     */
    private int shadowPower = 0;
    private static final int MAX_SHADOW_POWER = 6;

    private static final EntityDataAccessor<Boolean> DATA_IS_CASTING_SHADOW_TUNE =
            SynchedEntityData.m_135353_(ShadomancerEntity.class, EntityDataSerializers.f_135035_);
    private int shadowTuneCooldown = 0;
    private int shadowTuneTime = 0;
    private boolean shadowTuneActive = false;
    /**
     * Notes spawned by the current shadow tune cast. The list is cleared at the start, used at
     * tick 28 to start seeking, and each note still in the level is discarded when the goal stops.
     */
    private List<UUID> shadowNoteUUIDs = new ArrayList<>();

    public AnimationState shadowTuneAnimationState = new AnimationState();
    public AnimationState shadowBoltAnimationState = new AnimationState();

    public ShadomancerEntity(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * These base values are the ones applyPowerBuffs scales from. It writes max health 35, speed
     * 0.35 and damage 5 again with the same literals, so a change here must be made there as well.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        // The four spell goals share priority 2. Each one's m_8036_ gates it with its own cooldown
        // and the m_33736_ casting check, and most also with a random roll.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SpellcasterCastingSpellGoal());
        this.f_21345_.m_25352_(2, new BlackHoleSpellGoal());
        this.f_21345_.m_25352_(2, new ShadowStealSpellGoal());
        this.f_21345_.m_25352_(2, new ShadowTuneSpellGoal());
        this.f_21345_.m_25352_(2, new ShadowBoltSpellGoal());
        this.f_21345_.m_25352_(4, new ShadomancerMeleeAttackGoal(this, 1.0, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Raider.class is passed as an attacker type that is not answered, so damage from other
        // raiders does not turn this caster on them.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        // The false argument drops the line-of-sight requirement that the player and iron golem
        // target goals keep with true.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, AbstractVillager.class, false).m_26146_(300));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal(this, IronGolem.class, true));
    }

    @Override
    protected void m_8097_() {
        // Gives each of the eight accessors its default value. Reading or writing an accessor that
        // was not defined here fails at run time.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_IS_SHADOW_STEALING, false);
        this.f_19804_.m_135372_(DATA_IS_CASTING_BLACK_HOLE, false);
        this.f_19804_.m_135372_(DATA_IS_ATTACKING, false);
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
        this.f_19804_.m_135372_(DATA_SHADOW_POWER, 0);
        this.f_19804_.m_135372_(DATA_IS_CASTING_SHADOW_TUNE, false);
        this.f_19804_.m_135372_(DATA_SHOW_ARMS, false);
        this.f_19804_.m_135372_(DATA_WAVING_ARMS, false);
    }

    public void setAnimationState(int state) { this.f_19804_.m_135381_(ANIMATION_STATE, state); }
    public int getAnimationState() { return this.f_19804_.m_135370_(ANIMATION_STATE); }

    public boolean isWavingArms() { return this.f_19804_.m_135370_(DATA_WAVING_ARMS); }
    public void setWavingArms(boolean waving) { this.f_19804_.m_135381_(DATA_WAVING_ARMS, waving); }

    public boolean shouldShowArms() { return this.f_19804_.m_135370_(DATA_SHOW_ARMS); }
    public void setShowArms(boolean showArms) { this.f_19804_.m_135381_(DATA_SHOW_ARMS, showArms); }

    @Override
    public AnimationState getAnimationState(String name) {
        if (Objects.equals(name, "shadow_tune")) return this.shadowTuneAnimationState;
        if (Objects.equals(name, "shadow_bolt")) return this.shadowBoltAnimationState;
        // An unknown name gets a fresh AnimationState that was never started, so callers receive a
        // stopped animation instead of null.
        return Objects.equals(name, "shadow_tune") ? this.shadowTuneAnimationState : new AnimationState();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (ANIMATION_STATE.equals(key)) {
            // This runs on both sides, but only the client drives the AnimationState fields. Each
            // case first stops all three so at most one animation plays, then starts the chosen
            // one at the current tick count.
            if (this.m_9236_().f_46443_) {
                switch (this.getAnimationState()) {
                    case 0 -> stopAllAnimationStates();
                    case 1 -> {
                        stopAllAnimationStates();
                        this.attackAnimationState.m_216977_(this.f_19797_);
                    }
                    case 2 -> {
                        stopAllAnimationStates();
                        this.shadowTuneAnimationState.m_216977_(this.f_19797_);
                    }
                    case 3 -> {
                        stopAllAnimationStates();
                        this.shadowBoltAnimationState.m_216977_(this.f_19797_);
                    }
                }
            }
        }
        // The inherited handler still runs for every key, including ANIMATION_STATE.
        super.m_7350_(key);
    }

    private void stopAllAnimationStates() {
        this.attackAnimationState.m_216973_();
        this.shadowTuneAnimationState.m_216973_();
        this.shadowBoltAnimationState.m_216973_();
    }

    /**
     * Raid hook. It stores the wave number, clamped to at least 1, for getMimicLimit and ignores
     * the boolean.
     */
    @Override public void m_7895_(int waveLevel, boolean unused) { this.waveLevel = Math.max(1, waveLevel); }

    @Override
    public boolean m_7307_(Entity entity) {
        // Checks run in order. Null is never an ally and this entity always is; then the inherited
        // alliance applies, then any shadow mimic from any caster. Last, a living entity of the
        // one mob type tested counts only when neither it nor this caster has a team.
        if (entity == null) return false;
        if (entity == this) return true;
        if (super.m_7307_(entity)) return true;
        if (entity instanceof IShadowMimicData data && data.wip$isShadowMimic()) return true;
        return entity instanceof LivingEntity le && le.m_6336_() == MobType.f_21643_
                ? this.m_5647_() == null && entity.m_5647_() == null
                : false;
    }

    /**
     * Scales stats by 1 + 0.1 per power point. At power 6 the multiplier is 1.6: damage 8.0, max
     * health 56.0, speed 0.35 * 1.3 = 0.455. At power 0 max health is the 35 set in
     * createAttributes.
     */
    public void applyPowerBuffs() {
        // Takes up a value written only to DATA_SHADOW_POWER, as ShadowEssenceItem does.
        this.shadowPower = this.getShadowPower();
        float powerMultiplier = 1.0f + (shadowPower * 0.1f);
        this.m_21051_(Attributes.f_22281_).m_22100_(5.0 * powerMultiplier);
        double currentMaxHealth = this.m_21051_(Attributes.f_22276_).m_22115_();
        double newMaxHealth = 35.0 * powerMultiplier;
        // The rescale is skipped when max health is unchanged, so repeated calls at the same power
        // do not touch current health.
        if (currentMaxHealth != newMaxHealth) {
            // Keep the same health fraction when the max health changes
            float healthPercentage = this.m_21223_() / (float) currentMaxHealth;
            this.m_21051_(Attributes.f_22276_).m_22100_(newMaxHealth);
            // Example: 17.5 of 35 health, then power 1 raises max to 38.5, so health becomes 19.25.
            this.m_21153_(healthPercentage * (float) newMaxHealth);
        }
        // Speed grows 5% per point, half the rate used for damage and health.
        this.m_21051_(Attributes.f_22279_).m_22100_(0.35 * (1.0f + shadowPower * 0.05f));

        // The effects at 3 and 6 power last Integer.MAX_VALUE ticks at amplifier 0, not ambient,
        // with particles shown. Nothing in this method removes them; the shadow tune goal's
        // m_8041_ removes them itself.
        if (shadowPower >= 3)
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0, false, true));
        if (shadowPower >= 6)
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 0, false, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client branch only draws particles. Cooldowns and movement are handled on the server
        // in the else branch.
        if (this.m_9236_().f_46443_) {
            // While a spell is being cast, one particle spawns per tick within ±0.25 of a point 1
            // block above the feet.
            if (this.m_33736_())
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20186_() + 1.0 + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        0, 0, 0);

            // The chance per tick is 0.1 × power, so power 6 spawns shadow dust on about 60% of
            // ticks. The horizontal spread is 0.5 + 0.1 × power, which is 1.1 blocks at power 6.
            if (this.getShadowPower() > 0 && this.f_19796_.m_188501_() < 0.1f * this.getShadowPower()) {
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * (0.5 + (this.getShadowPower() * 0.1));
                double y = this.m_20186_() + 0.1 + this.f_19796_.m_188500_() * 1.8;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * (0.5 + (this.getShadowPower() * 0.1));
                this.m_9236_().m_7106_(ModParticles.SHADOW_DUST.get(),
                        x, y, z,
                        (this.f_19796_.m_188501_() - 0.5f) * 0.05f,
                        this.f_19796_.m_188501_() * 0.03f,
                        (this.f_19796_.m_188501_() - 0.5f) * 0.05f);
            }
        } else {
            if (this.castingCooldown > 0) this.castingCooldown--;
            if (this.blackHoleCooldown > 0) this.blackHoleCooldown--;
            if (this.shadowBoltCooldown > 0) this.shadowBoltCooldown--;
            if (this.shadowTuneCooldown > 0) this.shadowTuneCooldown--;

            // Back away from a target that comes too close
            if (this.m_20096_()) {
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    float minDistance = 8.0f;
                    // m_20270_ measures full 3D distance, so a target within 8 blocks in any
                    // direction triggers the push while the caster is on the ground.
                    if (this.m_20270_(target) < minDistance) {
                        double dx = this.m_20185_() - target.m_20185_();
                        double dz = this.m_20189_() - target.m_20189_();
                        double distance = Math.sqrt(dx * dx + dz * dz);
                        // The push uses only the horizontal offset. A target straight above or
                        // below gives distance 0 and is skipped here, which avoids a division by
                        // zero.
                        if (distance > 0) {
                            Vec3 currentMovement = this.m_20184_();
                            // Adds 0.06 per tick along the unit vector pointing away from the
                            // target. Example: a target 3 blocks east gives dx = -3 and dz = 0, so
                            // -0.06 is added to x velocity. A path still in progress is then
                            // stopped so it does not steer the caster back.
                            this.m_20256_(currentMovement.m_82520_(
                                    (dx / distance) * 0.06,
                                    0,
                                    (dz / distance) * 0.06
                            ));
                            if (this.m_21573_().m_26572_()) this.m_21573_().m_26573_();
                        }
                    }
                }
            }
        }
    }

    public boolean isCastingShadowTune() { return this.f_19804_.m_135370_(DATA_IS_CASTING_SHADOW_TUNE); }
    public void setCastingShadowTune(boolean casting) { this.f_19804_.m_135381_(DATA_IS_CASTING_SHADOW_TUNE, casting); }

    public boolean isCastingBlackHole() { return this.f_19804_.m_135370_(DATA_IS_CASTING_BLACK_HOLE); }
    public void setCastingBlackHole(boolean casting) { this.f_19804_.m_135381_(DATA_IS_CASTING_BLACK_HOLE, casting); }

    public boolean isShadowStealing() { return this.f_19804_.m_135370_(DATA_IS_SHADOW_STEALING); }
    public boolean hasStolenShadow() { return this.hasStolenShadow; }

    public boolean isAttacking() { return this.f_19804_.m_135370_(DATA_IS_ATTACKING); }
    public void setAttacking(boolean attacking) { this.f_19804_.m_135381_(DATA_IS_ATTACKING, attacking); }

    public void setShadowStealing(boolean stealing) { this.f_19804_.m_135381_(DATA_IS_SHADOW_STEALING, stealing); }
    public int getShadowPower() { return this.f_19804_.m_135370_(DATA_SHADOW_POWER); }

    /**
     * Packs a 0xRRGGBB colour that darkens linearly from white at power 0; the floors of 0.3, 0.2
     * and 0.4 clamp power above MAX_SHADOW_POWER. Example at power 6: 0.3×255, 0.2×255 and 0.4×255
     * truncate to 76, 51 and 102, giving 0x4C3366.
     */
    public int getShadowTintColor() {
        float shadowFactor = this.getShadowPower() / (float) MAX_SHADOW_POWER;
        float red = 1.0f, green = 1.0f, blue = 1.0f;
        red = Math.max(0.3f, red - (shadowFactor * 0.7f));
        green = Math.max(0.2f, green - (shadowFactor * 0.8f));
        blue = Math.max(0.4f, blue - (shadowFactor * 0.6f));
        int r = ((int)(red * 255) & 0xFF);
        int g = ((int)(green * 255) & 0xFF);
        int b = ((int)(blue * 255) & 0xFF);
        return (r << 16) | (g << 8) | b;
    }

    @Override
    public int m_19876_() {
        // The tint is used only while power is above 0; with no power the inherited colour is
        // returned.
        return this.getShadowPower() > 0 ? getShadowTintColor() : super.m_19876_();
    }

    /**
     * On the server this first drops mimic entries whose entity is gone or dead, then counts the
     * remaining mimics made from the current target. The steal is allowed only when that count is
     * 0, no spell is being cast and castingCooldown has run out. On the client the count stays 0,
     * so only the target, casting and cooldown checks apply there.
     */
    public boolean canCastShadowSteal() {
        var target = this.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        if (!this.m_9236_().m_5776_())
            mimicUUIDs.removeIf(uuid -> {
                Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(uuid);
                return entity == null || !entity.m_6084_();
            });

        int mimicsForCurrentTarget = 0;
        for (UUID mimicUUID : mimicUUIDs) {
            if (!this.m_9236_().m_5776_()) {
                Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(mimicUUID);
                if (entity instanceof IShadowMimicData data && data.wip$getOriginalTargetUUID() != null
                        && data.wip$getOriginalTargetUUID().equals(target.m_20148_()))
                    mimicsForCurrentTarget++;
            }
        }

        return mimicsForCurrentTarget <= 0
                && !this.m_33736_()
                && this.castingCooldown <= 0;
    }

    /**
     * Example: power 4 at wave 3 gives 3 + 4 + 1 = 8. The largest sum the shown ranges allow, 3 +
     * 6 + 2, equals the cap of 11. The cap reads the shadowPower field, not the synced value.
     */
    private int getMimicLimit() {
        int baseLimit = 3;
        int absorptionBonus = this.shadowPower;
        int waveBonus = Math.min(this.waveLevel / 2, 2);
        return Math.min(baseLimit + absorptionBonus + waveBonus, 11);
    }

    /**
     * True only when the static map records this caster, by UUID, as the last one to steal the
     * target's shadow.
     */
    private boolean hasThisShadomancerStolenShadow(LivingEntity target) {
        if (target == null) return false;
        UUID targetUUID = target.m_20148_();
        return STOLEN_SHADOWS.containsKey(targetUUID) && STOLEN_SHADOWS.get(targetUUID).equals(this.m_20148_());
    }

    /**
     * Counts listed mimics that are still flagged as mimics and copy this target, and returns true
     * at 3 or more, the number one steal spawns. The lookup runs only on the server, so on the
     * client the result is false.
     */
    private boolean hasAnyShadowMimic(LivingEntity target) {
        if (target == null) return false;
        int mimicsTargetingThis = 0;
        for (UUID mimicUUID : mimicUUIDs) {
            if (!this.m_9236_().m_5776_()) {
                Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(mimicUUID);
                if (entity instanceof IShadowMimicData data && data.wip$isShadowMimic()) {
                    UUID targetUUID = data.wip$getOriginalTargetUUID();
                    if (targetUUID != null && targetUUID.equals(target.m_20148_())) mimicsTargetingThis++;
                }
            }
        }
        return mimicsTargetingThis >= 3;
    }

    public void absorbShadowMimic(UUID mimicUUID) {
        // Acts only when the UUID was in this caster's list, so absorbing the same mimic a second
        // time gains no power.
        if (mimicUUIDs.remove(mimicUUID)) {
            if (!this.m_9236_().f_46443_ && ((ServerLevel) this.m_9236_()).m_8791_(mimicUUID) instanceof IShadowMimicData data)
                updateTargetShadowAlpha(data.wip$getOriginalTargetUUID());
            // Power stops at MAX_SHADOW_POWER. At the cap the mimic is still removed, but no
            // sound, particles or buffs follow. The field and the synced value are written before
            // applyPowerBuffs, which reads the synced one back.
            if (this.shadowPower < MAX_SHADOW_POWER) {
                this.shadowPower++;
                this.f_19804_.m_135381_(DATA_SHADOW_POWER, this.shadowPower);
                this.applyPowerBuffs();

                if (!this.m_9236_().f_46443_) {
                    // Pitch rises by 0.1 per point, so the sixth point plays at 1.6.
                    this.m_5496_(ModSounds.ENTITY_SHADOMANCER_ABSORB.get(), 1.0f, 1.0f + (shadowPower * 0.1f));
                    // Sends 20 server particle bursts of 5 particles each, 1 block above the feet.
                    // The Gaussian offsets are scaled by 0.02 and then by 3, 2 and 3 per axis, so
                    // the spread stays small.
                    for (int i = 0; i < 20; i++) {
                        double offsetX = this.f_19796_.m_188583_() * 0.02;
                        double offsetY = this.f_19796_.m_188583_() * 0.02;
                        double offsetZ = this.f_19796_.m_188583_() * 0.02;
                        ((ServerLevel) this.m_9236_()).m_8767_((SimpleParticleType) ModParticles.SHADOW_DUST.get(),
                                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                                5, offsetX * 3, offsetY * 2, offsetZ * 3, 0.03);
                    }
                }
            }
            // Clears the flag once no mimics remain, as releaseShadow does.
            if (mimicUUIDs.isEmpty() && this.hasStolenShadow)
                this.hasStolenShadow = false;
        }
    }

    private void performShadowSteal() {
        // Runs only on the server and needs a current target; if either guard fails, nothing
        // changes.
        if (this.m_9236_().f_46443_ || this.m_5448_() == null) return;
        LivingEntity target = this.m_5448_();
        UUID targetUUID = target.m_20148_();

        mimicUUIDs.removeIf(uuid -> {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(uuid);
            return entity == null || !entity.m_6084_();
        });

        int aliveMimicsForThisTarget = 0;
        for (UUID mimicUUID : mimicUUIDs) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(mimicUUID);
            if (entity != null && entity.m_6084_() && entity instanceof IShadowMimicData data) {
                if (data.wip$getOriginalTargetUUID() != null && data.wip$getOriginalTargetUUID().equals(targetUUID))
                    aliveMimicsForThisTarget++;
            }
        }
        // Only one steal per target at a time: any living mimic of this target stops a new one.
        if (aliveMimicsForThisTarget > 0) return;

        List<LivingEntity> nearbyMimics = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(32.0),
                entity -> entity instanceof IShadowMimicData data && data.wip$isShadowMimic());
        // Limits crowding. It counts mimics from any caster within 32 blocks of this one's
        // bounding box, and 9 or more, three steals' worth, cancels the steal.
        if (nearbyMimics.size() >= 9) return;

        // Applies a 20 tick effect at amplifier 255, not ambient and without particles, just
        // before the mimics appear.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 255, false, false));
        spawnMimicsAroundTarget(target, 3);

        // A target that carries the mimic data interface has its own shadow hidden with alpha 0.
        // updateTargetShadowAlpha raises it again as the mimics die.
        if (target instanceof IShadowMimicData data) data.wip$setStolenShadowAlpha(0.0f);
        this.hasStolenShadow = true;
        // Recorded so that m_6667_ can restore this target's shadow if the caster dies.
        STOLEN_SHADOWS.put(targetUUID, this.m_20148_());
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.ENTITY_SHADOMANCER_SUMMON.get(), this.m_5720_(), 1.0f, 1.0f);
    }

    /**
     * Places count mimics evenly on a circle of radius 2 + 0.5 × count around the target, at the
     * target's height. For count 3 the step is 120° and the radius 3.5, giving x,z offsets of (0,
     * 3.5), (3.03, -1.75) and (-3.03, -1.75).
     */
    private void spawnMimicsAroundTarget(LivingEntity target, int count) {
        if (target == null || count <= 0) return;
        float angleStep = 360.0f / count;
        float radius = 2.0f + (count * 0.5f);

        for (int i = 0; i < count; i++) {
            float angle = i * angleStep;
            double radians = Math.toRadians(angle);
            double offsetX = Math.sin(radians) * radius;
            double offsetZ = Math.cos(radians) * radius;
            double posX = target.m_20185_() + offsetX;
            double posY = target.m_20186_();
            double posZ = target.m_20189_() + offsetZ;
            LivingEntity shadowMimic = null;

            // A player is copied into a ShadowPlayerEntity that carries the player's type id and
            // data, with this caster as owner. Other targets get a new entity of their own type.
            if (target instanceof Player player) {
                ShadowPlayerEntity shadowPlayer = new ShadowPlayerEntity(ModEntities.SHADOW_PLAYER.get(), this.m_9236_());
                shadowPlayer.m_6034_(posX, posY, posZ);
                shadowPlayer.setOriginalEntityId(ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()).toString());
                shadowPlayer.setOriginalEntityData(player);
                shadowPlayer.setOwner(this);
                shadowPlayer.m_6710_(target);
                shadowMimic = shadowPlayer;
            } else {
                EntityType<?> targetType = target.m_6095_();
                var shadowEntity = targetType.m_20615_(this.m_9236_());
                // A null or non-living result from creating the entity type is skipped, so no
                // mimic is placed at that slot.
                if (shadowEntity instanceof LivingEntity living) {
                    shadowEntity.m_6034_(posX, posY, posZ);
                    shadowMimic = living;
                }
            }

            if (shadowMimic != null) {
                // Marks the copy as a mimic, owned by this caster and tied to the target. The
                // counts, the ally check and the absorb logic all read these values.
                if (shadowMimic instanceof IShadowMimicData data) {
                    data.wip$setShadowMimic(true);
                    data.wip$setOwnerUUID(this.m_20148_());
                    data.wip$setOriginalTargetUUID(target.m_20148_());
                }
                if (shadowMimic instanceof Mob) ((Mob) shadowMimic).m_21530_();
                shadowMimic.m_146922_(target.m_146908_());
                shadowMimic.m_5616_(target.m_6080_());
                if (shadowMimic instanceof Mob mob) {
                    mob.m_6710_(target);
                    mob.m_21557_(false);
                }
                // Mimics get a third of the target's max health
                if (target.m_21051_(Attributes.f_22276_) != null) {
                    // Example: a target with 20 max health gives its mimics 6.6, set as both their
                    // max and current health. A mimic without a max health attribute keeps its
                    // own.
                    double health = target.m_21233_() * 0.33;
                    if (shadowMimic.m_21051_(Attributes.f_22276_) != null) {
                        shadowMimic.m_21051_(Attributes.f_22276_).m_22100_(health);
                        shadowMimic.m_21153_((float) health);
                    }
                }

                if (this.m_9236_() instanceof ServerLevel serverLevel)
                    serverLevel.m_8767_((SimpleParticleType) ModParticles.SHADOW_DUST.get(),
                            posX, posY + 0.5, posZ, 15, 0.3, 0.5, 0.3, 0.05);
                // The mimic is added to the level before its UUID is stored. If the target is a
                // Mob, it is turned toward each new mimic in turn, so it ends up targeting the
                // last one spawned.
                this.m_9236_().m_7967_(shadowMimic);
                mimicUUIDs.add(shadowMimic.m_20148_());
                if (target instanceof Mob mob) mob.m_6710_(shadowMimic);
            }
        }
    }

    /**
     * Maps living mimics to alpha as 1 - alive / 3: three alive give 0, one gives about 0.67, none
     * gives 1. releaseShadow and absorbShadowMimic call this after removing the dead mimic, so that
     * mimic is not counted.
     */
    private void updateTargetShadowAlpha(UUID targetUUID) {
        if (this.m_9236_().f_46443_ || targetUUID == null) return;
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        int aliveMimics = 0;
        // Counts only mimics that still exist, are flagged as mimics, are alive and copy this
        // target.
        for (UUID mimicUUID : mimicUUIDs) {
            Entity mimic = serverLevel.m_8791_(mimicUUID);
            if (mimic instanceof IShadowMimicData data && data.wip$isShadowMimic()) {
                if (data.wip$getOriginalTargetUUID() != null && data.wip$getOriginalTargetUUID().equals(targetUUID)
                        && mimic.m_6084_()) aliveMimics++;
            }
        }
        // The target's shadow fades back in as its mimics die
        float newAlpha = aliveMimics / 3.0f;
        newAlpha = 1.0f - newAlpha;
        Entity targetEntity = serverLevel.m_8791_(targetUUID);
        // Only a target that carries the mimic data interface stores an alpha; any other entity is
        // left as it is.
        if (targetEntity instanceof IShadowMimicData data) data.wip$setStolenShadowAlpha(newAlpha);
    }

    /**
     * Picks a random living player, villager or iron golem within 16 blocks whose shadow this
     * caster has not stolen. It makes that entity the target and delays the next steal by 40
     * ticks; with no candidate, nothing changes.
     */
    private void findAlternativeTarget() {
        List<LivingEntity> potentialTargets = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(16.0),
                entity -> (entity instanceof Player || entity instanceof AbstractVillager || entity instanceof IronGolem)
                        && !hasThisShadomancerStolenShadow(entity) && entity.m_6084_());
        if (!potentialTargets.isEmpty()) {
            LivingEntity newTarget = potentialTargets.get(this.f_19796_.m_188503_(potentialTargets.size()));
            this.m_6710_(newTarget);
            this.castingCooldown = 40;
        }
    }

    /**
     * Creates a linked pair of portals: one on the ground near the chosen spot and an active sky
     * portal straight above it. Both use the same random x and z offset, each in [-2, 2) blocks,
     * so they line up. The sky portal sits 20 + 5 × power blocks up, which is 50 at power 6.
     */
    private void summonBlackHole() {
        if (this.m_9236_().f_46443_ || this.m_5448_() == null) return;
        LivingEntity target = this.m_5448_();
        Vec3 spawnPos = this.blackHoleTargetPos != null ? this.blackHoleTargetPos : target.m_20182_();
        double offsetX = (this.f_19796_.m_188500_() - 0.5) * 4.0;
        double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 4.0;

        BlackHoleEntity groundBlackHole = new BlackHoleEntity(ModEntities.BLACK_HOLE.get(), this.m_9236_());
        groundBlackHole.m_6034_(spawnPos.f_82479_ + offsetX, spawnPos.f_82480_, spawnPos.f_82481_ + offsetZ);
        groundBlackHole.setOwner(this);
        groundBlackHole.setSkyPortal(false);

        double skyPortalHeight = 20.0 + (this.getShadowPower() * 5.0);
        BlackHoleEntity skyBlackHole = new BlackHoleEntity(ModEntities.BLACK_HOLE.get(), this.m_9236_());
        skyBlackHole.m_6034_(spawnPos.f_82479_ + offsetX, spawnPos.f_82480_ + skyPortalHeight, spawnPos.f_82481_ + offsetZ);
        skyBlackHole.setOwner(this);
        skyBlackHole.setSkyPortal(true);
        skyBlackHole.setActive();

        // The link is set on the ground portal only. Both portals are fully configured before
        // either is added to the level.
        groundBlackHole.setLinkedPortal(skyBlackHole);
        this.m_9236_().m_7967_(groundBlackHole);
        this.m_9236_().m_7967_(skyBlackHole);

        // Clearing the stored position makes the next cast capture a new one. The 200 tick
        // cooldown is what BlackHoleSpellGoal checks.
        this.blackHoleTargetPos = null;
        this.blackHoleCooldown = 200;
    }

    /**
     * Channelled spell that spends all shadow power. It spawns orbiting notes during its first 15
     * ticks, sends them after nearby raiders at tick 28, and on stop discards the notes, sets
     * power to 0 and starts a 400 tick cooldown. Holding MOVE and LOOK keeps goals that use those
     * flags from running during the cast.
     */
    class ShadowTuneSpellGoal extends Goal {
        private int spellTime = 0;
        private int totalNotesToSpawn = 0;
        private int notesSpawned = 0;
        /**
         * Raiders captured at start and handed to each note; the list is not refreshed during the
         * cast.
         */
        private List<Raider> targetRaiders = new ArrayList<>();

        public ShadowTuneSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Needs at least 1 power, no spell in progress and an expired cooldown, then must pass
            // a 20% roll on each check.
            if (ShadomancerEntity.this.m_33736_() ||
                    ShadomancerEntity.this.shadowTuneCooldown > 0 ||
                    ShadomancerEntity.this.getShadowPower() < 1) return false;

            if (ShadomancerEntity.this.f_19796_.m_188501_() >= 0.2f) return false;

            // A valid ally is a living raider within 16 blocks, other than this caster, whose id
            // is not in the config blacklist and which is not targeting this caster.
            List<Raider> validRaiders = ShadomancerEntity.this.m_9236_().m_6443_(Raider.class,
                    ShadomancerEntity.this.m_20191_().m_82400_(16.0),
                    raider -> raider.m_6084_() &&
                            raider != ShadomancerEntity.this &&
                            !isBlacklisted(raider) &&
                            !isTargetingUs(raider));

            return !validRaiders.isEmpty();
        }

        @Override
        public boolean m_8045_() {
            // Keeps running until spellTime passes 115, so the cast lasts 116 ticks after start
            // whatever happens to the target.
            return spellTime <= 115;
        }

        @Override
        public void m_8056_() {
            // Shows arms, sets the casting flag and animation state 2 for clients, plays the cast
            // sound at volume 2 and stops pathing so the caster stands still while casting.
            ShadomancerEntity.this.setShowArms(true);
            ShadomancerEntity.this.setCastingShadowTune(true);
            ShadomancerEntity.this.setAnimationState(2);
            ShadomancerEntity.this.m_5496_(ModSounds.ENTITY_SHADOMANCER_SHADOW_TUNE.get(), 2.0f, 1.0f);
            ShadomancerEntity.this.m_21573_().m_26573_();

            spellTime = 0;
            notesSpawned = 0;
            if (ShadomancerEntity.this.m_5448_() != null) {
                ShadomancerEntity.this.m_21563_().m_24960_(ShadomancerEntity.this.m_5448_(), 100.0f, 100.0f);
            }

            List<Raider> nearbyRaiders = ShadomancerEntity.this.m_9236_().m_6443_(Raider.class,
                    ShadomancerEntity.this.m_20191_().m_82400_(16.0),
                    raider -> raider.m_6084_() &&
                            raider != ShadomancerEntity.this &&
                            !isBlacklisted(raider) &&
                            !isTargetingUs(raider));

            if (nearbyRaiders.isEmpty()) {
                return;
            }

            this.targetRaiders = new ArrayList<>(nearbyRaiders);
            int baseNotes = 8;
            int bonusNotesPerPower = 4;
            // Power 1 gives 12 notes and power 6 gives 32. Reaching the cap of 64 would take power
            // 14.
            this.totalNotesToSpawn = Math.min(baseNotes + (ShadomancerEntity.this.getShadowPower() * bonusNotesPerPower), 64);

                ShadomancerEntity.this.shadowNoteUUIDs.clear();

            if (ShadomancerEntity.this.m_5448_() != null) {
                ShadomancerEntity.this.m_21563_().m_24960_(ShadomancerEntity.this.m_5448_(), 100.0f, 100.0f);
            }
        }

        @Override
        public void m_8037_() {
            spellTime++;

            // Spread note spawning over the first 15 ticks
            if (spellTime <= 15 && notesSpawned < totalNotesToSpawn) {
                // Rounding up spreads any total over at most 15 calls. Example: 12 notes come out
                // one per call over calls 1 to 12, and 32 three per call over calls 1 to 11.
                int notesPerTick = Math.max(1, (totalNotesToSpawn + 14) / 15);
                for (int i = 0; i < notesPerTick && notesSpawned < totalNotesToSpawn; i++) {
                    spawnSingleNote();
                    notesSpawned++;
                }
            }

            // Tick 28 leaves 13 ticks after the last possible spawn at tick 15 for the notes to
            // orbit before they start seeking.
            if (spellTime == 28) {
                startNoteSeeking();
            }

            // The caster faces the target until tick 99 and then stops turning for the rest of the
            // cast.
            if (ShadomancerEntity.this.m_5448_() != null && spellTime < 100) {
                ShadomancerEntity.this.m_21563_().m_24960_(ShadomancerEntity.this.m_5448_(), 100.0f, 100.0f);
            }
        }

        /**
         * Picks a random point on a shell 3 to 5 blocks from a centre 1.5 blocks above the feet,
         * using spherical angles. The vertical part is halved, so the notes form a flattened
         * cloud.
         */
        private void spawnSingleNote() {
            ShadowNoteEntity note = new ShadowNoteEntity(ModEntities.SHADOW_NOTE.get(), ShadomancerEntity.this.m_9236_());

            double radius = 3.0 + ShadomancerEntity.this.f_19796_.m_188500_() * 2.0;
            double theta = ShadomancerEntity.this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double phi = ShadomancerEntity.this.f_19796_.m_188500_() * Math.PI;
            double x = ShadomancerEntity.this.m_20185_() + radius * Math.sin(phi) * Math.cos(theta);
            double y = ShadomancerEntity.this.m_20186_() + 1.5 + radius * Math.cos(phi) * 0.5;
            double z = ShadomancerEntity.this.m_20189_() + radius * Math.sin(phi) * Math.sin(theta);

            note.m_6034_(x, y, z);
            note.setOwner(ShadomancerEntity.this);
            note.setTargetRaiders(targetRaiders);
            // Note types cycle 0 to 7 with the spawn count, so 12 notes use types 0 to 7 and then
            // 0 to 3.
            note.setNoteType(notesSpawned % 8);

            // Initial velocity is tangential so the notes orbit the caster
            Vec3 centerPos = ShadomancerEntity.this.m_20182_().m_82520_(0, 1.5, 0);
            Vec3 notePos = new Vec3(x, y, z);
            // Crossing the outward offset with the up vector gives a horizontal direction at right
            // angles to it. The starting speed is 0.03 to 0.07 per tick.
            Vec3 tangent = notePos.m_82546_(centerPos).m_82537_(new Vec3(0, 1, 0)).m_82541_();
            note.m_20256_(tangent.m_82490_(0.03 + ShadomancerEntity.this.f_19796_.m_188500_() * 0.04));

                ShadomancerEntity.this.m_9236_().m_7967_(note);
                ShadomancerEntity.this.shadowNoteUUIDs.add(note.m_20148_());
        }

        private void startNoteSeeking() {
            // Looks up each recorded note on the server and skips notes that are already gone.
            for (UUID noteUUID : ShadomancerEntity.this.shadowNoteUUIDs) {
                Entity entity = ((ServerLevel) ShadomancerEntity.this.m_9236_()).m_8791_(noteUUID);
                if (entity instanceof ShadowNoteEntity note) note.startSeeking();
            }
        }

        @Override
        public void m_8041_() {
            ShadomancerEntity.this.setCastingShadowTune(false);
            ShadomancerEntity.this.setShowArms(false);
            ShadomancerEntity.this.setAnimationState(0);

                // Ending the spell spends all power. The field and the synced value go to 0, and
                // applyPowerBuffs restores base stats. The two power effects are removed here
                // because applyPowerBuffs only adds them.
                ShadomancerEntity.this.shadowPower = 0;
                ShadomancerEntity.this.f_19804_.m_135381_(DATA_SHADOW_POWER, 0);
                ShadomancerEntity.this.applyPowerBuffs();
                ShadomancerEntity.this.m_21195_(MobEffects.f_19606_);
                ShadomancerEntity.this.m_21195_(MobEffects.f_19605_);

            // Every note still in the level is discarded before the list is cleared, so no note
            // outlives the cast.
            for (UUID noteUUID : ShadomancerEntity.this.shadowNoteUUIDs) {
                Entity entity = ((ServerLevel) ShadomancerEntity.this.m_9236_()).m_8791_(noteUUID);
                if (entity instanceof ShadowNoteEntity note) note.m_146870_();
            }

                ShadomancerEntity.this.shadowNoteUUIDs.clear();

            ShadomancerEntity.this.shadowTuneCooldown = 400;
        }

        /**
         * Ticking every game tick means spellTime counts real game ticks, so the steps at 15, 28
         * and 115 land on time.
         */
        @Override
        public boolean m_183429_() {
            return true;
        }

        private boolean isBlacklisted(Raider raider) {
            // Compares the registry id, in namespace:path form, with the configured blacklist
            // strings.
            String entityId = ForgeRegistries.ENTITY_TYPES.getKey(raider.m_6095_()).toString();
            List<? extends String> blacklist = ModConfig.SHADOW_TUNE_BLACKLIST.get();
            return blacklist.contains(entityId);
        }

        private boolean isTargetingUs(Raider raider) {
            // Reference comparison: a raider already fighting this caster is left out of the
            // spell.
            return raider.m_5448_() == ShadomancerEntity.this;
        }
    }

    /**
     * Uses the inherited spellcaster goal for timing: 40 ticks of casting and 400 ticks between
     * casts. canCastShadowSteal replaces the inherited start condition.
     */
    class ShadowStealSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        private int shadowStealTime;

        @Override
        public boolean m_8036_() {
            return ShadomancerEntity.this.canCastShadowSteal();
        }

        @Override protected int m_8089_() { return 40; }
        @Override protected int m_8067_() { return 400; }

        @Override
        protected void m_8130_() {
            ShadomancerEntity.this.performShadowSteal();
            // Sets castingCooldown after the steal, on top of the 400 tick interval from m_8067_.
            // releaseShadow can set it to 100 once this target has no mimics left.
            ShadomancerEntity.this.castingCooldown = 400;
        }

        @Override
        public void m_8056_() {
            // The flags are set before super.m_8056_ and cleared before super.m_8041_, so clients
            // see the steal pose for the whole cast.
            ShadomancerEntity.this.setShadowStealing(true);
            ShadomancerEntity.this.setWavingArms(true);
            ShadomancerEntity.this.setShowArms(true);
            super.m_8056_();
        }

        @Override
        public void m_8041_() {
            ShadomancerEntity.this.setShadowStealing(false);
            ShadomancerEntity.this.setWavingArms(false);
            ShadomancerEntity.this.setShowArms(false);
            super.m_8041_();
        }

        @Override protected SoundEvent m_7030_() { return ModSounds.ENTITY_SHADOMANCER_STEAL.get(); }
        /**
         * The spell value returned here is the one the inherited goal records as being cast.
         */
        @Override protected SpellcasterIllager.IllagerSpell m_7269_() { return SpellcasterIllager.IllagerSpell.BLINDNESS; }
    }

    class BlackHoleSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        @Override
        public boolean m_8036_() {
            // Adds a 40% roll on each check to the cooldown, living target and
            // no-spell-in-progress requirements.
            return !ShadomancerEntity.this.m_33736_() &&
                    ShadomancerEntity.this.blackHoleCooldown <= 0 &&
                    ShadomancerEntity.this.m_5448_() != null &&
                    ShadomancerEntity.this.m_5448_().m_6084_() &&
                    ShadomancerEntity.this.f_19796_.m_188501_() < 0.4f;
        }

        @Override protected int m_8089_() { return 40; }
        @Override protected int m_8067_() { return 300; }

        @Override
        protected void m_8130_() {
            ShadomancerEntity.this.summonBlackHole();
        }

        @Override protected SoundEvent m_7030_() { return ModSounds.ENTITY_SHADOMANCER_PREPARE_BLACKHOLE.get(); }

        @Override
        public void m_8056_() {
            ShadomancerEntity.this.setCastingBlackHole(true);
            ShadomancerEntity.this.setWavingArms(true);
            ShadomancerEntity.this.setShowArms(true);
            // Captures the target's position before the 40 tick cast, so a target that moves
            // during the cast is not followed.
            var target = ShadomancerEntity.this.m_5448_();
            ShadomancerEntity.this.blackHoleTargetPos = target != null ? target.m_20182_() : null;
            super.m_8056_();
        }

        @Override
        public void m_8041_() {
            ShadomancerEntity.this.setCastingBlackHole(false);
            ShadomancerEntity.this.setWavingArms(false);
            ShadomancerEntity.this.setShowArms(false);
            super.m_8041_();
        }

        @Override protected SpellcasterIllager.IllagerSpell m_7269_() { return SpellcasterIllager.IllagerSpell.FANGS; }
    }

    /**
     * Spaces hits with its own 10 tick counter, decremented after each inherited tick, and sets
     * ANIMATION_STATE to 1 on each hit so the client plays the attack animation.
     */
    class ShadomancerMeleeAttackGoal extends MeleeAttackGoal {
        private final ShadomancerEntity shadomancer;
        private int attackAnimationTick = 0;

        public ShadomancerMeleeAttackGoal(ShadomancerEntity entity, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(entity, speedModifier, followingTargetEvenIfNotSeen);
            this.shadomancer = entity;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            if (attackAnimationTick > 0) attackAnimationTick--;
        }

        @Override
        public void m_8041_() {
            shadomancer.setAnimationState(0);
            super.m_8041_();
        }

        @Override
        protected void m_6739_(LivingEntity target, double distToEnemySqr) {
            double reach = this.m_6639_(target);
            if (distToEnemySqr <= reach && this.attackAnimationTick <= 0) {
                // Setting 0 first means the following 1 is a change even when the state is already
                // 1. The value is then sent again, and the client restarts the attack animation.
                shadomancer.setAnimationState(0);
                shadomancer.setAnimationState(1);
                this.attackAnimationTick = 10;
                shadomancer.setAttacking(true);
                // The inherited attack call still runs its own checks before the hit lands.
                super.m_6739_(target, distToEnemySqr);
            }
        }
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Power goes to 0 before anything else. This caster's STOLEN_SHADOWS keys are collected
        // first and removed in a second loop, because removing them while iterating the entry set
        // would fail.
        this.shadowPower = 0;
        this.f_19804_.m_135381_(DATA_SHADOW_POWER, this.shadowPower);

        if (!this.m_9236_().m_5776_()) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();
            List<UUID> keysToRestore = new ArrayList<>();

            for (Map.Entry<UUID, UUID> entry : STOLEN_SHADOWS.entrySet())
                if (entry.getValue().equals(this.m_20148_()))
                    keysToRestore.add(entry.getKey());

            for (UUID targetUUID : keysToRestore) {
                Entity targetEntity = serverLevel.m_8791_(targetUUID);
                // A target that is still loaded gets full shadow alpha back. The map entry is
                // removed either way, even when the target is not loaded.
                if (targetEntity instanceof IShadowMimicData data)
                    data.wip$setStolenShadowAlpha(1.0f);
                STOLEN_SHADOWS.remove(targetUUID);
            }
        }

        // The mimics themselves are not discarded here; only this caster's list of them is
        // cleared.
        this.mimicUUIDs.clear();
        this.hasStolenShadow = false;
        super.m_6667_(damageSource);
    }

    /**
     * Acts only on a UUID that was in the list. The entity is looked up after its removal from the
     * list, which still finds it while it exists in the level, to learn which target it copied.
     */
    public void releaseShadow(UUID mimicUUID) {
        boolean wasRemoved = mimicUUIDs.remove(mimicUUID);
        if (wasRemoved && !this.m_9236_().m_5776_()) {
            Entity mimicEntity = ((ServerLevel) this.m_9236_()).m_8791_(mimicUUID);
            UUID targetOfDeadMimic = null;
            if (mimicEntity instanceof IShadowMimicData data) targetOfDeadMimic = data.wip$getOriginalTargetUUID();
            if (targetOfDeadMimic != null) {
                updateTargetShadowAlpha(targetOfDeadMimic);
                // Counts the listed mimics for the same target, alive or not. At 0, if that entity
                // is still the current target, castingCooldown is set to 100, so a new steal can
                // come sooner than the 400 set by the cast.
                int remainingMimicsForTarget = 0;
                for (UUID otherMimicUUID : mimicUUIDs) {
                    Entity otherMimic = ((ServerLevel) this.m_9236_()).m_8791_(otherMimicUUID);
                    if (otherMimic instanceof IShadowMimicData data) {
                        if (targetOfDeadMimic.equals(data.wip$getOriginalTargetUUID())) remainingMimicsForTarget++;
                    }
                }
                if (remainingMimicsForTarget == 0) {
                    var currentTarget = this.m_5448_();
                    if (currentTarget != null && currentTarget.m_20148_().equals(targetOfDeadMimic))
                        this.castingCooldown = 100;
                }
            }
        }
        if (this.mimicUUIDs.isEmpty()) this.hasStolenShadow = false;
    }

    @Override public SoundEvent m_7930_() { return ModSounds.ENTITY_SHADOMANCER_CELEBRATE.get(); }
    @Override protected SoundEvent m_7515_() { return ModSounds.ENTITY_SHADOMANCER_AMBIENT.get(); }
    @Override protected SoundEvent m_5592_() { return ModSounds.ENTITY_SHADOMANCER_DEATH.get(); }
    @Override protected SoundEvent m_7975_(DamageSource damageSource) { return ModSounds.ENTITY_SHADOMANCER_HURT.get(); }
    @Override protected SoundEvent m_7894_() { return ModSounds.ENTITY_SHADOMANCER_CAST_SPELL.get(); }

    /**
     * Stores cooldowns, flags, wave and power. The mimic list is saved as Mimic0 to MimicN-1
     * inside a Mimics compound, with MimicCount kept beside it in the outer tag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
            tag.m_128405_("CastingCooldown", this.castingCooldown);
            tag.m_128405_("BlackHoleCooldown", this.blackHoleCooldown);
            tag.m_128379_("HasStolenShadow", this.hasStolenShadow);
            tag.m_128379_("CastingBlackHole", this.isCastingBlackHole());
            tag.m_128405_("WaveLevel", this.waveLevel);
            tag.m_128405_("ShadowPower", this.shadowPower);
            tag.m_128405_("ShadowTuneCooldown", this.shadowTuneCooldown);
            tag.m_128379_("CastingShadowTune", this.isCastingShadowTune());
            tag.m_128405_("ShadowBoltCooldown", this.shadowBoltCooldown);
            CompoundTag mimicsTag = new CompoundTag();
        for (int i = 0; i < mimicUUIDs.size(); i++) mimicsTag.m_128362_("Mimic" + i, mimicUUIDs.get(i));
            tag.m_128405_("MimicCount", mimicUUIDs.size());
            tag.m_128365_("Mimics", mimicsTag);
        // TargetUUID is written only when it is set.
        if (this.targetUUID != null) tag.m_128362_("TargetUUID", this.targetUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
            // Any missing int or boolean key reads as 0 or false.
            this.castingCooldown = tag.m_128451_("CastingCooldown");
            this.blackHoleCooldown = tag.m_128451_("BlackHoleCooldown");
            this.hasStolenShadow = tag.m_128471_("HasStolenShadow");
            this.setCastingBlackHole(tag.m_128471_("CastingBlackHole"));
            this.waveLevel = tag.m_128451_("WaveLevel");
            this.shadowPower = tag.m_128451_("ShadowPower");
            // The synced power is restored together with the field, so clients see the loaded
            // value.
            this.f_19804_.m_135381_(DATA_SHADOW_POWER, this.shadowPower);
            this.shadowTuneCooldown = tag.m_128451_("ShadowTuneCooldown");
            this.setCastingShadowTune(tag.m_128471_("CastingShadowTune"));
            this.shadowBoltCooldown = tag.m_128451_("ShadowBoltCooldown");
            this.mimicUUIDs.clear();
        if (tag.m_128441_("Mimics")) {
            CompoundTag mimicsTag = tag.m_128469_("Mimics");
            int count = tag.m_128451_("MimicCount");
            // Reads MimicCount entries and skips any index with no UUID, so a partial list loads
            // whatever entries are present.
            for (int i = 0; i < count; i++) {
                if (mimicsTag.m_128403_("Mimic" + i)) {
                    mimicUUIDs.add(mimicsTag.m_128342_("Mimic" + i));
                }
            }
        }
        if (tag.m_128403_("TargetUUID")) this.targetUUID = tag.m_128342_("TargetUUID");
    }

    /**
     * Short spell that fires one ShadowBoltEntity at one of this caster's mimics. It starts only
     * after a roll under 8% and when a damaged mimic of its own is within 32 blocks. The bolt
     * leaves at tick 7, and the goal ends after tick 16 with a 200 tick cooldown.
     */
    class ShadowBoltSpellGoal extends Goal {
        private int castTime = 0;

        public ShadowBoltSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            if (ShadomancerEntity.this.m_33736_() ||
                    ShadomancerEntity.this.shadowBoltCooldown > 0) return false;

            if (ShadomancerEntity.this.f_19796_.m_188501_() >= 0.08f) return false;

            // Only worth casting when one of our own mimics is damaged
            List<LivingEntity> mimics = ShadomancerEntity.this.m_9236_().m_6443_(
                    LivingEntity.class,
                    ShadomancerEntity.this.m_20191_().m_82400_(32.0),
                    entity -> entity instanceof IShadowMimicData data &&
                            data.wip$isShadowMimic() &&
                            data.wip$getOwnerUUID() != null &&
                            data.wip$getOwnerUUID().equals(ShadomancerEntity.this.m_20148_()) &&
                            entity.m_21223_() < entity.m_21233_()
            );

            return !mimics.isEmpty();
        }

        @Override
        public boolean m_8045_() {
            return castTime <= 15;
        }

        @Override
        public void m_8056_() {
            castTime = 0;
            // Animation state 3 makes clients play the shadow bolt animation for the cast.
            ShadomancerEntity.this.setAnimationState(3);
            ShadomancerEntity.this.setShowArms(true);
        }

        @Override
        public void m_8037_() {
            castTime++;

            if (castTime == 7) {
                ShadomancerEntity.this.m_5496_(ModSounds.ENTITY_SHADOMANCER_SHADOW_BOLT.get(), 1.5f, 1.0f);
                shootShadowBolt();
            }
        }

        @Override
        public void m_8041_() {
            castTime = 0;
            ShadomancerEntity.this.setAnimationState(0);
            ShadomancerEntity.this.setShowArms(false);
            ShadomancerEntity.this.shadowBoltCooldown = 200;
        }

        /**
         * The bolt's target is drawn at random from all of this caster's mimics in range, damaged
         * or not. If none remain at tick 7, nothing is fired.
         */
        private void shootShadowBolt() {
            List<LivingEntity> mimics = ShadomancerEntity.this.m_9236_().m_6443_(
                    LivingEntity.class,
                    ShadomancerEntity.this.m_20191_().m_82400_(32.0),
                    entity -> entity instanceof IShadowMimicData data &&
                            data.wip$isShadowMimic() &&
                            data.wip$getOwnerUUID() != null &&
                            data.wip$getOwnerUUID().equals(ShadomancerEntity.this.m_20148_())
            );

            if (!mimics.isEmpty()) {
                LivingEntity target = mimics.get(ShadomancerEntity.this.f_19796_.m_188503_(mimics.size()));
                ShadowBoltEntity bolt = new ShadowBoltEntity(ModEntities.SHADOW_BOLT.get(), ShadomancerEntity.this, ShadomancerEntity.this.m_9236_());
                bolt.setTarget(target);
                ShadomancerEntity.this.m_9236_().m_7967_(bolt);
            }
        }

        /**
         * Ticking every game tick makes the shot land on the seventh game tick of the cast.
         */
        @Override
        public boolean m_183429_() {
            return true;
        }
    }
}
