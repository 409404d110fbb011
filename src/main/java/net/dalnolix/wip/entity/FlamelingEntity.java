/*
 * Defines a hostile flying fire monster that picks targets by retaliating, by copying an optional
 * owner's target, or by seeking the nearest player, then fights with melee hits that set targets
 * alight and a rise, dive and pull-away swoop. Each tick it advances a synced texture frame from 0
 * to 7 every two ticks and shows embers on the client. On the server it counts ticks without a
 * target, and after 1200 such ticks it takes 2 damage every 20 ticks until a target appears again.
 * Flight runs through FlyingPathNavigation and FlamelingMoveControl, which nudges the mob when it
 * stalls, pushes it toward distant targets and leaves a flame trail when it moves fast. The inner
 * goal classes read the outer instance's target, owner and random source directly.
 */
package net.dalnolix.wip.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.sound.ModSounds;

public class FlamelingEntity extends Monster {
    private int flameAttackCooldown = 0;
    private static final int FLAME_ATTACK_COOLDOWN_MAX = 60;

    /**
     * Counts server ticks spent without a target. It is cleared whenever a target is set and is
     * compared with MAX_IDLE_TIME to decide when dissipation starts.
     */
    private int idleTime = 0;
    /**
     * hasLimitedLife marks a flameling that is dissipating, and limitedLifeTicks counts down to
     * its next 2-damage hit.
     */
    private boolean hasLimitedLife = false;
    private int limitedLifeTicks = 0;
    private static final int MAX_IDLE_TIME = 1200; // 60 seconds in ticks

    /**
     * Synced integer that holds the current animation frame, from 0 to MAX_FRAMES - 1;
     * getTextureLocation turns it into a texture path.
     */
    private static final EntityDataAccessor<Integer> TEXTURE_FRAME = SynchedEntityData.m_135353_(FlamelingEntity.class,
            EntityDataSerializers.f_135028_);
    /**
     * Ticks since the last frame change; with a duration of 2 and 8 frames, one loop through all
     * frames takes 16 ticks.
     */
    private int animationTick = 0;
    private static final int ANIMATION_FRAME_DURATION = 2; // Number of game ticks between frame changes
    private static final int MAX_FRAMES = 8; // Total number of frames (0-7)

    /**
     * Optional leader whose current target FlamelingCopyOwnerTargetGoal copies; only setOwner
     * assigns it, and while it is null the flameling picks targets on its own.
     */
    @Nullable
    Mob owner;

