/*
 * A raid illager mob that runs one of five scripted attacks at a time, chosen through goals and
 * carried out by this entity's update method. Each attack goal's start writes ATTACK_TYPE and
 * ANIMATION_STATE into synced entity data. Every call of m_8119_ adds one to ATTACK_TICKS while
 * ATTACK_TYPE is nonzero and fires that attack's steps at fixed tick values, while the goal keeps
 * running until its tick limit. The goal's stop method then resets type, ticks and animation and
 * starts that attack's cooldown, and cooldowns only count down while no attack runs. LAYER_STATE
 * drives fire immunity, the cycling fire texture, a looping fire sound and head particles, and
 * changes to ANIMATION_STATE start the matching AnimationState in m_7350_ when f_46443_ is set.
 */
package net.dalnolix.wip.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.animations.ICanBeAnimated;
import net.dalnolix.wip.entity.annotation.RaidMiniBoss;
import net.dalnolix.wip.entity.projectile.FlameArrowEntity;
import net.dalnolix.wip.entity.projectile.MagmaChunkEntity;
import net.dalnolix.wip.entity.projectile.MagmaballEntity;
import net.dalnolix.wip.entity.projectile.SunLaserEntity;
import net.dalnolix.wip.particle.ModParticles;
import net.dalnolix.wip.sound.ModSounds;

@RaidMiniBoss
public class FireologerEntity extends AbstractIllager implements ICanBeAnimated {
	/**
	 * While true, m_8119_ copies m_6080_ into m_146922_ and f_20883_ after the inherited update;
	 * the goals set it on start and clear it on stop, only where f_46443_ is false.
	 */
	private static final EntityDataAccessor<Boolean> SHOW_ARMS = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Values 1 to 5 match the attack constants and start the matching AnimationState in m_7350_; 0
     * stops all of them, and any other value is ignored there.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * 0 means idle and 1 to 5 are the attack constants below; doesAttackMeetNormalRequirements
     * needs 0, so once any attack goal has started, no other attack goal can start until it stops.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Goes up by one on each m_8119_ call while ATTACK_TYPE is nonzero and is set to 0 on idle
     * calls and in every goal's stop method; the attack scripts and each goal's continue check
     * read it.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TICKS = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * 0 means no layer; any nonzero value clears burning, blocks damage carrying the tag checked
     * in m_6469_ and makes m_6126_ true, and 2 also drives the fire frames, sound and head
     * particles; the magmaball attack sets 1, the arrow goal 2 and the sun laser 0 or 3.
     */
    private static final EntityDataAccessor<Integer> LAYER_STATE = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Cycles through 0 to 7 while LAYER_STATE is 2 and is held at 0 otherwise.
     */
    private static final EntityDataAccessor<Integer> FIRE_TEXTURE_FRAME = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Set by the flameling goal for its whole run; while true, m_8119_ spawns two particles at
     * shoulder height on each call where f_46443_ is set.
     */
    private static final EntityDataAccessor<Boolean> DATA_WAVING_ARMS = SynchedEntityData.m_135353_(FireologerEntity.class, EntityDataSerializers.f_135035_);
    
    /**
     * One AnimationState per attack, all stopped before the matching one is started at f_19797_ in
     * m_7350_; getAnimationState hands them out by name.
     */
    public AnimationState magmaballAnimationState = new AnimationState();
    public AnimationState magmachunkAnimationState = new AnimationState();
    public AnimationState arrowAnimationState = new AnimationState();
    public AnimationState flamelingAnimationState = new AnimationState();
    public AnimationState sunLaserAnimationState = new AnimationState();
 
    /**
     * Each is set when its goal stops (200, 180, 250, 300 and 400) and drops by one per m_8119_
     * call only while ATTACK_TYPE is 0, so a cooldown of 250 lasts 250 idle calls however many
     * other attacks run in between; a goal can start once its value is below 1.
     */
    private int magmaballCooldown;
    private int magmachunkCooldown;
    private int arrowCooldown;
    private int flamelingCooldown;
    private int sunLaserCooldown;

    /**
     * Attack type codes written to ATTACK_TYPE and compared in m_8119_; they are instance fields,
     * so the inner goals read them through FireologerEntity.this.
     */
    private final int MAGMABALL_ATTACK = 1;
    private final int MAGMACHUNK_ATTACK = 2;
    private final int ARROW_ATTACK = 3;
    private final int FLAMELING_ATTACK = 4;
    private final int SUNLASER_ATTACK = 5;
    /**
     * Created and added to the level at attack tick 23, only where f_46443_ is false, so on the
     * other side it stays null and is never moved; held in front of the caster until tick 50 and
     * cleared in the goal's stop method.
     */
    private MagmaballEntity magmaball = null;

    /**
     * Counts m_8119_ calls while LAYER_STATE is 2 so the fire frame moves on every
     * FIRE_ANIMATION_FRAME_DURATION calls; with 2 calls per frame and 8 frames, one full cycle
     * takes 16 calls.
     */
    private int fireAnimationTick = 0;
    private static final int FIRE_ANIMATION_FRAME_DURATION = 2;
    private static final int FIRE_MAX_FRAMES = 8;

    /**
     * The laser spawned at sun laser tick 24; its on flag is cleared at tick 107 or when the goal
     * stops, whichever comes first, and the reference is then dropped.
     */
    private SunLaserEntity activeSunLaser = null;
    /**
     * While true, m_142535_ returns false without calling the inherited method; it is set when the
     * sun laser goal starts and on each call of ticks 1 to 29, and cleared only when the goal
     * stops.
     */
    private boolean sunLaserFallImmune = false;

