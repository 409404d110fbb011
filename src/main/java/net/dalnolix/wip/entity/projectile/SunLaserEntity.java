/*
 * A beam that follows its caster, casts a 30-block ray along the caster's facing, stops at the
 * first block the ray meets, and on the server hits every entity the ray passes through that the
 * filters allow. Yaw, pitch, duration and caster id are kept in synced entity data. The client
 * looks up the caster from that id on its first update and takes its beam angles from the caster's
 * head. Each update goes through the same phases: a 20-tick warm-up, then an active beam that
 * grows in through appearTimer, then a fade once the duration has run out, after which the entity
 * ends itself with m_146870_.
 */
package net.dalnolix.wip.entity.projectile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.dalnolix.wip.particle.ModParticles;

public class SunLaserEntity extends Entity {

    /**
     * Length of the ray in blocks. With yaw 0 and pitch 0, calculateEndPos puts the end point 30
     * blocks along +X.
     */
    public static final double BEAM_RANGE = 30d;
    /**
     * The server sets this in the constructor, and the client resolves it from CASTER when
     * f_19797_ is 1. While it is null the beam keeps its synced angles and does not move.
     */
    public LivingEntity caster;
    /**
     * The end of the full-length ray, worked out from position and angles by calculateEndPos.
     */
    public double endPosX, endPosY, endPosZ;
    /**
     * Where the ray actually stops: the block hit point, or the end point when no block is in the
     * way.
     */
    public double collidePosX, collidePosY, collidePosZ;

    /**
     * Copies of the previous update's values, taken before this update recomputes them.
     */
    public double prevCollidePosX, prevCollidePosY, prevCollidePosZ;
    /**
     * Client-only angles in radians. The yaw adds 90 degrees to the caster's head yaw before
     * conversion.
     */
    public float renderYaw, renderPitch;
    public float prevYaw, prevPitch;
    /**
     * Stays between 0 and APPEAR_MAX. It rises by APPEAR_STEP per update while the beam is active
     * and falls by the same step otherwise, so with a step of 1 and a max of 3 the beam grows in
     * or fades out over three updates.
     */
    public float appearTimer = 0;
    private static final float APPEAR_MAX = 3F;
    private static final float APPEAR_STEP = 1F;
    /**
     * Cleared once the duration has passed; no shown code sets it back to true.
     */
    public boolean on = true;
    /**
     * The block face hit by the last raytrace, or null when the ray reached full range. Impact
     * particles spawn only when it is non-null.
     */
    public Direction blockSide = null;

