/*
 * Runs a hostile mob that charges at survival-mode players, takes an item from a player's
 * inventory into its own main hand when their bounding boxes meet, and then moves away from a
 * threat while carrying it. The synced HAS_ITEM flag links the parts: the server keeps it equal to
 * whether the main hand is non-empty, the charge goal will not start while it is set, PanicGoal
 * can start because of it, and the client picks animations from it. m_8107_ counts idle ticks and,
 * after MAX_IDLE_TIME, arms a timer that m_8119_ turns into a 2.0F m_6469_ call every 20 ticks.
 * Idle state and the held item are written to and read back from NBT.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.sound.ModSounds;

import org.jetbrains.annotations.Nullable;

public class DisorderEntity extends Monster
{
    /**
     * Synced flag that follows whether the main hand holds something. The server sets it in
     * m_8107_, stealItemFromPlayer, dropStolenItem and m_8061_, and the client reads it in m_8119_
     * to drive holdItemAnimationState.
     */
    public static final EntityDataAccessor<Boolean> HAS_ITEM = SynchedEntityData.m_135353_(DisorderEntity.class, EntityDataSerializers.f_135035_);
    /**
     * stealItemFromPlayer sets stealCooldown to this after a successful steal, and m_8107_ counts
     * it down by one per call before it tries again.
     */
    private static final int STEAL_COOLDOWN = 50;
    /**
     * Number of consecutive m_8107_ calls with no m_5448_ and an empty main hand before the
     * limited-life timer is armed.
     */
    private static final int MAX_IDLE_TIME = 600; 
    /**
     * Radius of the nearest-player search. A steal also needs the bounding boxes to meet,
     * so being in range alone is not enough.
     */
    private static final double STEAL_RANGE = 10.0;

    /**
     * Set once idleTime reaches MAX_IDLE_TIME. While it is true, m_8119_ counts limitedLifeTicks
     * down on the server. m_8107_ clears it, along with both counters, as soon as a target or a
     * held item appears.
     */
    private boolean hasLimitedLife = false;
    /**
     * At zero, each m_8107_ call attempts a steal. Above zero, it only counts down.
     */
    private int stealCooldown = 0;
    private int idleTime = 0;
    /**
     * Ticks left until the next 2.0F m_6469_ call. It is reloaded to 20 each time the call fires,
     * so the calls keep a 20-tick spacing for as long as hasLimitedLife stays true.
     */
    private int limitedLifeTicks = 0;
    /**
     * Set only through setOwner. findValidTarget and DisorderCopyOwnerTargetGoal read it to take
     * the owner's target. It is not written by m_7380_, so it is null after a reload.
     */
    @Nullable Mob owner;
    
    /**
     * Centre for DisorderRandomMoveGoal's wander points. While it is null, that goal uses the
     * mob's own m_20183_ position instead.
     */
    @Nullable
    private BlockPos boundOrigin;
    
    /**
     * Both states are started on the client in m_8119_ with f_19797_. holdItemAnimationState is
     * stopped whenever HAS_ITEM reads false.
     */
    public final AnimationState flyAnimationState = new AnimationState();
    public final AnimationState holdItemAnimationState = new AnimationState();
    
    /**
     * Swaps in DisorderMoveControl, which adds velocity straight toward the wanted point in all
     * three axes each time it runs, and sets f_21364_ to 3.
     */
    protected DisorderEntity(EntityType<? extends Monster> type, Level level) 
    {
        super(type, level);
        this.f_21342_ = new DisorderMoveControl(this);
        this.f_21364_ = 3;
    }

    /**
     * Defines HAS_ITEM in f_19804_ with false as its start value. Every later m_135370_ or
     * m_135381_ on HAS_ITEM relies on this entry existing.
     */
    @Override
    protected void m_8097_() 
    {
        super.m_8097_();
        this.f_19804_.m_135372_(HAS_ITEM, false); 
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag)
    {
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    /**
     * PanicGoal compares m_21223_ against this with a strict less-than, so a value of exactly 5
     * does not trigger panic on its own.
     */
    private static final int PANIC_HEALTH_THRESHOLD = 5;

    /**
     * Length of each flee step. recalculatePath scales the unit vector pointing away from the
     * threat by this, so the flee point is 10 blocks from the mob's current position, not from the
     * threat.
     */
    private static final double FLEE_DISTANCE = 10.0;

    /**
     * Charges straight at a target. On bounding-box contact it calls m_7327_ and, when the target
     * is a player and the hand is empty, tries a steal. Target choice prefers the owner's live
     * target; otherwise it takes a survival-mode ServerPlayer within TARGET_RANGE. chargeCooldown
     * gates new starts: it is set to 20 after each start and to 50 after each contact.
     */
    static class DisorderChargeAttackGoal extends Goal
    {
        private final DisorderEntity disorderEntity;
        /**
         * m_8036_ decrements this while the goal waits and m_8037_ decrements it while the goal
         * runs, so it drains in both states.
         */
        private int chargeCooldown = 0;
        private static final double SPEED_MODIFIER = 1.5;
        private static final double TARGET_RANGE = 16.0;
        /**
         * Chosen in m_8036_, read by m_8056_ and m_8037_, and cleared in m_8041_.
         */
        private LivingEntity currentTarget;

        public DisorderChargeAttackGoal(DisorderEntity disorderEntity) 
        {
            this.disorderEntity = disorderEntity;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * The cooldown tick-down returns before findValidTarget, so no search happens while the
         * goal is waiting. A held item blocks a new charge and leaves that state to PanicGoal,
         * which starts on HAS_ITEM. The final test needs m_24995_ to be false, a 1-in-m_186073_(7)
         * roll, and more than 2 blocks of distance.
         */
        @Override
        public boolean m_8036_() 
        {
            if (this.chargeCooldown > 0)
            {
                this.chargeCooldown--;
                return false;
            }
            if (this.disorderEntity.f_19804_.m_135370_(HAS_ITEM)) 
            {
                return false;
            }
            
            // currentTarget is stored before the remaining checks run, so it can hold a value even
            // when this method returns false.
            this.currentTarget = findValidTarget();
            if (this.currentTarget == null) 
            {
                return false;
            }

            // Squared distances are used here: 256.0 in m_8045_ is TARGET_RANGE squared (16 × 16), so
            // 4.0 means more than 2 blocks away.
            return !this.disorderEntity.m_21566_().m_24995_() 
                   && this.disorderEntity.f_19796_.m_188503_(this.m_186073_(7)) == 0
                   && this.disorderEntity.m_20280_(this.currentTarget) > 4.0;
        }

        /**
         * The owner's m_5448_ is returned whenever it passes m_6084_, with no game-mode or
         * distance check. Only the fallback player search filters to GameType.SURVIVAL. A player
         * that is not a ServerPlayer gives null.
         */
        @Nullable
        private LivingEntity findValidTarget() 
        {
            Mob owner = this.disorderEntity.getOwner();
            if (owner != null) 
            {
                LivingEntity ownerTarget = owner.m_5448_();
                if (ownerTarget != null && ownerTarget.m_6084_()) 
                {
                    return ownerTarget;
                }
            }

            if (!this.disorderEntity.f_19804_.m_135370_(HAS_ITEM)) 
            {
                Player player = this.disorderEntity.m_9236_().m_45930_(this.disorderEntity, TARGET_RANGE);
                if (player instanceof ServerPlayer serverPlayer) 
                {
                    if (serverPlayer.m_6084_() && 
                       (serverPlayer.f_8941_.m_9290_() == GameType.SURVIVAL)) 
                       {
                        return serverPlayer;
                    }
                }
            }
            
            return null;
        }

        /**
         * Keeps running only while the target passes m_6084_, stays under 16 blocks away, and
         * m_24995_ on the move control stays true.
         */
        @Override
        public boolean m_8045_() 
        {
            return this.currentTarget != null && 
                   this.currentTarget.m_6084_() && 
                   this.disorderEntity.m_20280_(this.currentTarget) < 256.0 &&
                   this.disorderEntity.m_21566_().m_24995_();
        }

        /**
         * Aims the move control at the target's eye position with SPEED_MODIFIER, so the charge
         * heads for the target's head height. It also sets chargeCooldown to 20.
         */
        @Override
        public void m_8056_()
        {
            if (this.currentTarget != null) 
            {
                Vec3 eyePos = this.currentTarget.m_146892_();
                this.disorderEntity.m_21566_().m_6849_(
                    eyePos.f_82479_, 
                    eyePos.f_82480_, 
                    eyePos.f_82481_, 
                    SPEED_MODIFIER
                );
                this.disorderEntity.m_21563_().m_24960_(this.currentTarget, 30.0F, 30.0F);
                this.chargeCooldown = 20;
            }
        }

        /**
         * Calls m_26573_ on m_21573_ and clears currentTarget, so the next m_8036_ has to pick a
         * target again. chargeCooldown keeps its value.
         */
        @Override
        public void m_8041_() 
        {
            this.disorderEntity.m_21573_().m_26573_();
            this.currentTarget = null;
        }

        @Override
        public boolean m_183429_() 
        {
            return true;
        }

        /**
         * Contact means the two bounding boxes intersect. A steal attempt after contact can still
         * take nothing, because stealItemFromPlayer repeats its own config, range and survival
         * checks. Without contact but within 3 blocks (9.0 squared), the mob re-aims at the
         * target's current eye position, so the charge follows a target that moves.
         */
        @Override
        public void m_8037_() 
        {
            if (this.currentTarget == null || !this.currentTarget.m_6084_()) 
            {
                return;
            }

            this.disorderEntity.m_21563_().m_24960_(this.currentTarget, 30.0F, 30.0F);

            if (this.disorderEntity.m_20191_().m_82381_(this.currentTarget.m_20191_())) 
            {
                this.disorderEntity.m_7327_(this.currentTarget);
                
                if (this.currentTarget instanceof Player 
                   && !disorderEntity.f_19804_.m_135370_(HAS_ITEM)) 
                {
                    this.disorderEntity.stealItemFromPlayer();
                    // Zeroing stealCooldown undoes the 50 set by a successful steal, so m_8107_
                    // calls stealItemFromPlayer again on its next run. That call returns early
                    // while the main hand is occupied.
                    this.disorderEntity.resetStealCooldown();
                }
                
                this.chargeCooldown = 50;
            } 
            else if (this.disorderEntity.m_20280_(this.currentTarget) < 9.0)
            {
                Vec3 eyePos = this.currentTarget.m_146892_();
                this.disorderEntity.m_21566_().m_6849_(
                    eyePos.f_82479_, 
                    eyePos.f_82480_, 
                    eyePos.f_82481_, 
                    SPEED_MODIFIER
                );
            }

            if (this.chargeCooldown > 0) 
            {
                this.chargeCooldown--;
            }
        }
    }

    /**
     * Moves the mob away from a threat for MAX_PANIC_DURATION ticks, re-aiming every 20 ticks,
     * then blocks itself from starting for COOLDOWN_DURATION ticks. It can start on low health, a
     * non-null m_21188_, or a held item.
     */
    static class PanicGoal extends Goal
    {
        private final DisorderEntity disorderEntity;
        private final double speedModifier;
        /**
         * Starts at 0. The first m_8037_ after m_8056_ takes it to -1 and recalculates at once;
         * after that, recalculation happens every 20 ticks.
         */
        private int recalculatePathCooldown = 0;
        private int panicDuration = 0;
        /**
         * Set to COOLDOWN_DURATION by m_8041_. m_8036_ counts it down by one per call and refuses
         * to start until it reaches 0.
         */
        private int cooldownTicks = 0;
        private static final int MAX_PANIC_DURATION = 30;
        private static final int COOLDOWN_DURATION = 160;

        public PanicGoal(DisorderEntity disorderEntity, double speedModifier) 
        {
            this.disorderEntity = disorderEntity;
            // The multiplier is scaled again here: the 1.5 passed in by m_8099_ becomes 2.25.
            this.speedModifier = speedModifier * 1.5;
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() 
        {
            if (this.cooldownTicks > 0) 
            {
                this.cooldownTicks--;
                return false;
            }

            // Any one of the three triggers is enough. Because HAS_ITEM is one of them, a mob
            // holding an item panics again each time the 160-tick cooldown runs out.
            return this.disorderEntity.m_21223_() < PANIC_HEALTH_THRESHOLD ||
                this.disorderEntity.m_21188_() != null ||
                this.disorderEntity.f_19804_.m_135370_(HAS_ITEM);
        }

        /**
         * panicDuration reaches 0 in m_8037_ and ends the goal, after which m_8041_ sets the
         * cooldown. Each panic therefore lasts about 30 ticks, however long its trigger holds.
         */
        @Override
        public boolean m_8045_() 
        {
            return panicDuration > 0 && this.cooldownTicks <= 0;
        }

        @Override
        public void m_8056_()
        {
            // The duration is set and a flee point is chosen at once, so movement starts on the
            // first tick.
            this.panicDuration = MAX_PANIC_DURATION;
            this.recalculatePath();
        }

        @Override
        public void m_8041_() 
        {
            this.cooldownTicks = COOLDOWN_DURATION;
            this.panicDuration = 0;
        }

        @Override
        public void m_8037_()
        {
            if (this.panicDuration > 0) 
            {
                this.panicDuration--;
                this.recalculatePathCooldown--;
                
                if (this.recalculatePathCooldown <= 0) 
                {
                    this.recalculatePath();
                    this.recalculatePathCooldown = 20;
                }
            }

            if (this.cooldownTicks > 0) 
            {
                this.cooldownTicks--;
            }
        }

        /**
         * The flee direction is the mob's m_20182_ minus the threat's, normalised, so the flee
         * point lies on the line from the threat through the mob. Example: mob at (0,64,0) and
         * threat at (3,64,4) give a difference of (-3,0,-4), length 5, unit vector (-0.6,0,-0.8),
         * and flee point (-6,64,-8). When no threat is found, nothing is sent and the move control
         * keeps its previous aim.
         */
        private void recalculatePath() 
        {
            LivingEntity threat = this.disorderEntity.m_21188_();
            
            // With no m_21188_, a mob holding an item treats the player returned by m_45930_
            // within 20.0 as the threat.
            if (threat == null && this.disorderEntity.f_19804_.m_135370_(HAS_ITEM)) 
            {
                threat = this.disorderEntity.m_9236_().m_45930_(this.disorderEntity, 20.0);
            }
            
            if (threat != null) 
            {
                Vec3 fleeDirection = this.disorderEntity.m_20182_()
                    .m_82546_(threat.m_20182_())
                    .m_82541_();
                    
                Vec3 fleePos = this.disorderEntity.m_20182_()
                    .m_82549_(fleeDirection.m_82490_(FLEE_DISTANCE));
                    
                this.disorderEntity.m_21566_().m_6849_(
                    fleePos.f_82479_,
                    fleePos.f_82480_,
                    fleePos.f_82481_,
                    this.speedModifier
                );
            }
        }
    }

    /**
     * Lower numbers take priority. PanicGoal at 1 outranks the charge at 2, and both claim MOVE,
     * so a panicking mob does not start a charge. On the target side, HurtByTargetGoal is tried
     * first, then DisorderCopyOwnerTargetGoal, then the player search.
     */
    @Override
    protected void m_8099_() 
    {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5D));
        this.f_21345_.m_25352_(2, new DisorderChargeAttackGoal(this));
        this.f_21345_.m_25352_(8, new DisorderRandomMoveGoal());
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, new DisorderCopyOwnerTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true, true));
    }

    /**
     * Sets five attributes on top of Monster.m_21183_. The overridden m_8126_ in
     * DisorderMoveControl reads none of them.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return Monster.m_21183_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22282_, 0.5D)
                .m_22268_(Attributes.f_22281_, 3.0D);
    }

    /**
     * Its body runs only on the server. Each call resyncs HAS_ITEM from the main hand, so the flag
     * also follows changes made without m_8061_. A steal is attempted on every call once
     * stealCooldown is 0, whatever goal is running.
     */
    @Override
    public void m_8107_()
    {
        super.m_8107_();
        if (!this.m_9236_().f_46443_)
        {
            boolean hasItem = !this.m_21205_().m_41619_();
            
            if (hasItem != this.f_19804_.m_135370_(HAS_ITEM))
            {            
                this.f_19804_.m_135381_(HAS_ITEM, hasItem);
            }
            
            if (stealCooldown > 0)
            {
                stealCooldown--;
            }
            else
            {
                stealItemFromPlayer();
            }
            
            if (this.m_5448_() == null && !hasItem)
            {
                idleTime++;
                // The !hasLimitedLife test stops this from re-arming. idleTime keeps rising past
                // 600, but the sound plays and the timer is set once per idle stretch.
                if (idleTime >= MAX_IDLE_TIME && !hasLimitedLife)
                {
                    this.m_5496_(ModSounds.ENTITY_DISORDER_HURT.get(), 1.0F, 1.0F);
                    hasLimitedLife = true;
                    limitedLifeTicks = 20;
                }
            }
            else 
            {
                idleTime = 0;
                hasLimitedLife = false;
                limitedLifeTicks = 0;
            }
        }
    }

    /**
     * No state changes unless every guard passes: the config switch, an empty main hand, a player
     * within STEAL_RANGE, a non-empty inventory, touching bounding boxes, and a ServerPlayer in
     * GameType.SURVIVAL. Even then, only a non-empty stack equips the item, sets HAS_ITEM, plays
     * the sound, gives the player a 100-tick MobEffects.f_19610_ at amplifier 0, and sets the
     * cooldown.
     */
    private void stealItemFromPlayer() {
        if (!ModConfig.DISORDER_STEALING_ENABLED.get()) 
        {
            return;
        }

        if (!this.m_21205_().m_41619_()) 
        {
            return; 
        }

        Player player = this.m_9236_().m_45930_(this, STEAL_RANGE);
        if (player != null) 
        {
            if (this.hasItemsInInventory(player)) 
            {
                if (this.m_20191_().m_82381_(player.m_20191_())) 
                {
                    if (player instanceof ServerPlayer serverPlayer) 
                    {
                        if (serverPlayer.f_8941_.m_9290_() == GameType.SURVIVAL) 
                        {
                            ItemStack stolenItem = this.getRandomItemFromPlayerInventory(player);
                            // hasItemsInInventory counts every slot, but the config filters may
                            // exclude all of them. In that case an empty stack comes back, nothing
                            // changes, and the cooldown stays 0, so the attempt repeats on the
                            // next m_8107_.
                            if (!stolenItem.m_41619_()) 
                            {
                                this.m_8061_(EquipmentSlot.MAINHAND, stolenItem);
                                this.f_19804_.m_135381_(HAS_ITEM, true);
                                this.playStealSound();
                                
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                                
                                stealCooldown = STEAL_COOLDOWN;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops at the first non-empty slot. It returns false when m_6643_ is 0.
     */
    public boolean hasItemsInInventory(Player player) 
    {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) 
        {
            if (!player.m_150109_().m_8020_(i).m_41619_()) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the non-empty slots that the four config switches allow, picks one uniformly, and
     * calls m_7407_ with that slot and 1. Example: with hotbar stealing off, offhand stealing on,
     * and items in slots 3, 12 and 40, the candidates are 12 (if inventory stealing is on) and 40.
     */
    private ItemStack getRandomItemFromPlayerInventory(Player player) 
    {
        List<Integer> nonEmptySlots = new ArrayList<>();
        
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) 
        {
            // Each clause lets a slot in its own range through only when that range's switch is
            // on. Slots above 40 fall outside all four ranges and always pass.
            if (!player.m_150109_().m_8020_(i).m_41619_()) 
            {
                // Slots 0-8 hotbar, 9-35 main inventory, 36-39 armor, 40 offhand
                if ((i > 8 || ModConfig.DISORDER_STEAL_HOTBAR.get()) &&
                    (i < 9 || i > 35 || ModConfig.DISORDER_STEAL_INVENTORY.get()) &&
                    (i < 36 || i > 39 || ModConfig.DISORDER_STEAL_ARMOR.get()) &&
                    (i != 40 || ModConfig.DISORDER_STEAL_OFFHAND.get())) 
                {
                    nonEmptySlots.add(i);
                }
            }
        }

        if (!nonEmptySlots.isEmpty()) 
        {
            int slot = nonEmptySlots.get(new Random().nextInt(nonEmptySlots.size()));
            return player.m_150109_().m_7407_(slot, 1);
        }

        return ItemStack.f_41583_;
    }

    private void playStealSound() 
    {
        SoundEvent stealSound = ModSounds.ENTITY_DISORDER_STEAL.get();
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), stealSound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * dropStolenItem runs after super.m_7472_ returns.
     */
    @Override
    protected void m_7472_(DamageSource pDamageSource, int pLooting, boolean pHitByPlayer)
    {
        super.m_7472_(pDamageSource, pLooting, pHitByPlayer);
        this.dropStolenItem();
    }

    /**
     * The held stack goes to m_19983_, then the hand is set to f_41583_. The overridden m_8061_
     * already sets HAS_ITEM to false, and the explicit m_135381_ sets it again.
     */
    private void dropStolenItem() 
    {
        ItemStack stolenItem = this.m_21205_();
        if (!stolenItem.m_41619_()) 
        {
            this.m_19983_(stolenItem);
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            this.f_19804_.m_135381_(HAS_ITEM, false);
        }
    }

    
    /**
     * In MOVE_TO, each call adds a vector of length f_24978_ × 0.05 toward the wanted point,
     * because vec3 has length d0 and is scaled by that amount over d0. Example: with f_24978_ at
     * 1.5, each call adds 0.075 to the velocity whatever the distance. Operations other than
     * MOVE_TO do nothing here.
     */
    class DisorderMoveControl extends MoveControl
    {
        public DisorderMoveControl(DisorderEntity entity)
        {
            super(entity);
        }

        @Override
        public void m_8126_() 
        {
            if (this.f_24981_ == Operation.MOVE_TO) 
            {
                Vec3 vec3 = new Vec3(this.f_24975_ - DisorderEntity.this.m_20185_(),
                                     this.f_24976_ - DisorderEntity.this.m_20186_(),
                                     this.f_24977_ - DisorderEntity.this.m_20189_());
                double d0 = vec3.m_82553_();
                // Within one box size of the point, it stops and halves its velocity. This also
                // keeps d0 above zero for the division below.
                if (d0 < DisorderEntity.this.m_20191_().m_82309_()) 
                {
                    this.f_24981_ = Operation.WAIT;
                    DisorderEntity.this.m_20256_(DisorderEntity.this.m_20184_().m_82490_(0.5D));
                } 
                else 
                {
                    DisorderEntity.this.m_20256_(DisorderEntity.this.m_20184_()
                                                .m_82549_(vec3.m_82490_(this.f_24978_ * 0.05D / d0)));
                    
                    // With no target, yaw follows the horizontal velocity; with a target, it
                    // follows the horizontal offset to the target. 180F / π turns the radian
                    // result into degrees, and f_20883_ is given the same value.
                    if (DisorderEntity.this.m_5448_() == null) 
                    {
                        Vec3 vec31 = DisorderEntity.this.m_20184_();
                        DisorderEntity.this.m_146922_(-(float)Mth.m_14136_(vec31.f_82479_, vec31.f_82481_) * (180F / (float)Math.PI));
                        DisorderEntity.this.f_20883_ = DisorderEntity.this.m_146908_();
                    } 
                    else 
                    {
                        double d2 = DisorderEntity.this.m_5448_().m_20185_() - DisorderEntity.this.m_20185_();
                        double d1 = DisorderEntity.this.m_5448_().m_20189_() - DisorderEntity.this.m_20189_();
                        DisorderEntity.this.m_146922_(-(float)Mth.m_14136_(d2, d1) * (180F / (float)Math.PI));
                        DisorderEntity.this.f_20883_ = DisorderEntity.this.m_146908_();
                    }
                }
            }
        }
    }

    /**
     * Returns false and never calls the superclass, so none of super's handling for this call
     * runs.
     */
    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) 
    {
        return false;
    }

    @Nullable
    public Mob getOwner() 
    {
        return owner;
    }

    /**
     * Has no null check. Passing null clears the owner, which turns off both owner-target paths.
     */
    public void setOwner(Mob owner) 
    {
        this.owner = owner;
    }

    /**
     * f_19794_ is cleared before super.m_8119_ and m_20242_(true) is applied after it, on every
     * tick, so these values hold no matter what the superclass or loaded data set. The server half
     * runs the limited-life timer, and the client half drives both animation states.
     */
    @Override
    public void m_8119_() 
    {
        this.f_19794_ = false;
        super.m_8119_();
        this.m_20242_(true);
        
        if (!this.m_9236_().f_46443_ && this.hasLimitedLife)
        {
            limitedLifeTicks--;
            if (limitedLifeTicks <= 0)
            {
                limitedLifeTicks = 20;
                this.m_6469_(this.m_269291_().m_269064_(), 2.0F);
            }
        }

        if (this.m_9236_().m_5776_())
        {
            this.flyAnimationState.m_216982_(this.f_19797_);
            if (this.f_19804_.m_135370_(HAS_ITEM)) 
            {
                this.holdItemAnimationState.m_216982_(this.f_19797_);
            }
            else
            {
                this.holdItemAnimationState.m_216973_();
            }
        }
    }

    
    /**
     * A one-shot wander: m_8045_ always returns false, so the goal does not continue past a single
     * pick and must win its 1-in-m_186073_(7) roll again.
     */
    class DisorderRandomMoveGoal extends Goal
    {
        public DisorderRandomMoveGoal()
        {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_()
        {
            return !DisorderEntity.this.m_21566_().m_24995_() && DisorderEntity.this.f_19796_.m_188503_(this.m_186073_(7)) == 0;
        }

        @Override
        public boolean m_8045_()
        {
            return false;
        }

        @Override
        public void m_8037_()
        {
            BlockPos blockpos = DisorderEntity.this.getBoundOrigin();
            if (blockpos == null) 
            {
               blockpos = DisorderEntity.this.m_20183_();
            }

            // Tries up to three random offsets: x and z come from m_188503_(15) - 7, giving -7..7,
            // and y from m_188503_(11) - 5, giving -5..5. The first position that passes m_46859_
            // is used, with the +0.5 aiming at the block centre at speed 0.25. The mob looks there
            // only while it has no target.
            for(int i = 0; i < 3; ++i) 
            {
                BlockPos blockpos1 = blockpos.m_7918_(DisorderEntity.this.f_19796_.m_188503_(15) - 7, 
                                                      DisorderEntity.this.f_19796_.m_188503_(11) - 5, 
                                                      DisorderEntity.this.f_19796_.m_188503_(15) - 7);
                if (DisorderEntity.this.m_9236_().m_46859_(blockpos1)) 
                {
                    DisorderEntity.this.f_21342_.m_6849_((double)blockpos1.m_123341_() + 0.5D, 
                                                         (double)blockpos1.m_123342_() + 0.5D, 
                                                         (double)blockpos1.m_123343_() + 0.5D, 0.25D);
                    if (DisorderEntity.this.m_5448_() == null) 
                    {
                        DisorderEntity.this.m_21563_().m_24950_((double)blockpos1.m_123341_() + 0.5D, 
                                                                (double)blockpos1.m_123342_() + 0.5D, 
                                                                (double)blockpos1.m_123343_() + 0.5D, 
                                                                180.0F, 
                                                                20.0F);
                    }
                    break;
                }
            }
        }
    }

    @Nullable public BlockPos getBoundOrigin() {
        return boundOrigin;
    }

    /**
     * When a MainHandItem compound is present, it is equipped through m_8061_, so HAS_ITEM is
     * restored along with it. stealCooldown and owner are not read back, so they start at 0 and
     * null.
     */
    @Override
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.idleTime = tag.m_128451_("IdleTime");
        this.hasLimitedLife = tag.m_128471_("HasLimitedLife");
        this.limitedLifeTicks = tag.m_128451_("LimitedLifeTicks");
        
        if (tag.m_128441_("MainHandItem"))
        {
            ItemStack item = ItemStack.m_41712_(tag.m_128469_("MainHandItem"));
            this.m_8061_(EquipmentSlot.MAINHAND, item);
        }
    }

    /**
     * MainHandItem is written on every save, even for an empty hand, so m_7378_ always finds the
     * key on data this method wrote.
     */
    @Override
    public void m_7380_(CompoundTag tag) 
    {
        super.m_7380_(tag);
        tag.m_128405_("IdleTime", this.idleTime);
        tag.m_128379_("HasLimitedLife", this.hasLimitedLife);
        tag.m_128405_("LimitedLifeTicks", this.limitedLifeTicks);
        tag.m_128365_("MainHandItem", this.m_21205_().m_41739_(new CompoundTag()));
    }

    /**
     * Every main-hand change made through this method updates HAS_ITEM, including the clear in
     * dropStolenItem and the load path in m_7378_. Other slots leave the flag alone.
     */
    @Override
    public void m_8061_(EquipmentSlot pSlot, ItemStack pStack) 
    {
        super.m_8061_(pSlot, pStack);
        if (pSlot == EquipmentSlot.MAINHAND) 
        {
            this.f_19804_.m_135381_(HAS_ITEM, !pStack.m_41619_());
        }
    }

    /**
     * Uses owner and m_6710_ of the enclosing DisorderEntity, not the PathfinderMob passed in.
     * m_8099_ passes this, so both are the same entity.
     */
    class DisorderCopyOwnerTargetGoal extends TargetGoal 
    {
        private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_();

        public DisorderCopyOwnerTargetGoal(PathfinderMob mob) 
        {
            super(mob, false);
        }

        @Override
        public boolean m_8036_() 
        {
            return owner != null 
                   && owner.m_5448_() != null 
                   && this.m_26150_(owner.m_5448_(), this.copyOwnerTargeting);
        }

        /**
         * The copied target is set before super.m_8056_, so the base start logic already sees it.
         */
        @Override
        public void m_8056_() 
        {
            DisorderEntity.this.m_6710_(DisorderEntity.this.owner.m_5448_());
            super.m_8056_();
        }
    }

    @Nullable
    protected SoundEvent m_7515_() 
    {
       return ModSounds.ENTITY_DISORDER_AMBIENT.get();
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource pDamageSource) 
    {
       return ModSounds.ENTITY_DISORDER_HURT.get();
    }

    @Nullable
    protected SoundEvent m_5592_() 
    {
       return ModSounds.ENTITY_DISORDER_DEATH.get();
    }
    
    /**
     * Sets stealCooldown to 0, so the next m_8107_ calls stealItemFromPlayer.
     * DisorderChargeAttackGoal calls this right after its own steal attempt.
     */
    public void resetStealCooldown()
    {
        this.stealCooldown = 0;
    }
}