    // Cape physics
    public double prevCapeX, prevCapeY, prevCapeZ;
    /**
     * Cape point that trails the entity position, moved a quarter of the gap per call in
     * updateCapePosition; the prev values hold the point from the call before.
     */
    public double capeX, capeY, capeZ;
    /**
     * Eased toward a value capped at 0.1 in m_8107_; prevCapeSwing keeps the value from before the
     * last update.
     */
    public float prevCapeSwing;
    public float capeSwing;

    /**
     * Both are filled by setMagmaChunk; getMagmaChunk looks the chunk up by UUID on a ServerLevel
     * and by the numeric id elsewhere, with an id of 0 meaning none is linked.
     */
    private UUID magmaChunkEntityUUID;
    private int magmaChunkEntity;

    /**
     * True after any call with LAYER_STATE 2, so the call where the layer first leaves 2 can play
     * the closing zero-volume sound once before the flag is cleared.
     */
    private boolean isPlayingFireSound = false;
    private SoundSource fireSoundSource = SoundSource.HOSTILE;

    public FireologerEntity(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
        // Sets the inherited field f_21364_ to 50 for every instance.
        this.f_21364_ = 50;
    }

    /**
     * All five attack goals share priority 0 with FloatGoal; since each one's m_8036_ needs
     * ATTACK_TYPE 0 and each start sets a nonzero type, only one attack can begin at a time. The
     * HurtByTargetGoal is given Raider.class, and players come before iron golems and villagers in
     * the target list.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(0, new MagmaballGoal());
        this.f_21345_.m_25352_(0, new MagmaChunkGoal());
        this.f_21345_.m_25352_(0, new FlameArrowGoal());
        this.f_21345_.m_25352_(0, new FlamelingGoal());
        this.f_21345_.m_25352_(0, new SunLaserGoal());
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new Raider.HoldGroundAttackGoal(this, this, 10.0F));
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1D, false));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false));
    }

    /**
     * Starts from Monster.m_33035_ and overrides four attributes with the fixed values below; this
     * entity type's attributes need to be registered from this builder.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 150)
                .m_22268_(Attributes.f_22281_, 6)
                .m_22268_(Attributes.f_22277_, 32D);
    }

    /**
     * Registers defaults for all seven accessors after the inherited ones, so every synced value
     * starts at 0 or false.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
        this.f_19804_.m_135372_(ATTACK_TYPE,0);
        this.f_19804_.m_135372_(ATTACK_TICKS, 0);
        this.f_19804_.m_135372_(LAYER_STATE, 0);
        this.f_19804_.m_135372_(FIRE_TEXTURE_FRAME, 0);
        this.f_19804_.m_135372_(SHOW_ARMS, false);
        this.f_19804_.m_135372_(DATA_WAVING_ARMS, false);
    }

    public boolean isWavingArms() {
        return this.f_19804_.m_135370_(DATA_WAVING_ARMS);
    }

    public void setWavingArms(boolean waving) {
        this.f_19804_.m_135381_(DATA_WAVING_ARMS, waving);
    }

    public int getFireTextureFrame() {
        return this.f_19804_.m_135370_(FIRE_TEXTURE_FRAME);
    }

    public void setFireTextureFrame(int frame) {
        this.f_19804_.m_135381_(FIRE_TEXTURE_FRAME, frame);
    }

    public int getLayerState() {
        return this.f_19804_.m_135370_(LAYER_STATE);
    }

    public void setLayerState(int layerState) {
        this.f_19804_.m_135381_(LAYER_STATE, layerState);
    }

    public int getAttackType() {
        return this.f_19804_.m_135370_(ATTACK_TYPE);
    }

    public void setAttackType(int attackType) {
        this.f_19804_.m_135381_(ATTACK_TYPE, attackType);
    }

    public int getAttackTicks() {
        return this.f_19804_.m_135370_(ATTACK_TICKS);
    }

    public void setAttackTicks(int attackTicks) {
        this.f_19804_.m_135381_(ATTACK_TICKS, attackTicks);
    }

    public boolean shouldShowArms() { return this.f_19804_.m_135370_(SHOW_ARMS); }
    public void setShowArms(boolean showArms) { this.f_19804_.m_135381_(SHOW_ARMS, showArms); }

    /**
     * Only the superclass data is written, with no-gravity stored as off during the sun laser;
     * cooldowns, the fall flag and the chunk link start from their defaults after loading.
     */
    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        if (this.getAttackType() == SUNLASER_ATTACK) {
            pCompound.m_128379_("NoGravity", false);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
    }

    @Override
    public void m_7895_(int pWave, boolean pUnusedFalse) {
    }

    @Override
    public boolean m_7490_() {
        return false;
    }

    @Override
    protected float m_6431_(Pose pPose, EntityDimensions pSize) {
        return 1.66F;
    }

