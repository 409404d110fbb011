/*
 * A short-lived portal entity. On the server it pulls nearby entities toward itself, and once one
 * is within 0.5 blocks it teleports it above a linked portal, damages it and plays a sound. On the
 * client it only spawns a black particle vortex. Two synced flags, sky-portal and active, choose
 * which branch runs; they are saved along with lifetime, power and the owner and link UUIDs. Each
 * active server tick counts lifeTime down, and at zero this portal and its partner are discarded.
 * After loading, m_7350_ finds the partner object again from its UUID.
 */
package net.dalnolix.wip.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.particle.ModParticles;
import net.dalnolix.wip.sound.ModSounds;

import org.joml.Vector3f;

/**
 * Only DATA_SKY_PORTAL and DATA_ACTIVE are synced by this class. Lifetime, power, owner and link
 * live on the side that set them and in saved data.
 */
public class BlackHoleEntity extends Entity {

    // Entity data accessors
    private static final EntityDataAccessor<Boolean> DATA_SKY_PORTAL = 
        SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135035_);
    
    private static final EntityDataAccessor<Boolean> DATA_ACTIVE =
        SynchedEntityData.m_135353_(BlackHoleEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Counts down only on active server ticks, so an inactive portal never expires.
     */
    private int lifeTime = 60;
    /**
     * The owning ShadomancerEntity. It is exempt from the pull, and its current target and allies
     * decide which other entities are pulled.
     */
    private UUID ownerUUID;
    /**
     * Live reference used by capture and expiry. After loading it stays null until m_7350_
     * resolves it from linkedPortalUUID.
     */
    private BlackHoleEntity linkedPortal;
    private UUID linkedPortalUUID;
    private UUID casterEntityUUID;
    private int casterEntity;
    /**
     * Defaults to 3, or 5 from the caster constructor. It feeds the pull as max(power * 0.3, 0.5)
     * * 0.12.
     */
    private int power = 3;
    private UUID targetEntityUUID;

    // Visual properties
    private static final Vector3f BLACK_PARTICLE_COLOR = new Vector3f(0.0f, 0.0f, 0.0f);
    private static final float PARTICLE_SIZE = 2.0f;

    /**
     * Records the caster's UUID, takes a ShadomancerEntity caster as owner, records the target and
     * sets power to 5. It then nudges the current position by up to 0.1 block on x and z. A
     * position set after construction replaces that nudge.
     */
    public BlackHoleEntity(Level level, @Nullable Entity target, @Nullable Entity caster) {
        this(ModEntities.BLACK_HOLE.get(), level);
        if (caster != null) {
            this.casterEntityUUID = caster.m_20148_();
            if (caster instanceof ShadomancerEntity shadomancer) {
                this.setOwner(shadomancer);
            }
        }
        if (target != null) {
            this.targetEntityUUID = target.m_20148_();
        }
        this.power = 5;
        
        // Small random offset from the current position
        this.m_6034_(
            this.m_20185_() + (this.f_19796_.m_188501_() - 0.5) * 0.2,
            this.m_20186_(),
            this.m_20189_() + (this.f_19796_.m_188501_() - 0.5) * 0.2
        );
    }

    public BlackHoleEntity(EntityType<BlackHoleEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    /**
     * A new portal starts as a ground portal and active.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_SKY_PORTAL, false);
        this.f_19804_.m_135372_(DATA_ACTIVE, true);
    }

    public boolean isSkyPortal() {
        return this.f_19804_.m_135370_(DATA_SKY_PORTAL);
    }

    public void setSkyPortal(boolean isSky) {
        this.f_19804_.m_135381_(DATA_SKY_PORTAL, isSky);
    }
    
    public boolean isActive() {
        return this.f_19804_.m_135370_(DATA_ACTIVE);
    }
    
    public void setActive() {
        this.f_19804_.m_135381_(DATA_ACTIVE, true);
    }
    
    public void setInactive() {
        this.f_19804_.m_135381_(DATA_ACTIVE, false);
    }

    public void setOwner(ShadomancerEntity owner) {
        this.ownerUUID = owner.m_20148_();
    }
    
    /**
     * Links one way only; each portal must be passed to the other's setLinkedPortal for both to
     * capture into and expire with each other.
     */
    public void setLinkedPortal(BlackHoleEntity portal) {
        this.linkedPortal = portal;
        this.linkedPortalUUID = portal.m_20148_();
    }

    /**
     * Client: particles while active, and no countdown. Server: an inactive portal does nothing.
     * An active one runs the ground or sky handler, then ages by one tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        if (this.m_9236_().f_46443_) {
            if (isActive()) {
                createPortalParticles();
            }
            return;
        }
        
        if (!isActive()) return;
        
        if (!isSkyPortal()) {
            handleGroundPortalLogic();
        } else {
            handleSkyPortalLogic();
        }
        
        this.lifeTime--;
        if (this.lifeTime <= 0) {
            this.m_146870_();
            
            // The partner ends with this portal unless it is already removed. Otherwise it would
            // live on for whatever lifeTime it has left.
            if (linkedPortal != null && !linkedPortal.m_213877_()) {
                linkedPortal.m_146870_();
            }
        }
    }

    /**
     * Called every client tick, so the counts are per tick: 15 ring particles, 3 extra dust
     * particles, and a 20% chance of one shadow dust.
     */
    private void createPortalParticles() {
        double radius = isSkyPortal() ? 3.0 : 2.0;
        double yOffset = isSkyPortal() ? -0.5 : 0.1;
        
        // Create a vortex effect
        for (int i = 0; i < 15; i++) {
            // The 15 ring particles sit 2π/15 apart, and the ring turns 0.25 radians per tick;
            // each is placed a random fraction of the radius out.
            double angle = this.f_19797_ * 0.25 + (i * Math.PI * 2) / 15;
            double distance = this.f_19796_.m_188500_() * radius;
            
            double offsetX = Math.cos(angle) * distance;
            double offsetY = this.f_19796_.m_188583_() * 0.2 + yOffset;
            double offsetZ = Math.sin(angle) * distance;
            
            // Ground portals give x and z speed of +offset * 0.05 (outward) and y of -0.1. Sky
            // portals give -offset * 0.05 (inward) and y of +0.1. A particle 2 blocks out moves
            // 0.1 per tick sideways.
            double motionFactor = isSkyPortal() ? 0.05 : -0.05;
            
            this.m_9236_().m_7106_(
                new DustParticleOptions(BLACK_PARTICLE_COLOR, PARTICLE_SIZE),
                this.m_20185_() + offsetX,
                this.m_20186_() + offsetY,
                this.m_20189_() + offsetZ,
                -offsetX * motionFactor,
                isSkyPortal() ? 0.1 : -0.1,
                -offsetZ * motionFactor
            );
        }
        
        // Central effect particles
        if (!isSkyPortal()) {
            // Inward-moving particles
            for (int i = 0; i < 3; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                // These start 2 to 5 blocks beyond the 2-block vortex radius, so they spawn 4 to 7
                // blocks from the centre.
                double randRadius = radius + 2.0 + this.f_19796_.m_188500_() * 3.0;
                
                double randX = Math.cos(angle) * randRadius;
                double randY = this.f_19796_.m_188583_() * 0.5 + yOffset;
                double randZ = Math.sin(angle) * randRadius;
                
                // Vector toward center
                Vec3 inwardVec = new Vec3(-randX, -randY, -randZ).m_82541_();
                float speed = 0.05f + this.f_19796_.m_188501_() * 0.1f;
                
                this.m_9236_().m_7106_(
                    new DustParticleOptions(BLACK_PARTICLE_COLOR, PARTICLE_SIZE * 0.8f),
                    this.m_20185_() + randX,
                    this.m_20186_() + randY,
                    this.m_20189_() + randZ,
                    inwardVec.f_82479_ * speed,
                    inwardVec.f_82480_ * speed,
                    inwardVec.f_82481_ * speed
                );
                
                // Occasionally add an extra particle
                if (this.f_19796_.m_188501_() < 0.3f) {
                    // About 30% of inward particles get a second, vanilla particle at 70% of the
                    // speed.
                    this.m_9236_().m_7106_(
                        ParticleTypes.f_123762_,
                        this.m_20185_() + randX,
                        this.m_20186_() + randY,
                        this.m_20189_() + randZ,
                        inwardVec.f_82479_ * speed * 0.7,
                        inwardVec.f_82480_ * speed * 0.7,
                        inwardVec.f_82481_ * speed * 0.7
                    );
                }
            }
        } else {
            // Sky portal effect: particles falling downward
            for (int i = 0; i < 3; i++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                // Sky particles spawn within the full 3-block radius, between -0.5 and +0.5 in
                // height around the centre, and fall 0.1 to 0.2 per tick.
                double randRadius = this.f_19796_.m_188500_() * radius;
                
                double randX = Math.cos(angle) * randRadius;
                double randY = yOffset + this.f_19796_.m_188500_() * 1.0;
                double randZ = Math.sin(angle) * randRadius;
                
                this.m_9236_().m_7106_(
                    new DustParticleOptions(BLACK_PARTICLE_COLOR, PARTICLE_SIZE * 0.8f),
                    this.m_20185_() + randX,
                    this.m_20186_() + randY,
                    this.m_20189_() + randZ,
                    0, -0.1 - this.f_19796_.m_188500_() * 0.1, 0
                );
            }
        }
        
        // Occasional shadow dust particle
        if (this.f_19796_.m_188501_() < 0.2f) {
            // The shadow dust spawns up to 1.5 radii out (4.5 blocks for a sky portal) and rises
            // 0.02 per tick.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double dist = this.f_19796_.m_188500_() * radius * 1.5;
            double particleX = this.m_20185_() + Math.cos(angle) * dist;
            double particleY = this.m_20186_() + this.f_19796_.m_188500_() - 0.5 + yOffset;
            double particleZ = this.m_20189_() + Math.sin(angle) * dist;
            
            this.m_9236_().m_7106_(
                ModParticles.SHADOW_DUST.get(),
                particleX,
                particleY,
                particleZ,
                0,
                0.02,
                0
            );
        }
    }

    /**
     * The box reaches 6 blocks each way horizontally, 2 below and 5 above. canAffectEntity filters
     * the entities in it.
     */
    private void handleGroundPortalLogic() {
        double radius = 6.0; // Range of the gravity pull
        List<Entity> entities = this.m_9236_().m_6249_(
            this,
            new AABB(
                this.m_20185_() - radius, this.m_20186_() - 2.0, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 5.0, this.m_20189_() + radius
            ),
            this::canAffectEntity
        );

        for (Entity entity : entities) {
            Vec3 dirVec = new Vec3(
                this.m_20185_() - entity.m_20185_(),
                this.m_20186_() - entity.m_20186_(),
                this.m_20189_() - entity.m_20189_()
            );

            // Distance from the entity's position to the portal's position; it sets both the
            // falloff and the capture threshold.
            double dist = dirVec.m_82553_();
            double baseStrength = 1.0;
            
            // Increase overall pull strength for players
            if (entity instanceof Player) {
                baseStrength = 1.2;
            }

            if (dist > 0.5) {
                Vec3 normalizedDir = dirVec.m_82541_();
                
                // Linear falloff with distance
                double distanceFactor = 1.0 - Math.min(1.0, dist / radius);
                
                // Falloff is 1 - dist/6. The power term is 0.18 × falloff at power 5, which is
                // below the base term of 1.0 or 1.2 × falloff, so base wins unless power exceeds
                // about 27. Example at 3 blocks: a mob gets 0.5 × 0.2 = 0.1 per tick. A player
                // gets 0.6 × 2.5 = 1.5, times 0.35 horizontally and 0.25 vertically.
                double pullStrength = Math.max(power * 0.3, 0.5) * distanceFactor * 0.12;
                
                pullStrength = Math.max(pullStrength, baseStrength * distanceFactor);

                if (entity instanceof Player player) {
                    // Stronger pull for players
                    pullStrength *= 2.5;
                    entity.m_20256_(
                        entity.m_20184_().m_82520_(
                            normalizedDir.f_82479_ * pullStrength * 0.35,
                            normalizedDir.f_82480_ * pullStrength * 0.25,
                            normalizedDir.f_82481_ * pullStrength * 0.35
                        )
                    );

                    // Sync the new motion to the player
                    player.f_19864_ = true;
                    player.m_6001_(entity.m_20184_().f_82479_, entity.m_20184_().f_82480_, entity.m_20184_().f_82481_);
                } else {
                    // Pull for other entities
                    entity.m_20256_(
                        entity.m_20184_().m_82520_(
                            normalizedDir.f_82479_ * pullStrength * 0.2,
                            normalizedDir.f_82480_ * pullStrength * 0.2,
                            normalizedDir.f_82481_ * pullStrength * 0.2
                        )
                    );
                    entity.f_19864_ = true;
                }

                // Extra pull at close range
                if (dist < 3.0) {
                    // Inside 3 blocks an extra push of (3 - dist) × 0.04 is added, half as much
                    // vertically: at 1 block that is 0.08 horizontally and 0.04 vertically.
                    double closeRangeBoost = (3.0 - dist) * 0.04;
                    entity.m_20256_(
                        entity.m_20184_().m_82520_(
                            normalizedDir.f_82479_ * closeRangeBoost,
                            normalizedDir.f_82480_ * closeRangeBoost * 0.5,
                            normalizedDir.f_82481_ * closeRangeBoost
                        )
                    );
                    if (entity instanceof Player player) {
                        // The velocity is sent to the player again because the boost changed it
                        // after the first send.
                        player.m_6001_(entity.m_20184_().f_82479_, entity.m_20184_().f_82480_, entity.m_20184_().f_82481_);
                    }
                }
            } else {
                // At 0.5 blocks or closer there is no pull at all, only the capture attempt.
                captureEntity(entity);
            }
        }
    }

    /**
     * Empty, so a sky portal pulls and captures nothing; it only counts down and draws particles.
     */
    private void handleSkyPortalLogic() {
    }

    /**
     * Exempts Shadomancers, shadow mimics, the owner itself, and players for whom m_7500_ or
     * m_5833_ is true. A raider is pulled only when it is the owner's m_5448_ target. Other living
     * entities are pulled unless the owner's m_7307_ holds for them. If there is no owner UUID, or
     * the owner is not within 32 blocks, raiders are spared and everything else is pulled.
     */
    private boolean canAffectEntity(Entity entity) {
        if (entity instanceof ShadomancerEntity || 
            (entity instanceof IShadowMimicData && ((IShadowMimicData)entity).wip$isShadowMimic())) {
            return false;
        }
        
        if (ownerUUID != null && entity.m_20148_().equals(ownerUUID)) {
            return false;
        }
        
        if (entity instanceof Player player) {
            return !player.m_7500_() && !player.m_5833_();
        }
        
        if (entity instanceof Raider) {
            if (ownerUUID != null) {
                // The owner is searched for by UUID on every check, once per candidate per tick.
                // The first match decides the result.
                for (Entity potentialOwner : this.m_9236_().m_45933_(
                    this, 
                    new AABB(
                        this.m_20185_() - 32, this.m_20186_() - 32, this.m_20189_() - 32,
                        this.m_20185_() + 32, this.m_20186_() + 32, this.m_20189_() + 32
                    )
                )) {
                    if (potentialOwner instanceof ShadomancerEntity && 
                        potentialOwner.m_20148_().equals(ownerUUID)) {
                        ShadomancerEntity owner = (ShadomancerEntity)potentialOwner;
                        LivingEntity shadomancerTarget = owner.m_5448_();
                        return shadomancerTarget != null && shadomancerTarget.m_20148_().equals(entity.m_20148_());
                    }
                }
            }
            return false;
        }
        
        if (ownerUUID != null && entity instanceof LivingEntity) {
            for (Entity potentialOwner : this.m_9236_().m_45933_(
                this, 
                new AABB(
                    this.m_20185_() - 32, this.m_20186_() - 32, this.m_20189_() - 32,
                    this.m_20185_() + 32, this.m_20186_() + 32, this.m_20189_() + 32
                )
            )) {
                if (potentialOwner instanceof ShadomancerEntity && 
                    potentialOwner.m_20148_().equals(ownerUUID)) {
                    ShadomancerEntity owner = (ShadomancerEntity)potentialOwner;
                    return !owner.m_7307_(entity);
                }
            }
        }
        
        return true;
    }

    /**
     * Acts only for a ground portal whose linkedPortal is resolved; otherwise nothing happens. The
     * entity lands 1 block above the partner, with a downward speed of 0.4 and up to 0.1 sideways.
     * Non-living entities are moved but take no damage.
     */
    private void captureEntity(Entity entity) {
        if (!isSkyPortal() && linkedPortal != null) {
            // Teleport to just above the linked portal
            entity.m_6021_(
                linkedPortal.m_20185_(),
                linkedPortal.m_20186_() + 1.0,
                linkedPortal.m_20189_()
            );
            
            // Set a minimal downward velocity to ensure they land
            entity.m_20334_(
                (this.f_19796_.m_188500_() - 0.5) * 0.2,  // Small random horizontal movement
                -0.4,  // Gentle downward movement
                (this.f_19796_.m_188500_() - 0.5) * 0.2
            );

            // Damage the entity and set its fall distance
            if (entity instanceof LivingEntity livingEntity) {
                livingEntity.m_6469_(livingEntity.m_269291_().m_268989_(), 4.0F);
                livingEntity.f_19789_ = 10.0F;
            }

            // Play a sound at the linked portal
            this.m_9236_().m_6263_(
                null, 
                linkedPortal.m_20185_(),
                linkedPortal.m_20186_(),
                linkedPortal.m_20189_(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE,
                0.7f,
                1.0f
            );
        }
    }

    /**
     * Only the partner's UUID is restored here. Capture and joint expiry do nothing until m_7350_
     * turns that UUID back into a reference.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        this.lifeTime = tag.m_128451_("LifeTime");
        this.setSkyPortal(tag.m_128471_("SkyPortal"));
        this.f_19804_.m_135381_(DATA_ACTIVE, tag.m_128471_("Active"));
        this.power = tag.m_128451_("Power");
        
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }
        if (tag.m_128403_("LinkedPortalUUID")) {
            this.linkedPortalUUID = tag.m_128342_("LinkedPortalUUID");
        }
    }
    
    /**
     * Runs on both sides. Only the server plays the start sound and the loop sound, both at volume
     * 1 and pitch 0.8.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().f_46443_) {
            // Play start sounds
           this.m_9236_().m_6263_(
                null,
                this.m_20185_(), 
                this.m_20186_(), 
                this.m_20189_(), 
                ModSounds.ENTITY_SHADOMANCER_BLACKHOLE_START.get(), 
                SoundSource.HOSTILE, 
                1.0f, 
                0.8f
            );
            this.m_9236_().m_6263_(
                null,
                this.m_20185_(), 
                this.m_20186_(), 
                this.m_20189_(), 
                ModSounds.ENTITY_SHADOMANCER_BLACKHOLE.get(), 
                SoundSource.HOSTILE, 
                1.0f, 
                0.8f
            );
        }
    }

    /**
     * Caster, target and the live partner reference are not written. Owner and link UUIDs are
     * stored only when set.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LifeTime", this.lifeTime);
        tag.m_128379_("SkyPortal", this.isSkyPortal());
        tag.m_128379_("Active", this.isActive());
        tag.m_128405_("Power", this.power);
        
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }
        if (this.linkedPortalUUID != null) {
            tag.m_128362_("LinkedPortalUUID", this.linkedPortalUUID);
        }
    }
    
    /**
     * Called once per changed synced key. While linkedPortal is unset, each call scans 50 blocks
     * for a BlackHoleEntity with the stored UUID. The first match is kept, and later calls skip
     * the scan.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        
        // Handle portal linking from UUIDs
        if (this.linkedPortal == null && this.linkedPortalUUID != null) {
            for (Entity entity : this.m_9236_().m_45933_(
                this,
                new AABB(
                    this.m_20185_() - 50, this.m_20186_() - 50, this.m_20189_() - 50,
                    this.m_20185_() + 50, this.m_20186_() + 50, this.m_20189_() + 50
                )
            )) {
                if (entity instanceof BlackHoleEntity && entity.m_20148_().equals(this.linkedPortalUUID)) {
                    this.linkedPortal = (BlackHoleEntity)entity;
                    break;
                }
            }
        }
    }
}
