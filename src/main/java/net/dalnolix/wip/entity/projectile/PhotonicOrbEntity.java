/*
 * A bouncing orb projectile that a mob launches at an optional target. Two synced flags drive each
 * tick: whether it is a day orb, and whether it is pulling. A day orb explodes and sets fire
 * around it when it strikes a living entity. A night orb instead drags that entity with itself up
 * a shrinking spiral, then explodes. The hit filter, the entity-hit handler and both explosions
 * skip the owner and the owner's allies, and any damage dealt to the orb ends it at once.
 */
package net.dalnolix.wip.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.sound.ModSounds;

public class PhotonicOrbEntity extends Projectile {
    /**
     * Defaults to true at registration and is overwritten in the owner constructor from the
     * level's day state, so orbs built only with the type-and-level constructor count as day orbs.
     */
    private static final EntityDataAccessor<Boolean> IS_DAY_ORB = 
            SynchedEntityData.m_135353_(PhotonicOrbEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Kept in synced data so both sides read the same phase; it is set to true only by the
     * night-orb hit branch, or by loading a saved tag.
     */
    private static final EntityDataAccessor<Boolean> IS_PULLING = 
            SynchedEntityData.m_135353_(PhotonicOrbEntity.class, EntityDataSerializers.f_135035_);
    
    /**
     * Used only to steer bounces; it is not written to the saved tag, so an orb restored from save
     * bounces without steering.
     */
    private LivingEntity target;
    /**
     * Advances on every tick, including the spiral phase, so the 200-tick limit also caps a pull
     * in progress.
     */
    private int lifeTicks = 0;
    /**
     * Reset to 0 when a pull starts; the spiral explodes on the first tick it exceeds 60, which is
     * the 61st pulling tick.
     */
    private int pullTicks = 0;
    /**
     * Set together with the start position in the night-orb hit branch; the spiral needs both.
     */
    private LivingEntity pulledEntity;
    /**
     * Centre of the spiral and its base height, taken from the captured entity's position at the
     * moment of the hit.
     */
    private Vec3 pullStartPos;
    
    private static final int MAX_LIFE_TICKS = 200; // 10 secondes
    private static final int PULL_DURATION = 60; // 3 secondes
    /**
     * Blast damage falls off linearly to zero at this distance from the orb.
     */
    private static final double EXPLOSION_RADIUS = 4.0;
    /**
     * Wider than the blast, so entities between 4 and 6 blocks away burn without taking blast
     * damage.
     */
    private static final double BURN_RADIUS = 6.0;
    
    public PhotonicOrbEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
    
    /**
     * The owner is recorded through the projectile owner setter, and the day flag is sampled once
     * here and never refreshed.
     */
    public PhotonicOrbEntity(Level level, Mob owner, @Nullable LivingEntity target) {
        this(ModEntities.PHOTONIC_ORB.get(), level);
        this.target = target;
        this.m_5602_(owner);
        this.f_19804_.m_135381_(IS_DAY_ORB, level.m_46461_());
    }
    
    @Override
    @Nullable
    public Entity m_19749_() {
        return super.m_19749_();
    }
    
    /**
     * Returns null both when there is no owner and when the owner is not living; every caller
     * treats null as "no owner".
     */
    @Nullable
    public LivingEntity getLivingOwner() {
        Entity owner = this.m_19749_();
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }
    
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(IS_DAY_ORB, true);
        this.f_19804_.m_135372_(IS_PULLING, false);
    }
    
    public boolean isDayOrb() {
        return this.f_19804_.m_135370_(IS_DAY_ORB);
    }
    
    public boolean isPulling() {
        return this.f_19804_.m_135370_(IS_PULLING);
    }
    
    private void setPulling(boolean pulling) {
        this.f_19804_.m_135381_(IS_PULLING, pulling);
    }
    
    @Nullable
    public LivingEntity getPulledEntity() {
        return this.pulledEntity;
    }
    
    public Vec3 getBeamStart() {
        return this.m_20182_();
    }
    