    public FlamelingEntity(net.minecraft.world.entity.EntityType<? extends FlamelingEntity> entityType, Level level) {
        super(entityType, level);
        this.m_7311_(Integer.MAX_VALUE);
        // Replaces the default move control so the stall check, target boost and trail in
        // FlamelingMoveControl take effect; that control takes the position at construction as its
        // first stall sample.
        this.f_21342_ = new FlamelingMoveControl(this); // Use FlamelingMoveControl for flying
        this.m_21441_(BlockPathTypes.WATER, -1.0F); // Never path through water
        this.m_21441_(BlockPathTypes.LAVA, 8.0F); // Avoid lava
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0.0F); // Ignore fire
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0.0F); // Ignore fire
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers TEXTURE_FRAME after the parent's entries with a start value of 0, so
        // getTextureFrame has a value before the first animation step.
        this.f_19804_.m_135372_(TEXTURE_FRAME, 0);
    }

    // Getter and setter methods
    public int getTextureFrame() {
        return this.f_19804_.m_135370_(TEXTURE_FRAME);
    }

    public void setTextureFrame(int frame) {
        this.f_19804_.m_135381_(TEXTURE_FRAME, frame);
    }

    /**
     * Returns flying navigation so paths are planned through the air, matching the flying move
     * control set in the constructor.
     */
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation flyingpathnavigation = new FlyingPathNavigation(this, level);
        flyingpathnavigation.m_26440_(false);
        flyingpathnavigation.m_7008_(true);
        flyingpathnavigation.m_26443_(true);
        return flyingpathnavigation;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals compete for the same flags; the target selector further
        // down is ranked separately.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Melee and the swoop share priority 2 and both claim the MOVE flag, so neither cuts the
        // other short: a swoop that starts while melee is not running flies all its 60 ticks.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new FlameSwoopAttackGoal());
        // Wandering at 4 and the looking goals at 5 to 7 run only when no higher-priority goal
        // holds their flags, so they fill the time between attacks.
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomFlyingGoal(this, 1.0D));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Target choice comes first from retaliating against attackers, with Raider passed as a
        // class whose attacks do not trigger it, then from the owner's target, then from the
        // nearest player.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{Raider.class})).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, new FlamelingCopyOwnerTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    /**
     * Builds on the Monster base attributes and overrides five values, which become the defaults
     * each flameling starts with.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 15.0D) // Health
                .m_22268_(Attributes.f_22279_, 0.3D) // Movement speed
                .m_22268_(Attributes.f_22280_, 0.6D) // Flying speed
                .m_22268_(Attributes.f_22281_, 4.0D) // Attack damage
                .m_22268_(Attributes.f_22277_, (double) 24.0F); // Follow range
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client-side particle effects
        if (this.m_9236_().f_46443_) {
            // Create a small ember trail to enhance flying animation
            for (int i = 0; i < 3; i++) {
                // Three embers per tick, scattered up to 0.35 either side of the centre on x and z
                // and up to 0.7 above the entity's y, each rising at 0.05.
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123744_, // Flame particle
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.7D,
                        this.m_20186_() + this.f_19796_.m_188500_() * 0.7D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.7D,
                        0.0D, 0.05D, 0.0D);
            }
        }

        // Update animation
        animationTick++;
        // The counter resets on reaching 2, so the frame advances every second tick; frame 7 wraps
        // as (7 + 1) % 8 = 0.
        if (animationTick >= ANIMATION_FRAME_DURATION) {
            animationTick = 0;
            int currentFrame = getTextureFrame();
            int nextFrame = (currentFrame + 1) % MAX_FRAMES;
            setTextureFrame(nextFrame);
        }

        // Check for idle timeout
        if (!this.m_9236_().f_46443_) { // Server-side only
            // With no target, each server tick adds one to idleTime. The hasLimitedLife check
            // makes the sound and the countdown setup happen once, even though idleTime keeps
            // climbing past 1200.
            if (this.m_5448_() == null) {
                idleTime++;

                if (idleTime >= MAX_IDLE_TIME && !hasLimitedLife) {
                    // After 60 seconds idle, mark for quick dissipation
                    this.m_5496_(ModSounds.ENTITY_FLAMELING_HURT.get(), this.m_6121_(), this.m_6100_());
                    // The countdown starts at 20 and drops to 19 in this same tick, so the first
                    // hit lands 19 ticks after the mark and later hits come every 20 ticks.
                    hasLimitedLife = true;
                    limitedLifeTicks = 20; // Start dissipation
                }
            } else {
                // Having any target, even for one tick, ends dissipation and restarts the full
                // 1200-tick count.
                idleTime = 0; // Reset idle time when in combat
                hasLimitedLife = false;
                limitedLifeTicks = 0;
            }

            // Handle dissipation for limited life flamelings
            if (hasLimitedLife) {
                // At 2 damage per hit, a flameling at its full 15 health needs 8 hits, roughly 160
                // ticks, if nothing changes the damage.
                limitedLifeTicks--;
                if (limitedLifeTicks <= 0) {
                    // Start taking damage for dissipation
                    limitedLifeTicks = 20;
                    this.m_6469_(this.m_269291_().m_269064_(), 2.0F);
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public ResourceLocation getTextureLocation() {
        // Builds the texture path from the synced frame, so each frame from 0 to 7 needs its own
        // image; frame 3, for example, loads flameling3.png.
        return new ResourceLocation("wip", "textures/entity/fireologer/flameling/flameling" + getTextureFrame() + ".png");
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        // Fire, particles and sound follow only a hit the parent reports as landed, and only on
        // living targets. The burst is sent from the server: 15 flames half a block above the
        // target's y, spread 0.3 on each axis, at speed 0.1.
        if (success && entity instanceof LivingEntity) {
            // Set target on fire
            entity.m_20254_(5); // Set on fire for 5 seconds

            // Add particle effects
            if (this.m_9236_() instanceof ServerLevel) {
                ((ServerLevel) this.m_9236_()).m_8767_(
                        ParticleTypes.f_123744_,
                        entity.m_20185_(),
                        entity.m_20186_() + 0.5,
                        entity.m_20189_(),
                        15, 0.3, 0.3, 0.3, 0.1
                );
            }

            // Play sound
            this.m_5496_(ModSounds.ENTITY_FLAMELING_ATTACK.get(), 1.0F, 1.0F);
        }

        return success;
    }

    @Nullable
    public Mob getOwner() {
        return this.owner;
    }

    public void setOwner(Mob owner) {
        this.owner = owner;
    }

    public boolean m_5825_() {
        return true;
    }

    public boolean m_6126_() {
        return true;
    }

    protected SoundEvent m_7515_() {
        return ModSounds.ENTITY_FLAMELING_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.ENTITY_FLAMELING_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.ENTITY_FLAMELING_DEATH.get();
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    /**
     * Swoop lasting up to 60 ticks in three phases. It sets wanted positions on the move control
     * directly and claims MOVE so wandering cannot run beside it.
     */
    class FlameSwoopAttackGoal extends Goal {
        private int attackTime = -1;
        private int nextAttackDelay = 20;

        public FlameSwoopAttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        /**
         * Needs a live target; the random roll is made again each time the selector asks whether
         * to start, and m_188503_(100) values from 0 to 29 pass.
         */
        public boolean m_8036_() {
            LivingEntity target = FlamelingEntity.this.m_5448_();
            return target != null && target.m_6084_() &&
                    FlamelingEntity.this.m_217043_().m_188503_(100) < 30; // 30% chance
        }

        public void m_8056_() {
            // Setting attackTime back to 0 restarts the phase clock for each new swoop.
            this.attackTime = 0;
            this.nextAttackDelay = 20 + FlamelingEntity.this.m_217043_().m_188503_(20);
        }

        public void m_8037_() {
            // Incremented before the phase checks, so rising covers attackTime 1 to 19, the dive
            // covers 20 to 39, and the pull-away runs from 40 until the goal stops at 60.
            this.attackTime++;
            LivingEntity target = FlamelingEntity.this.m_5448_();
            // Without a target the tick moves nothing, but attackTime still advances.
            if (target != null) {
                // Fly up high then swoop down
                if (this.attackTime < 20) {
                    // Rising phase
                    FlamelingEntity.this.m_21566_().m_6849_(
                            target.m_20185_(),
                            target.m_20186_() + 5.0,
                            target.m_20189_(),
                            1.0D
                    );
                } else if (this.attackTime < 40) {
                    // Dive phase - home in on target
                    FlamelingEntity.this.m_21566_().m_6849_(
                            target.m_20185_(),
                            target.m_20186_(),
                            target.m_20189_(),
                            1.5D
                    );
                } else {
                    // Pull away phase with offset
                    double dx = target.m_20185_() - FlamelingEntity.this.m_20185_();
                    double dz = target.m_20189_() - FlamelingEntity.this.m_20189_();
                    // Aims at the point on the far side of the flameling from the target, 3 above
                    // the target; a flameling at x 10 with its target at x 14 gives dx 4 and an
                    // aim x of 6.
                    FlamelingEntity.this.m_21566_().m_6849_(
                            FlamelingEntity.this.m_20185_() - dx,
                            target.m_20186_() + 3.0,
                            FlamelingEntity.this.m_20189_() - dz,
                            1.0D
                    );
                }
            }
        }

        public boolean m_8045_() {
            // Only elapsed time ends the swoop; losing the target or its death does not stop it
            // early.
            return this.attackTime < 60;
        }
    }

    // Add a random flying movement goal
    class WaterAvoidingRandomFlyingGoal extends net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal {

        public WaterAvoidingRandomFlyingGoal(FlamelingEntity mob, double speedModifier) {
            super(mob, speedModifier);
        }

        @Override
        protected Vec3 m_7037_() {
            Vec3 vec3 = super.m_7037_();

            // The parent may return null when it finds no spot, and that null is passed on
            // unchanged; a raised pick gains m_188503_(5) + 2, that is 2 to 6 blocks.
            if (vec3 != null && FlamelingEntity.this.m_217043_().m_188501_() < 0.3F) {
                // 30% chance to target a point higher in the air
                vec3 = new Vec3(
                        vec3.f_82479_,
                        vec3.f_82480_ + FlamelingEntity.this.m_217043_().m_188503_(5) + 2,
                        vec3.f_82481_
                );
            }

            return vec3;
        }
    }

    class FlamelingCopyOwnerTargetGoal extends TargetGoal {
        private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_();

        public FlamelingCopyOwnerTargetGoal(PathfinderMob pathfinderMob) {
            super(pathfinderMob, false);
        }

        /**
         * Starts only when the owner exists, has a target, and that target passes the parent's
         * check with copyOwnerTargeting.
         */
        public boolean m_8036_() {
            return FlamelingEntity.this.owner != null && FlamelingEntity.this.owner.m_5448_() != null &&
                    this.m_26150_(FlamelingEntity.this.owner.m_5448_(), this.copyOwnerTargeting);
        }

        @Override
        public void m_8056_() {
            // Copies the owner's target before the parent's start runs; it relies on canUse having
            // just found that target non-null.
            FlamelingEntity.this.m_6710_(FlamelingEntity.this.owner.m_5448_());
            super.m_8056_();
        }
    }

    /**
     * Flying move control that adds a stall check and a boost toward far targets before the
     * parent's movement step, and a motion trail after it.
     */
    class FlamelingMoveControl extends FlyingMoveControl {
        private final FlamelingEntity flameling;
        private int courseChangeCooldown = 0;
        /**
         * Position at the last stall sample; the distance moved is measured from here, so it
         * covers the whole gap between samples.
         */
        private double prevX, prevY, prevZ;

        public FlamelingMoveControl(FlamelingEntity flameling) {
            super(flameling, 10, true);
            this.flameling = flameling;
            this.prevX = flameling.m_20185_();
            this.prevY = flameling.m_20186_();
            this.prevZ = flameling.m_20189_();
        }

        @Override
        public void m_8126_() {
            // Periodically check if entity is stuck and help it move
            if (this.f_24981_ == MoveControl.Operation.WAIT) {
                // The post-decrement runs on every waiting tick, but the 1-in-30 roll happens only
                // once the cooldown has reached 0; taking a sample resets the cooldown to between
                // 40 and 79 ticks.
                if (courseChangeCooldown-- <= 0 && flameling.m_217043_().m_188503_(30) == 0) {
                    courseChangeCooldown = 40 + flameling.m_217043_().m_188503_(40);

                    // Check if we haven't moved much recently
                    double currentX = flameling.m_20185_();
                    double currentY = flameling.m_20186_();
                    double currentZ = flameling.m_20189_();

                    double distMoved = Math.sqrt(Math.pow(currentX - prevX, 2) + Math.pow(currentY - prevY, 2) + Math.pow(currentZ - prevZ, 2));

                    if (distMoved < 0.3D) {
                        // We're stuck, force a new target
                        double targetX = currentX + (flameling.m_217043_().m_188500_() - 0.5D) * 8.0D;
                        // The new point lies within 4 blocks either way on x and z; on y, (r -
                        // 0.4) * 4 - 1 for r in [0, 1) gives -2.6 up to 1.4, so a stuck flameling
                        // more often drifts down than up.
                        double targetY = currentY + (flameling.m_217043_().m_188500_() - 0.4D) * 4.0D - 1.0D;
                        double targetZ = currentZ + (flameling.m_217043_().m_188500_() - 0.5D) * 8.0D;

                        this.m_6849_(targetX, targetY, targetZ, 0.8D);
                    }

                    // Update previous position
                    prevX = currentX;
                    prevY = currentY;
                    prevZ = currentZ;
                }

                // If colliding vertically, push up
                if (flameling.f_19863_) {
                    this.m_6849_(flameling.m_20185_(), flameling.m_20186_() + 0.5D, flameling.m_20189_(), 1.0D);
                }
            }

            // Check if we need to prioritize approaching target
            LivingEntity target = flameling.m_5448_();
            // Only while waiting, a target beyond the 36.0 threshold gets a 1-in-30 chance per
            // tick of a direct aim 2 blocks above it at speed 1.2.
            if (target != null && this.f_24981_ == MoveControl.Operation.WAIT) {
                double distToTarget = flameling.m_20280_(target);

                // If target is far away, periodically boost movement
                if (distToTarget > 36.0D && flameling.m_217043_().m_188503_(30) == 0) {
                    double targetX = target.m_20185_();
                    double targetY = target.m_20186_() + 2.0D;
                    double targetZ = target.m_20189_();

                    this.m_6849_(targetX, targetY, targetZ, 1.2D);
                }
            }

            // Runs after the overrides above so that any position they set is acted on in this
            // same tick.
            super.m_8126_();

            // Server-side leave trail of particles when moving fast
            if (flameling.m_9236_() instanceof ServerLevel) {
                // The trail is server only and uses the motion left after the parent's step. With
                // a count of 0, the three offsets act as the single particle's motion, pushing it
                // back along the path and downward from a spot half a tick's motion behind the
                // body.
                Vec3 motion = flameling.m_20184_();
                double dx = motion.f_82479_;
                double dy = motion.f_82480_;
                double dz = motion.f_82481_;

                double speedSq = dx * dx + dy * dy + dz * dz;
                // Gives a trail only when the current motion is over 0.1 blocks per tick.
                if (speedSq > 0.01D) {
                    ((ServerLevel) flameling.m_9236_()).m_8767_(
                            ParticleTypes.f_123744_, // Flame particle
                            flameling.m_20185_() - dx * 0.5D,
                            flameling.m_20186_() - dy * 0.5D,
                            flameling.m_20189_() - dz * 0.5D,
                            0, -dx * 0.1D, -0.05D, -dz * 0.1D, 1.0D
                    );
                }
            }
        }
    }
}