    /**
     * These accessors get their defaults in m_8097_. YAW and PITCH hold radians.
     */
    private static final EntityDataAccessor<Float> YAW = SynchedEntityData.m_135353_(SunLaserEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(SunLaserEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.m_135353_(SunLaserEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(SunLaserEntity.class, EntityDataSerializers.f_135028_);

    public SunLaserEntity(EntityType<? extends SunLaserEntity> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
        this.f_19811_ = true;
    }

    /**
     * The angles and the position must be set before calculateEndPos, because it reads both. Only
     * the server writes the caster id, and it calls m_19879_ on caster, so caster must be non-null
     * there.
     */
    public SunLaserEntity(EntityType<? extends SunLaserEntity> entityTypeIn, Level worldIn, LivingEntity caster, double x, double y, double z, float yaw, float pitch, int duration) {
        this(entityTypeIn, worldIn);
        this.caster = caster;
        setYaw(yaw);
        setPitch(pitch);
        setDuration(duration);
        m_6034_(x, y, z);
        calculateEndPos();
        if (!worldIn.f_46443_) setCasterID(caster.m_19879_());
    }

    // entity-related methods

    @Override
    protected void m_8097_() {
        m_20088_().m_135372_(YAW, 0F);
        m_20088_().m_135372_(PITCH, 0F);
        m_20088_().m_135372_(DURATION, 0);
        // -1 stays as the caster id until the server constructor writes the real one.
        m_20088_().m_135372_(CASTER, -1);
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public void m_7334_(Entity entityIn) {
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6783_(double distance) {
        return distance < 4096;
    }

    /**
     * This method and the next are empty, so the beam writes nothing to the compound and reads
     * nothing back from it.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        prevCollidePosX = collidePosX;
        prevCollidePosY = collidePosY;
        prevCollidePosZ = collidePosZ;
        prevYaw = renderYaw;
        prevPitch = renderPitch;
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        // The id arrives through synced data, so the client resolves the caster once, on its first
        // update. If the lookup finds nothing, the beam falls back to its synced angles.
        if (f_19797_ == 1 && m_9236_().f_46443_) this.caster = (LivingEntity) m_9236_().m_6815_(getCasterID());

        // A dead caster ends the beam at once, with no fade-out.
        if (caster != null && !caster.m_6084_()) {
            this.m_146870_();
            return;
        }
        // Only the server moves the beam to the caster; the new angles reach clients through YAW
        // and PITCH.
        if (!m_9236_().f_46443_ && caster != null) updateOrigin();

        if (m_9236_().f_46443_) {
            if (caster != null) {
                // For example, a head yaw of 0 gives renderYaw π/2, so cos is 0 and sin is 1, and
                // the beam points along +Z.
                renderYaw = (float) ((caster.f_20885_ + 90.0) * Math.PI / 180);
                renderPitch = (float) (-caster.m_146909_() * Math.PI / 180);
            } else {
                renderYaw = getYaw();
                renderPitch = getPitch();
            }
        }

        // After the warm-up, appearTimer climbs 1, 2, 3 on ticks 21, 22 and 23. During the warm-up
        // the else branch runs but the timer is already 0.
        if (on && f_19797_ > 20) {
            if (appearTimer < APPEAR_MAX) appearTimer = Math.min(appearTimer + APPEAR_STEP, APPEAR_MAX);
        }
        else if (appearTimer > 0) appearTimer = Math.max(appearTimer - APPEAR_STEP, 0);

        // Removal waits for the warm-up to end, because appearTimer is also 0 during the warm-up.
        if (!on && appearTimer == 0 && f_19797_ > 20) {
            this.m_146870_();
            return;
        }

        if (f_19797_ > 20 && on) {
            // The end point must be refreshed before the raytrace, which clips against it.
            calculateEndPos();
            LaserHitResult rayTraceResult = raytraceEntities(m_9236_(), new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()), new Vec3(endPosX, endPosY, endPosZ));

            // The client runs the raytrace too, which updates its own collidePos and blockSide
            // values, but only the server applies hits.
            if (!m_9236_().f_46443_) {
                for (Entity entity : rayTraceResult.entities) {
                    if (entity == caster) {
                        continue;
                    }
                    if (entity instanceof ItemEntity) {
                        continue;
                    }
                    // Raiders are spared unless they are the caster's current target.
                    if (entity instanceof Raider && !isTargetedByCaster((Raider) entity)) {
                        continue;
                    }
                    entity.m_20254_(2);
                    entity.m_6469_(m_269291_().m_269425_(), getDamagePerTick());
                }
                if (blockSide != null) spawnImpactParticles();
            }
        }

        // Duration is counted after the warm-up. For example, duration 40 clears on when f_19797_
        // reaches 61, and the fade-out follows.
        if (f_19797_ - 20 > getDuration()) {
            on = false;
        }
    }

    /**
     * For a Mob caster this compares against m_5448_(); for any other caster it compares against
     * m_21214_(). With no caster the result is false.
     */
    private boolean isTargetedByCaster(LivingEntity entity) {
        if (caster == null) return false;
        if (caster instanceof Mob) {
            Mob mob = (Mob) caster;
            return mob.m_5448_() == entity;
        }
        return caster.m_21214_() == entity;
    }

    protected void updateOrigin() {
        setYaw((float) ((caster.f_20885_ + 90.0) * Math.PI / 180));
        setPitch((float) (-caster.m_146909_() * Math.PI / 180));
        // The origin sits above the caster's feet by 0.9 times m_20192_().
        m_6034_(caster.m_20185_(), caster.m_20186_() + (caster.m_20192_() * 0.9), caster.m_20189_());
    }

    protected float getDamagePerTick() {
        return 1.5F;
    }

    /**
     * Runs only in a ServerLevel, where it spawns 2 vanilla particles and 3 SUNFLAME particles at
     * the collide point.
     */
    protected void spawnImpactParticles() {
        if (m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) m_9236_();
            serverLevel.m_8767_(ParticleTypes.f_123756_, collidePosX, collidePosY, collidePosZ, 2, 0.1, 0.1, 0.1, 0.05);
            serverLevel.m_8767_((SimpleParticleType) ModParticles.SUNFLAME.get(), collidePosX, collidePosY, collidePosZ, 3, 0.15, 0.15, 0.15, 0.1);
        }
    }

    private void calculateEndPos() {
        // The client uses its render angles and the server uses the synced ones. For example,
        // pitch π/2 gives an end point 30 blocks straight up, since cos(pitch) is 0.
        float nYaw = this.m_9236_().f_46443_ ? renderYaw : getYaw();
        float nPitch = this.m_9236_().f_46443_ ? renderPitch : getPitch();
        this.endPosX = this.m_20185_() + BEAM_RANGE * Math.cos(nYaw) * Math.cos(nPitch);
        this.endPosZ = this.m_20189_() + BEAM_RANGE * Math.sin(nYaw) * Math.cos(nPitch);
        this.endPosY = this.m_20186_() + BEAM_RANGE * Math.sin(nPitch);
    }

    /**
     * Besides returning the hits, this sets collidePos and blockSide as side effects. The entity
     * search box spans from the position to the collide point, grown by 1 on each side, so
     * entities beyond a blocking wall are not collected.
     */
    public LaserHitResult raytraceEntities(Level worldIn, Vec3 startVec, Vec3 endVec) {
        LaserHitResult result = new LaserHitResult();

        BlockHitResult blockTrace = worldIn.m_45547_(new ClipContext(startVec, endVec, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockTrace.m_6662_() == HitResult.Type.BLOCK) {
            result.blockHit = blockTrace;
            Vec3 hitPos = blockTrace.m_82450_();
            collidePosX = hitPos.f_82479_;
            collidePosY = hitPos.f_82480_;
            collidePosZ = hitPos.f_82481_;
            blockSide = blockTrace.m_82434_();
        } else {
            collidePosX = endPosX;
            collidePosY = endPosY;
            collidePosZ = endPosZ;
            blockSide = null;
        }

        AABB searchBox = new AABB(
                Math.min(this.m_20185_(), collidePosX),
                Math.min(this.m_20186_(), collidePosY),
                Math.min(this.m_20189_(), collidePosZ),
                Math.max(this.m_20185_(), collidePosX),
                Math.max(this.m_20186_(), collidePosY),
                Math.max(this.m_20189_(), collidePosZ)
        ).m_82377_(1, 1, 1);

        List<Entity> list = worldIn.m_45976_(Entity.class, searchBox);

        for (Entity entity : list) {
            if (entity == caster) continue;

            // Each candidate's box is grown by m_6143_() + 0.5. The intercept test uses the
            // segment from the start to the collide point, so hits stop at a blocking wall.
            float pad = entity.m_6143_() + 0.5f;
            AABB aabb = entity.m_20191_().m_82377_(pad, pad, pad);
            Optional<Vec3> intercept = aabb.m_82371_(startVec, new Vec3(collidePosX, collidePosY, collidePosZ));
            // An entity whose padded box contains the start point also counts as hit.
            if (aabb.m_82390_(startVec) || intercept.isPresent()) {
                result.entities.add(entity);
            }
        }

        return result;
    }

    // synced data accessor methods

    public float getYaw() {
        // Values written by the setters on the server reach clients through the synced data; the
        // getters read the local copy.
        return m_20088_().m_135370_(YAW);
    }

    public void setYaw(float f) {
        m_20088_().m_135381_(YAW, f);
    }

    public float getPitch() {
        return m_20088_().m_135370_(PITCH);
    }

    public void setPitch(float f) {
        m_20088_().m_135381_(PITCH, f);
    }

    public int getDuration() {
        return m_20088_().m_135370_(DURATION);
    }

    public void setDuration(int d) {
        m_20088_().m_135381_(DURATION, d);
    }

    public int getCasterID() {
        return m_20088_().m_135370_(CASTER);
    }

    public void setCasterID(int i) {
        m_20088_().m_135381_(CASTER, i);
    }

    // packet handling

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's entity spawning packet for this entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * blockHit stays null when no block was hit. entities keeps the order returned by m_45976_ and
     * never contains the caster.
     */
    public static class LaserHitResult {
        public BlockHitResult blockHit = null;
        public final List<Entity> entities = new ArrayList<>();
    }
}
