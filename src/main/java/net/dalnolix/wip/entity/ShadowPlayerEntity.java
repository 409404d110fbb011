/*
 * Defines a hostile mimic mob that copies a living entity: createShadowOf places it at the
 * original's position, and setOriginalEntityData halves that entity's health, damage and armor
 * onto it and copies a player's equipment. The mimic remembers its original by reference and UUID,
 * and its owner by Mob reference and UUID, resolving either through the ServerLevel when only the
 * UUID survives a save and load. A periodic server check re-copies a player's gear and discards
 * the mimic once both its original and a ShadomancerEntity owner are gone. On death it hands its
 * UUID to a living owner to absorb or release. A swell counter and a fade counter feed the alpha,
 * pitch and swelling values exposed through IShadowMimicData.
 */
package net.dalnolix.wip.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ShadowPlayerEntity extends Monster implements IShadowMimicData {

    /**
     * Synced flag set by copyPlayerEquipment; the periodic check in m_8119_ re-copies a player's
     * gear only while it is true, so a mimic that never copied gear never starts re-copying.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_SET_EQUIPMENT =
        SynchedEntityData.m_135353_(ShadowPlayerEntity.class, EntityDataSerializers.f_135035_);
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Synced type id, defaulted to "minecraft:player" in m_8097_ and saved under
     * "OriginalEntityId"; it is separate from the originalEntityId field, which setOriginalEntity
     * fills from the registry and which is saved under KEY_ORIGINAL_TYPE.
     */
    private static final EntityDataAccessor<String> ORIGINAL_ENTITY_ID =
        SynchedEntityData.m_135353_(ShadowPlayerEntity.class, EntityDataSerializers.f_135030_);
    private static final String KEY_ORIGINAL_UUID = "OriginalEntityUUID";
    private static final String KEY_ORIGINAL_TYPE = "OriginalEntityType";
    private static final String KEY_OWNER_UUID = "OwnerUUID";
    private static final int FADE_IN_DURATION = 10; // 0.5 seconds

    /**
     * Counts down toward zero in m_8119_; wip$getFadeInAlpha scales it against FADE_IN_DURATION,
     * so 10 gives alpha 0 and 0 gives alpha 1.
     */
    private int wip$fadeInTicks = 0;
    /**
     * oldSwell holds the previous swell value so the swelling methods can interpolate between the
     * two; swell climbs by one per m_8119_ call and stops at MAX_SWELL.
     */
    private int oldSwell;
    private int swell;
    private static final int MAX_SWELL = 10;

    /**
     * Cached reference to the copied entity; it is not saved, so after a load only
     * originalEntityUuid remains and getOriginalEntity re-resolves it on the server.
     */
    @Nullable private LivingEntity originalEntity;
    @Nullable private String originalEntityId;
    @Nullable private UUID ownerUuid;
    @Nullable private UUID originalEntityUuid;
    /**
     * Package-visible so the inner goal can read the owner's target; it is never saved, so after a
     * load the owner lookups fall back to ownerUuid.
     */
    @Nullable Mob owner;
    /**
     * Held only in memory through the wip$ target accessors and not written in m_7380_.
     */
    @Nullable private UUID originalTargetUUID;

    public ShadowPlayerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Creates a new shadow entity of the specified type based on an original entity.
     */
    public static ShadowPlayerEntity createShadowOf(EntityType<ShadowPlayerEntity> shadowType,
                                                     LivingEntity originalEntity,
                                                     Level level) {
        // Returns null rather than throwing on null input, so callers must check the result.
        if (originalEntity == null || level == null) {
            return null;
        }
        
        // A null from m_20615_ is passed back unchanged.
        ShadowPlayerEntity shadow = shadowType.m_20615_(level);
        if (shadow == null) {
            return null;
        }
        
        // Set shadow position to match original entity
        shadow.m_6034_(originalEntity.m_20185_(), originalEntity.m_20186_(), originalEntity.m_20189_());
        
        // Configure the shadow with the original entity's properties
        shadow.setOriginalEntityData(originalEntity);
        
        // The shadow is returned without being added to the level, so the caller must do that and
        // can set an owner first.
        return shadow;
    }

    @Override
    protected void m_8099_() {
        // Goals are added after super, and a lower number means higher priority in each selector.
        super.m_8099_();

        // Add basic goals
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Target goals
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Shares priority 2 with the player-targeting goal and makes the mimic take up the owner's
        // current target.
        this.f_21346_.m_25352_(2, new MimicCopyOwnerTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base Monster attributes and sets five of them; setOriginalEntityData
        // later replaces some of these base values per instance.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 15.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    // --- IShadowMimicData Implementation ---
    @Override
    public float wip$getFadeInAlpha() {
        // With wip$fadeInTicks at 5 and FADE_IN_DURATION at 10 this gives 1 - 5/10 = 0.5.
        if (wip$fadeInTicks > 0) {
            return 1.0f - ((float) wip$fadeInTicks / FADE_IN_DURATION);
        }
        return 1.0f;
    }

    @Override
    public float wip$getStolenShadowAlpha() {
        return 0.0f;
    }

    @Override
    public void wip$setStolenShadowAlpha(float alpha) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // oldSwell is captured before the increment so the interpolation sees last and current
        // values; the clamp keeps swell at MAX_SWELL after ten calls.
        this.oldSwell = this.swell;
        this.swell++;
        if (this.swell >= MAX_SWELL) {
            this.swell = MAX_SWELL;
        }

        if (wip$fadeInTicks > 0) {
            wip$fadeInTicks--;
        }
        // Check if the entity should be removed (if the original target is dead/gone)
        if (!m_9236_().f_46443_ && this.f_19797_ % 20 == 0) {
            LivingEntity target = this.getOriginalEntity();
            // If the target is a player and we have set equipment, copy it
            if (target instanceof Player player && this.hasSetEquipment()) {
                this.copyPlayerEquipment(player);
            }
            
            // If the target is dead or we can't find it, this mimic should vanish
            if (target == null || !target.m_6084_()) {
                // Also check if the owner is still valid
                boolean hasLivingOwner = false;
                // The cached owner is checked first; the UUID lookup runs only when it is not a
                // ShadomancerEntity, so a cached owner that is dead is not replaced by a lookup.
                if (this.getOwner() instanceof ShadomancerEntity shadomancer) {
                    hasLivingOwner = shadomancer.m_6084_();
                } else if (this.getOwnerUUID() != null) {
                    // Try to find the owner by UUID in the level
                    Entity ownerEntity = ((ServerLevel) this.m_9236_()).m_8791_(this.getOwnerUUID());
                    if (ownerEntity instanceof ShadomancerEntity shadomancer) {
                        hasLivingOwner = shadomancer.m_6084_();
                    }
                }
                    
                // Only remove if both target is gone AND owner is not alive
                if (!hasLivingOwner) {
                    // Returning right after removal skips the particle code for this call.
                    this.m_142687_(Entity.RemovalReason.DISCARDED);
                    return; // Exit early since we're being removed
                }
            }
        }
        // Client-side particle effects
        if (this.m_9236_().m_5776_() && this.f_19796_.m_188503_(10) == 0) {
            // Spawn shadow particles around the mimic
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_();
            // Together with x and z, places a particle inside a box m_20205_ wide centred on the
            // entity, rising from 0.1 above m_20186_ through its m_20206_ height; for a width of
            // 0.6, x lands within 0.3 of the centre.
            double y = this.m_20186_() + 0.1D + this.f_19796_.m_188500_() * this.m_20206_();
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_();
            
            this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    @Nullable
    public LivingEntity getOriginalEntity() {
        // The ServerLevel cast is reached only when no reference is cached and m_5776_ is false; a
        // failed lookup leaves the cache null, so the next call tries again.
        if (this.originalEntity == null && this.originalEntityUuid != null && !this.m_9236_().m_5776_()) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.originalEntityUuid);
            // Only a LivingEntity is cached; any other entity with that UUID leaves the result
            // null.
            if (entity instanceof LivingEntity livingEntity) {
                this.originalEntity = livingEntity;
            }
        }
        return this.originalEntity;
    }

    public void setOriginalEntity(@Nullable LivingEntity entity) {
        this.originalEntity = entity;
        // A null argument clears only the cached reference; the stored UUID and type id stay, so
        // getOriginalEntity on the server can find the same entity again.
        if (entity != null) {
            this.originalEntityUuid = entity.m_20148_();
            // Registry key of the entity's type as a string; this does not change the synced
            // ORIGINAL_ENTITY_ID value.
            this.originalEntityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
        }
    }

    /**
     * Each copied stat is halved and applied only when both entities have that attribute; if
     * either side lacks it, the shadow keeps its own value.
     */
    public void setOriginalEntityData(LivingEntity original) {
        this.setOriginalEntity(original);
        
        // Set health based on original entity (scaled down for balance)
        if (original.m_21051_(Attributes.f_22276_) != null) {
            // Uses the original's maximum health, so an original with 20 maximum health and 4
            // current health still gives the shadow 10 maximum health, and its current health is
            // filled to that same 10.
            double health = original.m_21233_() * 0.5; // 50% of original health
            if (this.m_21051_(Attributes.f_22276_) != null) {
                this.m_21051_(Attributes.f_22276_).m_22100_(health);
                this.m_21153_((float) health);
            }
        }
        
        // Set attack damage based on original entity
        if (original.m_21051_(Attributes.f_22281_) != null) {
            if (this.m_21051_(Attributes.f_22281_) != null) {
                // Takes the original's attribute value, so 6 on the original becomes 3 here
                // through m_22100_.
                double damage = original.m_21133_(Attributes.f_22281_) * 0.5; // 50% of original damage
                this.m_21051_(Attributes.f_22281_).m_22100_(damage);
            }
        }
        
        // Set armor based on original entity (scaled down)
        if (original.m_21051_(Attributes.f_22284_) != null) {
            if (this.m_21051_(Attributes.f_22284_) != null) {
                double armor = original.m_21133_(Attributes.f_22284_) * 0.5; // 50% of original armor
                this.m_21051_(Attributes.f_22284_).m_22100_(armor);
            }
        }
        
        // If original is a player, copy their equipment
        if (original instanceof Player player) {
            copyPlayerEquipment(player);
        }
    }
    
    /**
     * Only non-empty slots are written, so a slot the player has emptied keeps what the mimic
     * already had; the flag is set afterwards even when every slot was empty, which turns on
     * re-copying in m_8119_.
     */
    private void copyPlayerEquipment(Player player) {
        // Copy equipment from player to mimic
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack playerItem = player.m_6844_(slot);
            if (!playerItem.m_41619_()) {
                ItemStack copiedItem = playerItem.m_41777_();
                this.m_8061_(slot, copiedItem);
                // A copy of the player's gear is never dropped, so killing the mimic makes no duplicate.
                this.m_21409_(slot, 0.0F);
            }
        }
        this.setHasSetEquipment(true);
    }

    /**
     * Reads the synced value, not the originalEntityId field filled by setOriginalEntity.
     */
    public String getOriginalEntityId() {
        // Return synced entity ID (defaults to player)
        return this.f_19804_.m_135370_(ORIGINAL_ENTITY_ID);
    }

    /**
     * Shares the ownerUuid field with wip$setOwnerUUID, so either setter changes what both getters
     * return.
     */
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.ownerUuid = uuid;
    }

    @Nullable
    public UUID getOwnerUUID() {
        return this.ownerUuid;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The synced id is always written, while the three optional keys are written only when
        // set, matching the has-key checks in m_7378_.
        tag.m_128359_("OriginalEntityId", this.getOriginalEntityId());
        if (this.originalEntityUuid != null) {
            tag.m_128362_(KEY_ORIGINAL_UUID, this.originalEntityUuid);
        }
        if (this.originalEntityId != null) {
            tag.m_128359_(KEY_ORIGINAL_TYPE, this.originalEntityId);
        }
        if (this.ownerUuid != null) {
            tag.m_128362_(KEY_OWNER_UUID, this.ownerUuid);
        }
    }

    /**
     * Sets the original entity identifier.
     */
    public void setOriginalEntityId(String entityId) {
        // Writes only the synced value; the originalEntityId field is not changed.
        this.f_19804_.m_135381_(ORIGINAL_ENTITY_ID, entityId);
    }

    @Override
    public float wip$getSwellingPitch() {
        // Falls from 0.5 at swell 0 to 0.3 at MAX_SWELL; swell 5 gives 0.5 - 0.5 * 0.2 = 0.4.
        return 0.5F - (float) this.swell / MAX_SWELL * 0.2F;
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Try to find the owner
        ShadomancerEntity shadomancer = null;
        // The cached owner is preferred; the UUID lookup runs only where f_46443_ is false,
        // because it casts to ServerLevel.
        if (this.getOwner() instanceof ShadomancerEntity) {
            shadomancer = (ShadomancerEntity) this.getOwner();
        } else if (this.getOwnerUUID() != null && !this.m_9236_().f_46443_) {
            // Try to find the shadomancer by UUID
            Entity ownerEntity = ((ServerLevel) this.m_9236_()).m_8791_(this.getOwnerUUID());
            if (ownerEntity instanceof ShadomancerEntity) {
                shadomancer = (ShadomancerEntity) ownerEntity;
            }
        }
        
        // Check if target is dead
        LivingEntity target = this.getOriginalEntity();
        // Same test as the periodic check: a null from getOriginalEntity counts as dead.
        boolean targetIsDead = (target == null || !target.m_6084_());
        
        // A living owner absorbs the mimic when the original is gone and releases it otherwise, in
        // both cases by the mimic's own UUID; with no living owner neither call is made.
        if (targetIsDead && shadomancer != null && shadomancer.m_6084_()) {
            // Target is dead - absorb the shadow mimic
            shadomancer.absorbShadowMimic(this.m_20148_());
        } else if (shadomancer != null && shadomancer.m_6084_()) {
            // Target is still alive - release the shadow back into the world
            shadomancer.releaseShadow(this.m_20148_());
        }
        
        // Hide the body
        this.m_6842_(true);
        // super runs after m_6842_(true), so the parent's death handling sees the entity already
        // in that state.
        super.m_6667_(damageSource);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage with no m_7639_ entity is refused unless its type is one of the three listed
        // DamageTypes; refused damage returns false before the parent is consulted.
        if (source.m_7639_() == null &&
                !source.m_276093_(DamageTypes.f_268724_) &&
                !source.m_276093_(DamageTypes.f_286979_) &&
                !source.m_276093_(DamageTypes.f_268441_)) {
            return false;
        }

        return super.m_6469_(source, amount);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Initialize original entity ID to default (player)
        this.f_19804_.m_135372_(ORIGINAL_ENTITY_ID, "minecraft:player");
        // Initialize equipment tracking
        this.f_19804_.m_135372_(DATA_HAS_SET_EQUIPMENT, false);
    }
    
    /**
     * Check if equipment has been set from the original player
     */
    public boolean hasSetEquipment() {
        return this.f_19804_.m_135370_(DATA_HAS_SET_EQUIPMENT);
    }
    
    /**
     * Set whether equipment has been copied from player
     */
    public void setHasSetEquipment(boolean hasEquipment) {
        this.f_19804_.m_135381_(DATA_HAS_SET_EQUIPMENT, hasEquipment);
    }

    @Override
    protected boolean m_7341_(Entity entity) {
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return false;
    }

    @Nullable
    public Mob getOwner() {
        return this.owner;
    }

    public void setOwner(Mob owner) {
        this.owner = owner;
    }
    
    class MimicCopyOwnerTargetGoal extends TargetGoal {
        /**
         * Built once per goal and passed to m_26150_ together with the owner's target.
         */
        private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_();

        public MimicCopyOwnerTargetGoal(PathfinderMob mob) {
            super(mob, false);
        }

        public boolean m_8036_() {
            // Can start only when an owner reference exists and has a current target that passes
            // m_26150_; after a load the owner field is null, so this goal stays idle until
            // setOwner is called.
            return ShadowPlayerEntity.this.owner != null && ShadowPlayerEntity.this.owner.m_5448_() != null
                    && this.m_26150_(ShadowPlayerEntity.this.owner.m_5448_(), this.copyOwnerTargeting);
        }

        public void m_8056_() {
            // Sets the mimic's target to the owner's target before the parent start logic runs.
            ShadowPlayerEntity.this.m_6710_(ShadowPlayerEntity.this.owner.m_5448_());
            super.m_8056_();
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setOriginalEntityId(tag.m_128461_("OriginalEntityId"));
        // Each optional key is read only if present, so a missing key keeps the field's current
        // value.
        if (tag.m_128403_(KEY_ORIGINAL_UUID)) {
            this.originalEntityUuid = tag.m_128342_(KEY_ORIGINAL_UUID);
        }
        if (tag.m_128441_(KEY_ORIGINAL_TYPE)) {
            this.originalEntityId = tag.m_128461_(KEY_ORIGINAL_TYPE);
        }
        if (tag.m_128403_(KEY_OWNER_UUID)) {
            this.ownerUuid = tag.m_128342_(KEY_OWNER_UUID);
        }
    }

    public float getSwelling(float partialTick) {
        // Interpolates between oldSwell and swell by partialTick and divides by MAX_SWELL - 2,
        // which is 8: oldSwell 3, swell 4 and partialTick 0.5 give 3.5 / 8 = 0.4375.
        return Mth.m_14179_(partialTick, this.oldSwell, this.swell) / (float) (MAX_SWELL - 2);
    }

    // Implement IShadowMimicData interface methods
    @Override
    public boolean wip$isShadowMimic() {
        return true; // This entity is always a shadow mimic
    }

    @Override
    public void wip$setShadowMimic(boolean shadowMimic) {
        // Always true for this entity type, but implement for interface compliance
    }

    @Override
    @Nullable
    public UUID wip$getOwnerUUID() {
        // Reads the same field as getOwnerUUID.
        return this.ownerUuid;
    }

    @Override
    public void wip$setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUuid = ownerUUID;
    }

    @Override
    public int wip$getSwell() {
        return this.swell;
    }

    @Override
    public void wip$setSwell(int swell) {
        // A value set here lasts until the next m_8119_ call, which copies it to oldSwell, adds
        // one and caps the result at MAX_SWELL.
        this.swell = swell;
    }

    @Override
    public int wip$getOldSwell() {
        return this.oldSwell;
    }

    @Override
    public void wip$setOldSwell(int oldSwell) {
        this.oldSwell = oldSwell;
    }

    @Override
    @Nullable
    public UUID wip$getOriginalTargetUUID() {
        return this.originalTargetUUID;
    }

    @Override
    public void wip$setOriginalTargetUUID(@Nullable UUID targetUUID) {
        this.originalTargetUUID = targetUUID;
    }

    @Override
    public float wip$getSwelling(float partialTick) {
        // Same formula as getSwelling, so both return equal values for the same partialTick.
        return Mth.m_14179_(partialTick, this.oldSwell, this.swell) / (float) (MAX_SWELL - 2);
    }

    @Override
    protected SoundEvent m_7515_() {
        return null; // No idle sound for shadow mimic
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null; // No hurt sound for shadow mimic
    }

    @Override
    protected SoundEvent m_5592_() {
        return null; // No death sound for shadow mimic
    }
}
