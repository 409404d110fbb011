// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.scores.PlayerTeam;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    // uuid
    protected UUID f_19820_;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;

    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    // xo/yo/zo, yRotO/xRotO: position and rotation at the start of the tick
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    private boolean onGround;
    // horizontalCollision / verticalCollision of the last move
    public boolean f_19862_;
    public boolean f_19863_;
    // hurtMarked
    public boolean f_19864_;
    // walkDistO / walkDist
    public float f_19867_;
    public float f_19787_;
    // fallDistance, noPhysics, tickCount, invulnerableTime (LivingEntity counts it down)
    public float f_19789_;
    public boolean f_19794_;
    public int f_19797_;
    public int f_19802_;
    // noCulling
    public boolean f_19811_;
    // dimensions and eyeHeight (the mod sets both by reflection)
    private EntityDimensions f_19815_;
    private float f_19816_;
    private Pose pose = Pose.STANDING;

    private float moveDist;
    private int nextStep = 1;
    private float maxUpStep = 0.6F;
    private int remainingFireTicks;
    private boolean invulnerable;
    private boolean noGravity;
    private boolean silent;
    private boolean invisible;
    private boolean shiftKeyDown;
    private Component customName;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // seeded from the level's random so that a run repeats
        this.f_19796_ = RandomSource.m_216335_(level.m_213780_().m_188505_());
        this.f_19820_ = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.f_19815_ = type.m_20680_();
        this.bb = f_19815_.m_20393_(position);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.f_19816_ = this.m_6431_(Pose.STANDING, f_19815_);
    }

    // defineSynchedData
    protected abstract void m_8097_();

    // readAdditionalSaveData
    protected abstract void m_7378_(CompoundTag tag);

    // addAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag);

    // getAddEntityPacket: no network here
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    // ---- identity ----

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return f_19820_;
    }

    // setUUID
    public void m_20084_(UUID uuid) {
        f_19820_ = uuid;
    }

    public String m_20149_() {
        return f_19820_.toString();
    }

    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // Forge: data kept for mods, saved under "ForgeData"
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Forge hooks, called by the level when the entity joins / leaves it
    public void onAddedToWorld() {
    }

    public void onRemovedFromWorld() {
    }

    // onSyncedDataUpdated, called when a synched value changes
    public void m_7350_(EntityDataAccessor<?> accessor) {
    }

    // handleEntityEvent
    public void m_7822_(byte event) {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    // ---- ticking ----

    public void m_8119_() {
        m_6075_();
    }

    // baseTick: remembers the old position/rotation, counts the tick, burns
    public void m_6075_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19867_ = f_19787_;
        f_19797_++;
        // Unlike Minecraft, no water or rain check puts the fire out here, and nothing deals
        // damage below the bottom of the world.
        if (remainingFireTicks > 0 && !level.m_5776_()) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                // the stand-in has one fire damage source (inFire) for burning and lava
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269387_(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    // rideTick: a passenger ticks after its vehicle and is then placed on it
    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    // ---- position ----

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return blockPosition;
    }

    // getOnPos: the block under the feet
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2D, m_20189_());
    }

    // getY at a fraction of the height
    public double m_20227_(double scale) {
        return m_20186_() + m_20206_() * scale;
    }

    public double m_20188_() {
        return m_20186_() + f_19816_;
    }

    public double m_20187_() {
        return m_20227_(f_19796_.m_188500_());
    }

    public double m_20208_(double scale) {
        return m_20185_() + m_20205_() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale;
    }

    public double m_20262_(double scale) {
        return m_20189_() + m_20205_() * (2.0D * f_19796_.m_188500_() - 1.0D) * scale;
    }

    // setPos: moves the bounding box along
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
        bb = m_142242_();
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // moveTo: position and rotation, old values included
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    public void m_20219_(Vec3 pos) {
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
    }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    // absMoveTo
    public void m_19890_(double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot % 360.0F, Mth.m_14036_(xRot, -90.0F, 90.0F));
    }

    // teleportTo: passengers come along
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity passenger : passengers) m_7332_(passenger);
    }

    // ---- rotation ----

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    // getYHeadRot / setYHeadRot / setYBodyRot: a plain entity has no head or body of its own
    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    // getLookAngle
    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    // getViewVector
    public Vec3 m_20252_(float partialTick) {
        float x = partialTick == 1.0F ? xRot : Mth.m_14179_(partialTick, f_19860_, xRot);
        float y = partialTick == 1.0F ? yRot : Mth.m_14179_(partialTick, f_19859_, yRot);
        return m_20171_(x, y);
    }

    // calculateViewVector: unit vector for a pitch and yaw in degrees
    protected final Vec3 m_20171_(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        return new Vec3(Mth.m_14139_(partialTick, f_19854_, m_20185_()),
                Mth.m_14139_(partialTick, f_19855_, m_20186_()) + f_19816_,
                Mth.m_14139_(partialTick, f_19856_, m_20189_()));
    }

    // ---- distance ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    // lerpMotion
    public void m_6001_(double x, double y, double z) {
        m_20334_(x, y, z);
    }

    // push: adds to the motion
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    // push(Entity): two overlapping entities drift apart sideways
    public void m_7334_(Entity other) {
        // Each side moves 0.05 away along the horizontal line between them, whatever the distance:
        // with the other 3 east and 4 south, len is 5, s is 0.01 and this gets (-0.03, 0, -0.04).
        // Minecraft weakens the push when the two are close, and it skips a side that is not
        // pushable or carries passengers.
        if (m_20365_(other) || f_19794_ || other.f_19794_) return;
        double dx = other.m_20185_() - m_20185_();
        double dz = other.m_20189_() - m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 0.01D) return;
        double s = 0.05D / len;
        m_5997_(-dx * s, 0.0D, -dz * s);
        other.m_5997_(dx * s, 0.0D, dz * s);
    }

    // move: no collision but the ground; a downward move stops on top of the first block below
    // that has a collision shape for this entity.
    public void m_6478_(MoverType type, Vec3 delta) {
        double x = m_20185_() + delta.f_82479_;
        double y = m_20186_() + delta.f_82480_;
        double z = m_20189_() + delta.f_82481_;
        if (f_19794_) {
            m_6034_(x, y, z);
            return;
        }
        BlockPos ground = null;
        if (delta.f_82480_ < 0.0D) {
            int from = Mth.m_14107_(m_20186_() + 1.0E-7D) - 1;
            int to = Mth.m_14107_(y);
            for (int by = from; by >= to && ground == null; by--) {
                BlockPos pos = BlockPos.m_274561_(x, by, z);
                if (hasCollision(pos)) ground = pos;
            }
        }
        if (ground != null) y = ground.m_123342_() + 1.0D;
        double dy = y - m_20186_();
        float walked = (float) Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // horizontalCollision: the box at its new place runs into a block with collision (not stopped)
        f_19862_ = (delta.f_82479_ != 0.0D || delta.f_82481_ != 0.0D) && runsInto(m_20191_().m_82386_(x - m_20185_(), y - m_20186_(), z - m_20189_()));
        f_19863_ = ground != null;
        f_19787_ += walked * 0.6F;
        m_6034_(x, y, z);
        m_6853_(ground != null);
        BlockPos on = ground != null ? ground : m_20097_();
        BlockState state = level.m_8055_(on);
        m_7840_(dy, onGround, state, on);
        if (ground != null) {
            m_20334_(deltaMovement.f_82479_, 0.0D, deltaMovement.f_82481_);
            // a step sound for every block walked on the ground
            moveDist += walked;
            if (moveDist > nextStep && m_142319_() != MovementEmission.NONE) {
                nextStep = (int) moveDist + 1;
                m_7355_(ground, state);
            }
        }
        m_20101_();
    }

    // playStepSound: the stand-in's blocks have no step sounds; entities override it
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    private boolean runsInto(AABB box) {
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_ + 1.0E-7D), Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_), Mth.m_14107_(box.f_82292_), Mth.m_14107_(box.f_82293_))) {
            if (hasCollision(pos)) return true;
        }
        return false;
    }

    private boolean hasCollision(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_()
                && !state.m_60734_().m_5939_(state, level, pos, CollisionContext.m_82750_(this)).m_83281_();
    }

    // checkInsideBlocks: every block the bounding box touches gets entityInside
    protected void m_20101_() {
        AABB box = m_20191_();
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_ + 1.0E-7D), Mth.m_14107_(box.f_82289_ + 1.0E-7D),
                Mth.m_14107_(box.f_82290_ + 1.0E-7D), Mth.m_14107_(box.f_82291_ - 1.0E-7D),
                Mth.m_14107_(box.f_82292_ - 1.0E-7D), Mth.m_14107_(box.f_82293_ - 1.0E-7D))) {
            if (m_213877_()) return;
            level.m_8055_(pos).m_60682_(level, pos, this);
        }
    }

    // checkFallDamage: counts the fall and hands it to causeFallDamage on landing
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Hands the fall straight to causeFallDamage; Minecraft passes it through the landing
            // block's fallOn, so the block can change or cancel the damage.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0.0F;
        } else if (dy < 0.0D) {
            f_19789_ -= (float) dy;
        }
    }

    // causeFallDamage: a plain entity takes none
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Minecraft's version passes the fall on to each passenger; here nothing happens to them.
        return false;
    }

    // setMaxUpStep: kept; the stand-in has no walls to step up
    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20069_() {
        // Always false: no fluids are tracked in this stub, unlike Minecraft.
        return false;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // isSilent
    public boolean m_20067_() {
        return silent;
    }

    // ---- size ----

    public AABB m_20191_() {
        return bb;
    }

    public void m_20011_(AABB bb) {
        this.bb = bb;
    }

    // makeBoundingBox
    protected AABB m_142242_() {
        return f_19815_.m_20393_(position);
    }

    public float m_20205_() {
        return f_19815_.f_20377_;
    }

    public float m_20206_() {
        return f_19815_.f_20378_;
    }

    public float m_20192_() {
        return f_19816_;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    // getStandingEyeHeight
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    // refreshDimensions
    public void m_6210_() {
        f_19815_ = m_6972_(pose);
        f_19816_ = m_6431_(pose, f_19815_);
        bb = m_142242_();
    }

    public Pose m_20089_() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        if (this.pose == pose) return;
        this.pose = pose;
        m_6210_();
    }

    public boolean m_217003_(Pose pose) {
        return this.pose == pose;
    }

    // ---- passengers ----

    // startRiding
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity e = vehicle.vehicle; e != null; e = e.vehicle) {
            if (e == this) return false;
        }
        if (!force && (!m_7341_(vehicle) || !vehicle.m_7310_(this))) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }

    // stopRiding
    public void m_8127_() {
        // Minecraft also gives the former passenger a 60-tick boarding cooldown that canRide
        // checks; this stub has none, so the passenger can remount at once.
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
    }

    // ejectPassengers
    public void m_20153_() {
        for (Entity passenger : List.copyOf(passengers)) passenger.m_8127_();
    }

    // canAddPassenger
    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    // canRide
    protected boolean m_7341_(Entity vehicle) {
        return !m_6144_();
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public boolean m_20363_(Entity passenger) {
        return passengers.contains(passenger);
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public Entity m_20201_() {
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    // isPassengerOfSameVehicle
    public boolean m_20365_(Entity other) {
        return m_20201_() == other.m_20201_();
    }

    // getControllingPassenger
    public LivingEntity m_6688_() {
        return null;
    }

    // positionRider
    public void m_7332_(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (!m_20363_(passenger)) return;
        double y = m_20186_() + m_6048_() + passenger.m_6049_();
        callback.m_20372_(passenger, m_20185_(), y, m_20189_());
    }

    // getPassengersRidingOffset
    public double m_6048_() {
        return f_19815_.f_20378_ * 0.75D;
    }

    // getMyRidingOffset
    public double m_6049_() {
        return 0.0D;
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) {
        m_142467_(reason);
    }

    // setRemoved: the level drops removed entities on its next pass
    public void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_()) m_8127_();
        m_20153_();
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    // ---- damage and fire ----

    // hurt: a plain entity only notes the hit
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }

    // markHurt
    protected void m_5834_() {
        f_19864_ = true;
    }

    public boolean m_6673_(DamageSource source) {
        // An invulnerable entity blocks every source here; Minecraft lets through sources in the
        // bypasses-invulnerability tag and creative players.
        return m_213877_() || invulnerable || m_5825_() && source.m_269533_(DamageTypeTags.f_268745_);
    }

    public boolean m_5825_() {
        // Always false, so the fire checks that use it never apply; Minecraft reads fire immunity
        // from the entity type.
        return false;
    }

    public boolean m_6060_() {
        return !m_5825_() && remainingFireTicks > 0;
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    public void m_20254_(int seconds) {
        // Minecraft first shortens the time for a living entity by its fire protection; this stub
        // doesn't.
        if (remainingFireTicks < seconds * 20) m_7311_(seconds * 20);
    }

    public void m_20095_() {
        m_7311_(0);
    }

    // lavaHurt
    public void m_20093_() {
        if (m_5825_()) return;
        m_20254_(15);
        // No burn sound follows a hit here, unlike Minecraft.
        m_6469_(m_269291_().m_269387_(), 4.0F);
    }

    // ---- flags ----

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_5833_() {
        return false;
    }

    // isPickable
    public boolean m_6087_() {
        return false;
    }

    // isPushable
    public boolean m_6094_() {
        return false;
    }

    // canBeCollidedWith
    public boolean m_5829_() {
        return false;
    }

    // isIgnoringBlockTriggers
    public boolean m_6090_() {
        return false;
    }

    public float m_6143_() {
        return 0.0F;
    }

    protected MovementEmission m_142319_() {
        return MovementEmission.ALL;
    }

    public PushReaction m_7752_() {
        return PushReaction.NORMAL;
    }

    // getLightLevelDependentMagicValue: the flat world is fully lit
    public float m_213856_() {
        return 1.0F;
    }

    // an overridable flag (RhinoEntity returns true); nothing in the stand-in reads it
    public boolean m_213824_() {
        return false;
    }

    // shouldRenderAtSqrDistance
    public boolean m_6783_(double distanceSqr) {
        // A box whose average side is 0.6 gives 38.4, so it renders closer than 38.4 blocks
        // (1474.56 squared). Minecraft also multiplies by the client's view scale and uses 1 when
        // the box size is NaN.
        double size = m_20191_().m_82309_() * 64.0D;
        return distanceSqr < size * size;
    }

    // ---- names and teams ----

    public void m_6593_(Component name) {
        customName = name;
    }

    public Component m_7770_() {
        return customName;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7755_() {
        return customName != null ? customName : type.m_20676_();
    }

    public Component m_5446_() {
        // Minecraft adds team formatting and a hover event; here it is the bare name.
        return m_7755_();
    }

    // getScoreboardName
    public String m_6302_() {
        return m_20149_();
    }

    public PlayerTeam m_5647_() {
        return level.m_6188_().m_83500_(m_6302_());
    }

    public boolean m_7307_(Entity other) {
        PlayerTeam team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    // getTeamColor: white, the stand-in's teams have no colours
    public int m_19876_() {
        return 0xFFFFFF;
    }

    // ---- interaction, sound, drops ----

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_7111_(Player player, Vec3 pos, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // playSound at the entity; the level prints it
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // spawnAtLocation: an item entity at the feet, added to the level
    public ItemEntity m_19998_(Item item) {
        return m_19983_(new ItemStack(item));
    }

    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        // Minecraft also sets the item's default pickup delay, and under Forge it puts the item
        // into captured drops instead of the level while capture is on.
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    // ---- NBT ----

    // saveAsPassenger: the type id, then everything else
    public boolean m_20086_(CompoundTag tag) {
        if (removalReason != null && !removalReason.m_146966_()) return false;
        String id = m_20078_();
        if (id == null) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    // getEncodeId
    public String m_20078_() {
        // Minecraft also gives null when the type can't be serialized.
        ResourceLocation key = EntityType.m_20613_(type);
        return key == null ? null : key.toString();
    }

    // saveWithoutId
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", f_19820_);
        // Saved as plain text; Minecraft stores the name as a JSON component.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (silent) tag.m_128379_("Silent", true);
        if (persistentData != null && !persistentData.m_128456_()) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        if (!passengers.isEmpty()) {
            ListTag list = new ListTag();
            for (Entity passenger : passengers) {
                CompoundTag p = new CompoundTag();
                if (passenger.m_20086_(p)) list.add(p);
            }
            if (!list.isEmpty()) tag.m_128365_("Passengers", list);
        }
        return tag;
    }

    // load: the reverse of saveWithoutId (passengers are not recreated)
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.f_178202_);
        ListTag motion = tag.m_128437_("Motion", Tag.f_178202_);
        ListTag rotation = tag.m_128437_("Rotation", Tag.f_178201_);
        // Motion and position are taken as saved; Minecraft zeroes any motion part larger than 10
        // and clamps the position to the world's limits.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (pos.size() == 3) m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        if (rotation.size() == 2) {
            m_146922_(rotation.m_128775_(0));
            m_146926_(rotation.m_128775_(1));
            m_5616_(yRot);
            m_5618_(yRot);
        }
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        // Read back as plain text to match the save above; Minecraft parses JSON here.
        if (tag.m_128441_("CustomName")) m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + m_20185_()
                + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }

    /**
     * Only the two destroying reasons exist, and neither saves, so a removed entity never saves as
     * a passenger; Minecraft also has unload and dimension-change reasons, one of which saves.
     */
    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        // shouldDestroy
        public boolean m_146965_() {
            return destroy;
        }

        // shouldSave
        public boolean m_146966_() {
            return save;
        }
    }

    public enum MovementEmission {
        NONE,
        ALL
    }

    @FunctionalInterface
    public interface MoveFunction {
        // accept: places the passenger at x y z
        void m_20372_(Entity passenger, double x, double y, double z);
    }
}
