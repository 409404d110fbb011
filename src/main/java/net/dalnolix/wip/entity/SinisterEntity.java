/*
 * A flying illager raider whose AI goals and per-update countdowns run timed spells: summoning
 * DisorderEntity minions, cursing the m_5448_() entity, turning nearby allays into a Vex or a
 * DisorderEntity, charging at the m_5448_() entity, and fusing a Vex with another raider through
 * FlyingRaiderHelper. Each goal class defined here starts only while the private currentAttack
 * field is NONE, so that field works as a lock that startCasting, the goals and the combine phase
 * set and clear. Phase progress lives in countdown fields that m_8119_ decrements once per call.
 * Synced data (spell id, animation number, combining flag, charge bit) carries the visible state
 * to the side where f_46443_ is true. A successful conversion or combine starts a short
 * regeneration that m_8119_ pays out in steps.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.ai.FlyToVillageGoal;
import net.dalnolix.wip.entity.ai.FlyingRaiderHelper;
import net.dalnolix.wip.entity.animations.ICanBeAnimated;
import net.dalnolix.wip.item.Moditems;
import net.dalnolix.wip.sound.ModSounds;

import org.jetbrains.annotations.Nullable;

public class SinisterEntity extends AbstractIllager implements ICanBeAnimated {
    /**
     * Kind of attack in progress; NONE means free, and every goal class in this entity requires
     * NONE before it may start.
     */
    private enum AttackType {
        NONE, CHARGE, SUMMON, CURSE, CONVERT, COMBINE
    }

    /**
     * Not synced, so it is only meaningful where goals and the combine and conversion logic run;
     * startCasting, the goals, the spell timeout in m_8119_ and combine completion or abort all
     * write it.
     */
    private AttackType currentAttack = AttackType.NONE;
    /**
     * Started and stopped only from m_7350_, when ANIMATION_STATE changes while f_46443_ is true.
     */
    public AnimationState combineAnimationState = new AnimationState();
    /**
     * Holds the SinisterSpell id of the current cast, with 0 for none; the side where f_46443_ is
     * true reads it for isCastingSpell and for the particle colour.
     */
    private static final EntityDataAccessor<Byte> DATA_SPELL_CASTING_ID =
            SynchedEntityData.m_135353_(SinisterEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Set true during the combine pull phase and cleared on completion or abort.
     */
    private static final EntityDataAccessor<Boolean> COMBINING = SynchedEntityData.m_135353_(SinisterEntity.class, EntityDataSerializers.f_135035_);

    /**
     * 0 stops the combine animation and 1 restarts it; m_7350_ ignores any other value.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE = SynchedEntityData.m_135353_(SinisterEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Countdown set by startCasting; when it reaches 0 on the side where f_46443_ is false, the
     * synced spell id and currentAttack return to idle.
     */
    protected int spellCastingTickCount;

    /**
     * Read by CombineGoal's raider filter and by isTagLoaded; the filter used by
     * findAndStartCombining checks the config list instead.
     */
    public static final TagKey<EntityType<?>> SINISTER_COMBINE_BLACKLIST = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("wip", "sinister_combine_blacklist"));

    private static final double[] SPELL_COLOR = {0.7, 0.5, 0.2};

    public SinisterEntity(EntityType<? extends AbstractIllager> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_21342_ = new SinisterMoveControl(this);
    }

    /**
     * Every accessor declared in this class gets a starting value here, including DATA_FLAGS_ID,
     * which is declared further down; the zero and false values are the idle states the rest of
     * the code tests for.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
        this.f_19804_.m_135372_(DATA_SPELL_CASTING_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(COMBINING, false);
    }

    public void setAnimationState(int value) {
        this.f_19804_.m_135381_(ANIMATION_STATE, value);
    }

    public int getAnimationState() {
        return this.f_19804_.m_135370_(ANIMATION_STATE);
    }

    /**
     * Only "combine" maps to a kept instance; any other name, null included since Objects.equals
     * accepts it, gets a new AnimationState on every call, so nothing started on it is kept.
     */
    @Override
    public AnimationState getAnimationState(String animationName) {
        if (Objects.equals(animationName, "combine")) {
            return combineAnimationState;
        } else return Objects.equals(animationName, "combine") ? combineAnimationState : new AnimationState();
    }

    /**
     * Reacts only on the side where f_46443_ is true and only to ANIMATION_STATE. Value 1 stops
     * first and then starts at the current f_19797_, so a repeated 1 replays the animation from
     * the start. Every key, matched or not, still goes to super.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        if (ANIMATION_STATE.equals(pKey) && this.m_9236_().f_46443_) {
            switch (getAnimationState()) {
                case 0:
                    stopAllAnimationStates();
                    break;
                case 1:
                    stopAllAnimationStates();
                    this.combineAnimationState.m_216977_(this.f_19797_);
                    break;
            }
        }
        super.m_7350_(pKey);
    }

    private void stopAllAnimationStates() {
        this.combineAnimationState.m_216973_();
    }

    /**
     * Checked with a post-decrement in m_8119_; starting at 0 makes the first update where
     * f_46443_ is false attempt a conversion.
     */
    private int allayConversionCooldown = 0;
    /**
     * castingTicks and isCasting form a second cast timer beside spellCastingTickCount; both are
     * set by startCasting and counted down in m_8119_.
     */
    private int castingTicks = 0;
    /**
     * Ramps from 0 to 20 during an allay pull and is reset by convertNearbyAllays.
     */
    private int pullPower = 0;
    private boolean isCasting = false;

    /**
     * -1 or 0 means idle. convertNearbyAllays sets it to 70, m_8119_ counts it down, and reaching
     * 0 triggers convertAllaysNow. ConvertAllayGoal keeps running while it is above 0.
     */
    private int allayConversionDelay = -1;
    /**
     * Set to 70 or 10 by combineEntitiesNow and only decremented inside the combine block of
     * m_8119_; CombineGoal.m_8041_ resets combine state only while this is at or below 0.
     */
    private int combineAnimationEndDelay = -1;
    /**
     * -1 or 0 means idle; 60 starts a combine countdown that ends in combineEntitiesNow.
     */
    private int combineDelay = -1;
    /**
     * When non-null it holds exactly the chosen Vex and then the chosen Raider; combineEntitiesNow
     * requires a size of 2.
     */
    private List<Entity> entitiesToCombine = null;
    /**
     * Ramps from 0 to 30 during the combine pull, scaling its strength.
     */
    private int combinePullPower = 0;
    // Remaining ticks of regeneration
    private int regenerationTicks = 0;
    /**
     * With the healing test in m_8119_, one full run heals five times: on the counter values 99,
     * 79, 59, 39 and 19 after decrement, each giving REGENERATION_RATE, so 5 health in all.
     */
    private static final int REGENERATION_DURATION = 100;
    private static final float REGENERATION_RATE = 1.0F;
    /**
     * Resets to the full duration rather than adding, so a second success during regeneration
     * restarts the five-heal schedule.
     */
    private void startRegeneration() {
        this.regenerationTicks = REGENERATION_DURATION;
    }

    // Dont remove!
    public final AnimationState flyAnimationState = new AnimationState();
    private int flyAnimationTimeout = 0;

    /**
     * Runs the combine phase, the allay conversion, the spell timeouts and regeneration, in that
     * order, once per call. Each countdown is decremented here, so phase lengths are counted in
     * m_8119_ calls and not in goal ticks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true); // Always flying

        // Handle flying animation
        if (this.m_9236_().m_5776_()) {
            flyAnimationState.m_216982_(this.f_19797_);
        }

        // Add hovering particles when casting
        if (this.m_9236_().f_46443_ && this.isCastingSpell()) {
            // Only where f_46443_ is true; the colour comes from the synced spell id, so it
            // matches the spell picked on the other side.
            SinisterSpell sinisterSpell = SinisterSpell.byId(this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID));
            double[] color = sinisterSpell.color;
            // The body angle f_20883_ is turned from degrees into radians and wobbled by up to
            // 0.25 radians through the cosine of f_19797_·0.6662. Two particles are then placed
            // mirrored at ±0.6 along that angle, 1.8 above the feet, with the colour passed as the
            // three motion arguments.
            float f = this.f_20883_ * ((float)Math.PI / 180F) + Mth.m_14089_((float)this.f_19797_ * 0.6662F) * 0.25F;
            float f1 = Mth.m_14089_(f);
            float f2 = Mth.m_14031_(f);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + (double)f2 * 0.6D, color[0], color[1], color[2]);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - (double)f2 * 0.6D, color[0], color[1], color[2]);
        }

        // Check for entities to combine
        if (!this.m_9236_().f_46443_ && combineDelay <= 0) {
            // Runs only where f_46443_ is false and no combine countdown is pending;
            // findAndStartCombining also returns early unless currentAttack is NONE, so a scan
            // that falls on a busy update does nothing until the next multiple of 100.
            if (f_19797_ % 100 == 0) { // Check every 5 seconds
                findAndStartCombining();
            }
        }

        // Combine phase. combineDelay starts at 60 and is decremented before any test, so the
        // entities are pulled for 60 calls and merged on the call where it reaches 0.
        if (combineDelay > 0 && entitiesToCombine != null) {
            // Check if any entities died
            boolean anyEntityDead = false;
            // A single entity that fails m_6084_ aborts the whole combine before any pull is
            // applied on that call.
            for (Entity entity : entitiesToCombine) {
                if (!entity.m_6084_()) {
                    anyEntityDead = true;
                    break;
                }
            }

            // Abort returns every combine field, the animation number, the synced flag and
            // currentAttack to their idle values, so the next scan can start cleanly.
            if (anyEntityDead) {
                // Abort the combine
                System.out.println("DEBUG: Combine aborted - entity died");
                entitiesToCombine = null;
                combinePullPower = 0;
                combineDelay = -1;
                combineAnimationEndDelay = -1;
                this.setAnimationState(0);
                this.setCombining(false);
                this.setCurrentAttack(AttackType.NONE);
            } else {
                combineDelay--; // Decrement the delay

                // Make combine animation happen
                if (combineDelay == 52) { // Transition part
                    // True once per combine: the countdown starts at 60 and is decremented first,
                    // so this is the eighth call of the phase.
                    spawnCombineHandParticles();
                }

                // Sync combining state with combine actions
                if (combineDelay <= 60 && combineDelay > 0) {
                    // After the decrement the value is at most 59, so this re-sets the flag on
                    // every call except the last, where 0 fails the test and completion clears it.
                    this.setCombining(true); // Start casting animation during pull phase
                }

                // Counts down only while a combine phase is running; on reaching 0 it ends the
                // animation and frees currentAttack.
                if (combineAnimationEndDelay > 0) {
                    combineAnimationEndDelay--;
                    if (combineAnimationEndDelay <= 0) {
                        this.setAnimationState(0);
                        this.setCombining(false); // Stop combining state
                        this.setCurrentAttack(AttackType.NONE);
                    }
                }

                // Grows by 1 per call and caps at 30, so after n calls it equals min(n, 30).
                combinePullPower = Mth.m_14045_(combinePullPower + 1, 0, 30);

                // Pull all entities toward
                for (Entity entity : entitiesToCombine) {
                    if (entity.m_6084_()) {
                        Vec3 entityPos = entity.m_20182_();
                        // The pull aims 2.5 above this entity's position. Strength is 0.2·p/30,
                        // for example 0.1 added to velocity at p = 15 and 0.2 from p = 30 on,
                        // along the unit direction toward that point.
                        Vec3 headPos = this.m_20182_().m_82520_(0, 2.5, 0); // Head height
                        Vec3 direction = headPos.m_82546_(entityPos).m_82541_();
                        double strength = 0.2 * (combinePullPower / 30.0);
                        entity.m_20256_(entity.m_20184_().m_82549_(direction.m_82490_(strength)));
                        // Random shake while being pulled
                        double shake = 0.15;
                        // Each axis gets a random kick of up to ±0.075 per call on top of the
                        // pull.
                        double randomX = (f_19796_.m_188500_() - 0.5) * shake;
                        double randomY = (f_19796_.m_188500_() - 0.5) * shake;
                        double randomZ = (f_19796_.m_188500_() - 0.5) * shake;
                        entity.m_20256_(entity.m_20184_().m_82520_(randomX, randomY, randomZ));
                    }
                }


                // When delay reaches 0 theyd combine
                if (combineDelay <= 0) {
                    // combineEntitiesNow reads entitiesToCombine, so the list is cleared only
                    // after it returns.
                    combineEntitiesNow();
                    entitiesToCombine = null;
                    combinePullPower = 0;
                    this.setCombining(false); // Stop combining animation
                }
            }
        }

        // Allay conversion logic
        if (!this.m_9236_().f_46443_ && allayConversionCooldown-- <= 0) {
            // The cooldown is tested before its decrement: after it is set to 200 the test sees
            // 200, 199 … 0, so conversion attempts are 201 calls apart, and one is made even when
            // no allays are near.
            convertNearbyAllays();
            allayConversionCooldown = 200; // 10 seconds cooldown
        }

        // The countdown is decremented before the shake and pull blocks below, so on the call it
        // reaches 0 the allays are converted and the list is cleared before those blocks test it.
        if (allayConversionDelay > 0) {
            allayConversionDelay--;
            if (allayConversionDelay <= 0 && allaysToConvert != null) {
                convertAllaysNow();
                allaysToConvert = null;
            }
        }
        // Random jitter of up to ±0.05 per axis each call while the countdown runs; dead allays
        // are skipped but stay in the list.
        if (allayConversionDelay > 0 && allaysToConvert != null) {
            for (Allay allay : allaysToConvert) {
                if (allay.m_6084_()) {
                    // Apply a small random displacement
                    double shake = 0.1;
                    double randomX = (f_19796_.m_188500_() - 0.5) * shake;
                    double randomY = (f_19796_.m_188500_() - 0.5) * shake;
                    double randomZ = (f_19796_.m_188500_() - 0.5) * shake;

                    // Add small random offset to the current motion
                    allay.m_20256_(allay.m_20184_().m_82520_(randomX, randomY, randomZ));
                }
            }
        }

        // Pull the allays toward the Sinister
        if (allayConversionDelay > 0 && allaysToConvert != null) {
            // Gradually increase pull strength
            pullPower = Mth.m_14045_(pullPower + 1, 0, 20);

            // Pull strength is 0.15·p/20 toward this entity's own position with no height offset,
            // for example 0.075 after 10 calls and 0.15 from 20 calls on.
            for (Allay allay : allaysToConvert) {
                if (allay.m_6084_()) {
                    Vec3 allayPos = allay.m_20182_();
                    Vec3 sinisterPos = this.m_20182_();
                    // Calculate direction FROM allay TO Sinister (toward the Sinister)
                    Vec3 direction = sinisterPos.m_82546_(allayPos).m_82541_();
                    double strength = 0.15 * (pullPower / 20.0);
                    // Apply pull toward the Sinister
                    allay.m_20256_(allay.m_20184_().m_82549_(direction.m_82490_(strength)));
                }
            }
        }

        // Handle spell casting timeout
        if (!this.m_9236_().f_46443_ && spellCastingTickCount > 0) {
            // When the cast timer reaches 0, the synced spell id goes back to 0 and currentAttack
            // to NONE, whichever spell set them.
            spellCastingTickCount--;

            if (spellCastingTickCount <= 0) {
                this.f_19804_.m_135381_(DATA_SPELL_CASTING_ID, (byte)0);
                setCurrentAttack(AttackType.NONE);
            }
        }

        // Handle our custom casting timeout
        if (this.isCasting && this.castingTicks-- <= 0) {
            // Post-decrement means a cast of duration 20 keeps isCasting set through 20 further
            // checks and clears it on the 21st.
            this.isCasting = false;
        }

        // Handle regeneration
        if (this.regenerationTicks > 0) {
            // The counter is decremented before the tests below, so a fresh run of 100 sees 99
            // down to 0.
            this.regenerationTicks--;

            // Debug log every 20 ticks
            if (this.regenerationTicks % 20 == 0) {
                // Prints on counter values 80, 60, 40, 20 and 0.
                System.out.println("DEBUG: Regeneration tick " + this.regenerationTicks +
                        ", Current health: " + this.m_21223_() + "/" + this.m_21233_());
            }

            // Heal at regular intervals (every second for simplicity)
            if (this.regenerationTicks % 20 == 19 && this.m_21223_() < this.m_21233_()) {
                // Heals on 99, 79, 59, 39 and 19; an entity already at full health skips the heal
                // and its particles but still uses up the tick.
                float oldHealth = this.m_21223_();
                this.m_5634_(REGENERATION_RATE);
                float newHealth = this.m_21223_();

                System.out.println("DEBUG: Healed from " + oldHealth + " to " + newHealth);

                // Spawn heart particles on server side for regeneration indicator
                if (!this.m_9236_().f_46443_) {
                    ((ServerLevel)this.m_9236_()).m_8767_(
                            ParticleTypes.f_123750_,
                            this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                            3, 0.5, 0.5, 0.5, 0.1
                    );
                }
            }

            // Also add regeneration particles for clients
            if (!this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
                // Every fifth f_19797_ value, two particles appear at random spots within ±width
                // horizontally and from 0 to full height, through spawnVisibleParticle.
                for (int i = 0; i < 2; i++) {
                    double xOffset = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_() * 2.0;
                    double yOffset = this.f_19796_.m_188500_() * this.m_20206_();
                    double zOffset = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_() * 2.0;
                    spawnVisibleParticle(
                            ParticleTypes.f_123748_,
                            this.m_20185_() + xOffset,
                            this.m_20186_() + yOffset,
                            this.m_20189_() + zOffset,
                            0.0, 0.0, 0.0
                    );
                }
            }
        }
    }

    /**
     * A separate schedule on the same regenerationTicks counter. Healing happens when the elapsed
     * count (100 minus the remaining ticks) is a multiple of 20 and ticks remain, that is at 20,
     * 40, 60 and 80 elapsed, so four heals. The tick at 100 elapsed leaves 0 and fails the test.
     * Both this and m_8119_ decrement the same counter.
     */
    public void alternativeRegenerationTick() {
        if (this.regenerationTicks > 0) {
            this.regenerationTicks--;

            // Check if we should heal (every second / 20 ticks)
            int ticksElapsed = REGENERATION_DURATION - this.regenerationTicks;
            if (this.regenerationTicks > 0 && ticksElapsed % 20 == 0 && this.m_21223_() < this.m_21233_()) {
                float oldHealth = this.m_21223_();
                this.m_5634_(REGENERATION_RATE);
                System.out.println("DEBUG: Regeneration heal - " + oldHealth + " -> " + this.m_21223_());

                // Spawn particles
                if (!this.m_9236_().f_46443_) {
                    ((ServerLevel)this.m_9236_()).m_8767_(
                            ParticleTypes.f_123750_,
                            this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.1
                    );
                }
            }

            // Client-side effects
            if (this.m_9236_().f_46443_ && this.f_19797_ % 3 == 0) {
                // Runs only where f_46443_ is true, every third f_19797_ value, with a small
                // upward motion of 0.1.
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123748_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 1.5,
                        this.m_20186_() + this.f_19796_.m_188500_() * 2,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 1.5,
                        0, 0.1, 0
                );
            }
        }
    }

    /**
     * Runs only where f_46443_ is false. Each hand gets one centred particle and five jittered
     * ones, at the same ±0.6 and 1.8 placement as the casting particles in m_8119_ but without the
     * wobble; the left hand is grey and the right pale blue.
     */
    private void spawnCombineHandParticles() {
        if (!this.m_9236_().f_46443_) {
            float f = this.f_20883_ * ((float)Math.PI / 180F);
            float f1 = Mth.m_14089_(f);
            float f2 = Mth.m_14031_(f);

            // Left hand particles (energy forming)
            spawnVisibleParticle(ParticleTypes.f_123811_,
                    this.m_20185_() + (double)f1 * 0.6, this.m_20186_() + 1.8, this.m_20189_() + (double)f2 * 0.6,
                    0.5, 0.5, 0.5);

            // More particles around left hand
            for (int i = 0; i < 5; i++) {
                spawnVisibleParticle(ParticleTypes.f_123811_,
                        this.m_20185_() + (double)f1 * 0.6 + this.f_19796_.m_188583_() * 0.2,
                        this.m_20186_() + 1.8 + this.f_19796_.m_188583_() * 0.2,
                        this.m_20189_() + f2 * 0.6 + this.f_19796_.m_188583_() * 0.2,
                        0.5, 0.5, 0.5);
            }

            // Right hand particles
            spawnVisibleParticle(ParticleTypes.f_123811_,
                    this.m_20185_() - (double)f1 * 0.6, this.m_20186_() + 1.8, this.m_20189_() - f2 * 0.6,
                    0.6, 0.8, 1.0);

            for (int i = 0; i < 5; i++) {
                spawnVisibleParticle(ParticleTypes.f_123811_,
                        this.m_20185_() - (double)f1 * 0.6 + this.f_19796_.m_188583_() * 0.2,
                        this.m_20186_() + 1.8 + this.f_19796_.m_188583_() * 0.2,
                        this.m_20189_() - f2 * 0.6 + this.f_19796_.m_188583_() * 0.2,
                        0.6, 0.8, 1.0);
            }
        }
    }
    /**
     * The checks run in order: null is never allied, itself always is, and then super decides. A
     * DisorderEntity counts as allied when its owner is, so a null owner gives false. Any other
     * LivingEntity whose m_6336_ is MobType.f_21643_ counts only when both sides return null from
     * m_5647_.
     */
    @Override
    public boolean m_7307_(Entity entity) {
        if (entity == null) {
            return false;
        }
        if (entity == this) {
            return true;
        }
        if (super.m_7307_(entity)) {
            return true;
        }
        if (entity instanceof DisorderEntity) {
            return this.m_7307_(((DisorderEntity) entity).getOwner());
        }
        if (entity instanceof LivingEntity && ((LivingEntity)entity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && entity.m_5647_() == null;
        }
        return false;
    }

    public void debugStartRegeneration() {
        System.out.println("DEBUG: Starting regeneration - Current health: " + this.m_21223_() + "/" + this.m_21233_());
        this.startRegeneration();
    }

    /**
     * Drop chance is 0.3 + 0.03 per looting level, for example 0.39 at level 3; the roll from
     * m_188501_ must be at or below it.
     */
    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);

        // Drop Pale Apple
        float dropChance = 0.3F + (pLooting * 0.03F);

        if (this.f_19796_.m_188501_() <= dropChance) {
            ItemStack paleApple = new ItemStack(Moditems.PALE_APPLE.get());
            this.m_19983_(paleApple);
        }
    }

    /**
     * Fixed ids, so each wave's modifier can be found again by id on the next call.
     */
    private static final UUID RAID_HEALTH_BONUS_ID = UUID.fromString("8974d233-647d-4b9a-9d5a-76a7b7c32063");
    private static final UUID RAID_DAMAGE_BONUS_ID = UUID.fromString("3338d233-897c-4c5a-8e3a-11a5b792a72e");

    /**
     * Each fixed id is passed to m_22120_ before a modifier with the same id is added, so the
     * bonus follows the latest wave instead of piling up. Health gets wave·2 and damage gets
     * wave·0.5, so wave 4 gives +8 and +2.0.
     */
    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {
        this.m_21051_(Attributes.f_22276_).m_22120_(RAID_HEALTH_BONUS_ID);
        this.m_21051_(Attributes.f_22281_).m_22120_(RAID_DAMAGE_BONUS_ID);

        int healthBonus = pWave * 2;
        float damageBonus = pWave * 0.5F;

        this.m_21051_(Attributes.f_22276_).m_22125_(
                new AttributeModifier(RAID_HEALTH_BONUS_ID, "Raid health bonus", (double)healthBonus, AttributeModifier.Operation.ADDITION)
        );
        // Health is set to the new maximum after the health bonus is in place, so the bonus takes
        // effect at once.
        this.m_21153_(this.m_21233_());

        this.m_21051_(Attributes.f_22281_).m_22125_(
                new AttributeModifier(RAID_DAMAGE_BONUS_ID, "Raid damage bonus", (double)damageBonus, AttributeModifier.Operation.ADDITION)
        );

        // Enchant the sword based on wave
        if (pWave >= 6) {
            // From wave 6 the main hand gets a fresh sword enchanted by Enchantments.f_44977_:
            // level 1 at wave 6 and level 2 from wave 7 on.
            ItemStack sword = new ItemStack(Items.f_42383_);
            if (pWave >= 7) {
                sword.m_41663_(Enchantments.f_44977_, 2);
            } else {
                sword.m_41663_(Enchantments.f_44977_, 1);
            }
            this.m_8061_(EquipmentSlot.MAINHAND, sword);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    @Override
    public SoundEvent m_7930_() {
        return ModSounds.ENTITY_SINISTER_CELEBRATE.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.ENTITY_SINISTER_AMBIENT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return ModSounds.ENTITY_SINISTER_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.ENTITY_SINISTER_DEATH.get();
    }

    /**
     * Five combat goals share priority 1; they are kept apart by currentAttack rather than by
     * flags, since only the charge and random-move goals declare MOVE. The target goals take
     * attackers first, then players, then villagers (with the m_26146_(300) setting), then iron
     * golems.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_(); // keep vanilla defaults & enable raid logic

        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // --- Combat goals ---
        this.f_21345_.m_25352_(1, new SinisterChargeAttackGoal());
        this.f_21345_.m_25352_(1, new SummonDisorderGoal(this));
        this.f_21345_.m_25352_(3, new FlyToVillageGoal(this, 1.2D, 3));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6D, 1.0D));
        this.f_21345_.m_25352_(1, new CurseAttackGoal(this));
        this.f_21345_.m_25352_(1, new ConvertAllayGoal(this));
        this.f_21345_.m_25352_(1, new CombineGoal(this));
        this.f_21345_.m_25352_(8, new SinisterRandomMoveGoal(this));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 3.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }

    /**
     * Starts from the AbstractIllager defaults and overrides five values: 40 for f_22276_ (the
     * attribute the raid health bonus targets), 24, 0.5, 0.5, and 6 for f_22281_ (the one the raid
     * damage bonus targets).
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractIllager.m_21183_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22282_, 0.5)
                .m_22268_(Attributes.f_22281_, 6.0);
    }

    /**
     * The hand offset (0.5 sideways, 1.5 up) is turned by the negated yaw from m_146908_, and the
     * second hand is that offset turned a further 180°, so the two particles sit mirrored about
     * the body; the colour comes from the synced spell id.
     */
    private void spawnCastingParticles() {
        SinisterSpell sinisterSpell = SinisterSpell.byId(this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID));
        double[] color = sinisterSpell.getColor();
        // Calculate the position of the hands
        Vec3 handOffset = new Vec3(0.5D, 1.5D, 0.0D).m_82524_((float)Math.toRadians(-this.m_146908_()));
        Vec3 leftHandPos = this.m_20182_().m_82549_(handOffset);
        Vec3 rightHandPos = this.m_20182_().m_82549_(handOffset.m_82524_((float)Math.toRadians(180.0D)));

        // Spawn particles at the hand positions
        spawnVisibleParticle(ParticleTypes.f_123811_, leftHandPos.f_82479_, leftHandPos.f_82480_, leftHandPos.f_82481_, color[0], color[1], color[2]);
        spawnVisibleParticle(ParticleTypes.f_123811_, rightHandPos.f_82479_, rightHandPos.f_82480_, rightHandPos.f_82481_, color[0], color[1], color[2]);
    }

    /**
     * On a server level the particle is sent to clients with count 0, so dx, dy and dz arrive as
     * the particle's velocity or colour, as with m_7106_.
     */
    private void spawnVisibleParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(type, x, y, z, 0, dx, dy, dz, 1.0D);
        } else {
            this.m_9236_().m_7106_(type, x, y, z, dx, dy, dz);
        }
    }

    /**
     * Sets both cast timers to the same duration, publishes the spell id, and maps the spell to an
     * AttackType, so a cast also locks out the other goals until a timeout or stop clears it.
     */
    public void startCasting(int duration, SinisterSpell sinisterSpell) {
        // Our custom casting tracking
        this.isCasting = true;
        this.castingTicks = duration;

        // Vanilla spell casting system
        this.spellCastingTickCount = duration;
        this.f_19804_.m_135381_(DATA_SPELL_CASTING_ID, (byte) sinisterSpell.getId());

        // Update attack type for AI
        switch (sinisterSpell) {
            case SUMMON -> setCurrentAttack(AttackType.SUMMON);
            case CURSE -> setCurrentAttack(AttackType.CURSE);
            case CONVERT -> setCurrentAttack(AttackType.CONVERT);
            case COMBINE -> setCurrentAttack(AttackType.COMBINE);
            default -> setCurrentAttack(AttackType.NONE);
        }
    }

    @Override
    protected PathNavigation m_6037_(Level world) {
        return new FlyingPathNavigation(this, world);
    }

    /**
     * Equipment is given before super runs, so super sees the sword in the hand.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {

        this.m_213945_(pLevel.m_213780_(), pDifficulty);
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    /**
     * Always a plain sword, whatever the random source and difficulty.
     */
    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }
    // ----------------------------------------
    // SUMMONING A DISORDER
    // ----------------------------------------
    private class SummonDisorderGoal extends Goal {
        private final SinisterEntity illager;
        private int cooldown;
        private int summonDelay = -1;
        private final TargetingConditions disorderCountTargeting = TargetingConditions.m_148353_().m_26883_(16.0D).m_148355_().m_26893_();

        public SummonDisorderGoal(SinisterEntity illager) {
            this.illager = illager;
            this.cooldown = 100;
        }

        /**
         * disorderCount is queried on every call. Because of short-circuiting, cooldown only
         * counts down while currentAttack is NONE, and the later checks need a non-null m_5448_(),
         * fewer than 9 DisorderEntity within 16, and a 20 in 100 draw.
         */
        public boolean m_8036_() {
            int disorderCount = illager.m_9236_().m_45971_(DisorderEntity.class, disorderCountTargeting, illager, illager.m_20191_().m_82400_(16.0D)).size();
            return illager.getCurrentAttack() == AttackType.NONE && --cooldown <= 0 && illager.m_5448_() != null && disorderCount < 9 && illager.m_217043_().m_188503_(100) < 20; // 20% chance;
        }

        @Override
        public boolean m_8045_() {
            return summonDelay > 0;
        }

        /**
         * Begins a 20-call windup; the cooldown is reset to 200 here, so the next summon waits at
         * least 200 start checks made while idle.
         */
        @Override
        public void m_8056_() {
            playSummonSound();
            illager.startCasting(20, SinisterSpell.SUMMON);
            this.summonDelay = 20;
            illager.spawnCastingParticles();
            cooldown = 200;
        }

        /**
         * At the end of the windup three DisorderEntity appear, each at whole-block offsets from
         * -2 to 2 on x and z (25 cells, which may repeat) at this entity's height, facing, and
         * owned by it.
         */
        @Override
        public void m_8037_() {
            if (summonDelay > 0) {
                summonDelay--;
                if (summonDelay <= 0) {
                    playCastSpellSound();
                    for (int i = 0; i < 3; ++i) {
                        DisorderEntity disorderEntity = new DisorderEntity(ModEntities.DISORDER.get(), illager.m_9236_());
                        int j = -2 + illager.f_19796_.m_188503_(5);
                        int k = -2 + illager.f_19796_.m_188503_(5);
                        disorderEntity.m_7678_(illager.m_20185_() + j, illager.m_20186_(), illager.m_20189_() + k, illager.m_146908_(), illager.m_146909_());
                        illager.m_9236_().m_7967_(disorderEntity);
                        if (disorderEntity != null) {
                            disorderEntity.setOwner(SinisterEntity.this);
                        }
                    }
                    illager.spawnCastingParticles();
                }
            }
        }
        private void playSummonSound() {
            SoundEvent summonSound = ModSounds.ENTITY_SINISTER_SUMMON.get();
            illager.m_9236_().m_6263_(null, illager.m_20185_(), illager.m_20186_(), illager.m_20189_(), summonSound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        private void playCastSpellSound() {
            SoundEvent summonSound = ModSounds.ENTITY_SINISTER_CAST_SPELL.get();
            illager.m_9236_().m_6263_(null, illager.m_20185_(), illager.m_20186_(), illager.m_20189_(), summonSound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * A byte of bit flags; only FLAG_IS_CHARGING (bit 1) is defined here.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(SinisterEntity.class, EntityDataSerializers.f_135027_);


    private static final int FLAG_IS_CHARGING = 1;

    public boolean isCharging() {
        return this.getSinisterFlag(FLAG_IS_CHARGING);
    }

    public void setIsCharging(boolean isCharging) {
        this.setSinisterFlag(FLAG_IS_CHARGING, isCharging);
    }
    /**
     * Tests the mask against the synced byte, for example 0b01 & 1 ≠ 0 gives true.
     */
    private boolean getSinisterFlag(int pMask) {
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        return (i & pMask) != 0;
    }

    /**
     * Sets or clears the masked bits and keeps the others; the & 255 keeps the result within a
     * byte before it is stored.
     */
    private void setSinisterFlag(int pMask, boolean pValue) {
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (pValue) {
            i |= pMask;
        } else {
            i &= ~pMask;
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte) (i & 255));
    }

    public boolean isCombining() {
        return this.f_19804_.m_135370_(COMBINING);
    }

    public void setCombining(boolean combining) {
        this.f_19804_.m_135381_(COMBINING, combining);
    }

    /**
     * A cast in progress takes precedence; otherwise m_37888_ selects between celebrating and
     * crossed arms.
     */
    @Override
    public IllagerArmPose m_6768_() {
        if (this.isCastingSpell()) {
            return IllagerArmPose.SPELLCASTING;
        } else {
            return this.m_37888_() ? IllagerArmPose.CELEBRATING : IllagerArmPose.CROSSED;
        }
    }
    public AttackType getCurrentAttack() {
        return this.currentAttack;
    }

    public void setCurrentAttack(AttackType attackType) {
        this.currentAttack = attackType;
    }

    /**
     * The side where f_46443_ is true reads the synced spell id; the other side uses the local
     * countdown, which startCasting sets with the same duration.
     */
    public boolean isCastingSpell() {
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(DATA_SPELL_CASTING_ID) > 0;
        } else {
            return this.spellCastingTickCount > 0;
        }
    }

    /**
     * Ids 0 to 4 are what DATA_SPELL_CASTING_ID stores; each colour is an RGB triple passed as
     * particle motion arguments, and getColor returns the array itself.
     */
    private enum SinisterSpell {
        NONE(0, new double[]{0.0, 0.0, 0.0}),
        SUMMON(1, new double[]{0.2, 0.6, 1.0}),
        CURSE(2, new double[]{0.9, 0.1, 0.1}),
        CONVERT(3, new double[]{0.0, 0.0, 0.5}),
        COMBINE(4, new double[]{0.8, 0.0, 0.8});

        private final int id;
        private final double[] color;

        SinisterSpell(int id, double[] color) {
            this.id = id;
            this.color = color;
        }

        public int getId() {
            return this.id;
        }

        public double[] getColor() {
            return color;
        }

        /**
         * A linear scan; any id not listed, such as 7, falls back to NONE, which has a black
         * colour.
         */
        public static SinisterSpell byId(int id) {
            for (SinisterSpell spell : values()) {
                if (spell.id == id) {
                    return spell;
                }
            }
            return NONE;
        }
    }

    /**
     * Does nothing while a conversion is already counting down. Otherwise it resets the pull ramp,
     * collects allays in the bounding box grown by 10, and only when there are any starts a
     * 70-call CONVERT cast and countdown.
     */
    private void convertNearbyAllays() {
        if (allayConversionDelay <= 0) {
            pullPower = 0;
            List<Allay> allays = this.m_9236_().m_45976_(Allay.class,
                    this.m_20191_().m_82400_(10.0));

            if (!allays.isEmpty()) {
                allaysToConvert = new ArrayList<>(allays);
                playConvertSound();
                startCasting(70, SinisterSpell.CONVERT);
                allayConversionDelay = 70;
            }
        }
    }

    private List<Allay> allaysToConvert = null;

    /**
     * For each allay still passing m_6084_, its held item is dropped and it is replaced by a Vex
     * (60%) or a DisorderEntity (40%) at its position and facing, inheriting m_5448_() when set.
     */
    private void convertAllaysNow() {
        if (allaysToConvert == null) return;

        boolean anyConverted = false;

        for (Allay allay : allaysToConvert) {
            if (!allay.m_6084_()) continue;

            // A copy of the main-hand item is taken if present, otherwise the off-hand one. Only
            // one stack is dropped, yet both hands are emptied.
            ItemStack heldItem = ItemStack.f_41583_;
            if (!allay.m_21205_().m_41619_()) {
                heldItem = allay.m_21205_().m_41777_();
            } else if (!allay.m_21206_().m_41619_()) {
                heldItem = allay.m_21206_().m_41777_();
            }

            if (!heldItem.m_41619_()) {
                ItemEntity itemEntity = new ItemEntity(
                        this.m_9236_(),
                        allay.m_20185_(),
                        allay.m_20186_(),
                        allay.m_20189_(),
                        heldItem
                );
                this.m_9236_().m_7967_(itemEntity);
                allay.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                allay.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            }

            // A draw below 0.6 gives a Vex. The item drop above happens even if creating the new
            // entity returns null, in which case the allay is kept.
            if (this.f_19796_.m_188501_() < 0.6) {
                Vex vex = EntityType.f_20491_.m_20615_(this.m_9236_());
                if (vex != null) {
                    vex.m_7678_(allay.m_20185_(), allay.m_20186_(), allay.m_20189_(),
                            allay.m_146908_(), allay.m_146909_());
                    vex.m_33987_(1200);
                    if (this.m_5448_() != null) {
                        vex.m_6710_(this.m_5448_());
                    }

                    this.m_9236_().m_7967_(vex);

                    allay.m_146870_();
                    spawnConversionParticles1(allay);
                    anyConverted = true;
                }
            } else {
                DisorderEntity disorderEntity = ModEntities.DISORDER.get().m_20615_(this.m_9236_());
                if (disorderEntity != null) {
                    disorderEntity.m_7678_(allay.m_20185_(), allay.m_20186_(), allay.m_20189_(),
                            allay.m_146908_(), allay.m_146909_());
                    disorderEntity.setOwner(this);
                    if (this.m_5448_() != null) {
                        disorderEntity.m_6710_(this.m_5448_());
                    }

                    this.m_9236_().m_7967_(disorderEntity);
                    allay.m_146870_();
                    spawnConversionParticles1(allay);
                    anyConverted = true;
                }
            }
        }

        // Casting particles appear even when no allay was converted; regeneration starts only if
        // at least one was.
        spawnCastingParticles();

        if (anyConverted) {
            // Start regeneration
            this.startRegeneration();
        }
    }

    /**
     * Ten particles spread 0.3, 0.5 and 0.3 around the allay's position, with speed 0.15, only
     * where f_46443_ is false.
     */
    private void spawnConversionParticles1(Allay allay) {
        if (!this.m_9236_().f_46443_) {
            ((ServerLevel) this.m_9236_()).m_8767_(
                    ParticleTypes.f_123796_,
                    allay.m_20185_(),
                    allay.m_20186_(),
                    allay.m_20189_(),
                    10,
                    0.3,
                    0.5,
                    0.3,
                    0.15
            );
        }
    }

    /**
     * The same burst as spawnConversionParticles1, centred on the combined raider.
     */
    private void spawnConversionParticles2(Raider raider) {
        if (!this.m_9236_().f_46443_) {
            ((ServerLevel) this.m_9236_()).m_8767_(
                    ParticleTypes.f_123796_,
                    raider.m_20185_(),
                    raider.m_20186_(),
                    raider.m_20189_(),
                    10,
                    0.3,
                    0.5,
                    0.3,
                    0.15
            );
        }
    }

    /**
     * True only for raiders that implement IHasVexWings and report true from wip$hasVexWings.
     */
    private boolean raiderHasWings(Raider raider) {
        if (raider instanceof IHasVexWings) {
            return ((IHasVexWings) raider).wip$hasVexWings();
        }
        return false;
    }

        /**
         * Scans a 12-block grown box for Vex and Raider entities and keeps the raiders that pass
         * isValidRaiderForCombining. Both lists must be non-empty, and then one of each is picked
         * at random. It sets COMBINE, animation state 1 and a 60-call countdown, and gives the
         * raider the f_19591_ effect for 100 ticks.
         */
        private void findAndStartCombining() {
            if (combineDelay > 0 || this.currentAttack != AttackType.NONE) {
                return;
            }
            System.out.println("DEBUG: Starting combine search...");
            combinePullPower = 0;
            List<Vex> vex = this.m_9236_().m_45976_(Vex.class,
                    this.m_20191_().m_82400_(12.0));

            List<Raider> raiders = this.m_9236_().m_45976_(Raider.class,
                    this.m_20191_().m_82400_(12.0));
            System.out.println("DEBUG: Found " + vex.size() + " vex and "
                    + raiders.size() + " raiders");
            List<Raider> validRaiders = new ArrayList<>();
            for (Raider raider : raiders) {
                System.out.println("DEBUG: Checking raider: "
                        + raider.m_6095_().m_20675_());
                if (isValidRaiderForCombining(raider)) {
                    validRaiders.add(raider);
                    System.out.println("DEBUG: Raider " + raider.m_6095_().m_20675_() + " is VALID");
                } else {
                    System.out.println("DEBUG: Raider " + raider.m_6095_().m_20675_() + " is INVALID");
                }
            }
            System.out.println("DEBUG: Valid raiders: " + validRaiders.size());
            if (!vex.isEmpty() && !validRaiders.isEmpty()) {
                // Each pick is uniform: with 3 Vex, m_188503_(3) yields index 0, 1 or 2.
                Vex selectedVex = vex.get(this.f_19796_.m_188503_(vex.size()));
                Raider selectedRaider = validRaiders.get(this.f_19796_.m_188503_(validRaiders.size()));

                this.entitiesToCombine = new ArrayList<>();
                this.entitiesToCombine.add(selectedVex);
                this.entitiesToCombine.add(selectedRaider);
                playCombineSound();
                this.setCurrentAttack(AttackType.COMBINE);

                combineDelay = 60;
                setAnimationState(1);
                System.out.println("DEBUG: Started combining: Vex + " + selectedRaider.getClass().getSimpleName());
                // Add Slow Falling effect
                selectedRaider.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0, false, true));
            } else {
                System.out.println("DEBUG: Cannot combine - no valid entities found");
            }
        }

    /**
     * Excludes itself, any SinisterEntity, raiders with m_21224_ true and the current m_5448_(),
     * then checks the config list by full registry id ("namespace:path"), existing wings, and
     * size.
     */
    private boolean isValidRaiderForCombining(Raider raider) {
        if (raider == this || raider.m_21224_() || raider instanceof SinisterEntity || raider == this.m_5448_()) {
            return false;
        }

        String entityId = BuiltInRegistries.f_256780_.m_7981_(raider.m_6095_()).toString();

        // Entity ids excluded from combining by the config
        List<? extends String> blacklist = ModConfig.SINISTER_COMBINE_BLACKLIST.get();
        if (blacklist.contains(entityId)) {
            System.out.println("DEBUG: Raider " + entityId + " is blacklisted by config");
            return false;
        }

        if (FlyingRaiderHelper.raiderHasWings(raider)) {
            System.out.println("DEBUG: Raider " + entityId + " already has wings");
            return false;
        }

        float width = raider.m_20205_();
        float height = raider.m_20206_();
        // Width must be 0.4 to 1.0 and height 1.5 to 2.5, bounds included; for example 0.6 by 1.95
        // passes and 1.2 by 1.95 fails on width.
        boolean validSize = width >= 0.4F && width <= 1.0F && height >= 1.5F && height <= 2.5F;
        if (!validSize) {
            System.out.println("DEBUG: Raider " + entityId + " has invalid size: " + width + "x" + height);
        }

        return validSize;
    }

    /**
     * Needs exactly two entries, one live Vex and one live Raider other than itself. On success
     * the raider becomes fly-capable, takes m_5448_(), the Vex is discarded, and regeneration
     * starts, with an end delay of 70; a missing partner or a thrown exception gives 10.
     */
    private void combineEntitiesNow() {
        System.out.println("combineEntitiesNow called");
        if (entitiesToCombine == null || entitiesToCombine.size() != 2) {
            combineAnimationEndDelay = 10;
            return;
        }

        Vex vex = null;
        Raider raider = null;

        for (Entity entity : entitiesToCombine) {
            if (entity instanceof Vex && entity.m_6084_()) {
                vex = (Vex) entity;
            } else if (entity instanceof Raider && entity.m_6084_() && entity != this) {
                raider = (Raider) entity;
            }
        }

        // Reaching here means one of the pair died between the last pull and this call; the raider
        // is left untouched.
        if (vex == null || raider == null) {
            combineAnimationEndDelay = 10;
        } else {
            try {
                // Make the raider fly-capable while preserving its original stats
                makeRaiderFlyCapable(raider);
                System.out.println("Made raider fly-capable");

                // Transfer the target to the flying raider
                if (this.m_5448_() != null) {
                    raider.m_6710_(this.m_5448_());
                }

                // Then discard the vex
                vex.m_146870_();
                System.out.println("Vex discarded");

                spawnConversionParticles2(raider);
                System.out.println("Combine completed successfully!");

                this.startRegeneration();
                combineAnimationEndDelay = 70;

            } catch (Exception e) {
                System.out.println("Error during combine: " + e.getMessage());
                e.printStackTrace();
                combineAnimationEndDelay = 10;
            }
        }

        // Runs on every path past the size check, so currentAttack, the animation number and the
        // combining flag are idle again as soon as this returns.
        spawnCastingParticles();
        this.setAnimationState(0);
        this.setCurrentAttack(AttackType.NONE);
        this.setCombining(false);
    }

    private void playCombineSound() {
        SoundEvent combineSound = ModSounds.ENTITY_SINISTER_COMBINE.get();
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                combineSound,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }

    // Delegates to FlyingRaiderHelper
    private void makeRaiderFlyCapable(Raider raider) {
        FlyingRaiderHelper.makeRaiderFlyCapable(raider);
    }

    private boolean isTagLoaded() {
        try {
            // Looks the tag up in the registry access and turns any exception into false.
            return this.m_9236_().m_9598_()
                    .m_175515_(Registries.f_256939_)
                    .m_203431_(SinisterEntity.SINISTER_COMBINE_BLACKLIST)
                    .isPresent();
        } catch (Exception e) {
            return false;
        }
    }

    private void playConvertSound() {
        SoundEvent convertSound = ModSounds.ENTITY_SINISTER_CONVERT.get();
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                convertSound,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }

    /**
     * Steers the entity by setting its velocity directly instead of relying on gravity or ground
     * movement.
     */
    class SinisterMoveControl extends MoveControl {
        private final SinisterEntity entity;
        private float speedFactor = 0.1F;
        private boolean hasTargetPosition = false;
        private double offsetX, offsetY, offsetZ;

        public SinisterMoveControl(SinisterEntity entity) {
            super(entity);
            this.entity = entity;
        }

        /**
         * Acts only on a MOVE_TO operation; any other operation leaves velocity untouched.
         */
        public void m_8126_() {
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                // The speed factor is rolled once per target, from 0.5 up to just under 1.0, and
                // the flag is cleared only on arrival, so a target changed before arrival keeps
                // the old factor.
                if (!hasTargetPosition) {
                    hasTargetPosition = true;
                    // Add some randomness to avoid stacking
                    double offsetX = (entity.f_19796_.m_188500_() - 0.5) * 2.0;
                    double offsetY = (entity.f_19796_.m_188500_() - 0.5) * 2.0;
                    double offsetZ = (entity.f_19796_.m_188500_() - 0.5) * 2.0;

                    // Add random speed
                    this.speedFactor = 0.5F + entity.f_19796_.m_188501_() * 0.5F;
                }

                Vec3 vec3 = new Vec3(
                        this.f_24975_ - entity.m_20185_() + offsetX,
                        this.f_24976_ - entity.m_20186_() + offsetY,
                        this.f_24977_ - entity.m_20189_() + offsetZ
                );

                double d0 = vec3.m_82553_();
                double d1 = this.f_24978_;

                // While a spell is cast, the requested speed f_24978_ is cut to 30%, for example
                // 1.0 becomes 0.3.
                if (entity.isCastingSpell()) {
                    d1 *= 0.3D;

                }

                // Under 0.5 blocks away the move ends: velocity is scaled by 0.8, the operation
                // becomes WAIT, and the next MOVE_TO rolls a new speed factor.
                if (d0 < 0.5D) {
                    this.f_24974_.m_20256_(this.f_24974_.m_20184_().m_82490_(0.8D)); // Slow down
                    this.f_24981_ = MoveControl.Operation.WAIT;
                    hasTargetPosition = false;
                } else {
                    // Add some random direction changes
                    Vec3 direction = vec3.m_82541_();

                    // Add randomness to direction
                    if (!entity.isCharging() && entity.f_19797_ % 10 == 0) {
                        // Every tenth f_19797_ value, unless charging, each axis of the unit
                        // direction is nudged by up to ±0.1 and the result is normalized again.
                        direction = direction.m_82520_(
                                (entity.f_19796_.m_188501_() - 0.5F) * 0.2F,
                                (entity.f_19796_.m_188501_() - 0.5F) * 0.2F,
                                (entity.f_19796_.m_188501_() - 0.5F) * 0.2F
                        ).m_82541_();
                    }

                    // Add some vertical bobbing
                    if (!entity.isCharging()) {
                        // Adds a sine bob of up to ±0.05 on y with a period of about 63 f_19797_
                        // steps; this is applied after normalizing, so the length can drift
                        // slightly.
                        double bob = Math.sin(entity.f_19797_ * 0.1) * 0.05;
                        direction = direction.m_82520_(0, bob, 0);
                    }

                    // The target velocity is direction × speed × speedFactor, for example 0.3 ×
                    // 0.75 = 0.225 while casting at speed 1.0.
                    Vec3 vec31 = direction.m_82490_(d1 * this.speedFactor);
                    Vec3 vec32 = entity.m_20184_();

                    // Apply inertia
                    double inertia = entity.isCharging() ? 0.2D : 0.6D;
                    // New velocity blends old and target by the inertia: for an old x of 0.1 and a
                    // target x of 0.5, inertia 0.6 gives 0.06 + 0.2 = 0.26, while charging (0.2)
                    // gives 0.02 + 0.4 = 0.42, so charges turn faster.
                    entity.m_20334_(
                            vec32.f_82479_ * inertia + vec31.f_82479_ * (1.0D - inertia),
                            vec32.f_82480_ * inertia + vec31.f_82480_ * (1.0D - inertia),
                            vec32.f_82481_ * inertia + vec31.f_82481_ * (1.0D - inertia)
                    );

                    // Look towards movement direction
                    if (d0 > 0.5D) {
                        // Without an m_5448_() entity it faces along the target velocity; with one
                        // it faces that entity's horizontal offset instead, so it keeps watching
                        // the entity while flying elsewhere. Both angles are computed from x and z
                        // in radians and turned into negated degrees.
                        if (entity.m_5448_() == null) {
                            float f = -((float)Mth.m_14136_(vec31.f_82479_, vec31.f_82481_)) * (180F / (float)Math.PI);
                            entity.m_146922_(f);
                            entity.f_20883_ = f;
                        } else {
                            double d2 = entity.m_5448_().m_20185_() - entity.m_20185_();
                            double d1_z = entity.m_5448_().m_20189_() - entity.m_20189_();
                            float f = -((float)Mth.m_14136_(d2, d1_z)) * (180F / (float)Math.PI);
                            entity.m_146922_(f);
                            entity.f_20883_ = f;
                        }
                    }
                }
            }
        }
    }
    /**
     * Declares MOVE, so it cannot run beside SinisterRandomMoveGoal, which also declares MOVE.
     */
    class SinisterChargeAttackGoal extends Goal {
        public SinisterChargeAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Needs an m_5448_() entity that passes m_6084_, no attack in progress, a move control
         * that does not report m_24995_, a random draw bounded by m_186073_(7) that comes out 0,
         * and an m_20280_ value above 4.0.
         */
        public boolean m_8036_() {
            LivingEntity target = SinisterEntity.this.m_5448_();
            return target != null &&
                    target.m_6084_() &&
                    currentAttack == AttackType.NONE &&
                    !SinisterEntity.this.m_21566_().m_24995_() &&
                    SinisterEntity.this.f_19796_.m_188503_(m_186073_(7)) == 0 &&
                    SinisterEntity.this.m_20280_(target) > 4.0D;
        }

        /**
         * Stops as soon as the charge bit is cleared, which m_8037_ does on contact, or when the
         * move control stops reporting m_24995_.
         */
        public boolean m_8045_() {
            return SinisterEntity.this.m_21566_().m_24995_() &&
                    SinisterEntity.this.isCharging() &&
                    SinisterEntity.this.m_5448_() != null &&
                    SinisterEntity.this.m_5448_().m_6084_();
        }

        /**
         * Aims the move control at the m_146892_ point of the m_5448_() entity at speed 1.0, then
         * sets the charge bit (read by SinisterMoveControl for low inertia) and CHARGE.
         */
        public void m_8056_() {
            LivingEntity target = SinisterEntity.this.m_5448_();
            if (target != null) {
                Vec3 targetPos = target.m_146892_();
                SinisterEntity.this.m_21566_().m_6849_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.0D);
            }
            SinisterEntity.this.setIsCharging(true);
            SinisterEntity.this.setCurrentAttack(AttackType.CHARGE);
            SinisterEntity.this.m_5496_(ModSounds.ENTITY_SINISTER_CHARGE.get(), 1.0F, 1.0F);
        }

        /**
         * Always clears both the bit and the lock, whichever way the charge ended.
         */
        public void m_8041_() {
            SinisterEntity.this.setIsCharging(false);
            SinisterEntity.this.setCurrentAttack(AttackType.NONE);
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * On bounding-box contact it applies m_7327_ and clears the bit, which ends the goal.
         * Otherwise the aim point is refreshed only while m_20280_ is below 9.0; farther off it
         * keeps the first aim point.
         */
        public void m_8037_() {
            LivingEntity target = SinisterEntity.this.m_5448_();
            if (target != null) {
                if (SinisterEntity.this.m_20191_().m_82381_(target.m_20191_())) {
                    // Hit the target
                    SinisterEntity.this.m_7327_(target);
                    SinisterEntity.this.setIsCharging(false);
                } else {
                    double distance = SinisterEntity.this.m_20280_(target);
                    if (distance < 9.0D) {
                        // Update target position if close
                        Vec3 targetPos = target.m_146892_();
                        SinisterEntity.this.m_21566_().m_6849_(
                                targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.0D
                        );
                    }
                }
            }
        }
    }

    /**
     * Wanders only while idle, picking random air positions around itself.
     */
    class SinisterRandomMoveGoal extends Goal {
        private final SinisterEntity sinister;
        private double nextX, nextY, nextZ;
        private boolean hasValidTarget = false;
        private int nextSoundTime = 0;

        public SinisterRandomMoveGoal(SinisterEntity entity) {
            this.sinister = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Refuses while the move control already reports m_24995_, a spell is cast, a charge runs
         * or any attack is set; otherwise it passes on a random draw bounded by m_186073_(7).
         */
        @Override
        public boolean m_8036_() {
            if (sinister.m_21566_().m_24995_() ||
                    sinister.isCastingSpell() ||
                    sinister.isCharging() ||
                    sinister.getCurrentAttack() != AttackType.NONE) {
                return false;
            }
            return this.sinister.f_19796_.m_188503_(m_186073_(7)) == 0;
        }

        /**
         * The random-move goal keeps running only while its own target flag holds and nothing else
         * has claimed the entity.
         */
        @Override
        public boolean m_8045_() {
            return this.hasValidTarget &&
                    sinister.m_21566_().m_24995_() &&
                    !sinister.isCharging() &&
                    !sinister.isCastingSpell() &&
                    sinister.getCurrentAttack() == AttackType.NONE;
        }


        /**
         * Up to five tries at a point 5 to 15 blocks away horizontally at a random angle and from
         * -3 to +3 vertically; for example rolls of 0.5, 0.5 and 0.25 give 10 blocks out at a
         * quarter turn, level with the entity.
         */
        @Override
        public void m_8056_() {
            this.hasValidTarget = false;

            // Try to find a valid position
            for (int attempt = 0; attempt < 5; attempt++) {
                // Two-step approach: first get a direction, then distance
                double horizontalDistance = sinister.f_19796_.m_188500_() * 10.0 + 5.0; // 5-15 blocks away
                double verticalDistance = sinister.f_19796_.m_188500_() * 6.0 - 3.0; // -3 to +3 blocks up/down
                double angle = sinister.f_19796_.m_188500_() * Math.PI * 2.0;

                this.nextX = sinister.m_20185_() + Math.cos(angle) * horizontalDistance;
                this.nextY = sinister.m_20186_() + verticalDistance;
                this.nextZ = sinister.m_20189_() + Math.sin(angle) * horizontalDistance;

                if (isValidPosition(nextX, nextY, nextZ)) {
                    this.hasValidTarget = true;
                    break;
                }
            }

            // If nothing was found, rise in place
            if (!this.hasValidTarget) {
                // When all five tries fail, it rises 2 to 4 blocks in place, which is always
                // accepted.
                this.nextX = sinister.m_20185_();
                this.nextY = sinister.m_20186_() + 2.0 + sinister.f_19796_.m_188500_() * 2.0;
                this.nextZ = sinister.m_20189_();
                this.hasValidTarget = true;
            }

            // Set movement to calculated position and speed
            double speed = 0.3 + sinister.f_19796_.m_188500_() * 0.4; // 0.3-0.7 speed variation
            // Speed is 0.3 plus up to 0.4.
            sinister.m_21566_().m_6849_(nextX, nextY, nextZ, speed);

            // Schedule next sound (natural interval)
            if (this.nextSoundTime <= 0 && sinister.f_19796_.m_188503_(20) == 0) {
                // Only when the timer has run out and a 1-in-20 draw hits; the sound then waits 60
                // to 99 more start-or-tick calls, since both this method and m_8037_ count the
                // timer down.
                sinister.m_5496_(ModSounds.ENTITY_SINISTER_AMBIENT.get(), 0.5F, 0.8F + sinister.f_19796_.m_188501_() * 0.4F);
                this.nextSoundTime = 60 + sinister.f_19796_.m_188503_(40); // 3-5 seconds
            } else {
                this.nextSoundTime--;
            }
        }

        /**
         * The block at the point and the one above must both pass m_46859_. If the block below
         * fails m_46859_ and its state passes m_280296_, the point is kept only on a 25% draw; any
         * other open point is kept.
         */
        private boolean isValidPosition(double x, double y, double z) {
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            if (sinister.m_9236_().m_46859_(pos) && sinister.m_9236_().m_46859_(pos.m_7494_())) {
                BlockPos below = pos.m_7495_();
                // Positions right above solid ground are accepted only sometimes
                if (!sinister.m_9236_().m_46859_(below) && sinister.m_9236_().m_8055_(below).m_280296_()) {
                    return sinister.f_19796_.m_188501_() < 0.25F;
                }
                return true;
            }
            return false;
        }

        /**
         * Clearing hasValidTarget here ends the goal at the next continue check, either near the
         * point (m_20275_ below 2.0) or once the move control stops reporting m_24995_.
         */
        @Override
        public void m_8037_() {
            // Check if we're close enough to the target
            if (sinister.m_20275_(nextX, nextY, nextZ) < 2.0D ||
                    !this.sinister.m_21566_().m_24995_()) {
                this.hasValidTarget = false;
            }

            // Update sound timer
            if (nextSoundTime > 0) {
                nextSoundTime--;
            }
        }
    }

    /**
     * A static class, so it reaches the entity only through illager.
     */
    private static class CurseAttackGoal extends Goal {
        private final SinisterEntity illager;
        private int cooldown;
        private int castingDelay = -1;

        public CurseAttackGoal(SinisterEntity illager) {
            this.illager = illager;
            this.cooldown = 80;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = illager.m_5448_();
            // The pre-decrement comes first in the chain, so cooldown falls on every start check
            // and stays at or below 0 until m_8056_ resets it to 80. It also needs an m_5448_()
            // entity without ILLAGER_CURSE, no attack in progress and a 30 in 100 draw.
            return --cooldown <= 0 &&
                    target != null && !target.m_21023_(ModEffects.ILLAGER_CURSE.get()) &&
                    illager.m_20280_(target) <= 16.0D && // within 4 blocks
                    illager.getCurrentAttack() == AttackType.NONE &&
                    illager.m_217043_().m_188503_(100) < 30; // 30% chance in the 4 block radius
        }

        @Override
        public boolean m_8045_() {
            return castingDelay > 0;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = illager.m_5448_();
            if (target != null) {
                // The curse takes effect at once, for 36000 ticks at amplifier 1; the 50-call cast
                // that follows only holds the CURSE lock and shows the spell.
                target.m_7292_(new MobEffectInstance(ModEffects.ILLAGER_CURSE.get(), 36000, 1));
            }
            playCurseSound();
            illager.startCasting(50, SinisterSpell.CURSE);
            illager.spawnCastingParticles();
            this.castingDelay = 50;
            cooldown = 80;
        }

        /**
         * Frees the lock when the delay runs out; the spell timeout in m_8119_ does the same after
         * 50 calls.
         */
        @Override
        public void m_8037_() {
            if (castingDelay > 0) {
                castingDelay--;
                if (castingDelay <= 0) {
                    illager.setCurrentAttack(AttackType.NONE);
                }
            }
        }

        /**
         * Resets on any stop, so an interrupted curse does not leave the lock set.
         */
        @Override
        public void m_8041_() {
            this.castingDelay = -1;
            illager.setCurrentAttack(AttackType.NONE);
        }
        private void playCurseSound() {
            SoundEvent curseSound = ModSounds.ENTITY_SINISTER_CURSE.get();
            illager.m_9236_().m_6263_(null, illager.m_20185_(), illager.m_20186_(), illager.m_20189_(), curseSound, SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    class ConvertAllayGoal extends Goal {
        private final SinisterEntity illager;
        private int cooldown;

        public ConvertAllayGoal(SinisterEntity illager) {
            this.illager = illager;
            cooldown = 200;
        }

        /**
         * Short-circuiting means cooldown counts down only while idle, and the allay search runs
         * only once the cooldown is used up.
         */
        public boolean m_8036_() {
            // Only when allays are nearby
            return illager.getCurrentAttack() == AttackType.NONE && --cooldown <= 0 &&
                    !illager.m_9236_().m_45976_(Allay.class, illager.m_20191_().m_82400_(10.0)).isEmpty();
        }

        @Override
        public boolean m_8045_() {
            return illager.allayConversionDelay > 0;
        }

        /**
         * CONVERT is set before convertNearbyAllays runs. If a countdown is already pending, or
         * the allays are gone, no new countdown starts; m_8045_ then rides the pending one or
         * fails at once, and m_8041_ frees the lock.
         */
        public void m_8056_() {
            illager.setCurrentAttack(AttackType.CONVERT);
            illager.convertNearbyAllays();
            cooldown = 200;
        }

        /**
         * Sets NONE on every stop, even when the conversion countdown is still running in m_8119_.
         */
        public void m_8041_() {
            illager.setCurrentAttack(AttackType.NONE);
        }
    }

    /**
     * The start check only decides whether a combine looks possible; findAndStartCombining does
     * the real selection and sets COMBINE.
     */
    class CombineGoal extends Goal {
        private final SinisterEntity illager;
        private int cooldown;
        private int checkCooldown;

        public CombineGoal(SinisterEntity illager) {
            this.illager = illager;
            cooldown = 200;
            checkCooldown = 0;
        }

        /**
         * checkCooldown begins at 0, so the first call checks and sets 20. The next 19 calls
         * return false and the 20th checks again. cooldown falls only on those checks while idle,
         * so 200 takes 4000 calls and the 400 set at start takes 8000.
         */
        public boolean m_8036_() {
            // Prevents checking too often
            if (--checkCooldown > 0) {
                return false;
            }
            checkCooldown = 20; // Check every second only

            if (this.illager.getCurrentAttack() == AttackType.NONE && --cooldown <= 0) {
                // Quick checks first
                List<Vex> vexList = illager.m_9236_().m_45976_(
                        Vex.class,
                        illager.m_20191_().m_82400_(12.0)
                );

                if (vexList.isEmpty()) {
                    return false;
                }

                // Only check raiders if we have vex
                List<Raider> raiders = illager.m_9236_().m_45976_(
                        Raider.class,
                        illager.m_20191_().m_82400_(12.0)
                );

                long validRaiderCount = raiders.stream()
                        .filter(this::isValidRaiderForCombining)
                        .count();

                if (validRaiderCount == 0) {
                    return false;
                }
                // With a Vex and at least one passing raider nearby, the goal still starts only on
                // a 60 in 100 draw.
                return illager.m_217043_().m_188503_(100) < 60;
            }
            return false;
        }
        /**
         * Differs from the outer isValidRaiderForCombining: it uses the SINISTER_COMBINE_BLACKLIST
         * tag instead of the config list, m_6084_ instead of m_21224_, and no size bounds. The
         * goal can therefore start while findAndStartCombining still finds no pair and leaves
         * currentAttack at NONE.
         */
        private boolean isValidRaiderForCombining(Raider raider) {
            return raider != SinisterEntity.this &&
                    raider.m_6084_() &&
                    !(raider instanceof SinisterEntity) &&
                    !raider.m_6095_().m_204039_(SINISTER_COMBINE_BLACKLIST) &&
                    !FlyingRaiderHelper.raiderHasWings(raider) &&
                    raider != SinisterEntity.this.m_5448_();
        }

        /**
         * Runs while COMBINE is set, so when findAndStartCombining picks nothing the goal stops on
         * its first continue check.
         */
        public boolean m_8045_() {
            return this.illager.getCurrentAttack() == AttackType.COMBINE;
        }


        public void m_8056_() {
            // findAndStartCombining sets COMBINE itself once it finds a pair.
            this.illager.findAndStartCombining();
            this.cooldown = 400;
        }

        /**
         * Resets combine state only if the end delay has run out and COMBINE is still set, so a
         * stop in the middle of the animation leaves the countdown to m_8119_.
         */
        public void m_8041_() {
            if (illager.combineAnimationEndDelay <= 0 && this.illager.getCurrentAttack() == AttackType.COMBINE) {
                this.illager.setCurrentAttack(AttackType.NONE);
                this.illager.setCombining(false);
                illager.setAnimationState(0);
                if (illager.entitiesToCombine != null) {
                    illager.entitiesToCombine = null;
                }
                illager.combinePullPower = 0;
                illager.combineDelay = -1;
            }
        }
    }
}
