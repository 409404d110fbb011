package net.dalnolix.wip.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.particle.ModParticles;

public class ShadowBoltEntity extends Entity {
    
    /**
     * Synced so both sides agree; it starts at 5 and is lowered only on the server.
     */
    private static final EntityDataAccessor<Float> DATA_HEALTH = 
            SynchedEntityData.m_135353_(ShadowBoltEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Advanced only by the server but synced, so the client can compute the appear progress and
     * the spawning state.
     */
    private static final EntityDataAccessor<Integer> DATA_SPAWN_TICK = 
            SynchedEntityData.m_135353_(ShadowBoltEntity.class, EntityDataSerializers.f_135028_);
    
    private static final float MAX_HEALTH = 5.0f;
    private static final int SPAWN_DURATION = 10; // 0.5 secondes pour apparaître
    private static final int MAX_LIFETIME = 100; // 5 secondes max
    private static final float DAMAGE_AMOUNT = 6.0f; // Dégâts quand touche
    private static final float MOVEMENT_SPEED = 0.4f;
    
    private UUID ownerUUID;
    private UUID targetUUID;
    /**
     * Unit vector the bolt keeps following; it persists when the target can no longer be resolved.
     */
    private Vec3 targetDirection;
    
    public ShadowBoltEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }
    
    public ShadowBoltEntity(EntityType<?> entityType, LivingEntity owner, Level level) {
        this(entityType, level);
        this.ownerUUID = owner.m_20148_();
        // Starts 0.3 below the owner's eye height, at the owner's X and Z.
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.3, owner.m_20189_()); // Juste sous les yeux
    }
    
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH, MAX_HEALTH);
        this.f_19804_.m_135372_(DATA_SPAWN_TICK, 0);
    }
    
    public float getHealth() {
        return this.f_19804_.m_135370_(DATA_HEALTH);
    }
    
    public int getSpawnTick() {
        return this.f_19804_.m_135370_(DATA_SPAWN_TICK);
    }
    
    /**
     * Interpolated between ticks for smooth display. Example: spawn tick 4 with partial tick 0.5
     * gives 4.5/10 = 0.45.
     */
    public float getSpawnProgress(float partialTick) {
        int spawnTick = this.getSpawnTick();
        if (spawnTick >= SPAWN_DURATION) return 1.0f;
        return Math.min(1.0f, (spawnTick + partialTick) / (float)SPAWN_DURATION);
    }
    
    public boolean isSpawning() {
        return this.getSpawnTick() < SPAWN_DURATION;
    }
    
    /**
     * A null target is ignored, keeping any previous UUID and direction.
     */
    public void setTarget(LivingEntity target) {
        if (target != null) {
            this.targetUUID = target.m_20148_();
            updateTargetDirection(target);
        }
    }
    
    private void updateTargetDirection(LivingEntity target) {
        // Aimed at the target's mid-height rather than its feet, then normalised so that speed
        // comes only from the movement constant.
        Vec3 toTarget = new Vec3(
            target.m_20185_() - this.m_20185_(),
            target.m_20227_(0.5) - this.m_20186_(),
            target.m_20189_() - this.m_20189_()
        ).m_82541_();
        
        this.targetDirection = toTarget;
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Phase d'apparition
        if (!this.m_9236_().f_46443_) {
            // Returning here skips movement, collisions and the lifetime check for the whole
            // spawning phase on the server.
            int spawnTick = this.f_19804_.m_135370_(DATA_SPAWN_TICK);
            if (spawnTick < SPAWN_DURATION) {
                this.f_19804_.m_135381_(DATA_SPAWN_TICK, spawnTick + 1);
                return; // Ne pas bouger pendant l'apparition
            }
        }
        
        // Particules d'ombre
        if (this.m_9236_().f_46443_ && !this.isSpawning() && this.f_19797_ % 2 == 0) {
            this.m_9236_().m_7106_(ModParticles.SHADOW_DUST.get(),
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                0, 0, 0);
        }
        
        // Mouvement vers la cible
        if (!this.isSpawning()) {
            // findTarget yields null on the client, so re-aiming and entity hits only happen on
            // the server.
            LivingEntity target = this.findTarget();
            if (target != null && target.m_6084_()) {
                this.updateTargetDirection(target);
                
                // Vérifier la collision avec la cible
                if (this.m_20191_().m_82400_(0.5).m_82381_(target.m_20191_())) {
                    this.onHitEntity(target);
                    return;
                }
            }
            
            // Continuer dans la direction cible
            if (this.targetDirection != null) {
                Vec3 movement = this.targetDirection.m_82490_(MOVEMENT_SPEED);
                // The position is set directly with no collision handling, so block contact is
                // found by the flags and the free-space test below.
                this.m_6034_(this.m_20185_() + movement.f_82479_, this.m_20186_() + movement.f_82480_, this.m_20189_() + movement.f_82481_);
            }
            
            // Collision avec les blocs
            if (!this.m_9236_().f_46443_ && (this.f_19862_ || this.f_19863_ || !this.m_9236_().m_45786_(this))) {
                this.onHitBlock();
                return;
            }
        }
        
        // Durée de vie maximale
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }
    }
    
    private LivingEntity findTarget() {
        if (this.targetUUID == null || this.m_9236_().f_46443_) return null;
        
        Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.targetUUID);
        return (entity instanceof LivingEntity) ? (LivingEntity)entity : null;
    }
    
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While spawning, and on the client, damage is reported as taken but not applied.
        if (this.m_9236_().f_46443_ || this.isSpawning()) return true;
        
        float currentHealth = this.f_19804_.m_135370_(DATA_HEALTH);
        // Example: 5 health hit for 3 leaves 2 stored; a further hit of 2 reaches 0 and destroys
        // the bolt with a burst of particles.
        currentHealth -= amount;
        
        if (currentHealth <= 0) {
            // Particules de destruction
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ModParticles.SHADOW_DUST.get(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    20, 0.3, 0.3, 0.3, 0.05);
            }
            
            this.m_146870_();
            return true;
        } else {
            this.f_19804_.m_135381_(DATA_HEALTH, currentHealth);
            return true;
        }
    }
    
    /**
     * A mimic owned by the same owner is healed by 10 instead of damaged, and the bolt is spent
     * either way.
     */
    protected void onHitEntity(LivingEntity target) {
        if (this.m_9236_().f_46443_ || this.isSpawning()) return;
        
        // Vérifier si on touche un autre mimic
        if (target instanceof IShadowMimicData mimicData && mimicData.wip$isShadowMimic()) {
            LivingEntity owner = getOwner();
            // Both UUIDs must be present and equal; without a resolvable owner the bolt always
            // damages.
            if (owner != null && mimicData.wip$getOwnerUUID() != null && 
                mimicData.wip$getOwnerUUID().equals(owner.m_20148_())) {
                // Heal de l'autre mimic
                target.m_5634_(10.0f);
                
                // Particules de heal
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ModParticles.SHADOW_DUST.get(),
                        target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                        15, 0.3, 0.5, 0.3, 0.05);
                }
                
                this.m_146870_();
                return;
            }
        }
        
        // Infliger des dégâts à la cible
        LivingEntity owner = getOwner();
        if (owner != null) {
            // The 6 damage is credited to the owner when it resolves, otherwise a generic source
            // is used; a mob effect then follows for 60 ticks at amplifier 0.
            target.m_6469_(this.m_269291_().m_269104_(this, owner), DAMAGE_AMOUNT);
        } else {
            target.m_6469_(this.m_269291_().m_269425_(), DAMAGE_AMOUNT);
        }
        
        // Ajouter un effet ralentissant
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
        
        // Particules d'impact
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ModParticles.SHADOW_DUST.get(),
                target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.05);
        }
        
        // Se détruire
        this.m_146870_();
    }
    
    protected void onHitBlock() {
        if (this.m_9236_().f_46443_ || this.isSpawning()) return;
        
        // Particules d'impact mur
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ModParticles.SHADOW_DUST.get(),
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                15, 0.2, 0.2, 0.2, 0.05);
        }
        
        this.m_146870_();
    }
    
    private LivingEntity getOwner() {
        // Resolved by UUID on every call, so it returns null on the client, for unloaded or
        // missing entities, and for non-living ones.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) return null;
        
        Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID);
        return (entity instanceof LivingEntity) ? (LivingEntity)entity : null;
    }
    
    @Override
    protected void m_7378_(CompoundTag compound) {
        this.f_19804_.m_135381_(DATA_HEALTH, compound.m_128457_("Health"));
        this.f_19804_.m_135381_(DATA_SPAWN_TICK, compound.m_128451_("SpawnTick"));
        
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
        if (compound.m_128403_("Target")) {
            this.targetUUID = compound.m_128342_("Target");
        }
        if (compound.m_128441_("DirectionX")) {
            this.targetDirection = new Vec3(
                compound.m_128459_("DirectionX"),
                compound.m_128459_("DirectionY"),
                compound.m_128459_("DirectionZ")
            );
        }
    }
    
    @Override
    protected void m_7380_(CompoundTag compound) {
        // Unlike the orb, this bolt writes only its own fields and does not call the parent
        // method.
        compound.m_128350_("Health", this.f_19804_.m_135370_(DATA_HEALTH));
        compound.m_128405_("SpawnTick", this.f_19804_.m_135370_(DATA_SPAWN_TICK));
        
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }
        if (this.targetUUID != null) {
            compound.m_128362_("Target", this.targetUUID);
        }
        if (this.targetDirection != null) {
            compound.m_128347_("DirectionX", this.targetDirection.f_82479_);
            compound.m_128347_("DirectionY", this.targetDirection.f_82480_);
            compound.m_128347_("DirectionZ", this.targetDirection.f_82481_);
        }
    }
    
    @Override
    public boolean m_6783_(double distance) {
        // Compared against a squared distance, so the bolt is drawn within 64 blocks.
        return distance < 64 * 64;
    }
}
