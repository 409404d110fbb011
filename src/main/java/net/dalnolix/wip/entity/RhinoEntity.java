/*
 * Defines a raider mob that can carry raider riders, handles leaves in its way, and fights with a
 * melee hit, a ram charge and a ground slam that sends a line of falling blocks toward its target.
 * The ram and slam goals start only while currentAttack is NONE, and each sets it back to NONE
 * when it ends. Countdowns such as ramChargeTime, ramCooldown, slam_cooldown, lowerHeadTick and
 * attackAnimationRemainingTicks are stepped in m_8107_. The goals, m_7023_ and the scale getters
 * read them. Clients learn what to animate from the synced ANIMATION_STATE value and from event
 * bytes 4, 58 and 59.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.hoglin.HoglinBase;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.entity.animations.ICanBeAnimated;
import net.dalnolix.wip.network.CameraShakePacket;
import net.dalnolix.wip.network.NetworkHandler;
import net.dalnolix.wip.sound.ModSounds;

import org.jetbrains.annotations.NotNull;

public class RhinoEntity extends Raider implements HoglinBase, ICanBeAnimated {
    /**
     * Synced flag that records whether rider spawning has been tried. m_8097_ registers it as
     * false, and m_7380_ and m_7378_ store it under "HasAlreadyTriedSpawn".
     */
    private static final EntityDataAccessor<Boolean> TRIED_SPAWN = SynchedEntityData.m_135353_(RhinoEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced animation selector. On the client, m_7350_ reads 0 as no attack animation and 1 as
     * slam. RhinoSlamGoal writes 1 when it starts and 0 when it stops.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE = SynchedEntityData.m_135353_(RhinoEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Restarted on the client by setupAnimationStates each time idleAnimationTimeout runs out.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Started from f_19797_ when ANIMATION_STATE changes to 1 on the client, and stopped when it
     * changes back to 0. getAnimationState("slam") hands out this same instance.
     */
    public final AnimationState slamAnimationState = new AnimationState();
    /**
     * Calls left before the idle animation restarts. It is reset to 100 plus a random amount drawn
     * with bound 100.
     */
    private int idleAnimationTimeout = 0;
    /**
     * Set to 10 by a melee hit on the server and by event byte 4 on the receiving side, then
     * lowered by one per m_8107_ call. AttackGoal runs while it is above zero, and getAttackScale
     * turns it into a value from 0 to 1.
     */
    private int attackAnimationRemainingTicks;
    private int chargeWindupTicks;
    private Vec3 chargeDirection;
    /**
     * Set when a ram starts and cleared when it ends, directly on the server and through event
     * bytes 58 and 59 elsewhere. It decides whether lowerHeadTick climbs or falls.
     */
    private boolean isLoweringHead;
    /**
     * Head-lowering progress, kept between 0 and 20. It climbs by 1 per m_8107_ call while
     * lowering and drops by 2 otherwise, so the head takes 20 calls to go down and 10 to come back
     * up.
     */
    private int lowerHeadTick;

    /**
     * Charge ticks left. RhinoRamGoal sets it to RAM_DURATION when the charge phase begins, and
     * m_8107_ counts it down. While it is above zero, isCharging holds, m_7023_ speeds the rhino
     * up and m_8107_ sends particles.
     */
    private int ramChargeTime;
    /**
     * Ticks before another ram may start. RhinoRamGoal sets it when a ram begins, not when it
     * ends, so the wait overlaps the 80-call ram itself.
     */
    private int ramCooldown;
    /**
     * Written into slam_cooldown when a slam starts. The 30-call slam runs inside this window, so
     * about 270 ticks remain once it ends.
     */
    private static final int SLAM_COOLDOWN = 300;
    private int slam_cooldown = 0;

    /**
     * Which special attack is in progress. RhinoRamGoal and RhinoSlamGoal set RAM and SLAM and
     * reset it to NONE, and m_8119_ and m_8022_ treat RAM and SLAM specially.
     */
    private enum AttackType
    {
        NONE,
        MELEE,
        RAM,
        SLAM
    }

    private AttackType currentAttack = AttackType.NONE;
    private static final int MAX_PASSENGERS = 2;

    private static final int RAM_COOLDOWN_MIN = 400;  // 20 seconds
    private static final int RAM_COOLDOWN_MAX = 600;  // 30 seconds
    private static final int RAM_DURATION = 60;       // 3 seconds
    private static final int ROAR_DURATION = 20;     // 1 second
    /**
     * Multiplies the speed attribute while charging. With the 0.25 set in createAttributes,
     * m_7910_ receives 0.625.
     */
    private static final float RAM_SPEED_MULTIPLIER = 2.5f;
    /**
     * Knockback strength given to each entity a charge hits, four times the 0.5 used by the slam
     * wave.
     */
    private static final float RAM_KNOCKBACK = 2.0f;

    /**
     * Sets f_21364_ to 50, passes 1.0f to m_274367_ and gives the LEAVES path type the value 0.0f,
     * which goes with the leaves handling in m_8107_.
     */
    public RhinoEntity(EntityType<? extends Raider> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_21364_ = 50;
        this.m_274367_(1.0f);
        m_21441_(BlockPathTypes.LEAVES, 0.0f);
    }

    /**
     * Adds seven values on top of Raider.m_21183_(). f_22281_ is read back at attack time: a ram
     * hit deals it in full (12), and a slam wave deals 0.8 of it (9.6). f_22279_ at 0.25 is the
     * base that m_7023_ multiplies while charging.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Raider.m_21183_()
                .m_22268_(Attributes.f_22276_, 125.0)
                .m_22268_(Attributes.f_22279_, 0.25f)
                .m_22268_(Attributes.f_22281_, 12d)
                .m_22268_(Attributes.f_22282_, 1.5d)
                .m_22268_(Attributes.f_22278_, 1d)
                .m_22268_(Attributes.f_22277_, 32d)
                .m_22268_(Attributes.f_22284_, 5d);
    }

    /**
     * Calls super first, then adds movement goals and target goals. AttackGoal sits at priority 0
     * beside FloatGoal. RhinoRamGoal and RhinoSlamGoal share priority 1, ahead of the plain
     * MeleeAttackGoal at 4, and both claim LOOK, MOVE and JUMP.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new AttackGoal());
        this.f_21345_.m_25352_(1, new RhinoRamGoal());
        this.f_21345_.m_25352_(1, new RhinoSlamGoal());
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.4));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class , 6.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0f));

        // Target goals: strike back at attackers (with Raider.class passed in), then go after
        // players, villagers for which m_6162_ is false, and iron golems.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true, (villager) -> {
            return !villager.m_6162_();
        }));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * Overridden with an empty body, so calls with any index and flag have no effect here.
     */
    @Override
    public void m_7895_(int index, boolean isCelebrating) {}

    @Override
    public SoundEvent m_7930_() {
        return ModSounds.ENTITY_RHINAGER_CELEBRATE.get();
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    /**
     * Registers defaults for both synced keys after super. The keys must be defined here before
     * setAnimationState or setTriedSpawn can write them.
     */
    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(TRIED_SPAWN, false);
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
    }

    public AttackType getCurrentAttack()
    {
        return currentAttack;
    }
    public void setCurrentAttack(AttackType attack)
    {
        currentAttack = attack;
    }
    private boolean isUsingAttack()
    {
        return currentAttack != AttackType.NONE;
    }
    /**
     * Writes the synced value. On the client, m_7350_ reacts to this key by starting or stopping
     * slamAnimationState.
     */
    public void setAnimationState(int state)
    {
        f_19804_.m_135381_(ANIMATION_STATE, state);
    }
    public int getAnimationState()
    {
        return f_19804_.m_135370_(ANIMATION_STATE);
    }

    public boolean hasAlreadyTriedSpawn() {
        return this.f_19804_.m_135370_(TRIED_SPAWN);
    }
    public void setTriedSpawn(boolean tried) {
        this.f_19804_.m_135381_(TRIED_SPAWN, tried);
    }

    /**
     * Objects.equals accepts a null name without error. Any name other than "slam", null included,
     * gets a fresh unstarted AnimationState on each call, so only "slam" returns state that the
     * entity itself starts and stops.
     */
    @Override
    public AnimationState getAnimationState(String string) {
        if(Objects.equals(string, "slam"))
            return slamAnimationState;
        else if(Objects.equals(string, "slam"))
            return slamAnimationState;
        else
            return new AnimationState();
    }

    public boolean isCharging()
    {
        return ramChargeTime > 0;
    }

    /**
     * Exposes the melee animation countdown: 10 right after a hit and 0 when idle.
     */
    public int m_7575_() {
        return this.attackAnimationRemainingTicks;
    }

    /**
     * Fades from 1 to 0 over the 10 ticks after a hit, smoothed by the partial tick. For example,
     * 10 ticks left with partial 0.5 gives 0.95, 3 ticks with 0.5 gives 0.25, and 0 ticks clamps
     * the negative result to 0.
     */
    public float getAttackScale(float pPartialTick) {
        return Mth.m_14036_(((float)this.attackAnimationRemainingTicks - pPartialTick) / 10.0F, 0.0F, 1.0F);
    }

    /**
     * Divides by 40 while ramChargeTime starts at 60. The value therefore stays clamped at 1 for
     * the first 20 charging ticks and then falls: 30 ticks left with partial 0 gives 0.75, and 10
     * ticks gives 0.25.
     */
    public float getChargeScale(float pPartialTick)
    {
        return Mth.m_14036_(((float)this.ramChargeTime - pPartialTick) / 40.0F, 0.0F, 1.0F);
    }

    /**
     * Only the client reacts, and only to ANIMATION_STATE. 0 stops the slam animation, 1 restarts
     * it from the current f_19797_, and any other value changes nothing. super still runs for
     * every key.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        if (ANIMATION_STATE.equals(pKey) && m_9236_().f_46443_) {
            int currentState = getAnimationState();
            switch (currentState) {
                case 0 -> stopAllAnimationStates();
                case 1 -> {
                    stopAllAnimationStates();
                    slamAnimationState.m_216977_(f_19797_);
                }

            }
        }

        super.m_7350_(pKey);
    }
    /**
     * Stops only slamAnimationState; idleAnimationState keeps its own timeout-driven restarts.
     */
    private void stopAllAnimationStates() {
        slamAnimationState.m_216973_();
    }

    /**
     * Runs super, keeps facing locked during a ram or slam, passes false to m_20242_ on each call,
     * updates the idle animation where m_5776_ holds, and handles the one-time rider roll.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // While a ram or slam runs, the value from m_6080_ goes into m_146922_ and f_20883_ copies
        // m_146908_. These stay aligned for the whole attack.
        if(currentAttack == AttackType.RAM || currentAttack == AttackType.SLAM) {
            m_146922_(m_6080_());
            f_20883_ = m_146908_();
        }
        m_20242_(false);
        if(m_9236_().m_5776_()) {
            setupAnimationStates();
        }
        // TRIED_SPAWN is set after the first server tick whether or not riders appeared, and it is
        // saved with the entity. Rider spawning is therefore tried at most once per rhino, also
        // across reloads. A rhino that already has passengers skips it; the client gets riders and
        // the flag from the server.
        if(!m_9236_().f_46443_ && !hasAlreadyTriedSpawn()) {
            if(m_20197_().isEmpty())
                spawnRiders();
            setTriedSpawn(true);
        }
    }

    /**
     * Called from m_8119_ when m_5776_ holds. It counts idleAnimationTimeout down and, at zero,
     * restarts the idle animation from f_19797_ and draws a new timeout, so restarts come at least
     * 100 calls apart.
     */
    private void setupAnimationStates() {
        if(idleAnimationTimeout <= 0) {
            idleAnimationTimeout = this.f_19796_.m_188503_(100) + 100;
            idleAnimationState.m_216977_(this.f_19797_);
        }
        else {
            --idleAnimationTimeout;
        }
    }

    /**
     * After super, handles leaves in the way, steps every countdown (lowerHeadTick by +1 or -2,
     * the rest by -1), and sends charge particles.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs only when f_19862_ holds and the game rule f_46132_ is on. The box is the entity's
        // own box grown by 0.2 on each side, so blocks just touching it are included.
        if (this.f_19862_ && this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            boolean flag = false;
            AABB aabb = this.m_20191_().m_82400_(0.2);

            for(BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_), Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_), Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
                BlockState blockstate = this.m_9236_().m_8055_(blockpos);
                Block block = blockstate.m_60734_();
                if (block instanceof LeavesBlock) {
                    // The call comes first in the OR so every leaves block in the box gets its own
                    // m_46953_ call. Writing flag || ... would skip the rest after the first true.
                    flag = this.m_9236_().m_46953_(blockpos, true, this) || flag;
                }
            }

            // m_6135_ runs only when no leaves call returned true and m_20096_ holds. When at
            // least one leaves call returned true, it is skipped.
            if (!flag && this.m_20096_()) {
                this.m_6135_();
            }
        }
        if(this.isLoweringHead)
            ++this.lowerHeadTick;
        else
            this.lowerHeadTick -= 2;
        // The clamp keeps the +1 and -2 steps inside 0 to 20, which getRammingXHeadRot maps to 0
        // to 30 degrees.
        this.lowerHeadTick = Mth.m_14045_(this.lowerHeadTick, 0, 20);

        if(this.attackAnimationRemainingTicks > 0) {
            --this.attackAnimationRemainingTicks;
        }

        if (ramChargeTime > 0)
        {
            ramChargeTime--;
        }

        if (ramCooldown > 0)
        {
            ramCooldown--;
        }

        if (slam_cooldown > 0)
            --this.slam_cooldown;

        // Particles during charge
        if (isCharging() && f_19797_ % 3 == 0 && m_9236_() instanceof ServerLevel serverLevel)
        {
            // Sent on every third f_19797_ value while charging, and only on a ServerLevel. A
            // 60-tick charge gives about 20 bursts of 5 particles, spread 0.7, 0.5 and 0.7 around
            // the rhino's position.
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    m_20185_(), m_20186_(), m_20189_(),
                    5, 0.7, 0.5, 0.7, 0.1);
        }
    }

    /**
     * While charging, m_7910_ gets the speed attribute times 2.5 (0.625 at the base 0.25). The x
     * and z parts of the travel vector are also tripled, while y passes through unchanged. Outside
     * a charge, super gets the vector as is.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        if (isCharging()) {
            // Force forward movement at ram speed
            m_7910_((float)m_21133_(Attributes.f_22279_) * RAM_SPEED_MULTIPLIER);
            f_21344_.m_26573_(); // Stop pathfinding
            super.m_7023_(new Vec3(
                    travelVector.f_82479_ * 3.0,
                    travelVector.f_82480_,
                    travelVector.f_82481_ * 3.0
            ));
        } else {
            super.m_7023_(travelVector);
        }
    }


    /**
     * Drops two extra Items.f_42450_ through two separate m_19998_ calls, after the normal loot
     * from super.
     */
    @Override
    protected void m_7472_(DamageSource pSource, int pLooting, boolean pRecentlyHit) {
        super.m_7472_(pSource, pLooting, pRecentlyHit);
        this.m_19998_(Items.f_42450_);
        this.m_19998_(Items.f_42450_);
    }

    /**
     * Starts the 10-tick melee animation and broadcasts byte 4 so m_7822_ does the same on the
     * receiving side. Living targets get the attack sound at a pitch from 1.0 up to 1.2. A player
     * whose m_21254_ is true also gets m_36384_(true) and a louder, deeper second sound. The hit
     * itself goes through HoglinBase.m_34642_, and other entities fall back to super.
     */
    @Override
    public boolean m_7327_(Entity pEntity) {
        this.attackAnimationRemainingTicks = 10;
        this.m_9236_().m_7605_(this, (byte)4);
        if (pEntity instanceof LivingEntity livingentity) {
            this.m_5496_(ModSounds.ENTITY_RHINAGER_ATTACK.get(), 1.0f, 1.0f + this.f_19796_.m_188501_() * 0.2f);

            if (livingentity instanceof Player player) {
                if (player.m_21254_())
                {
                player.m_36384_(true);
                this.m_5496_(ModSounds.ENTITY_RHINAGER_ATTACK.get(), 1.8f, 0.6f + this.f_19796_.m_188501_() * 0.3f);
                }
            }
            return HoglinBase.m_34642_(this, livingentity);
        }
        return super.m_7327_(pEntity);
    }
    @Override
    public boolean m_213824_() {
        return true;
    }

    @Override
    public void m_19956_(Entity pPassenger, MoveFunction pCallback) {
        // Positions only this rhino's own passengers. Each passenger's index in the list picks an
        // offset, which is turned by -m_146908_ degrees and added to the rhino's position. Index 0
        // uses (0, 1.8, 0.5) and index 1 uses (0, 1.7, -0.5), so the two seats are 1.0 apart along
        // the turned z axis.
        if (this.m_20363_(pPassenger)) {
            float yOffset = 1.5f;
            List<Entity> passengers = this.m_20197_();
            int i = passengers.indexOf(pPassenger);

            Vec3 vec3;
            // Calculate offset based on passenger index
            if (i == 0) {
                // First passenger - on top of rhinoceros
                vec3 = new Vec3(0, yOffset + 0.3, 0.5);
            } else if (i == 1) {
                // Second passenger - on rhinoceros's back
                vec3 = new Vec3(0, yOffset + 0.2, -0.5);
            }
            else {
                vec3 = new Vec3(0, yOffset + 16.5, -3.0);
            }

            // Rotate and apply offset
            vec3 = vec3.m_82524_(-this.m_146908_() * (float)(Math.PI / 180.0));
            pCallback.m_20372_(pPassenger,
                    this.m_20185_() + vec3.f_82479_,
                    this.m_20186_() + vec3.f_82480_,
                    this.m_20189_() + vec3.f_82481_);
        }
    }


    /**
     * The first passenger counts as the controlling one, and the result is null when nobody rides.
     * The cast expects that passenger to be a LivingEntity; m_7310_ accepts only Raider
     * passengers.
     */
    @Nullable
    public LivingEntity m_6688_() {
        List<Entity> passengers = this.m_20197_();
        return passengers.isEmpty() ? null : (LivingEntity) passengers.get(0);
    }

    /**
     * Accepts a passenger only while fewer than two ride and only if it is a Raider, matching the
     * two seats laid out in m_19956_.
     */
    public boolean m_7310_(Entity pTarget)
    {
        return this.m_20197_().size() < 2 && pTarget instanceof Raider;
    }

    protected void m_8022_() {
        // flag is true when the first passenger is not a Mob, for example with no rider (null) or
        // a player rider, or when its type is in tag f_13121_. flag1 is true when m_20202_ is not
        // a Boat.
        boolean flag = !(this.m_6688_() instanceof Mob) || this.m_6688_().m_6095_().m_204039_(EntityTypeTags.f_13121_);
        boolean flag1 = !(this.m_20202_() instanceof Boat);

        boolean lookGoal = flag || this.getCurrentAttack()== AttackType.SLAM;

        // MOVE and TARGET follow flag, JUMP needs both flag and flag1, and LOOK also stays on
        // during a slam. A Mob rider outside the tag therefore switches off MOVE, JUMP and TARGET,
        // but a running slam keeps LOOK for RhinoSlamGoal's aiming.
        this.f_21345_.m_25360_(Goal.Flag.MOVE, flag);
        this.f_21345_.m_25360_(Goal.Flag.JUMP, flag && flag1);
        this.f_21345_.m_25360_(Goal.Flag.LOOK, lookGoal);
        this.f_21345_.m_25360_(Goal.Flag.TARGET, flag);
    }

    protected boolean m_7341_(Entity pPassenger)
    {
        return false;
    }


    /**
     * Called once from m_8119_ on the server. A roll below 0.33 ends it with no riders, so about a
     * third of rhinos get none; the rest summon at the position from m_20097_.
     */
    private void spawnRiders() {

        if (this.m_217043_().m_188501_() < 0.33f) {
            return;
        }

        BlockPos blockPos = this.m_20097_();
        summonMobsFromConfig(blockPos);
    }
    /**
     * Summons mobs that can ride the rhinoceros based on configuration
     */
    private void summonMobsFromConfig(BlockPos blockPos) {
        // Reads the configured entity IDs fresh on each call; an empty list means no riders.
        List<? extends String> mobSpawns = ModConfig.RHINO_RIDEABLE_MOBS.get();
        if (mobSpawns.isEmpty()) {
            return;
        }

        // Create a list to shuffle through
        List<String> shuffledMobs = new ArrayList<>(mobSpawns);
        // Shuffling the ArrayList copy leaves the configured list untouched. The index below is
        // also random, so picks do not walk the shuffled order.
        Collections.shuffle(shuffledMobs);

        int spawnCount = 0;
        int maxRiders = this.f_19796_.m_188499_() ? 1 : 2; // 50% chance for 1 or 2 riders

        // Ends once maxRiders have spawned or every unusable ID has been dropped. A usable ID
        // stays in the list after a spawn, so the same mob type can fill both seats: a list
        // holding one valid ID with maxRiders 2 yields two riders of that type.
        while (spawnCount < maxRiders && !shuffledMobs.isEmpty()) {
            // Pick a random mob from the shuffled list
            int randomIndex = this.f_19796_.m_188503_(shuffledMobs.size());
            String randomMobID = shuffledMobs.get(randomIndex);

            // Each ID goes through ResourceLocation and the entity registry. A string that is not
            // a valid resource location makes the ResourceLocation constructor throw, and a null
            // lookup result is dropped below.
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(randomMobID));
            if (entityType != null) {
                Entity entity = entityType.m_20615_(this.m_9236_());
                // Only Mob types that are not RhinoEntity become riders. Other entity types are
                // dropped, so a rhino never summons another rhino as a rider.
                if (entity instanceof net.minecraft.world.entity.Mob mobEntity && !(entity instanceof RhinoEntity)) {
                    // Difficulty is read at blockPos.m_7494_(), the same position the rider is
                    // placed at, facing the rhino's m_146908_ value.
                    DifficultyInstance difficultyForLocation = this.m_9236_().m_6436_(blockPos.m_7494_());
                    mobEntity.m_20035_(blockPos.m_7494_(), this.m_146908_(), 0.0F);
                    mobEntity.m_7998_(this, false);

                    if (!this.m_9236_().f_46443_) {
                        mobEntity.m_6518_((ServerLevelAccessor)this.m_9236_(), difficultyForLocation, MobSpawnType.EVENT, null, null);
                    }

                    if (mobEntity instanceof Raider raider) {
                        raider.m_37897_(true);
                    }

                    // The rider is added to the level only after all setup. spawnCount counts it,
                    // and continue skips the removal so the ID can be picked again.
                    this.m_9236_().m_7967_(mobEntity);
                    spawnCount++;
                    continue;
                }
            }

            // Drop IDs that cannot ride so the loop ends
            shuffledMobs.remove(randomIndex);
        }
    }


    @Override
    public void m_7822_(byte pId) {
        // Handles the event bytes this class broadcasts: 4 after a melee hit, 58 when a ram starts
        // and 59 when it ends. Other bytes go to super.
        if (pId == 4) {
            // Mirrors m_7327_, so the receiving side runs the same 10-tick animation and plays the
            // attack sound at the m_6100_ pitch.
            this.attackAnimationRemainingTicks = 10;
            this.m_5496_(ModSounds.ENTITY_RHINAGER_ATTACK.get(), 1.0F, this.m_6100_());
        } else if (pId == 58) {
            isLoweringHead = true;
        } else if (pId == 59) {
            isLoweringHead = false;
        } else {
            super.m_7822_(pId);
        }
    }

    @Override
    public boolean m_7307_(@NotNull Entity pTarget)
    {
        // Anything super counts as allied stays allied. Beyond that, a living entity whose m_6336_
        // is MobType.f_21643_ is allied only when both m_5647_ values are null. Such a mob is
        // allied while neither side has one, and not allied once either does.
        if(super.m_7307_(pTarget)) return true;

        if (pTarget instanceof LivingEntity livingEntity)
        {
            if(livingEntity.m_6336_() == MobType.f_21643_)
                return this.m_5647_() == null && pTarget.m_5647_() == null;
        }
        return false;
    }


    @Override
    public boolean m_6914_(LevelReader pLevel) {
        // Passes only when m_46855_ is false for the box from m_20191_.
        return !pLevel.m_46855_(m_20191_());
    }


    public float getRammingXHeadRot() {
        // Maps lowerHeadTick from 0–20 onto 0–30 degrees in radians. For example, 10 gives 15
        // degrees (about 0.262), and 20 gives 30 degrees (about 0.524).
        return (float)this.lowerHeadTick / 20.0F * 30.0F * ((float)Math.PI / 180F);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {

        // Adds nothing to super; riders are set up later, in m_8119_, not here.
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Check if the source is from a passenger
        if (pSource.m_7639_() != null && this.m_20363_(pSource.m_7639_())) {
            return false;
        }
        return super.m_6469_(pSource, pAmount);
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.ENTITY_RHINAGER_AMBIENT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return ModSounds.ENTITY_RHINAGER_HURT.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.ENTITY_RHINAGER_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        // Replaces the step sound with a quiet one at volume 0.15 and pitch 1.0 for any block
        // stepped on.
        this.m_5496_(ModSounds.ENTITY_RHINAGER_STEP.get(), 0.15f, 1.0f);
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        // Stores cooldowns, head and melee animation progress and charge timing so they resume
        // after a reload. currentAttack is not stored, so a loaded rhino starts at NONE.
        super.m_7380_(pCompound);
        pCompound.m_128405_("SlamCooldown", this.slam_cooldown);
        pCompound.m_128379_("HasAlreadyTriedSpawn", hasAlreadyTriedSpawn());
        pCompound.m_128405_("ChargeWindupTicks", this.chargeWindupTicks);
        pCompound.m_128379_("IsLoweringHead", this.isLoweringHead);
        pCompound.m_128405_("LowerHeadTick", this.lowerHeadTick);
        pCompound.m_128405_("AttackAnimationTicks", this.attackAnimationRemainingTicks);
        pCompound.m_128405_("RamChargeTime", ramChargeTime);
        pCompound.m_128405_("RamCooldown", ramCooldown);
        if (this.chargeDirection != null) {
            pCompound.m_128347_("ChargeDirX", chargeDirection.f_82479_);
            pCompound.m_128347_("ChargeDirY", chargeDirection.f_82480_);
            pCompound.m_128347_("ChargeDirZ", chargeDirection.f_82481_);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        this.slam_cooldown = pCompound.m_128451_("SlamCooldown");
        // setTriedSpawn writes the synced flag, so the reloaded value also reaches clients.
        this.setTriedSpawn(pCompound.m_128471_("HasAlreadyTriedSpawn"));
        this.chargeWindupTicks = pCompound.m_128451_("ChargeWindupTicks");
        this.isLoweringHead = pCompound.m_128471_("IsLoweringHead");
        this.lowerHeadTick = pCompound.m_128451_("LowerHeadTick");
        this.attackAnimationRemainingTicks = pCompound.m_128451_("AttackAnimationTicks");
        ramChargeTime = pCompound.m_128451_("RamChargeTime");
        ramCooldown = pCompound.m_128451_("RamCooldown");
        if (pCompound.m_128425_("ChargeDirX", 6)) {
            chargeDirection = new Vec3(
                    pCompound.m_128459_("ChargeDirX"),
                    pCompound.m_128459_("ChargeDirY"),
                    pCompound.m_128459_("ChargeDirZ")
            );
        }
        else
            chargeDirection = null;
    }

    /**
     * Slam sequence: up to 30 m_8037_ calls with the rhino held in place, the falling-block wave
     * and camera shake on the 18th, then m_8041_ clears ANIMATION_STATE and currentAttack.
     */
    private class RhinoSlamGoal extends Goal {
        private LivingEntity target;
        private static final int SLAM_DURATION = 30;
        private int attackProgress;

        public boolean m_8036_() {
            // The target is read from m_5448_ here and kept for the whole slam, so the wave aims
            // at the target chosen when the slam began.
            target = RhinoEntity.this.m_5448_();
            // Starts only when no attack is running, a target exists, slam_cooldown has run out,
            // the target is within 15 by m_20270_, m_142582_ passes, and a roll below 0.1
            // succeeds. About one eligible check in ten starts a slam.
            return RhinoEntity.this.currentAttack == AttackType.NONE && target != null &&
                    RhinoEntity.this.slam_cooldown <= 0 && RhinoEntity.this.m_20270_(target) <= 15.0D &&
                    RhinoEntity.this.m_142582_(target) && RhinoEntity.this.f_19796_.m_188501_() < 0.1f;
        }

        public boolean m_8045_() {
            // attackProgress counts m_8037_ calls, so the slam lasts 30 of them.
            return attackProgress < SLAM_DURATION;
        }

        public void m_8056_() {
            // The cooldown is charged at the start, ANIMATION_STATE 1 starts the client animation,
            // and pathfinding is stopped before currentAttack becomes SLAM.
            this.attackProgress = 0;
            RhinoEntity.this.slam_cooldown = SLAM_COOLDOWN;
            RhinoEntity.this.setAnimationState(1);
            RhinoEntity.this.f_21344_.m_26573_();
            RhinoEntity.this.m_5496_(ModSounds.ENTITY_RHINAGER_PREPARE_SLAM.get(), 1.5F, 1F);
            RhinoEntity.this.setCurrentAttack(AttackType.SLAM);
        }

        public RhinoSlamGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.JUMP));
        }

        public void m_8037_() {
            ++attackProgress;
            // Pathfinding is stopped and x and z motion zeroed on every call while y motion is
            // kept, so the rhino does not move sideways during the slam.
            RhinoEntity.this.f_21344_.m_26573_();
            RhinoEntity.this.m_20334_(0, RhinoEntity.this.m_20184_().f_82480_, 0);

            if (target != null) {
                RhinoEntity.this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            } else {
                RhinoEntity.this.m_146922_(RhinoEntity.this.f_19859_);
            }
            if (attackProgress == 18) { // Spawn the falling block wave
                spawnFallingBlockWave();
                if (!RhinoEntity.this.m_9236_().f_46443_) {
                    // The camera shake packet goes out through NetworkHandler.sendToAll only from
                    // the server side, once per slam at the 18th call.
                    NetworkHandler.sendToAll(new CameraShakePacket(
                            RhinoEntity.this.m_20182_(),
                            30,
                            0.3f, // Fairly strong shake
                            10,
                            15
                    ));
                }
                RhinoEntity.this.m_5496_(SoundEvents.f_12513_, 1.0F, 0.8F);
            }
        }

        /**
         * Lays rows of falling blocks from the rhino to the target. Rows are 1.5 apart along the
         * straight line, so a target 9 away gives 6 rows at ratios 1/6 to 6/6, the last on the
         * target's position. Each row holds 5 blocks spaced 1.5 apart across the line. Row i is
         * scheduled i * 2 ticks ahead, so the wave rolls outward.
         */
        private void spawnFallingBlockWave() {
            if (target == null || RhinoEntity.this.m_9236_().f_46443_)
                return;

            // Calculate direct path to target
            double distance = RhinoEntity.this.m_20270_(target);
            // A target at distance 0 gives 0 rows and no wave.
            int maxBlocks = (int) Math.ceil(distance / 1.5); // Spawn falling blocks every 1.5 units
            // yaw is the angle of the line to the target minus 90 degrees. Its cosine and sine
            // below point across that line, so waveOffset from -2 to 2 spreads each row up to 3
            // either side of the centre line.
            float yaw = (float)Math.toDegrees(Math.atan2(
                    target.m_20189_() - RhinoEntity.this.m_20189_(),
                    target.m_20185_() - RhinoEntity.this.m_20185_())) - 90;

            // Spawn falling blocks in a straight line with width
            for (int i = 1; i <= maxBlocks; i++) {
                double ratio = (double) i / maxBlocks;
                double centerX = Mth.m_14139_(ratio, RhinoEntity.this.m_20185_(), target.m_20185_());
                double centerZ = Mth.m_14139_(ratio, RhinoEntity.this.m_20189_(), target.m_20189_());

                // Add width to the wave
                for (int waveOffset = -2; waveOffset <= 2; waveOffset++) {
                    double perpAngle = Math.toRadians(yaw);
                    double offsetX = Math.cos(perpAngle) * waveOffset * 1.5;
                    double offsetZ = Math.sin(perpAngle) * waveOffset * 1.5;

                    double x = centerX + offsetX;
                    double z = centerZ + offsetZ;

                    // Find the highest solid block
                    int hitY = Mth.m_14107_(RhinoEntity.this.m_20186_() - 0.5);
                    BlockPos pos = new BlockPos(Mth.m_14107_(x), hitY, Mth.m_14107_(z));
                    BlockState block = RhinoEntity.this.m_9236_().m_8055_(pos);

                    // Search downward (limited to prevent an infinite loop)
                    int maxDepth = 256;
                    int depthCount = 0;
                    // Moves down until a block with render shape MODEL is found, giving up after
                    // 256 steps. Blocks with other render shapes, such as air, are passed over.
                    while (depthCount < maxDepth && block.m_60799_() != RenderShape.MODEL) {
                        pos = pos.m_7495_();
                        block = RhinoEntity.this.m_9236_().m_8055_(pos);
                        depthCount++;
                    }

                    // Use dirt if no valid block found
                    if (block.m_60799_() != RenderShape.MODEL) {
                        block = Blocks.f_50493_.m_49966_();
                    }
                    // These copies are effectively final because pos and block are reassigned
                    // above, and a lambda can only capture effectively final variables. x and z
                    // are already final within each loop pass.
                    BlockPos finalPos = pos;
                    BlockState finalBlock = block;

                    // Blocks fall in sequence
                    int delay = i * 2; // 2-tick delay between spawns
                    // Scheduled on the server's task queue at m_129921_() plus delay, so row 1
                    // runs 2 ticks later and row 6 runs 12 ticks later. Each task spawns its block
                    // one above the found block with a small upward push, then damages the area
                    // around that point.
                    RhinoEntity.this.m_9236_().m_7654_().m_6937_(
                            new TickTask(RhinoEntity.this.m_9236_().m_7654_().m_129921_() + delay,
                                    () -> {
                                        FallingBlockEntity fallingBlock = new FallingBlockEntity(
                                                RhinoEntity.this.m_9236_(),
                                                x, finalPos.m_123342_() + 1.0, z,
                                                finalBlock, 15);
                                        fallingBlock.m_5997_(0, 0.2 + RhinoEntity.this.m_217043_().m_188583_() * 0.15, 0);
                                        RhinoEntity.this.m_9236_().m_7967_(fallingBlock);
                                        damageFallingBlockArea(x, finalPos.m_123342_(), z);
                                    }
                            )
                    );
                }
            }
        }

        /**
         * Hurts living entities in a box 3 wide and 3 deep around one landing point, from 1 below
         * to 3 above y. It skips the rhino, its passengers, allies by m_7307_, and raiders other
         * than the slam target. Each other entity takes 0.8 of f_22281_ (9.6 at the base 12) and
         * knockback 0.5 along the rhino's current facing. Neighbouring boxes overlap, so one
         * entity can be caught by several calls.
         */
        private void damageFallingBlockArea(double x, double y, double z) {
            AABB damageBox = new AABB(x - 1.5, y - 1.0, z - 1.5, x + 1.5, y + 3.0, z + 1.5);
            List<LivingEntity> entities = RhinoEntity.this.m_9236_().m_45976_(LivingEntity.class, damageBox);

            for (LivingEntity entity : entities) {
                if (entity == RhinoEntity.this ||
                        RhinoEntity.this.m_20363_(entity) ||
                        (entity instanceof Raider && entity != target) ||
                        RhinoEntity.this.m_7307_(entity))
                    continue;

                // Damage
                entity.m_6469_(RhinoEntity.this.m_269291_().m_269333_(RhinoEntity.this),
                        (float) RhinoEntity.this.m_21133_(Attributes.f_22281_) * 0.8f);

                // Knockback
                entity.m_147240_(0.5, Mth.m_14031_(RhinoEntity.this.m_146908_() * ((float)Math.PI / 180F)), -Mth.m_14089_(RhinoEntity.this.m_146908_() * ((float)Math.PI / 180F)));
            }
        }

        public void m_8041_() {
            // Resetting ANIMATION_STATE to 0 stops the slam animation on clients, and clearing
            // currentAttack frees the rhino for the next ram or slam.
            RhinoEntity.this.setAnimationState(0);
            RhinoEntity.this.setCurrentAttack(AttackType.NONE);
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Ram sequence: 20 wind-up calls with the head lowering, then a straight charge along a vector
     * fixed when the wind-up ends. Each charge call hits everything near the rhino, until 60
     * charge calls pass or a wall stops it.
     */
    private class RhinoRamGoal extends Goal {
        private int attackProgress;
        private LivingEntity target;
        private Vec3 chargeVector;
        private boolean hasRoared;
        private Vec3 randomizedTargetPos;
        /**
         * Set when the charge ends, by time or by a wall; m_8045_ and the charge code both stop on
         * it.
         */
        private boolean hasExploded;

        /**
         * Length of the horizontal velocity forced on each charge call.
         */
        private static final float CHARGE_SPEED = 0.75f;
        private static final float MISS_CHANCE = 0.3f; // 30% miss chance

        public boolean m_8036_() {
            target = RhinoEntity.this.m_5448_();
            // Same checks as the slam, but with a range of 12 and a 0.15 roll, so roughly three
            // eligible checks in twenty start a ram.
            return RhinoEntity.this.currentAttack == AttackType.NONE && target != null &&
                    RhinoEntity.this.ramCooldown <= 0 &&
                    RhinoEntity.this.m_20270_(target) <= 12.0D &&
                    RhinoEntity.this.m_142582_(target) && RhinoEntity.this.f_19796_.m_188501_() < 0.15f;
        }

        public boolean m_8045_() {
            // ROAR_DURATION + RAM_DURATION is 80 ticks: ticks 1 to 20 wind up and ticks 21 to 80
            // charge, unless a wall ends the charge sooner.
            return attackProgress < RAM_DURATION + ROAR_DURATION && !hasExploded;
        }

        public void m_8056_() {
            // Clears the per-ram flags, draws the cooldown as RAM_COOLDOWN_MIN plus a random
            // amount bound by 200, and starts head lowering locally and through event byte 58.
            // Only then does currentAttack become RAM.
            this.attackProgress = 0;
            hasRoared = false;
            hasExploded = false;
            isLoweringHead = true;
            ramCooldown = RAM_COOLDOWN_MIN + f_19796_.m_188503_(RAM_COOLDOWN_MAX - RAM_COOLDOWN_MIN);
            RhinoEntity.this.m_9236_().m_7605_(RhinoEntity.this, (byte) 58);
            RhinoEntity.this.m_5496_(ModSounds.ENTITY_RHINAGER_PRE_RAM.get(), 1.5F, 1F);
            RhinoEntity.this.setCurrentAttack(AttackType.RAM);
            RhinoEntity.this.f_21344_.m_26573_();
        }

        public RhinoRamGoal() {
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.JUMP));
        }

        public void m_8037_() {
            ++attackProgress;

            // Roar phase (0-20 ticks)
            if (attackProgress <= ROAR_DURATION) {
                if (!hasRoared) {
                    hasRoared = true;
                }
                return;
            }

            // Runs once, on the first charge call. The aim uses the target's position at that
            // moment and does not follow the target afterwards.
            if (attackProgress == ROAR_DURATION + 1) {
                // Calculate charge direction at end of roar
                Vec3 originalTargetPos = target.m_20182_();

                // 30% chance to miss
                if (f_19796_.m_188501_() < MISS_CHANCE) {
                    // Add random offset to target position
                    float yawOffset = (f_19796_.m_188501_() * 30f) - 15f; // +/-15 degrees
                    double distance = originalTargetPos.m_82554_(m_20182_());

                    // Calculate new target position with angular offset
                    double newX = originalTargetPos.f_82479_ + (Math.sin(Math.toRadians(yawOffset)) * distance * 0.2);
                    double newZ = originalTargetPos.f_82481_ + (Math.cos(Math.toRadians(yawOffset)) * distance * 0.2);
                    randomizedTargetPos = new Vec3(newX, originalTargetPos.f_82480_, newZ);
                } else {
                    randomizedTargetPos = originalTargetPos;
                }
                // Normalising then scaling gives a fixed length of 0.75 toward the aim point. The
                // y part is computed too, but only x and z are used below.
                chargeVector = randomizedTargetPos.m_82546_(m_20182_()).m_82541_().m_82490_(CHARGE_SPEED);
                RhinoEntity.this.m_5496_(ModSounds.ENTITY_RHINAGER_ROAR.get(), 1.5F, 1F);
                // Starting ramChargeTime here lines it up with the 60 charge calls that follow. It
                // drives the speed boost in m_7023_ and the particles in m_8107_.
                ramChargeTime = RAM_DURATION;
            }

            // Charge phase, until the charge has ended
            if (attackProgress > ROAR_DURATION && !hasExploded) {
                // x and z velocity are forced to the stored vector on each call, while y velocity
                // is kept.
                m_20334_(
                        chargeVector.f_82479_,
                        m_20184_().f_82480_,
                        chargeVector.f_82481_
                );

                // A wall ends the charge early: hasExploded stops the charging here and makes
                // m_8045_ false, so the goal stops at the next check.
                if (RhinoEntity.this.f_19862_ && !hasExploded) {
                    hasExploded = true;
                    m_8041_();
                    return;
                }

                // Runs after the wall check, so the call on which a wall is hit does no damage.
                handleChargeCollisions();
            }

            // End charge
            if (attackProgress >= ROAR_DURATION + RAM_DURATION && !hasExploded) {
                // After 80 calls the charge ends by time; hasExploded keeps it from ending twice.
                hasExploded = true;
                m_8041_();
            }
        }

        /**
         * Called on every charging call, so a living entity that stays within 3 of the rhino's box
         * is hit again on later calls. Each hit deals the full f_22281_ value (12 at base) and
         * RAM_KNOCKBACK along the rhino's facing. The rhino, entities where m_6084_ is false,
         * allies by m_7307_ and passengers are skipped.
         */
        private void handleChargeCollisions() {
            List<LivingEntity> targets = m_9236_().m_45976_(LivingEntity.class,
                    RhinoEntity.this.m_20191_().m_82400_(3.0));
            for (LivingEntity entity : targets) {
                if (entity == RhinoEntity.this ||
                        !entity.m_6084_() ||
                        m_7307_(entity) ||
                        RhinoEntity.this.m_20363_(entity)) continue;

                // Damage
                entity.m_6469_(RhinoEntity.this.m_269291_().m_269333_(RhinoEntity.this),
                        (float) RhinoEntity.this.m_21133_(Attributes.f_22281_));

                // Knockback
                entity.m_147240_(RAM_KNOCKBACK,
                        Mth.m_14031_(RhinoEntity.this.m_146908_() * ((float)Math.PI / 180F)),
                        -Mth.m_14089_(RhinoEntity.this.m_146908_() * ((float)Math.PI / 180F)));
            }
        }

        /**
         * This also runs early when the charge hits a wall. It clears ramChargeTime and sends byte
         * 59 so the head raises again. When m_8037_ has run it at the end of the charge, the goal
         * selector's call that follows finds the attack over and does nothing, so the end step
         * (event 59, particles, sound) fires once per ram.
         */
        public void m_8041_() {
            // The RAM check also means a call while a slam runs leaves the slam's state alone.
            if (RhinoEntity.this.currentAttack != AttackType.RAM) return;
            isLoweringHead = false;
            ramChargeTime = 0;
            m_9236_().m_7605_(RhinoEntity.this, (byte) 59);
            makePostChargeParticles(m_9236_());
            RhinoEntity.this.m_5496_(SoundEvents.f_11913_, 1.5F, 1F);
            RhinoEntity.this.setCurrentAttack(AttackType.NONE);
        }


        /**
         * Two bursts of 100 and 50 particles around a point one block above the rhino, sent only
         * when the level is a ServerLevel.
         */
        private void makePostChargeParticles(Level level) {
            if (level instanceof ServerLevel serverLevel) {
                Vec3 pos = RhinoEntity.this.m_20182_();
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                        100,
                        1.5, 1.0, 1.5, 0.2);

                // Additional particles
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        pos.f_82479_, pos.f_82480_ + 1.0, pos.f_82481_,
                        50, 1.0, 0.5, 1.0, 0.1);
            }
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Runs while attackAnimationRemainingTicks is above zero, which covers the 10 ticks after a
     * melee hit. On each call it stops pathfinding and turns toward any current target with 100
     * and 100 as the limits passed to m_24960_.
     */
    class AttackGoal extends Goal {


        public boolean m_8036_() {
            return RhinoEntity.this.attackAnimationRemainingTicks > 0;
        }

        public boolean m_8045_() {
            return RhinoEntity.this.attackAnimationRemainingTicks > 0;
        }

        public void m_8037_() {
            RhinoEntity.this.m_21573_().m_26573_();
            if (RhinoEntity.this.m_5448_() != null) {
                RhinoEntity.this.m_21563_().m_24960_(RhinoEntity.this.m_5448_(), 100.0F, 100.0F);
            }

            RhinoEntity.this.f_21344_.m_26573_();
        }
    }
}
