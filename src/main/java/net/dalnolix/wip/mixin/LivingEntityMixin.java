/*
 * Adds shadow-mimic behaviour, vex-wing damage immunity and a dodge-and-teleport mechanic for
 * raiders to every living entity, and keeps their state in synced data, plain fields and NBT.
 * Injections into tick, hurt, die, canAttack, getMobType, dropAllDeathLoot and the save and load
 * methods share the fields below, and the interface methods at the end expose them to other code.
 * A mimic is flagged with wip$setShadowMimic and given an owner and target UUID. Each tick it then
 * chases its target, is checked against its owner and target, and decays after its lifetime runs
 * out. Saving writes the mimic fields only when the entity is a mimic, and loading restores them
 * only when the IsShadowMimic key is present.
 */
package net.dalnolix.wip.mixin;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.ai.FlyingRaiderHelper;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements IShadowMimicData, IHasVexWings, IEntityDataAccessors {

    /**
     * Five values are registered against this class and given their defaults in
     * wip$defineSynchedData. They are read and written through the entity's synced data, so both
     * sides see them.
     */
    @Unique private static final EntityDataAccessor<Boolean> HAS_VEX_WINGS =
            SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Boolean> IS_SHADOW_MIMIC =
            SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Float> SHADOW_TUNE_DARKNESS =
            SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135029_);
    @Unique private static final EntityDataAccessor<Integer> SHADOW_TUNE_DODGE_CHARGES =
            SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135028_);
    @Unique private static final EntityDataAccessor<Float> STOLEN_SHADOW_ALPHA =
            SynchedEntityData.m_135353_(LivingEntityMixin.class, EntityDataSerializers.f_135029_);

    /**
     * This field drives the mimic behaviour, while wip$isShadowMimic() reads the synced copy. The
     * setter and wip$onLoad set both together, and the client tick copies the synced value.
     */
    @Unique private boolean wip$isShadowMimic = false;
    /**
     * Used to spare the owner and sibling mimics from attacks and damage, to remove the mimic when
     * the owner is gone, and to find a ShadomancerEntity to absorb the mimic on death.
     */
    @Unique @Nullable private UUID wip$ownerUUID = null;
    /**
     * The entity the mimic is forced to target and chase on each server tick. canAttack always
     * allows it, and the mimic is removed once it is gone.
     */
    @Unique @Nullable private UUID wip$originalTargetUUID = null;
    /**
     * Rises by one per mimic tick up to MAX_SWELL. wip$oldSwell keeps the previous tick's value so
     * wip$getSwelling can interpolate between ticks.
     */
    @Unique private int wip$swell = 0;
    @Unique private int wip$oldSwell = 0;
    /**
     * Counts down from FADE_IN_DURATION after the mimic flag turns on, and drives
     * wip$getFadeInAlpha.
     */
    @Unique private int wip$fadeInTicks = 0;
    /**
     * Ticks left before contact damage can hit again. It only counts down on ticks that call
     * wip$handleCollisionDamage.
     */
    @Unique private int wip$collisionDamageCooldown = 0;
    /**
     * Server-side mimic ticks so far. It is saved and reloaded, so decay resumes after a reload.
     */
    @Unique private int wip$lifetimeTicks = 0;
    @Unique private int wip$decayDamageCooldown = 0;
    /**
     * The eased alpha used on the client, moved toward the synced STOLEN_SHADOW_ALPHA each tick.
     */
    @Unique private float wip$shadowAlphaRendered = 1.0f;

    /**
     * wip$getSwelling divides by MAX_SWELL - 2, which is 8, so a full swell of 10 yields 1.25
     * rather than 1.
     */
    @Unique private static final int MAX_SWELL = 10;
    @Unique private static final int FADE_IN_DURATION = 10;
    /**
     * Stored as the TeleportDelay entry when a dodge schedules a teleport.
     */
    @Unique private static final int TELEPORT_DELAY = 5;
    /**
     * Fraction of the remaining gap closed per client tick. With a gap of 1.0 the rendered alpha
     * moves 0.08 on the first tick and 0.0736 on the next.
     */
    @Unique private static final float SHADOW_LERP_SPEED = 0.08f;
    /**
     * wip$onSave and wip$onLoad write the shadow alpha key as a literal string, so that literal
     * must stay equal to NBT_SHADOW_ALPHA.
     */
    @Unique private static final String NBT_IS_SHADOW_MIMIC = "IsShadowMimic";
    @Unique private static final String NBT_OWNER_UUID = "ShadowMimicOwnerUUID";
    @Unique private static final String NBT_TARGET_UUID = "ShadowMimicTargetUUID";
    @Unique private static final String NBT_SHADOW_ALPHA = "StolenShadowAlpha";
    /**
     * At the standard 20 ticks per second this is 30 seconds before decay damage starts.
     */
    @Unique private static final int MIMIC_LIFETIME_TICKS = 600;
    /**
     * Fraction of max health taken per decay hit. With 20 max health each hit deals 2.0.
     */
    @Unique private static final float MIMIC_DECAY_PERCENT = 0.10f;

    public LivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Runs at TAIL, so these entries are registered after the entity's own. The accessors must
     * have defaults here before any get or set on them.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    public void wip$defineSynchedData(CallbackInfo ci) {
        this.f_19804_.m_135372_(HAS_VEX_WINGS, false);
        this.f_19804_.m_135372_(IS_SHADOW_MIMIC, false);
        this.f_19804_.m_135372_(SHADOW_TUNE_DARKNESS, 0.0f);
        this.f_19804_.m_135372_(SHADOW_TUNE_DODGE_CHARGES, 0);
        this.f_19804_.m_135372_(STOLEN_SHADOW_ALPHA, 1.0f);
    }

    /**
     * Runs at HEAD, before the entity's own tick logic, so the target and goals are already in
     * place for that tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void wip$onTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        // wip$onLoad sets this flag. Removing it before calling the helper makes the helper run
        // once per load, not every tick.
        if (self instanceof Raider raider && raider.getPersistentData().m_128471_("NeedsWingsRestore")) {
            raider.getPersistentData().m_128473_("NeedsWingsRestore");
            FlyingRaiderHelper.makeRaiderFlyCapable(raider);
        }

        // Keeps the client's rendered alpha and local mimic field in step with the synced values.
        // It also starts the client's fade-in when the synced flag first turns true.
        if (self.m_9236_().f_46443_) {
            float target = this.m_20088_().m_135370_(STOLEN_SHADOW_ALPHA);
            // The snap below ends the easing. Without it the value would approach the target
            // forever and never equal it.
            this.wip$shadowAlphaRendered = Mth.m_14179_(SHADOW_LERP_SPEED, this.wip$shadowAlphaRendered, target);
            if (Math.abs(this.wip$shadowAlphaRendered - target) < 0.005f) {
                this.wip$shadowAlphaRendered = target;
            }
            boolean syncedMimic = this.wip$isShadowMimic();
            if (syncedMimic && !this.wip$isShadowMimic) {
                this.wip$fadeInTicks = FADE_IN_DURATION;
            }
            this.wip$isShadowMimic = syncedMimic;
        }

        // Everything below applies to mimics only. The client copy of the flag was refreshed just
        // above.
        if (!this.wip$isShadowMimic) return;

        if (this.wip$fadeInTicks > 0) {
            this.wip$fadeInTicks--;
        }

        // The previous value is copied before the increment, so the swell stays within 0..10 and
        // the interpolation sees one step per tick.
        this.wip$oldSwell = this.wip$swell;
        if (this.wip$swell < MAX_SWELL) {
            this.wip$swell++;
        }

        // Full knockback resistance for shadow mimics
        if (self.m_21051_(Attributes.f_22278_) != null) {
            self.m_21051_(Attributes.f_22278_).m_22100_(1.0);
        }

        // Only Mob instances get goals, targeting, brain edits, lifetime checks and decay. Other
        // living mimics only swell, fade and spawn particles.
        if (self instanceof Mob mob) {
            mob.m_21530_(); // mark persistent so the mimic is never despawned

            // Goals are added only at tick count 1, so they are not stacked every tick. The melee
            // goal needs the attack-damage attribute; mobs without it deal damage through
            // wip$handleCollisionDamage instead.
            if (self.f_19797_ == 1) {
                if (mob.m_21051_(Attributes.f_22281_) != null && mob instanceof PathfinderMob pathfinder) {
                    // Skips adding a second MeleeAttackGoal when the mob already has one.
                    boolean hasMelee = mob.f_21345_.m_148105_().stream()
                            .anyMatch(g -> g.m_26015_() instanceof MeleeAttackGoal);
                    if (!hasMelee) {
                        mob.f_21345_.m_25352_(2, new MeleeAttackGoal(pathfinder, 1.0D, false));
                    }
                }
                // Target goals are ranked by priority number, with Player at 1, AbstractVillager
                // at 2 and IronGolem at 3.
                mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, Player.class, true));
                mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(mob, AbstractVillager.class, true));
                mob.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(mob, IronGolem.class, true));
            }

            if (!self.m_9236_().m_5776_()) {
                // Reapplies the original target on every server tick while it is alive, overriding
                // whatever target the mob's own goals picked.
                if (this.wip$originalTargetUUID != null) {
                    // The cast is valid only because of the client check above.
                    Entity targetEntity = ((ServerLevel) self.m_9236_()).m_8791_(this.wip$originalTargetUUID);
                    if (targetEntity instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                        mob.m_6710_(livingTarget);
                        // The path is recomputed when the navigation check fails, when there is no
                        // path end, or when that end lies more than 4.0 from the target's block
                        // position. A path still leading to the target is kept rather than
                        // replaced every tick.
                        if (!mob.m_21573_().m_26572_() || mob.m_21573_().m_26567_() == null
                                || mob.m_21573_().m_26567_().m_123331_(livingTarget.m_20183_()) > 4.0D) {
                            mob.m_21573_().m_5624_(livingTarget, 0.6D);
                        }
                    }
                }

                // Mobs driven by a brain ignore the goal target, so the original target is also
                // written into brain memory here.
                if (mob.m_6274_() != null) {
                    net.minecraft.world.entity.ai.Brain<?> brain = mob.m_6274_();

                    // Wardens get one memory set for 1200 ticks and three memories erased each
                    // tick, and a digging or emerging pose is switched to standing.
                    if ((Object) self instanceof Warden) {
                        brain.m_21882_(MemoryModuleType.f_217770_, Unit.INSTANCE, 1200L);
                        if (mob.m_217003_(Pose.DIGGING) || mob.m_217003_(Pose.EMERGING)) {
                            mob.m_20124_(Pose.STANDING);
                        }
                        brain.m_21936_(MemoryModuleType.f_217786_);
                        brain.m_21936_(MemoryModuleType.f_217782_);
                        brain.m_21936_(MemoryModuleType.f_217783_);
                    }

                    // Does the same lookup as above and, while the target is alive, writes it into
                    // one memory and erases three others every tick.
                    if (this.wip$originalTargetUUID != null) {
                        Entity targetEntity = ((ServerLevel) self.m_9236_()).m_8791_(this.wip$originalTargetUUID);
                        if (targetEntity instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                            brain.m_21879_(MemoryModuleType.f_26372_, livingTarget);
                            brain.m_21936_(MemoryModuleType.f_26326_);
                            brain.m_21936_(MemoryModuleType.f_26334_);
                            brain.m_21936_(MemoryModuleType.f_26340_);
                        }
                    }
                }

                // Mobs without the attack-damage attribute have no melee goal, so contact damage
                // is their only attack.
                if (mob.m_21051_(Attributes.f_22281_) == null) {
                    this.wip$handleCollisionDamage(mob);
                }

                if (!self.m_9236_().m_5776_()) {
                    this.wip$lifetimeTicks++;

                    // The owner and target checks run once every 20 ticks, based on the entity's
                    // tick count.
                    if (self.f_19797_ % 20 == 0) {
                        // True when there is no owner UUID, when this level has no entity with it,
                        // or when the found entity fails the m_6084_ check.
                        boolean ownerDead = this.wip$ownerUUID == null ||
                                ((ServerLevel) self.m_9236_()).m_8791_(this.wip$ownerUUID) == null ||
                                !((ServerLevel) self.m_9236_()).m_8791_(this.wip$ownerUUID).m_6084_();

                        if (ownerDead) {
                            // Returning here skips the decay step and the particle spawn for this
                            // tick.
                            self.m_146870_();
                            return;
                        }

                        LivingEntity target = this.wip$getOriginalTarget(self);
                        if (target == null || !target.m_6084_()) {
                            self.m_146870_();
                            return;
                        }
                    }

                    // The first decay hit lands on the tick the lifetime reaches 601. The cooldown
                    // of 20 then counts down to 0 over 20 ticks, so further hits fall every 21
                    // ticks.
                    if (this.wip$lifetimeTicks > MIMIC_LIFETIME_TICKS) {
                        if (this.wip$decayDamageCooldown > 0) {
                            this.wip$decayDamageCooldown--;
                        } else {
                            // The damage scales with max health, not current health. With 30 max
                            // health each hit is 3.0, so about ten hits end a mimic at full
                            // health.
                            float maxHealth = self.m_21233_();
                            float decayDamage = maxHealth * MIMIC_DECAY_PERCENT;
                            self.m_6469_(self.m_269291_().m_269425_(), decayDamage);
                            this.wip$decayDamageCooldown = 20;
                        }
                    }
                }
            }
        }

        // On the client there is a 1 in 10 chance per tick of one particle. Its horizontal offset
        // is within half the entity's width and its height lies between 0.1 and the full height
        // plus 0.1.
        if (self.m_9236_().m_5776_() && self.m_217043_().m_188503_(10) == 0) {
            self.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    self.m_20185_() + (self.m_217043_().m_188500_() - 0.5) * self.m_20205_(),
                    self.m_20186_() + 0.1 + self.m_217043_().m_188500_() * self.m_20206_(),
                    self.m_20189_() + (self.m_217043_().m_188500_() - 0.5) * self.m_20205_(),
                    0.0, 0.0, 0.0);
        }
    }

    /**
     * Runs at HEAD and can cancel the hurt with a false result. The checks are ordered, so an
     * earlier match ends the method before later rules are tried.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void wip$onHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        Entity attacker = source.m_7639_();

        // A raider whose synced wings flag is set ignores every damage source in that tag.
        if (self instanceof Raider raider && (source.m_269533_(DamageTypeTags.f_268549_) &&
                raider instanceof IHasVexWings wings && wings.wip$hasVexWings())) {
            cir.setReturnValue(false);
            return;
        }

        if (attacker != null) {
            // Damage from a mimic to its own owner is cancelled, whatever this entity is.
            if (attacker instanceof IShadowMimicData attackerData && attackerData.wip$isShadowMimic()) {
                UUID mimicOwner = attackerData.wip$getOwnerUUID();
                if (mimicOwner != null && mimicOwner.equals(self.m_20148_())) {
                    cir.setReturnValue(false);
                    return;
                }
            }

            // A mimic takes no damage from its owner or from another mimic with the same owner.
            if (this.wip$isShadowMimic && this.wip$ownerUUID != null) {
                if (attacker.m_20148_().equals(this.wip$ownerUUID)) {
                    cir.setReturnValue(false);
                    return;
                }
                if (attacker instanceof IShadowMimicData attackerData
                        && (attackerData.wip$isShadowMimic() && this.wip$ownerUUID.equals(attackerData.wip$getOwnerUUID()))) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // Every raider struck by a living attacker uses a dodge charge if it has one. The hurt is
        // cancelled even when wip$performDodge finds no place to teleport to.
        if (self instanceof Raider raider && attacker instanceof LivingEntity livingAttacker) {
            int dodgeCharges = raider.m_20088_().m_135370_(SHADOW_TUNE_DODGE_CHARGES);
            if (dodgeCharges > 0) {
                raider.m_20088_().m_135381_(SHADOW_TUNE_DODGE_CHARGES, dodgeCharges - 1);
                // Darkness follows the remaining charges in eighths. Going from 3 charges to 2
                // sets it to 0.25, and using the last charge sets it to 0.
                raider.m_20088_().m_135381_(SHADOW_TUNE_DARKNESS, Math.max(0.0f, (float) (dodgeCharges - 1) * 1.0f / 8.0f));
                this.wip$performDodge(raider, livingAttacker);
                cir.setReturnValue(false);
                return;
            }
        }

        // A mimic takes any damage that has an attacker. Attackerless damage is cancelled unless
        // it is one of these four types. The decay hit in wip$onTick has no attacker, so its type
        // must stay in this list or mimics never decay.
        if (this.wip$isShadowMimic) {
            if (attacker != null) return;
            if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.f_286979_) ||
                    source.m_276093_(DamageTypes.f_268441_) || source.m_276093_(DamageTypes.f_268515_)) return;
            cir.setReturnValue(false);
        }
    }

    /**
     * Runs after the entity's die logic. It hands the mimic's UUID to a living ShadomancerEntity
     * owner.
     */
    @Inject(method = "die", at = @At("TAIL"))
    private void wip$onDie(DamageSource damageSource, CallbackInfo ci) {
        if (!this.wip$isShadowMimic) return;

        LivingEntity self = (LivingEntity) (Object) this;
        ShadomancerEntity shadomancer = this.wip$findShadomancerOwner(self);
        if (shadomancer != null && shadomancer.m_6084_()) {
            shadomancer.absorbShadowMimic(self.m_20148_());
        }

        self.m_6842_(true);
    }

    /**
     * Runs before the die logic. On the server it broadcasts entity event 3, then applies
     * m_6842_(true) and removes the entity with reason KILLED, so the TAIL injection above runs on
     * an already-removed entity.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void wip$onDieHead(DamageSource damageSource, CallbackInfo ci) {
        if (!this.wip$isShadowMimic) return;

        LivingEntity self = (LivingEntity) (Object) this;

        if (!self.m_9236_().m_5776_()) {
            self.m_9236_().m_7605_(self, (byte)3);
        }

        self.m_6842_(true);
        self.m_142467_(Entity.RemovalReason.KILLED);
    }

    /**
     * For a non-mimic this only ever forces true, for a mimic that has this entity as its original
     * target. Otherwise the normal check decides.
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true)
    private void wip$forceTargetingForMimics(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (!this.wip$isShadowMimic) {
            if (target instanceof IShadowMimicData targetData &&
                    (targetData.wip$isShadowMimic() && self.m_20148_().equals(targetData.wip$getOriginalTargetUUID()))) {
                cir.setReturnValue(true);
            }
            return;
        }

        // For a mimic every outcome is fixed here. The owner and siblings are refused, the
        // original target and the owner's current mob target are allowed, and everything else is
        // refused.
        UUID ourOwner = this.wip$ownerUUID;
        if (ourOwner != null && target.m_20148_().equals(ourOwner)) {
            cir.setReturnValue(false);
            return;
        }

        if (target instanceof IShadowMimicData targetData &&
                (targetData.wip$isShadowMimic() && ourOwner != null && ourOwner.equals(targetData.wip$getOwnerUUID()))) {
            cir.setReturnValue(false);
            return;
        }

        if (this.wip$originalTargetUUID != null && target.m_20148_().equals(this.wip$originalTargetUUID)) {
            cir.setReturnValue(true);
            return;
        }

        // The owner's target is consulted only on the server and only when the owner is a Mob with
        // a target.
        if (!self.m_9236_().m_5776_() && ourOwner != null) {
            Entity ownerEntity = ((ServerLevel) self.m_9236_()).m_8791_(ourOwner);
            if (ownerEntity instanceof Mob ownerMob && ownerMob.m_5448_() != null &&
                    target.m_20148_().equals(ownerMob.m_5448_().m_20148_())) {
                cir.setReturnValue(true);
                return;
            }
        }

        cir.setReturnValue(false);
    }

    /**
     * A mimic reports MobType.f_21641_ in place of its own type.
     */
    @Inject(method = "getMobType", at = @At("HEAD"), cancellable = true)
    private void wip$setShadowMimicCategory(CallbackInfoReturnable<MobType> cir) {
        if (this.wip$isShadowMimic) {
            cir.setReturnValue(MobType.f_21641_);
        }
    }

    /**
     * Cancelling at HEAD means a mimic drops no death loot at all.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"), cancellable = true)
    private void wip$preventShadowMimicDrops(DamageSource damageSource, CallbackInfo ci) {
        if (this.wip$isShadowMimic) {
            ci.cancel();
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void wip$onSave(CompoundTag tag, CallbackInfo ci) {
        float alpha = this.m_20088_().m_135370_(STOLEN_SHADOW_ALPHA);
        // 1.0 is the default, so the alpha is written only when it was lowered.
        if (alpha < 1.0f) {
            tag.m_128350_("StolenShadowAlpha", alpha);
        }

        // The wings flag is written for every entity, mimic or not.
        tag.m_128379_("HasVexWings", this.m_20088_().m_135370_(HAS_VEX_WINGS));

        // Lifetime, owner and target are written only for mimics. wip$onLoad skips them unless
        // IsShadowMimic is present.
        if (!this.wip$isShadowMimic) return;

        tag.m_128405_("ShadowMimicLifetimeTicks", this.wip$lifetimeTicks);
        tag.m_128379_(NBT_IS_SHADOW_MIMIC, true);
        if (this.wip$ownerUUID != null) tag.m_128362_(NBT_OWNER_UUID, this.wip$ownerUUID);
        if (this.wip$originalTargetUUID != null) tag.m_128362_(NBT_TARGET_UUID, this.wip$originalTargetUUID);
    }

    /**
     * Runs after the entity's own load. It copies each saved value into both synced data and the
     * local fields, so the server and client agree at once.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void wip$onLoad(CompoundTag tag, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (tag.m_128441_("StolenShadowAlpha")) {
            // A stored value outside 0..1 is clamped, so 1.7 loads as 1.0. Setting the rendered
            // copy as well stops the client from easing in from 1.0 after a load.
            float alpha = Mth.m_14036_(tag.m_128457_("StolenShadowAlpha"), 0.0f, 1.0f);
            this.m_20088_().m_135381_(STOLEN_SHADOW_ALPHA, alpha);
            this.wip$shadowAlphaRendered = alpha;
        }

        if (tag.m_128441_("HasVexWings")) {
            boolean hasWings = tag.m_128471_("HasVexWings");
            this.m_20088_().m_135381_(HAS_VEX_WINGS, hasWings);
            // Only raiders get the restore flag. wip$onTick consumes it on the first tick after
            // loading.
            if (hasWings && self instanceof Raider raider) {
                raider.getPersistentData().m_128379_("NeedsWingsRestore", true);
            }
        }

        // The presence of the key, not its value, gates the mimic fields, so a stored false still
        // loads the lifetime and UUIDs. The fade-in is not restarted on load.
        if (!tag.m_128441_(NBT_IS_SHADOW_MIMIC)) return;

        this.wip$isShadowMimic = tag.m_128471_(NBT_IS_SHADOW_MIMIC);
        this.m_20088_().m_135381_(IS_SHADOW_MIMIC, this.wip$isShadowMimic);

        if (tag.m_128441_("ShadowMimicLifetimeTicks")) {
            this.wip$lifetimeTicks = tag.m_128451_("ShadowMimicLifetimeTicks");
        }

        if (tag.m_128403_(NBT_OWNER_UUID)) {
            this.wip$ownerUUID = tag.m_128342_(NBT_OWNER_UUID);
        }

        if (tag.m_128403_(NBT_TARGET_UUID)) {
            this.wip$originalTargetUUID = tag.m_128342_(NBT_TARGET_UUID);
        }
    }

    /**
     * Returns the synced flag, which other entities and the client see. The mimic logic in this
     * class reads the local field instead.
     */
    @Override
    public boolean wip$isShadowMimic() {
        return this.m_20088_().m_135370_(IS_SHADOW_MIMIC);
    }

    /**
     * Sets the local field and the synced flag together. Turning it on restarts the fade-in and
     * records the current tick count as ShadowMimicSpawnTick, while turning it off leaves all
     * other mimic state as it is.
     */
    @Override
    public void wip$setShadowMimic(boolean isMimic) {
        this.wip$isShadowMimic = isMimic;
        this.m_20088_().m_135381_(IS_SHADOW_MIMIC, isMimic);
        if (isMimic) {
            this.wip$fadeInTicks = FADE_IN_DURATION;
            this.getPersistentData().m_128405_("ShadowMimicSpawnTick", this.f_19797_);
        }
    }

    @Override
    @Nullable
    public UUID wip$getOwnerUUID() {
        return this.wip$ownerUUID;
    }

    @Override
    public void wip$setOwnerUUID(@Nullable UUID uuid) {
        this.wip$ownerUUID = uuid;
    }

    @Override
    @Nullable
    public UUID wip$getOriginalTargetUUID() {
        return this.wip$originalTargetUUID;
    }

    @Override
    public void wip$setOriginalTargetUUID(@Nullable UUID uuid) {
        this.wip$originalTargetUUID = uuid;
    }

    @Override
    public int wip$getSwell() {
        return this.wip$swell;
    }

    @Override
    public void wip$setSwell(int swell) {
        this.wip$swell = swell;
    }

    @Override
    public int wip$getOldSwell() {
        return this.wip$oldSwell;
    }

    @Override
    public void wip$setOldSwell(int swell) {
        this.wip$oldSwell = swell;
    }

    /**
     * Interpolates between the last two swell values and divides by 8. With oldSwell 9, swell 10
     * and partialTick 0.5, it returns 9.5 / 8 = 1.1875.
     */
    @Override
    public float wip$getSwelling(float partialTick) {
        return Mth.m_14179_(partialTick, this.wip$oldSwell, this.wip$swell) / (float) (MAX_SWELL - 2);
    }

    /**
     * Falls linearly with swell, from 0.5 at 0 to 0.3 at MAX_SWELL. A swell of 5 gives 0.4.
     */
    @Override
    public float wip$getSwellingPitch() {
        return 0.5F - (float) this.wip$swell / (float) MAX_SWELL * 0.2F;
    }

    /**
     * Rises from 0 to 1 as the counter runs down. With 10 ticks left it returns 0.0, and with 4
     * left it returns 0.6.
     */
    @Override
    public float wip$getFadeInAlpha() {
        return this.wip$fadeInTicks > 0 ? 1.0f - (float) this.wip$fadeInTicks / (float) FADE_IN_DURATION : 1.0f;
    }

    /**
     * The client gets the eased value and the server gets the synced target.
     */
    @Override
    public float wip$getStolenShadowAlpha() {
        return this.m_9236_().f_46443_ ? this.wip$shadowAlphaRendered : this.m_20088_().m_135370_(STOLEN_SHADOW_ALPHA);
    }

    /**
     * Clamps the value to 0..1 before syncing, so 1.5 is stored as 1.0 and -0.2 as 0.0.
     */
    @Override
    public void wip$setStolenShadowAlpha(float alpha) {
        this.m_20088_().m_135381_(STOLEN_SHADOW_ALPHA, Mth.m_14036_(alpha, 0.0f, 1.0f));
    }

    @Override
    public boolean wip$hasVexWings() {
        return this.m_20088_().m_135370_(HAS_VEX_WINGS);
    }

    @Override
    public void wip$setHasVexWings(boolean hasWings) {
        this.m_20088_().m_135381_(HAS_VEX_WINGS, hasWings);
    }

    /**
     * Lets other code read and write this entity's darkness and dodge-charge entries, which
     * wip$onHurt also updates.
     */
    @Override
    public EntityDataAccessor<Float> getShadowTuneDarknessAccessor() {
        return SHADOW_TUNE_DARKNESS;
    }

    @Override
    public EntityDataAccessor<Integer> getShadowTuneDodgeChargesAccessor() {
        return SHADOW_TUNE_DODGE_CHARGES;
    }

    /**
     * Does not move the raider. It stores the destination and a 5-tick delay in persistent data,
     * and also sets scale-animation entries, plays a sound and spawns 25 black dust particles on
     * the server.
     */
    @Unique
    private void wip$performDodge(Raider raider, LivingEntity attacker) {
        // With no free spot found nothing is stored, and the hurt stays cancelled.
        Vec3 teleportPos = this.wip$findValidTeleportPosition(raider, attacker, 8.0);
        if (teleportPos == null) return;

        raider.getPersistentData().m_128347_("PendingTeleportX", teleportPos.f_82479_);
        raider.getPersistentData().m_128347_("PendingTeleportY", teleportPos.f_82480_);
        raider.getPersistentData().m_128347_("PendingTeleportZ", teleportPos.f_82481_);
        raider.getPersistentData().m_128405_("TeleportDelay", TELEPORT_DELAY);

        raider.m_9236_().m_6263_(null, raider.m_20185_(), raider.m_20186_(), raider.m_20189_(),
                SoundEvents.f_11757_, raider.m_5720_(), 0.8f, 1.2f);

        raider.getPersistentData().m_128405_("ScaleAnimationType", 1);
        raider.getPersistentData().m_128405_("ScaleAnimationTick", 0);
        raider.getPersistentData().m_128379_("IsScaling", true);
        raider.getPersistentData().m_128405_("ScaleAnimationStart", raider.f_19797_);

        if (raider.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new DustParticleOptions(new Vector3f(0, 0, 0), 2.0f),
                    raider.m_20185_(), raider.m_20186_() + raider.m_20206_() * 0.5, raider.m_20189_(),
                    25, 0.1, 0.4, 0.1, 0.15);
        }
    }

    /**
     * Makes up to 20 random tries in a ring around the attacker, not the raider. Each try tests up
     * to four heights, for 80 checks at most, and returns null if none pass.
     */
    @Unique
    @Nullable
    private Vec3 wip$findValidTeleportPosition(Raider raider, LivingEntity attacker, double maxDistance) {
        net.minecraft.world.level.Level level = raider.m_9236_();

        for (int i = 0; i < 20; i++) {
            double angle = raider.m_217043_().m_188500_() * 2.0 * Math.PI;
            // The distance lies between 4 and maxDistance. With the 8.0 passed by
            // wip$performDodge, every try lands 4 to 8 blocks from the attacker horizontally.
            double distance = 4.0 + raider.m_217043_().m_188500_() * (maxDistance - 4.0);

            double x = attacker.m_20185_() + Math.cos(angle) * distance;
            double z = attacker.m_20189_() + Math.sin(angle) * distance;
            double y = attacker.m_20186_();

            // Heights run from the attacker's feet up to 3 above. Each one moves the raider's
            // bounding box there and tests it with m_45756_, and the lowest height that passes is
            // used.
            for (int yOff = 0; yOff <= 3; yOff++) {
                if (level.m_45756_(raider, raider.m_20191_().m_82386_(x - raider.m_20185_(), (y + yOff) - raider.m_20186_(), z - raider.m_20189_()))) {
                    return new Vec3(x, y + yOff, z);
                }
            }
        }
        return null;
    }

    /**
     * Deals 5.0 damage attributed to the mob when its bounding box overlaps its current target's.
     * It then waits 20 calls before the next hit and plays a sound.
     */
    @Unique
    private void wip$handleCollisionDamage(Mob mob) {
        if (this.wip$collisionDamageCooldown > 0) {
            this.wip$collisionDamageCooldown--;
            return;
        }

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return;

        if (mob.m_20191_().m_82381_(target.m_20191_())) {
            target.m_6469_(mob.m_269291_().m_269333_(mob), 5.0f);
            this.wip$collisionDamageCooldown = 20;
            mob.m_5496_(SoundEvents.f_12318_, 1.0f, 1.0f);
        }
    }

    /**
     * Returns null on the client or without a target UUID. It does not check that the entity is
     * alive, so callers do that.
     */
    @Unique
    @Nullable
    private LivingEntity wip$getOriginalTarget(LivingEntity self) {
        if (this.wip$originalTargetUUID == null || self.m_9236_().m_5776_()) return null;
        Entity e = ((ServerLevel) self.m_9236_()).m_8791_(this.wip$originalTargetUUID);
        return e instanceof LivingEntity le ? le : null;
    }

    /**
     * Returns an owner only when the owner UUID resolves in this server level to a
     * ShadomancerEntity. Other owner types give null.
     */
    @Unique
    @Nullable
    private ShadomancerEntity wip$findShadomancerOwner(LivingEntity self) {
        if (this.wip$ownerUUID == null || self.m_9236_().m_5776_()) return null;
        Entity e = ((ServerLevel) self.m_9236_()).m_8791_(this.wip$ownerUUID);
        return e instanceof ShadomancerEntity s ? s : null;
    }
}
