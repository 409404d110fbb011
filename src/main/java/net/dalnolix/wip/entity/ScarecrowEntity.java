/*
 * Defines a Raider mob that hops while it moves. After a successful melee hit on a living target
 * it possesses that target: it stays hidden at the target's position and shoves the target in a
 * random horizontal direction every 10 counts. After 200 counts it lets go and is killed.
 * Possession state is held both in synced data (CONTROLLING, CONTROLLED_ENTITY_ID, CONTROL_TIME)
 * and in plain fields (controlledEntity, controlTimer); the start and end methods set these
 * together, and loading restores them from saved tags. m_7327_ starts possession, m_8119_ drives
 * it through handlePossessionControl, and losing the target or dying ends it. An optional owner
 * filters which damage and which targets are accepted.
 */
package net.dalnolix.wip.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.network.NetworkHandler;
import net.dalnolix.wip.network.PossessionPackets;

public class ScarecrowEntity extends Raider {
   /**
    * Synced flag read by isControlling on either side; it is set true by startPossessionControl,
    * false by endPossessionControl, and restored from the "Controlling" tag.
    */
   private static final EntityDataAccessor<Boolean> CONTROLLING =
       SynchedEntityData.m_135353_(ScarecrowEntity.class, EntityDataSerializers.f_135035_);
   /**
    * Network id of the possessed entity, with -1 meaning none; handlePossessionControl looks it up
    * again whenever controlledEntity is null or fails m_6084_.
    */
   private static final EntityDataAccessor<Integer> CONTROLLED_ENTITY_ID =
       SynchedEntityData.m_135353_(ScarecrowEntity.class, EntityDataSerializers.f_135028_);
   /**
    * Synced copy of controlTimer, so getControlTime gives the same count on both sides.
    */
   private static final EntityDataAccessor<Integer> CONTROL_TIME =
       SynchedEntityData.m_135353_(ScarecrowEntity.class, EntityDataSerializers.f_135028_);
   
   /**
    * Set only on server-side paths (start and load), so it can be null on the client even while
    * CONTROLLING is true.
    */
   private LivingEntity controlledEntity;
   /**
    * Counts handlePossessionControl calls since possession began; reaching 200 ends possession,
    * and the code's comments treat 200 as ten seconds.
    */
   private int controlTimer = 0;
   /**
    * Counts down by one per m_8119_ call; each hop resets it to 10.
    */
   private int jumpCooldown = 0;
   private Vec3 originalPosition;
   private boolean wasControlling = false;
   /**
    * Assigned only through setOwner and not written to the save tag, so it is null again after a
    * reload.
    */
   private LivingEntity owner;

   public ScarecrowEntity(EntityType<? extends Raider> entityType, Level level) {
      super(entityType, level);
      this.f_21364_ = 0;
   }

   /**
    * Registers the synced defaults (not controlling, id -1, time 0); endPossessionControl restores
    * these same values.
    */
   protected void m_8097_() {
      super.m_8097_();
      this.f_19804_.m_135372_(CONTROLLING, false);
      this.f_19804_.m_135372_(CONTROLLED_ENTITY_ID, -1);
      this.f_19804_.m_135372_(CONTROL_TIME, 0);
   }

