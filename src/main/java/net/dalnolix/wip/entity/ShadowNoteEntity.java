/*
 * Defines a non-living entity that circles its owner until startSeeking is called, then homes in
 * on a random raider from a supplied list, preferring raiders whose dodge-charge counter is below
 * 8. On touching a listed raider it raises that counter by one, updates the raider's synced
 * darkness value, shows particles, plays a sound and removes itself. Callers are expected to set
 * the owner, the raider list and the note type before startSeeking. lifeTime limits both the
 * circling and the seeking to a total of 100 counts, and a swell counter feeds getSwelling for
 * partial-tick interpolation.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.particle.ModParticles;

public class ShadowNoteEntity extends Entity {
   /**
    * Synced value set by setNoteType and saved; nothing else in this class reads it.
    */
   private static final EntityDataAccessor<Integer> DATA_NOTE_TYPE = 
      SynchedEntityData.m_135353_(ShadowNoteEntity.class, EntityDataSerializers.f_135028_);
   /**
    * Synced copy of the seeking state for the other side; it is set only in startSeeking.
    */
   private static final EntityDataAccessor<Boolean> DATA_IS_SEEKING = 
      SynchedEntityData.m_135353_(ShadowNoteEntity.class, EntityDataSerializers.f_135035_);
   
   private int lifeTime = 0;
   /**
    * Collisions and target picks consider only raiders in this list, so an empty list makes the
    * note discard itself once seeking starts.
    */
   private List<Raider> targetRaiders = new ArrayList<>();
   private Raider currentTarget;
   private boolean hasStartedSeeking = false;
   /**
    * Fixed on the first orbit call that has an owner, at one block above the owner; later owner
    * movement does not move it.
    */
   private Vec3 orbitCenter;
   private double orbitRadius;
   private double orbitSpeed;
   private double orbitAngle;
   
   private int oldSwell;
   private int swell;
   private static final int MAX_SWELL = 20;
   private LivingEntity owner;
   
   public ShadowNoteEntity(EntityType<? extends ShadowNoteEntity> type, Level level) {
      super(type, level);
      // Gives each note a radius in [2.0, 3.5), a speed in [0.05, 0.08) radians per call, and a
      // random starting angle.
      this.orbitRadius = 2.0 + level.f_46441_.m_188500_() * 1.5;
      this.orbitSpeed = 0.05 + level.f_46441_.m_188500_() * 0.03;
      this.orbitAngle = level.f_46441_.m_188500_() * Math.PI * 2;
      this.f_19794_ = true;
   }
   
   @Override
   protected void m_8097_() {
      this.f_19804_.m_135372_(DATA_NOTE_TYPE, 0);
      this.f_19804_.m_135372_(DATA_IS_SEEKING, false);
   }
   
   public void setNoteType(int type) {
      this.f_19804_.m_135381_(DATA_NOTE_TYPE, type);
   }
   
   public int getNoteType() {
      return this.f_19804_.m_135370_(DATA_NOTE_TYPE);
   }
   
   public boolean isSeeking() {
      return this.f_19804_.m_135370_(DATA_IS_SEEKING);
   }
   
   /**
    * Copies the list, so later changes to the caller's list do not reach the note.
    */
   public void setTargetRaiders(List<Raider> raiders) {
      this.targetRaiders = new ArrayList<>(raiders);
   }
   
   /**
    * Picks a target right away, so the raider list must already be set.
    */
   public void startSeeking() {
      this.hasStartedSeeking = true;
      this.f_19804_.m_135381_(DATA_IS_SEEKING, true);
      this.selectTarget();
   }
   
   public void setOwner(LivingEntity owner) {
      this.owner = owner;
   }
   
   public LivingEntity getOwner() {
      return this.owner;
   }
   
   @Override
   public void m_8119_() {
      super.m_8119_();
      
      // oldSwell takes the value from before the increment, and swell is clamped at 20; for
      // example 19 becomes 20, and from then on both stay at 20.
      this.oldSwell = this.swell++;
      if (this.swell >= MAX_SWELL) {
         this.swell = MAX_SWELL;
      }
      
      
      // Counts from creation, including orbit time, so a note that starts seeking at 80 has only
      // 20 counts left.
      this.lifeTime++;
      
      if (!this.hasStartedSeeking) {
         // Orbit around the owner
         this.performOrbitMovement();
         
         // Expire after 5 seconds if not seeking
         if (this.lifeTime > 100) {
            this.m_146870_();
         }
         return;
      }
      
      // Normal seeking behavior
      if (this.currentTarget != null && this.currentTarget.m_6084_()) {
         this.seekTarget();
      } else {
         // Reselects when the target is missing or fails m_6084_.
         this.currentTarget = null;
         this.selectTarget();
         // No listed raider is alive, so the note is discarded at once.
         if (this.currentTarget == null) {
            this.m_146870_();
            return;
         }
      }
      
      // Check for collision with any raider
      this.checkCollisions();
      
      if (this.lifeTime > 100) { // Disappear after 5 seconds
         this.m_146870_();
      }
   }
   
   /**
    * Server only; the box is grown by 0.5 and then refined by an m_20280_ distance check below
    * 1.5. Raiders that are not in the list, or that are the owner, are ignored.
    */
   private void checkCollisions() {
      if (this.m_9236_().f_46443_) return;
      
      AABB collisionBox = this.m_20191_().m_82400_(0.5);
      List<Raider> nearbyRaiders = this.m_9236_().m_6443_(
         Raider.class, 
         collisionBox,
         raider -> raider != this.owner && raider.m_6084_() && this.targetRaiders.contains(raider)
      );
      
      for (Raider raider : nearbyRaiders) {
         if (this.m_20280_(raider) < 1.5) {
            this.onHitRaider(raider);
            // Stops after the first hit because onHitRaider has already removed the note.
            break;
         }
      }
   }
   
   /**
    * Moves 10% of the gap to the current orbit point each call; for example, a note 2 blocks away
    * moves 0.2 blocks.
    */
   private void performOrbitMovement() {
      if (this.orbitCenter == null && this.owner != null) {
         this.orbitCenter = this.owner.m_20182_().m_82520_(0, 1, 0);
      }
      
      if (this.orbitCenter != null) {
         // Update orbit angle
         this.orbitAngle += this.orbitSpeed;
         
         // Calculate new position in circular orbit
         double x = this.orbitCenter.f_82479_ + this.orbitRadius * Math.cos(this.orbitAngle);
         double z = this.orbitCenter.f_82481_ + this.orbitRadius * Math.sin(this.orbitAngle);
         // The bob has an amplitude of 0.5 and runs at twice the orbit's angular rate, so it rises
         // and falls twice per lap.
         double y = this.orbitCenter.f_82480_ + Math.sin(this.orbitAngle * 2) * 0.5; // Slight vertical bob
         
         Vec3 targetPos = new Vec3(x, y, z);
         Vec3 currentPos = this.m_20182_();
         Vec3 movement = targetPos.m_82546_(currentPos).m_82490_(0.1);
         
         this.m_20256_(movement);
         this.m_6478_(MoverType.SELF, this.m_20184_());
      }
   }
   
   /**
    * Makes a uniform random pick from raiders under 8 charges, or else from any listed raider that
    * passes m_6084_; if neither set has any raider, currentTarget is left as it was.
    */
   private void selectTarget() {
      // Find a raider that hasn't reached 8 darkness stacks yet
      List<Raider> availableTargets = this.targetRaiders.stream()
         .filter(raider -> raider.m_6084_() && this.getDodgeCharges(raider) < 8)
         .toList();
      
      if (!availableTargets.isEmpty()) {
         this.currentTarget = availableTargets.get(this.f_19796_.m_188503_(availableTargets.size()));
      } else {
         // If all have max stacks, target any alive raider
         List<Raider> aliveTargets = this.targetRaiders.stream()
            .filter(LivingEntity::m_6084_)
            .toList();
         
         if (!aliveTargets.isEmpty()) {
            this.currentTarget = aliveTargets.get(this.f_19796_.m_188503_(aliveTargets.size()));
         }
      }
   }
   
   private void seekTarget() {
      if (this.currentTarget == null || !this.currentTarget.m_6084_()) {
         this.selectTarget();
         return;
      }
      
      // Aims at the target's mid-height rather than its feet.
      Vec3 targetPos = this.currentTarget.m_20182_().m_82520_(0, this.currentTarget.m_20206_() * 0.5, 0);
      Vec3 direction = targetPos.m_82546_(this.m_20182_()).m_82541_();
      
      // Move towards target with some curve
      double speed = 0.35;
      Vec3 movement = direction.m_82490_(speed);
      
      // Add slight perpendicular movement for visual interest
      Vec3 perpendicular = direction.m_82537_(new Vec3(0, 1, 0)).m_82541_();
      // The sideways offset swings between -0.05 and 0.05 as lifeTime advances, adding to the base
      // speed of 0.35.
      double curveAmount = Math.sin(this.lifeTime * 0.3) * 0.05;
      movement = movement.m_82549_(perpendicular.m_82490_(curveAmount));
      
      this.m_20256_(movement);
      this.m_6478_(MoverType.SELF, this.m_20184_());
      
      // Update rotation to face movement direction
      if (movement.m_165925_() > 0.001) {
         // Turns the horizontal movement into a yaw and converts it from radians to degrees with
         // 180/π.
         float yRot = -(float) Mth.m_14136_(movement.f_82479_, movement.f_82481_) * (180F / (float) Math.PI);
         this.m_146922_(yRot);
      }
   }
   
   private void onHitRaider(Raider raider) {
      if (this.m_9236_().f_46443_) return;
      
      int currentCharges = this.getDodgeCharges(raider);
      // At 8 charges nothing is added and no particles appear, but the sound still plays and the
      // note is still removed.
      if (currentCharges < 8) {
         this.setDodgeCharges(raider, currentCharges + 1);
         
         // Darken the raider according to its new stack count
         this.applyDarkeningEffect(raider);
         
         // Spawn particles on hit
         if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
               (SimpleParticleType) ModParticles.SHADOW_DUST.get(),
               raider.m_20185_(), raider.m_20186_() + raider.m_20206_() * 0.5, raider.m_20189_(),
               15, 0.3, 0.5, 0.3, 0.08
            );
            
            // Add ring of particles
            for (int i = 0; i < 8; i++) {
               // Eight points spaced 45° apart on a circle of radius 1, placed 0.1 above the
               // raider's feet.
               double angle = (i / 8.0) * Math.PI * 2;
               double radius = 1.0;
               double px = raider.m_20185_() + Math.cos(angle) * radius;
               double pz = raider.m_20189_() + Math.sin(angle) * radius;
               serverLevel.m_8767_(
                  (SimpleParticleType) ModParticles.SHADOW_DUST.get(),
                  px, raider.m_20186_() + 0.1, pz,
                  1, 0.0, 0.05, 0.0, 0.02
               );
            }
         }
      }
      
      // Play sound with variation
      this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
         SoundEvents.f_11983_, this.m_5720_(), 0.4F, 1.5F + this.f_19796_.m_188501_() * 0.5F);
      
      // Remove the note
      this.m_146870_();
   }
   
   public float getSwelling(float partialTick) {
      // Divides by 18 rather than 20, so a fully swollen note returns 20/18, about 1.11, which is
      // above 1.
      return Mth.m_14179_(partialTick, (float)this.oldSwell, (float)this.swell) / (float)(MAX_SWELL - 2);
   }
   private void applyDarkeningEffect(Raider raider) {
      IEntityDataAccessors accessor = (IEntityDataAccessors) raider;
      // Reads the charge count after the increment, at 0.125 per charge with a cap of 1.0; 3
      // charges give 0.375 and 8 give 1.0.
      float darkness = Math.min(1.0f, this.getDodgeCharges(raider) * 0.125f);
      raider.m_20088_().m_135381_(accessor.getShadowTuneDarknessAccessor(), darkness);
   }
   
   private int getDodgeCharges(Raider raider) {
      // The cast requires the raider to implement IEntityDataAccessors, otherwise a
      // ClassCastException is thrown.
      IEntityDataAccessors accessor = (IEntityDataAccessors) raider;
      return raider.m_20088_().m_135370_(accessor.getShadowTuneDodgeChargesAccessor());
   }
   
   private void setDodgeCharges(Raider raider, int charges) {
      IEntityDataAccessors accessor = (IEntityDataAccessors) raider;
      raider.m_20088_().m_135381_(accessor.getShadowTuneDodgeChargesAccessor(), charges);
   }
   
   /**
    * The owner, raider list, current target, orbit center and swell are not saved, so a reloaded
    * note has none of them.
    */
   @Override
   protected void m_7380_(CompoundTag tag) {
      tag.m_128405_("LifeTime", this.lifeTime);
      tag.m_128405_("NoteType", this.getNoteType());
      tag.m_128379_("HasStartedSeeking", this.hasStartedSeeking);
      tag.m_128347_("OrbitRadius", this.orbitRadius);
      tag.m_128347_("OrbitSpeed", this.orbitSpeed);
      tag.m_128347_("OrbitAngle", this.orbitAngle);
   }
   
   @Override
   protected void m_7378_(CompoundTag tag) {
      // A reloaded note that was seeking has an empty raider list, so on its next call it finds no
      // target and discards itself.
      this.lifeTime = tag.m_128451_("LifeTime");
      this.setNoteType(tag.m_128451_("NoteType"));
      this.hasStartedSeeking = tag.m_128471_("HasStartedSeeking");
      this.orbitRadius = tag.m_128459_("OrbitRadius");
      this.orbitSpeed = tag.m_128459_("OrbitSpeed");
      this.orbitAngle = tag.m_128459_("OrbitAngle");
   }
}