    /**
     * Aims at the pulled entity's mid-height, its position plus half its height; with no pulled
     * entity the beam collapses to the orb's own position.
     */
    public Vec3 getBeamEnd() {
        if (this.pulledEntity != null) {
            return this.pulledEntity.m_20182_().m_82520_(0, this.pulledEntity.m_20206_() * 0.5, 0);
        }
        return this.m_20182_();
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        this.lifeTicks++;
        
        // Both conditions are needed: a reloaded orb can have the flag set but no pulled entity,
        // and it then falls back to normal movement.
        if (this.isPulling() && this.pulledEntity != null) {
            // Phase de spirale
            this.pullTicks++;
            
            if (this.pullTicks > PULL_DURATION) {
                // Explosion après la spirale
                this.explode();
                return;
            }
            
            // Calcul de la spirale
            double progress = (double)this.pullTicks / PULL_DURATION;
            // Worked example: at pullTicks 30, progress is 0.5, the angle is 2π (one turn), the
            // radius is 1.0 and the height is the start Y plus 4. At pullTicks 60 it is 4π, radius
            // 0, start Y plus 8.
            double angle = progress * Math.PI * 4; // 2 tours complets
            double radius = 2.0 * (1.0 - progress); // Rayon qui diminue
            double height = this.pullStartPos.f_82480_ + progress * 8.0; // Monte progressivement
            
            double newX = this.pullStartPos.f_82479_ + Math.cos(angle) * radius;
            double newZ = this.pullStartPos.f_82481_ + Math.sin(angle) * radius;
            
            // Déplacer l'entité capturée en spirale
            this.pulledEntity.m_6021_(newX, height, newZ);
            this.m_6034_(newX, height, newZ);
            
            // Vecteur du faisceau
            Vec3 start = this.getBeamStart();
            Vec3 end = this.getBeamEnd();
            Vec3 direction = end.m_82546_(start);
            direction.m_82553_();
        } else {
            // Mouvement normal de la boule
            this.updateMovement();
        }
        
        // Auto-destruction après 10 secondes
        if (this.lifeTicks >= MAX_LIFE_TICKS) {
            // On the client explode returns without removing anything, so only the server ends the
            // orb.
            this.explode();
            return;
        }
        
        // Vérifier les collisions
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }
    }
    
    /**
     * Light gravity of 0.03 per tick, plus an upward kick whenever the orb is below a hover height
     * 3 blocks above the motion-blocking surface at its block column.
     */
    private void updateMovement() {
        Vec3 movement = this.m_20184_();
        
        // Gravité légère
        movement = movement.m_82520_(0, -0.03, 0);
        
        // Vérifier si proche du sol (3 blocs)
        double groundY = this.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING, this.m_20183_()).m_123342_();
        double targetY = groundY + 3.0;
        
        // Vertical speed becomes |vy|·0.7 + 0.2, always upward. Example: vy −0.5 becomes −0.53
        // after gravity, then 0.53·0.7 + 0.2 = 0.571.
        if (this.m_20186_() < targetY) {
            // Rebond vertical
            movement = new Vec3(movement.f_82479_, Math.abs(movement.f_82480_) * 0.7 + 0.2, movement.f_82481_);
            
            // Direction vers la cible (si présente)
            if (this.target != null && this.target.m_6084_()) {
                // A unit vector toward the target, scaled to 0.1, is added only on kick ticks, so
                // steering happens only near the ground.
                Vec3 toTarget = this.target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                movement = movement.m_82549_(toTarget.m_82490_(0.1)); // Légère influence vers la cible
            }
            
            // The sound plays on every tick spent below the hover height, not just once per
            // bounce.
            this.m_5496_(ModSounds.ENTITY_ORB_BOUNCE.get(), 1.0F, 1.0F);
        }
        
        // The velocity is stored before the move, so the block-hit reflection reads this tick's
        // velocity.
        this.m_20256_(movement);
        this.m_6478_(MoverType.SELF, movement);
    }
    
    @Override
    protected void m_5790_(EntityHitResult result) {
        // The checks run in this order: owner, illager on illager, then allies. A non-living hit
        // changes nothing and the orb keeps flying.
        Entity hitEntity = result.m_82443_();
        LivingEntity owner = this.getLivingOwner();
        
        // Ignorer le lanceur
        if (hitEntity == owner) {
            return;
        }
        
        // Ignorer les tirs entre Illagers
        if (owner instanceof AbstractIllager && hitEntity instanceof AbstractIllager) {
            return;
        }
        
        // Vérifier l'équipe
        if (owner != null && owner.m_7307_(hitEntity)) {
            return;
        }
        
        // Touche une entité valide
        if (hitEntity instanceof LivingEntity livingEntity) {
            if (this.isDayOrb()) {
                // Boule de jour : explosion avec feu
                this.explodeWithBurn();
            } else {
                // Boule de nuit : commence à aspirer
                this.pulledEntity = livingEntity;
                this.pullStartPos = hitEntity.m_20182_();
                this.setPulling(true);
                this.pullTicks = 0;
                
                // Arrêter le mouvement
                this.m_20256_(Vec3.f_82478_);
            }
        }
    }
    
    @Override
    protected void m_8060_(BlockHitResult result) {
        // Rebond sur les blocs
        Vec3 movement = this.m_20184_();
        // Reflects velocity about the hit face normal as v − 2(v·n)n, then keeps 80% of it.
        // Example: (0.5, −0.5, 0) on an upward face becomes (0.5, 0.5, 0)·0.8 = (0.4, 0.4, 0).
        // Speeds of 0.1 or less are left unchanged.
        if (movement.m_82553_() > 0.1) {
            Vec3 normal = Vec3.m_82528_(result.m_82434_().m_122436_());
            Vec3 newMovement = movement.m_82546_(normal.m_82490_(2 * movement.m_82526_(normal))).m_82490_(0.8);
            this.m_20256_(newMovement);
        }
    }
    
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Si on tape la boule, elle renvoie des dégâts et explose
        if (source.m_7639_() instanceof LivingEntity attacker) {
            // Dégâts réfléchis
            LivingEntity owner = this.getLivingOwner();
            // Half of any hit goes back to a living attacker, for example 10 damage reflects 5. It
            // is credited to the owner when one exists. The orb then explodes whatever the source,
            // and false is returned.
            float reflectedDamage = amount * 0.5f;
            
            if (owner != null) {
                attacker.m_6469_(this.m_269291_().m_269333_(owner), reflectedDamage);
            } else {
                attacker.m_6469_(this.m_269291_().m_269425_(), reflectedDamage);
            }
        }
        
        // Explose quand on la touche
        this.explode();
        return false;
    }
    
    /**
     * Server-only blast. Entities are gathered in a box grown by 4, then kept only if within 4
     * blocks of the orb and neither the owner nor allied with it.
     */
    private void explode() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        
        LivingEntity owner = this.getLivingOwner();
        
        // Dégâts dans un rayon
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
            LivingEntity.class,
            this.m_20191_().m_82400_(EXPLOSION_RADIUS),
            entity -> entity != owner && (owner == null || !owner.m_7307_(entity)) && 
                     entity.m_20270_(this) <= EXPLOSION_RADIUS
        );
        
        for (LivingEntity entity : nearbyEntities) {
            // Linear falloff from 8: an entity 2 blocks away takes 8·(1 − 2/4) = 4, and one at 4
            // blocks takes 0.
            float damage = (float)(8.0 * (1.0 - entity.m_20270_(this) / EXPLOSION_RADIUS));
            if (owner != null) {
                entity.m_6469_(this.m_269291_().m_269036_(this, owner), damage);
            } else {
                entity.m_6469_(this.m_269291_().m_269036_(this, null), damage);
            }
            
            // Repousser
            Vec3 knockback = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5);
            entity.m_20256_(entity.m_20184_().m_82549_(knockback));
        }
        
        // Particules d'explosion
        ((ServerLevel) this.m_9236_()).m_8767_(
            ParticleTypes.f_123813_,
            this.m_20185_(), this.m_20186_(), this.m_20189_(),
            8, 2.0, 2.0, 2.0, 0.0
        );
        
        this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
        // Supprimer la boule
        this.m_146870_();
    }
    
    /**
     * Runs the normal blast first, then ignites everyone in the wider burn radius, with the same
     * owner and ally exclusions, and gives each a mob effect for 100 ticks at amplifier 0.
     */
    private void explodeWithBurn() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        
        // Explosion normale
        this.explode();
        
        // Puis mettre le feu dans la zone
        LivingEntity owner = this.getLivingOwner();
        List<LivingEntity> burnTargets = this.m_9236_().m_6443_(
            LivingEntity.class,
            this.m_20191_().m_82400_(BURN_RADIUS),
            entity -> entity != owner && (owner == null || !owner.m_7307_(entity)) && 
                     entity.m_20270_(this) <= BURN_RADIUS
        );
        
        for (LivingEntity entity : burnTargets) {
            entity.m_20254_(8);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
        }
        
        // Particules de feu spectaculaires
        for (int i = 0; i < 20; i++) {
            // Twenty bursts at even 18° steps around the orb, each at a random distance between 2
            // and 5 blocks.
            double angle = i * (Math.PI * 2 / 20);
            double radius = 2.0 + this.f_19796_.m_188500_() * 3.0;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            
            ((ServerLevel) this.m_9236_()).m_8767_(
                ParticleTypes.f_123744_,
                this.m_20185_() + x, this.m_20186_() + 0.5, this.m_20189_() + z,
                5, 0.5, 0.5, 0.5, 0.02
            );
        }
    }
    
    @Override
    protected boolean m_5603_(Entity entity) {
        // The base projectile test must pass first; with no living owner, anything it allows can
        // be hit.
        if (!super.m_5603_(entity)) {
            return false;
        }
        
        LivingEntity owner = this.getLivingOwner();
        if (owner == null) {
            return true;
        }
        
        // Ne jamais toucher le lanceur
        if (entity == owner) {
            return false;
        }
        
        // Les Illagers qui ciblent le lanceur peuvent être touchés
        if (entity instanceof AbstractIllager illager) {
            // Checked before the alliance test, so an illager targeting the owner can be hit even
            // when allied with it.
            if (illager.m_5448_() == owner) {
                return true;
            }
        }
        
        // Vérifier l'alliance
        if (owner.m_7307_(entity)) {
            return false;
        }
        
        return true;
    }
    
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("IsDayOrb", this.isDayOrb());
        compound.m_128379_("IsPulling", this.isPulling());
        compound.m_128405_("LifeTicks", this.lifeTicks);
        compound.m_128405_("PullTicks", this.pullTicks);
    }
    
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.f_19804_.m_135381_(IS_DAY_ORB, compound.m_128471_("IsDayOrb"));
        this.setPulling(compound.m_128471_("IsPulling"));
        this.lifeTicks = compound.m_128451_("LifeTicks");
        this.pullTicks = compound.m_128451_("PullTicks");
    }
}