   /**
    * Lower numbers win when goals compete; the attack goal at priority 1 steps aside whenever
    * possession is active, which leaves strolling and looking to run.
    */
   protected void m_8099_() {
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new ScarecrowAttackGoal(this, 1.0D, false));
      this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
      this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
      this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
   // Retaliates against whoever hurt it, with Raider.class passed so other raiders are not treated
   // as attackers to strike back at.
   this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{Raider.class}).m_26044_(new Class[0]));
      // Players, villagers and iron golems share priority 2, so whichever of these target goals
      // starts first takes the slot.
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, IronGolem.class, true));
   }

   /**
    * Starts from Monster's base attribute set and overrides four values: 20, 0.25, 3 and 16.
    */
   public static AttributeSupplier.Builder createAttributes() {
      return Monster.m_33035_()
         .m_22268_(Attributes.f_22276_, 20.0D)
         .m_22268_(Attributes.f_22279_, 0.25D)
         .m_22268_(Attributes.f_22281_, 3.0D)
         .m_22268_(Attributes.f_22277_, 16.0D);
   }

   /**
    * Runs super first, then damps falling, hops, counts down the cooldown, and finally drives
    * possession when the synced flag is set.
    */
   public void m_8119_() {
      super.m_8119_();
      
      // Slow the descent when falling
      if (!this.m_20096_() && this.m_20184_().f_82480_ < 0.0) {
         // Each call keeps 80% of downward speed, so a vertical speed of -1.0 becomes -0.8 before
         // other physics acts on it again.
         this.m_20256_(this.m_20184_().m_82542_(1.0, 0.8, 1.0)); // Gradually reduce falling speed
      }
      
      // Hop while moving
      if (this.m_6084_() && this.isMoving() && this.m_20096_() && this.jumpCooldown <= 0) {
         this.m_6135_();
         // This same call then decrements the cooldown to 9, and after nine more calls it reaches
         // 0, so hops occur at most once every 10 calls.
         this.jumpCooldown = 10; // Prevent rapid jumping
      }
      
      // Decrease jump cooldown
      if (this.jumpCooldown > 0) {
         this.jumpCooldown--;
      }
      
      if (this.isControlling()) {
         this.handlePossessionControl();
      }
   }
   
   private boolean isMoving() {
      // The 0.001 threshold ignores tiny leftover motion so a standing scarecrow does not keep
      // hopping.
      return this.m_20184_().m_165925_() > 0.001;
   }

   private void handlePossessionControl() {
      // Server only, so the timer advances and the pushes happen once rather than again on the
      // client.
      if (this.m_9236_().f_46443_) return;
      
      // Increments before any checks, so the first call after a start sees 1 and the 200th call
      // ends control.
      this.controlTimer++;
      this.f_19804_.m_135381_(CONTROL_TIME, this.controlTimer);
      
      // Get controlled entity reference
      if (this.controlledEntity == null || !this.controlledEntity.m_6084_()) {
         int entityId = this.f_19804_.m_135370_(CONTROLLED_ENTITY_ID);
         if (entityId != -1) {
            Entity entity = this.m_9236_().m_6815_(entityId);
            if (entity instanceof LivingEntity living) {
               this.controlledEntity = living;
            }
         }
      }
      
      if (this.controlledEntity != null && this.controlledEntity.m_6084_()) {
         // Move scarecrow with controlled entity
         this.m_6021_(this.controlledEntity.m_20185_(), 
                  this.controlledEntity.m_20186_(), 
                  this.controlledEntity.m_20189_());
         
         // Stay hidden while controlling
         this.m_6842_(true);
         
         // Push the controlled entity in a random direction
         if (this.controlTimer % 10 == 0) {
            // Change direction every 0.5 seconds
            double angle = this.f_19796_.m_188500_() * 2 * Math.PI;
            // An angle in [0, 2π) with speed 0.3 gives a horizontal push of length 0.3; for
            // example, angle 0 yields (0.3, 0, 0).
            double speed = 0.3;
            Vec3 movement = new Vec3(
               Math.cos(angle) * speed,
               0,
               Math.sin(angle) * speed
            );
            // Replaces the target's whole velocity, so its vertical speed is set to 0 on each
            // push.
            this.controlledEntity.m_20256_(movement);
         }
         
         // End control after 10 seconds
         if (this.controlTimer >= 200) {
            // Ending first clears CONTROLLING, so if m_6667_ runs afterwards its isControlling
            // check is false and no second end packet is sent.
            this.endPossessionControl();
            
            // Kill the scarecrow after releasing control
            this.m_6074_();
         }
      } else {
         // Controlled entity is gone, end control but keep scarecrow for future attempts
         this.endPossessionControl();
      }
   }

   /**
    * Overridden with an empty body, so the wave call does nothing for this mob.
    */
   @Override
   public void m_7895_(int wave, boolean unused) {
   }

   @Override
   public boolean m_6040_() {
      return true;
   }

   @Override
   public boolean m_37882_() {
      return false;
   }
   
   @Override
   public boolean m_7490_() {
      return false;
   }
   
   /**
    * Returns false without calling super, so none of super's fall handling runs.
    */
   @Override
   public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
      // Never take fall damage
      return false;
   }

   /**
    * Server-only precondition; records the target, resets the timer and syncs all three values
    * before applying the effect and notifying the player.
    */
   private void startPossessionControl(LivingEntity target) {
      if (this.m_9236_().f_46443_) return;
      
      this.controlledEntity = target;
      this.controlTimer = 0;
      this.originalPosition = this.m_20182_();
      
      // Set data tracker values
      this.f_19804_.m_135381_(CONTROLLING, true);
      // The network id lets handlePossessionControl find the target again when the cached
      // reference is lost.
      this.f_19804_.m_135381_(CONTROLLED_ENTITY_ID, target.m_19879_());
      this.f_19804_.m_135381_(CONTROL_TIME, 0);
      
      // Give the target the slot disable effect
      target.m_7292_(new MobEffectInstance(
         ModEffects.SLOT_DISABLE.get(), 200, 0, false, true));
      
      // Notify the target player that possession started
      if (target instanceof Player player) {
         // Only a ServerPlayer has a connection to receive the start packet; targets that are not
         // players get just the effect.
         if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(
               new PossessionPackets.PossessionStartPacket(), 
               serverPlayer
            );
         }
      }
   }

   /**
    * Resets all synced values and the local fields; the end packet is sent first because it reads
    * controlledEntity, which is cleared afterwards.
    */
   private void endPossessionControl() {
      if (this.m_9236_().f_46443_) return;
      
      this.f_19804_.m_135381_(CONTROLLING, false);
      this.f_19804_.m_135381_(CONTROLLED_ENTITY_ID, -1);
      this.f_19804_.m_135381_(CONTROL_TIME, 0);
      
      // Notify the target player that possession ended
      if (this.controlledEntity instanceof Player player) {
         if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(
               new PossessionPackets.PossessionEndPacket(), 
               serverPlayer
            );
         }
      }
      
      this.m_6842_(false); // Become visible again
      this.controlledEntity = null;
      this.controlTimer = 0;
   }

   /**
    * Possession begins only when the target is living, no possession is active, and super reports
    * the hit succeeded; otherwise this is just super's result.
    */
   @Override
   public boolean m_7327_(Entity target) {
      if (target instanceof LivingEntity living && !this.isControlling()) {
         boolean result = super.m_7327_(target);
         if (result) {
            this.startPossessionControl(living);
         }
         return result;
      }
      return super.m_7327_(target);
   }
   
   /**
    * Fire damage is doubled before the owner check, so a 3-point fire hit arrives at super as 6,
    * while any hit whose source entity is the owner is refused whatever its amount.
    */
   @Override
   public boolean m_6469_(DamageSource damageSource, float amount) {
      // Scarecrows take double damage from fire
      if (damageSource.m_269533_(DamageTypeTags.f_268745_)) { // is fire
         amount *= 2.0f; // Double fire damage
      }
      
      // Don't take damage from or be hurt by our owner
      if (this.owner != null && damageSource.m_7639_() == this.owner) {
         // Returns false without calling super, so the owner's hit causes no damage.
         return false;
      }
      
      // Still takes normal damage from other sources
      return super.m_6469_(damageSource, amount);
   }
   
   @Override
   public SoundEvent m_7930_() {
      return null;
   }
   
   /**
    * Death particles are server only, possession is released before super runs, and f_20919_ is
    * set after super so that it replaces whatever value super left.
    */
   @Override
   public void m_6667_(DamageSource damageSource) {
      // Spawn death particles
      if (!this.m_9236_().f_46443_) {
         this.spawnDeathParticles();
      }
      
      // Release controlled entity if dying
      if (this.isControlling()) {
         this.endPossessionControl();
      }
      
      super.m_6667_(damageSource);
      this.f_20919_ = 19; // Quick death animation
   }
   
   /**
    * Makes 33 spawn calls in all (10, 15 and 8), each for one particle one block above the entity,
    * with spreads of 0.2, 0.3 and 0.25.
    */
   private void spawnDeathParticles() {
      if (this.m_9236_() instanceof ServerLevel serverLevel) {
         // Three bursts of item particles
         for (int i = 0; i < 10; i++) {
            serverLevel.m_8767_(
               new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42796_)),
               this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
               1, 0.2, 0.2, 0.2, 0.1
            );
         }
         
         for (int i = 0; i < 15; i++) {
            serverLevel.m_8767_(
               new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42129_)),
               this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
               1, 0.3, 0.3, 0.3, 0.1
            );
         }
         
         for (int i = 0; i < 8; i++) {
            serverLevel.m_8767_(
               new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42047_)),
               this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
               1, 0.25, 0.25, 0.25, 0.1
            );
         }
      }
   }

   /**
    * Reads synced data, so it is valid on clients, unlike getControlledEntity.
    */
   public boolean isControlling() {
      return this.f_19804_.m_135370_(CONTROLLING);
   }

   public int getControlTime() {
      return this.f_19804_.m_135370_(CONTROL_TIME);
   }

   /**
    * May be null on the client, or right after a load when the saved entity could not be found.
    */
   public LivingEntity getControlledEntity() {
      return this.controlledEntity;
   }

   protected SoundEvent m_7515_() {
      return null; // No ambient sound
   }

   protected SoundEvent m_7975_(DamageSource damageSource) {
      return SoundEvents.f_12634_;
   }

   protected SoundEvent m_5592_() {
      return SoundEvents.f_12630_;
   }

   /**
    * The UUID is written only while a target is cached; the time comes from the synced copy.
    */
   public void m_7380_(CompoundTag compound) {
      super.m_7380_(compound);
      compound.m_128379_("Controlling", this.isControlling());
      compound.m_128405_("ControlTime", this.getControlTime());
      if (this.controlledEntity != null) {
         compound.m_128362_("ControlledEntityUUID", this.controlledEntity.m_20148_());
      }
   }

   public void m_7378_(CompoundTag compound) {
      super.m_7378_(compound);
      this.f_19804_.m_135381_(CONTROLLING, compound.m_128471_("Controlling"));
      // Restoring the timer lets a reloaded possession continue counting toward 200 instead of
      // restarting at 0.
      this.controlTimer = compound.m_128451_("ControlTime");
      this.f_19804_.m_135381_(CONTROL_TIME, this.controlTimer);
      // The target is found again only if it is already in the level, as a player is.
      if (compound.m_128403_("ControlledEntityUUID") && this.m_9236_() instanceof ServerLevel serverLevel
            && serverLevel.m_8791_(compound.m_128342_("ControlledEntityUUID")) instanceof LivingEntity living) {
         // If the UUID is not found, controlledEntity stays null and the id stays -1, so the next
         // handlePossessionControl call ends control.
         this.controlledEntity = living;
         this.f_19804_.m_135381_(CONTROLLED_ENTITY_ID, living.m_19879_());
      }
   }
   
   public LivingEntity getOwner() {
      return this.owner;
   }
   
   public void setOwner(LivingEntity owner) {
      this.owner = owner;
   }
   
   /**
    * With a living owner, a target is accepted only when the owner is a Mob and the target equals
    * that Mob's own target; a living owner that is not a Mob blocks every change, even to null.
    * Without a living owner, super handles it.
    */
   @Override
   public void m_6710_(@Nullable LivingEntity target) {
      // While the owner lives, only accept the owner's own target
      if (this.owner != null && this.owner.m_6084_()) {
         if (this.owner instanceof Mob ownerMob && target == ownerMob.m_5448_()) {
            super.m_6710_(target);
         }
      } else if (this.owner == null || !this.owner.m_6084_()) {
         // If owner is dead or gone, behave normally
         super.m_6710_(target);
      }
   }

   /**
    * Wraps the melee goal so that both its start check and its continue check fail while
    * possessing, which stops the mob from attacking during possession.
    */
   private static class ScarecrowAttackGoal extends MeleeAttackGoal {
      private final ScarecrowEntity scarecrow;

      public ScarecrowAttackGoal(ScarecrowEntity scarecrow, double speedModifier, boolean followingTargetEvenIfNotSeen) {
         super(scarecrow, speedModifier, followingTargetEvenIfNotSeen);
         this.scarecrow = scarecrow;
      }

      @Override
      public boolean m_8036_() {
         return !this.scarecrow.isControlling() && super.m_8036_();
      }

      @Override
      public boolean m_8045_() {
         return !this.scarecrow.isControlling() && super.m_8045_();
      }
   }
}