    @Override
    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        if (this.sunLaserFallImmune) {
            return false;
        }
        return super.m_142535_(pFallDistance, pMultiplier, pSource);
    }

    // ---- Cape physics ----
    private void updateCapePosition() {
        this.prevCapeX = this.capeX;
        this.prevCapeY = this.capeY;
        this.prevCapeZ = this.capeZ;

        double dx = this.m_20185_() - this.capeX;
        double dy = this.m_20186_() - this.capeY;
        double dz = this.m_20189_() - this.capeZ;

        double threshold = 10.0;
        if (Math.abs(dx) > threshold) this.capeX = this.m_20185_();
        if (Math.abs(dy) > threshold) this.capeY = this.m_20186_();
        if (Math.abs(dz) > threshold) this.capeZ = this.m_20189_();

        this.capeX += dx * 0.25;
        this.capeY += dy * 0.25;
        this.capeZ += dz * 0.25;
    }
    // ---- End cape physics ----

    @Override
    public void m_8119_() {
        // Clear real burning while a fire layer is active
        if (this.getLayerState() != 0) {
            if (this.m_6060_()) {
                this.m_20095_();
            }
        }

        // The frame advances every second call while the layer is 2, so frame 7 wraps to (7 + 1) %
        // 8 = 0; any other layer resets both the counter and the synced frame to 0 on every call.
        if (this.getLayerState() == 2) {
            this.fireAnimationTick++;
            if (this.fireAnimationTick >= FIRE_ANIMATION_FRAME_DURATION) {
                this.fireAnimationTick = 0;
                int currentFrame = this.getFireTextureFrame();
                int nextFrame = (currentFrame + 1) % FIRE_MAX_FRAMES;
                this.setFireTextureFrame(nextFrame);
            }
        } else {
            this.fireAnimationTick = 0;
            this.setFireTextureFrame(0);
        }

        // Handle fire sound for arrow attack - play on the body
        if (this.getLayerState() == 2) {
            // Replays the fire sound whenever f_19797_ is a multiple of 40, so it repeats every 40
            // calls while the layer stays 2.
            if (this.f_19797_ % 40 == 0) {
                this.m_5496_(ModSounds.ENTITY_FIREOLOGER_FIRE.get(), 1.0F, 1.0F);
            }
            isPlayingFireSound = true;
        } else {
            if (isPlayingFireSound && this.m_9236_().f_46443_) {
                // Play the fire sound once more at zero volume when the fire layer ends
                this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                    ModSounds.ENTITY_FIREOLOGER_FIRE.get(), fireSoundSource, 
                    0.0F, 1.0F, false);
            }
            isPlayingFireSound = false;
        }

        // Spawn fire particles from the head when fire texture is active
        if (this.getLayerState() == 2 && this.m_9236_().f_46443_) {
            double headX = this.m_20185_();
            double headY = this.m_20186_() + this.m_20192_();
            double headZ = this.m_20189_();

            for (int i = 0; i < 1; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.3;
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, 
                    headX + offsetX, headY, headZ + offsetZ,
                    0.0, 0.05, 0.0);
            }
        }

// While m_20096_ is true and no sun laser runs, a target closer than 8 by m_20270_ adds a push of
// 0.06 along the ground away from it; for example a target 3 blocks in +x gives dx -3 and dist 3,
// so (-0.06, 0, 0) is added to the current motion. The dist > 0 check skips targets straight above
// or below, where the direction would divide by zero.
if (this.m_20096_() && this.getAttackType() != SUNLASER_ATTACK) {
    LivingEntity target = this.m_5448_();
    if (target != null && this.m_6084_()) {
        float tooClose = 8.0F; // The fireologer backs away from the target inside this distance
        if (this.m_20270_(target) < tooClose) {
            double dx = this.m_20185_() - target.m_20185_();
            double dz = this.m_20189_() - target.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > 0) {
                double strafeSpeed = 0.06;
                Vec3 currentMovement = this.m_20184_();
                this.m_20256_(currentMovement.m_82520_(
                    (dx / dist) * strafeSpeed,
                    0.0,
                    (dz / dist) * strafeSpeed
                ));
                if (this.m_21573_().m_26572_()) {
                    this.m_21573_().m_26573_();
                }
            }
        }
    }
}

        // Count ticks of the running attack
        if (this.getAttackType() > 0) {
            // This counter also advances on calls where m_6084_ is false, since the attack scripts
            // below are the only part gated by it.
            this.setAttackTicks(this.getAttackTicks() + 1);
        } else {
            this.setAttackTicks(0);
        }

        // Cooldowns pause while any attack runs, so a long attack delays every other attack's
        // cooldown by its own length.
        if (this.getAttackType() == 0) {
            if (this.magmaballCooldown > 0) this.magmaballCooldown--;
            if (this.magmachunkCooldown > 0) this.magmachunkCooldown--;
            if (this.arrowCooldown > 0) this.arrowCooldown--;
            if (this.flamelingCooldown > 0) this.flamelingCooldown--;
            if (this.sunLaserCooldown > 0) this.sunLaserCooldown--;
        }

        // Attack scripts run only while m_6084_ is true; each compares the shared tick count to
        // fixed values, so a step is skipped if the count jumps past its value.
        if (this.m_6084_()) {
            if (this.getAttackType() == MAGMABALL_ATTACK) {
                // Magmaball timeline: tick 9 plays the start sound, emits 50 server particles and
                // sets layer 1; tick 23 spawns the ball; it is carried until tick 50, when the
                // layer goes back to 0; the goal itself runs until ticks pass 64.
                if (this.getAttackTicks() == 9) {
                    this.m_5496_(ModSounds.ENTITY_FIREOLOGER_MAGMABALL_START.get(), 2.0F, 1.0F);
                    this.makeFireParticles();
                    if (!this.m_9236_().f_46443_) {
                        this.setLayerState(1);
                    }
                }

                if (this.getAttackTicks() == 23) {
                    this.m_5496_(ModSounds.ENTITY_FIREOLOGER_MAGMABALL.get(), 2.0F, 1.0F);
                    if (!this.m_9236_().f_46443_) {
                        this.magmaball = new MagmaballEntity(ModEntities.MAGMABALL.get(), this.m_9236_());
                        this.m_9236_().m_7967_(this.magmaball);
                    }
                }

                // Places the ball 0.8 ahead along m_146908_ plus the 1.1 reach along f_20885_,
                // scaled by the cosine of m_146909_, at 1.3 above the feet plus the reach times
                // the sine of the negated m_146909_; with all three angles at 0 that is x + 0, y +
                // 1.3 and z + 1.9.
                if (this.magmaball != null && this.getAttackTicks() < 50) {

                    float reach = 1.1F;
                    double x = this.m_20185_() + 0.8 * Math.sin(-this.m_146908_() * Math.PI / 180F) + (reach * Math.sin(-this.f_20885_ * Math.PI / 180F) * Math.cos(-this.m_146909_() * Math.PI / 180F));
                    double y = this.m_20186_() + 1.3 + ((reach * Math.sin(-this.m_146909_() * Math.PI / 180F)));
                    double z = this.m_20189_() + 0.8 * Math.cos(-this.m_146908_() * Math.PI / 180F) + (reach * Math.cos(-this.f_20885_ * Math.PI / 180F) * Math.cos(-this.m_146909_() * Math.PI / 180F));

                    this.magmaball.f_19864_ = true;
                    this.magmaball.m_6034_(x, y, z);
                    this.magmaball.m_5602_(this);
                }

                if (this.getAttackTicks() == 50 ) {
                    if (!this.m_9236_().f_46443_) {
                        this.setLayerState(0);
                    }
                    // At tick 50, if a target exists, the ball gets an m_6469_ call with a source
                    // built from this entity and an amount of 0; without a target it is left as it
                    // is.
                    if (this.magmaball != null && this.m_5448_() != null) {
                        this.magmaball.m_6469_(this.m_269291_().m_269333_(this), 0.0F);
                    }
                }
            }

            if (this.getAttackType() == MAGMACHUNK_ATTACK) {
                // For the first 25 ticks of the chunk attack, two particles are drawn at height
                // 1.8, 0.6 to either side along an angle from f_20883_ that wobbles with
                // cos(f_19797_ * 0.6662) * 0.25; the chunk itself is spawned in the goal's start
                // method.
                if (this.getAttackTicks() <= 25) {
                    if (this.m_9236_().f_46443_) {
                        float f4 = this.f_20883_ * ((float)Math.PI / 180F) + Mth.m_14089_(this.f_19797_ * 0.6662F) * 0.25F;
                        float f1 = Mth.m_14089_(f4);
                        float f2 = Mth.m_14031_(f4);
                        this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + (double)f2 * 0.6D, 0.55D, 0.0D, 0.0D);
                        this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - (double)f2 * 0.6D, 0.55D, 0.0D, 0.0D);
                    }
                }
            }

            if (this.getAttackType() == ARROW_ATTACK) {
                // Arrows go out on ticks divisible by 4 from 10 up to 114, so the first is at tick
                // 12 and later ones every 4 ticks for as long as the goal keeps running; each
                // needs a current target.
                if (this.getAttackTicks() == 10) {
                    this.m_5496_(ModSounds.ENTITY_FIREOLOGER_ARROW.get(), 2.0F, 1.0F);
                }

                if (this.getAttackTicks() >= 10 && this.getAttackTicks() < 115 && this.getAttackTicks() % 4 == 0) {
                    if (this.m_5448_() != null) {
                        this.fireFlameArrow(this.m_5448_());
                    }
                }

                if (this.getAttackTicks() == 115) {
                    if (!this.m_9236_().f_46443_) {
                        this.setLayerState(0);
                    }
                }
            }

            // ── Sun Laser attack ──────────────────────────────────────────────
            if (this.getAttackType() == SUNLASER_ATTACK) {
                // The steps below are checked in code order, not time order: the laser spawns at
                // tick 24, inside the rise that lasts until tick 29.
                int t = this.getAttackTicks();

                // Phase 1 ticks 1-29: rise into air + charge
                if (t >= 1 && t <= 29) {
                    Vec3 mov = this.m_20184_();
                    // Each rise call keeps the f_82479_ and f_82481_ parts of m_20184_ and sets
                    // the middle part to 0.14, so 29 calls add up to 4.06, matching the 15 descent
                    // calls at 0.2707 (about 4.06).
                    this.m_20334_(mov.f_82479_, 0.14, mov.f_82481_);
                    this.m_20242_(true);
                    this.sunLaserFallImmune = true;

                    if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
                        double eyeX = this.m_20185_();
                        double eyeY = this.m_20186_() + this.m_20192_();
                        double eyeZ = this.m_20189_();
                        // Three particles per call start at a random point around the body, and
                        // the three values after the count of 0 hold the unit vector from that
                        // point to the eye point, scaled by 0.28; the len > 0 check avoids
                        // dividing by zero.
                        for (int i = 0; i < 3; i++) {
                            double angle  = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                            double radius = 1.0 + this.f_19796_.m_188500_() * 4.0;
                            double ox     = Math.cos(angle) * radius;
                            double oz     = Math.sin(angle) * radius;
                            double oy     = (this.f_19796_.m_188500_() - 0.3) * 3.0;

                            double sx = this.m_20185_() + ox;
                            double sy = this.m_20186_() + oy;
                            double sz = this.m_20189_() + oz;

                            double dx = eyeX - sx, dy = eyeY - sy, dz = eyeZ - sz;
                            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                            if (len > 0) {
                                double spd = 0.28;
                                sl.m_8767_(ModParticles.SUNFLAME.get(),
                                    sx, sy, sz, 0,
                                    (dx / len) * spd, (dy / len) * spd, (dz / len) * spd, 1.0);
                            }
                        }
                    }

                    // During the rise the layer is redrawn on each call from a random boolean as 0
                    // or 3; the tick 29 check below runs after this line, so on that call the
                    // final value is always 3.
                    if (!this.m_9236_().f_46443_) this.setLayerState(this.f_19796_.m_188499_() ? 0 : 3);
                }
                // Phase 1 tick 29: switch to layer state 3
                if (t == 29 && !this.m_9236_().f_46443_) {
                    this.setLayerState(3);
                }
                // Phase 2 ticks 30-120: hover in place
                if (t > 29 && t <= 120) {
                    // Hover zeroes the middle motion part for ticks 30 to 120; on ticks 107 to 120
                    // the descent step below runs later in the same call and overwrites it with
                    // -0.2707.
                    Vec3 mov = this.m_20184_();
                    this.m_20334_(mov.f_82479_, 0.0, mov.f_82481_);
                    this.m_20242_(true);
                }

                // Laser sound at tick 44
                if (t == 44) {
                    this.m_5496_(ModSounds.ENTITY_FIREOLOGER_SUNLASER.get(), 2.0F, 1.0F);
                }

                // Spawn laser entity at tick 24
                if (t == 24 && !this.m_9236_().f_46443_ && this.m_5448_() != null) {
                    LivingEntity target = this.m_5448_();
                    // The angles are converted from degrees to radians, with 90 added to f_20885_
                    // and m_146909_ negated; for example f_20885_ of 0 gives a yaw of about
                    // 1.5708. The laser starts at 0.9 of the eye height, and only when a target
                    // exists at tick 24.
                    float yaw   = (float)((this.f_20885_ + 90.0) * Math.PI / 180.0);
                    float pitch = (float)(-this.m_146909_() * Math.PI / 180.0);

                    SunLaserEntity laser = new SunLaserEntity(
                        ModEntities.SUN_LASER.get(),
                        this.m_9236_(), this,
                        this.m_20185_(),
                        this.m_20186_() + this.m_20192_() * 0.9,
                        this.m_20189_(),
                        yaw, pitch, 83);
                    this.m_9236_().m_7967_(laser);
                    this.activeSunLaser = laser;

                }

                // Ticks 107-121: descend back down
                if (t == 107 && !this.m_9236_().f_46443_) {
                    // Tick 107 clears the layer, switches the laser off if it is still present and
                    // m_6084_, and drops the reference, so the goal's stop method finds nothing
                    // left to switch off.
                    this.setLayerState(0);
                    // Turn off the laser
                    if (this.activeSunLaser != null && this.activeSunLaser.m_6084_()) {
                        this.activeSunLaser.on = false;
                    }
                    this.activeSunLaser = null;
                }
                if (t >= 107 && t <= 121) {
                    Vec3 mov = this.m_20184_();
                    double fallSpeed = 0.2707;
                    this.m_20334_(mov.f_82479_, -fallSpeed, mov.f_82481_);
                }
            }
            
            // ── Flameling attack ──────────────────────────────────────────────
            if (this.getAttackType() == FLAMELING_ATTACK) {
                // At tick 20, five flamelings are created where f_46443_ is false, each at a
                // random angle and a radius of 1.5 to 3 from the caster and 3 above it, then each
                // gets the same target and this entity as owner before being added to the level.
                if (this.getAttackTicks() == 20) {
                    this.m_5496_(SoundEvents.f_11862_, 1.0F, 1.0F);
                    
                    if (!this.m_9236_().f_46443_) {
                        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                        BlockPos blockPos = this.m_20183_();

                        for (int i = 0; i < 5; i++) {
                            FlamelingEntity flameling = ModEntities.FLAMELING.get().m_20615_(this.m_9236_());
                            if (flameling != null) {
                                double angle  = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                                double radius = 1.5 + this.f_19796_.m_188500_() * 1.5;
                                double offsetX = Math.cos(angle) * radius;
                                double offsetZ = Math.sin(angle) * radius;

                                flameling.m_6034_(this.m_20185_() + offsetX, this.m_20186_() + 3.0, this.m_20189_() + offsetZ);

                                flameling.m_6518_(serverLevel, this.m_9236_().m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);

                                flameling.m_6710_(this.m_5448_());
                                flameling.setOwner(this);
                                // When m_5647_ is non-null, each flameling's m_20149_ is added to
                                // the same scoreboard entry as the caster.
                                if (this.m_5647_() != null) {
                                    this.m_9236_().m_6188_().m_6546_(flameling.m_20149_(), this.m_9236_().m_6188_().m_83489_(this.m_5647_().m_5758_()));
                                }

                                this.m_9236_().m_7967_(flameling);
                            }
                        }
                    }
                }
            }
        }

        // The attack scripts above change motion, gravity and layer state before the inherited
        // update runs on the same call.
        super.m_8119_();

        this.updateCapePosition();

        // While the arms are shown, m_146922_ and f_20883_ are both set from m_6080_ on every
        // call.
        if (this.shouldShowArms()) {
            this.m_146922_(this.m_6080_());
            this.f_20883_ = this.m_146908_();
        }

        // Wave particles when using flameling attack
        if (this.isWavingArms() && this.m_9236_().f_46443_) {
            float f4 = this.f_20883_ * ((float)Math.PI / 180F) + Mth.m_14089_(this.f_19797_ * 0.6662F) * 0.25F;
            float f1 = Mth.m_14089_(f4);
            float f2 = Mth.m_14031_(f4);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() + (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() + (double)f2 * 0.6D, 1.0D, 0.5D, 0.0D);
            this.m_9236_().m_7106_(ParticleTypes.f_123811_, this.m_20185_() - (double)f1 * 0.6D, this.m_20186_() + 1.8D, this.m_20189_() - (double)f2 * 0.6D, 1.0D, 0.5D, 0.0D);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.prevCapeSwing = this.capeSwing;
        // The target swing is the square root of m_165925_ of the motion, capped at 0.1, or 0 when
        // m_20096_ is false or m_21224_ is true; easing 40% per call from 0 toward 0.1 gives 0.04,
        // then 0.064.
        float f1 = this.m_20096_() && !this.m_21224_() ? Math.min(0.1F, (float)Math.sqrt(this.m_20184_().m_165925_())) : 0.0F;
        this.capeSwing += (f1 - this.capeSwing) * 0.4F;
    }

    private void fireFlameArrow(LivingEntity target) {
        // Only acts where f_46443_ is false. The arrow starts at eye height and aims at
        // target.m_20227_(1.0 / 3.0), with 20% of the horizontal distance added to the vertical
        // part to lift it into an arc; for a target 10 blocks away at the same height, dy of 0
        // becomes 2. The last two arguments are 1.6 and 4.0.
        if (!this.m_9236_().f_46443_) {
            FlameArrowEntity arrow = new FlameArrowEntity(ModEntities.FLAME_ARROW.get(), this.m_9236_());
            arrow.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20192_(), this.m_20189_());

            double dx = target.m_20185_() - this.m_20185_();
            double dy = target.m_20227_(1.0 / 3.0) - arrow.m_20186_();
            double dz = target.m_20189_() - this.m_20189_();
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

            arrow.m_6686_(dx, dy + horizontalDistance * 0.2, dz, 1.6F, 4.0F);

            arrow.m_5602_(this);

            this.m_9236_().m_7967_(arrow);
        }
    }

    private void makeFireParticles() {
        // Sends 50 particles, each with a count of 1 at a point given by m_20208_, m_20187_ and
        // m_20262_, with per-axis values from m_188583_ shifted by -0.5 and divided by 4, and a
        // speed of 0.
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            for(int i = 0; i < 50; ++i) {
                final double spreadX = (-0.5 + this.f_19796_.m_188583_()) / 4.0;
                final double spreadY = (-0.5 + this.f_19796_.m_188583_()) / 4.0;
                final double spreadZ = (-0.5 + this.f_19796_.m_188583_()) / 4.0;
                serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20208_(1.0), this.m_20187_(), this.m_20262_(1.0), 1, spreadX, spreadY, spreadZ, (double) 0.0F);
            }
        }
    }

    public SoundEvent m_7930_() {
        return ModSounds.ENTITY_FIREOLOGER_CELEBRATE.get();
    }

    // Ambient sound
    protected SoundEvent m_7515_() {
        return ModSounds.ENTITY_FIREOLOGER_AMBIENT.get();
    }

    // Plays when the entitiy is hurt
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.ENTITY_FIREOLOGER_HURT.get();
    }

    // Plays when the entity dies
    protected SoundEvent m_5592_() {
        return ModSounds.ENTITY_FIREOLOGER_DEATH.get();
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return super.m_6779_(target);
    }

    @Nullable
    public MagmaChunkEntity getMagmaChunk() {
        if (this.magmaChunkEntityUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.magmaChunkEntityUUID);
            return entity instanceof MagmaChunkEntity ? (MagmaChunkEntity)entity : null;
        }
        if (this.magmaChunkEntity == 0) {
            return null;
        } else {
            Entity entity = this.m_9236_().m_6815_(this.magmaChunkEntity);
            return entity instanceof MagmaChunkEntity ? (MagmaChunkEntity)entity : null;
        }
    }

    public void setMagmaChunk(@Nullable MagmaChunkEntity chunk) {
        // A null argument leaves both the id and the UUID as they were.
        if (chunk != null) {
            this.magmaChunkEntity = chunk.m_19879_();
            this.magmaChunkEntityUUID = chunk.m_20148_();
        }
    }

    public boolean doesAttackMeetNormalRequirements() {
        // True only when no attack runs, a target exists and m_142582_ holds for it; every attack
        // goal's m_8036_ starts with this check.
        return this.getAttackType() == 0 && this.m_5448_() != null && this.m_142582_(this.m_5448_());
    }

    public void setAnimationState(int input) {
        this.f_19804_.m_135381_(ANIMATION_STATE, input);
    }

    @Override
    public AnimationState getAnimationState(String input) {
        if (Objects.equals(input, "magmaball")) return magmaballAnimationState;
        else if (Objects.equals(input, "magmachunk")) return magmachunkAnimationState;
        else if (Objects.equals(input, "arrow")) return arrowAnimationState;
        else if (Objects.equals(input, "sunlaser")) return sunLaserAnimationState;
        else if (Objects.equals(input, "flameling")) return flamelingAnimationState;
        return new AnimationState();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        if (ANIMATION_STATE.equals(pKey)) {
            if (this.m_9236_().f_46443_) {
                int i = this.f_19804_.m_135370_(ANIMATION_STATE);
                switch (i) {
                    case 0 -> this.stopAllAnimationStates();
                    case 1 -> {
                        this.stopAllAnimationStates();
                        this.magmaballAnimationState.m_216977_(this.f_19797_);
                    }
                    case 2 -> {
                        this.stopAllAnimationStates();
                        this.magmachunkAnimationState.m_216977_(this.f_19797_);
                    }
                    case 3 -> {
                        this.stopAllAnimationStates();
                        this.arrowAnimationState.m_216977_(this.f_19797_);
                    }
                    case 4 -> {
                        this.stopAllAnimationStates();
                        this.flamelingAnimationState.m_216977_(this.f_19797_);
                    }
                    case 5 -> {
                        this.stopAllAnimationStates();
                        this.sunLaserAnimationState.m_216977_(this.f_19797_);
                    }
                }
            }
        }
        super.m_7350_(pKey);
    }

    public void stopAllAnimationStates() {
        this.magmaballAnimationState.m_216973_();
        this.magmachunkAnimationState.m_216973_();
        this.arrowAnimationState.m_216973_();
        this.flamelingAnimationState.m_216973_();
        this.sunLaserAnimationState.m_216973_();
    }

    /**
     * True for any nonzero layer, including 1 and 3, not only the fire layer 2.
     */
    public boolean m_6126_() { return this.getLayerState() != 0; }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (this.getLayerState() != 0) {
            if (pSource.m_269533_(DamageTypeTags.f_268745_)) {
                return false;
            }
        }
        return super.m_6469_(pSource, pAmount);
    }

    /**
     * Each attack goal claims JUMP, LOOK and MOVE. Start and stop only touch ShowArms and
     * LayerState where f_46443_ is false, while the type, ticks, animation and cooldown fields are
     * set on both sides.
     */
    class MagmaballGoal extends Goal {
        public MagmaballGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Needs m_188503_(12) to return 0 on top of idle state, target, sight and an expired
            // cooldown, so it rarely starts on any single check.
            return FireologerEntity.this.doesAttackMeetNormalRequirements()
                    && FireologerEntity.this.f_19796_.m_188503_(12) == 0
                    && FireologerEntity.this.magmaballCooldown < 1;
        }

        public void m_8056_() {
            FireologerEntity.this.setAnimationState(1);
            FireologerEntity.this.setAttackType(FireologerEntity.this.MAGMABALL_ATTACK);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(true);
            }
        }

        public boolean m_8045_() {
            // Keeps running through tick 64, past the magmaball release at tick 50.
            return FireologerEntity.this.getAttackTicks() <= 64;
        }

        public void m_8037_() {
            // Each tick stops navigation and turns the look toward the target, so the caster
            // stands still while casting.
            FireologerEntity.this.m_21573_().m_26573_();
            if (FireologerEntity.this.m_5448_() != null) {
                FireologerEntity.this.m_21563_().m_24960_(FireologerEntity.this.m_5448_(), 100F, 100F);
            }
        }

        /**
         * Clears the ball reference and the layer and sets a 200-call cooldown, whether the run
         * reached tick 64 or was cut short.
         */
        public void m_8041_() {
            FireologerEntity.this.setAttackTicks(0);
            FireologerEntity.this.setAttackType(0);
            FireologerEntity.this.setAnimationState(0);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(false);
                FireologerEntity.this.setLayerState(0);
            }
            FireologerEntity.this.magmaball = null;
            FireologerEntity.this.magmaballCooldown = 200;
        }
    }

    class MagmaChunkGoal extends Goal {
        public MagmaChunkGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Also refuses to start while getMagmaChunk still finds a linked chunk, so only one
            // chunk at a time is tracked per caster.
            return FireologerEntity.this.getMagmaChunk() == null
                    && FireologerEntity.this.doesAttackMeetNormalRequirements()
                    && FireologerEntity.this.f_19796_.m_188503_(10) == 0
                    && FireologerEntity.this.magmachunkCooldown < 1;
        }

        public void m_8056_() {
            FireologerEntity.this.setAnimationState(2);
            FireologerEntity.this.m_5496_(ModSounds.ENTITY_FIREOLOGER_MAGMACHUNK.get(), 2.0F, 1.0F);
            FireologerEntity.this.setAttackType(FireologerEntity.this.MAGMACHUNK_ATTACK);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(true);
                LivingEntity target = FireologerEntity.this.m_5448_();
                // The chunk is linked by setMagmaChunk before it is added to the level, so
                // getMagmaChunk finds it from the next check onward.
                if (FireologerEntity.this.getMagmaChunk() == null && target != null) {
                    MagmaChunkEntity chunk = new MagmaChunkEntity(FireologerEntity.this.m_9236_(), target, FireologerEntity.this);
                    FireologerEntity.this.setMagmaChunk(chunk);
                    FireologerEntity.this.m_9236_().m_7967_(chunk);
                }
            }
        }

        public boolean m_8045_() {
            // Keeps running through tick 62; the particles stop after tick 25.
            return FireologerEntity.this.getAttackTicks() <= 62;
        }

        public void m_8037_() {
            FireologerEntity.this.m_21573_().m_26573_();
            if (FireologerEntity.this.m_5448_() != null) {
                FireologerEntity.this.m_21563_().m_24960_(FireologerEntity.this.m_5448_(), 100F, 100F);
            }
        }

        /**
         * Unlike the other stop methods this one leaves LayerState alone, which the chunk attack
         * never sets; the cooldown is 180.
         */
        public void m_8041_() {
            FireologerEntity.this.setAttackTicks(0);
            FireologerEntity.this.setAttackType(0);
            FireologerEntity.this.setAnimationState(0);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(false);
            }
            FireologerEntity.this.magmachunkCooldown = 180;
        }
    }

    class FlameArrowGoal extends Goal {
        public FlameArrowGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            return FireologerEntity.this.doesAttackMeetNormalRequirements()
                    && FireologerEntity.this.f_19796_.m_188503_(14) == 0
                    && FireologerEntity.this.arrowCooldown < 1;
        }

        /**
         * Sets layer 2 at once, so the fire texture, sound and head particles run for the whole
         * volley.
         */
        public void m_8056_() {
            FireologerEntity.this.setAnimationState(3);
            FireologerEntity.this.m_5496_(ModSounds.ENTITY_FIREOLOGER_ARROW_START.get(), 2.0F, 1.0F);
            FireologerEntity.this.setAttackType(FireologerEntity.this.ARROW_ATTACK);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(true);
                FireologerEntity.this.setLayerState(2);
            }
        }

        public boolean m_8045_() {
            // Stops once ticks pass 110, which resets the layer to 0 before tick 115 comes around.
            return FireologerEntity.this.getAttackTicks() <= 110;
        }

        public void m_8037_() {
            FireologerEntity.this.m_21573_().m_26573_();
            if (FireologerEntity.this.m_5448_() != null) {
                FireologerEntity.this.m_21563_().m_24960_(FireologerEntity.this.m_5448_(), 100F, 100F);
            }
        }

        public void m_8041_() {
            FireologerEntity.this.setAttackTicks(0);
            FireologerEntity.this.setAttackType(0);
            FireologerEntity.this.setAnimationState(0);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(false);
                FireologerEntity.this.setLayerState(0);
            }
            // The 250-call arrow cooldown starts here.
            FireologerEntity.this.arrowCooldown = 250;
        }
    }

    class FlamelingGoal extends Goal {
        public FlamelingGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            // Also counts flamelings owned by this caster within 24 blocks of the bounding box and
            // needs fewer than 9; since one cast adds 5, 8 existing flamelings still allow a cast
            // and can reach 13.
            if (FireologerEntity.this.doesAttackMeetNormalRequirements()
                    && FireologerEntity.this.f_19796_.m_188503_(10) == 0
                    && FireologerEntity.this.flamelingCooldown < 1) {

                List<FlamelingEntity> nearbyFamelings = FireologerEntity.this.m_9236_().m_6443_(
                    FlamelingEntity.class,
                    FireologerEntity.this.m_20191_().m_82400_(24.0D),
                    f -> f.getOwner() == FireologerEntity.this
                );

                return nearbyFamelings.size() < 9;
            }
            return false;
        }

        public void m_8056_() {
            FireologerEntity.this.setAnimationState(4);
            FireologerEntity.this.m_5496_(ModSounds.ENTITY_FIREOLOGER_SUMMON.get(), 2.0F, 1.0F);
            FireologerEntity.this.setAttackType(FireologerEntity.this.FLAMELING_ATTACK);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(true);
                FireologerEntity.this.setWavingArms(true);
            }
        }

        public boolean m_8045_() {
            // Runs through tick 40, so the spawn at tick 20 happens once per cast.
            return FireologerEntity.this.getAttackTicks() <= 40;
        }

        public void m_8037_() {
            FireologerEntity.this.m_21573_().m_26573_();
            if (FireologerEntity.this.m_5448_() != null) {
                FireologerEntity.this.m_21563_().m_24960_(FireologerEntity.this.m_5448_(), 100F, 100F);
            }
        }

        /**
         * Clears the waving flag where f_46443_ is false and sets a 300-call cooldown.
         */
        public void m_8041_() {
            FireologerEntity.this.setAttackTicks(0);
            FireologerEntity.this.setAttackType(0);
            FireologerEntity.this.setAnimationState(0);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(false);
                FireologerEntity.this.setWavingArms(false);
            }
            FireologerEntity.this.flamelingCooldown = 300;
        }
    }

    class SunLaserGoal extends Goal {
        public SunLaserGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.LOOK, Goal.Flag.MOVE));
        }

        /**
         * Its random draw uses m_188503_(18), the widest range of the five goals.
         */
        public boolean m_8036_() {
            return FireologerEntity.this.doesAttackMeetNormalRequirements()
                    && FireologerEntity.this.f_19796_.m_188503_(18) == 0
                    && FireologerEntity.this.sunLaserCooldown < 1;
        }

        /**
         * m_20242_(true) and the fall flag are set on both sides before the first rise call, so
         * the caster floats from the very start.
         */
        public void m_8056_() {
            FireologerEntity.this.setAnimationState(5);
            FireologerEntity.this.setAttackType(FireologerEntity.this.SUNLASER_ATTACK);
            FireologerEntity.this.m_5496_(ModSounds.ENTITY_FIREOLOGER_SUNLASER_START.get(), 2.0F, 1.0F);
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(true);
                FireologerEntity.this.setLayerState(0);
            }
            FireologerEntity.this.sunLaserFallImmune = true;
            FireologerEntity.this.m_20242_(true);
        }

        public boolean m_8045_() {
            // Runs through tick 121, the last descent call.
            return FireologerEntity.this.getAttackTicks() <= 121;
        }

        public void m_8037_() {
            FireologerEntity.this.m_21573_().m_26573_();
            if (FireologerEntity.this.m_5448_() != null) {
                FireologerEntity.this.m_21563_().m_24960_(FireologerEntity.this.m_5448_(), 100F, 100F);
            }
        }

        /**
         * Restores m_20242_(false) and clears the fall flag on both sides, then, where f_46443_ is
         * false, turns off any laser still present and m_6084_, and sets the 400-call cooldown.
         */
        public void m_8041_() {
            FireologerEntity.this.setAttackTicks(0);
            FireologerEntity.this.setAttackType(0);
            FireologerEntity.this.setAnimationState(0);
            FireologerEntity.this.m_20242_(false);
            FireologerEntity.this.sunLaserFallImmune = false;
            if (!FireologerEntity.this.m_9236_().f_46443_) {
                FireologerEntity.this.setShowArms(false);
                FireologerEntity.this.setLayerState(0);
                if (FireologerEntity.this.activeSunLaser != null && FireologerEntity.this.activeSunLaser.m_6084_()) {
                    FireologerEntity.this.activeSunLaser.on = false;
                }
                FireologerEntity.this.activeSunLaser = null;
            }
            FireologerEntity.this.sunLaserCooldown = 400;
        }
    }
}
