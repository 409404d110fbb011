/*
 * Implements a hostile mob that copies another living entity. createShadowOf places it at the
 * original's position and derives four attribute values from the original's. The original and an
 * optional owner are kept both as object references and as UUIDs. The UUIDs and the type id are
 * saved to NBT, and the references are resolved lazily on the server. Every 20th tick on the
 * server, if the original is gone and no living ShadomancerEntity owns the mimic, it discards
 * itself. On death it hands its UUID to that owner. Its sounds are chosen by a synced type id, and
 * a swell counter rising to 10 drives getSwelling.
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
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalnolix.wip.util.EntitySoundUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ShadowMimicEntity extends Monster {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Synced to clients and used for sound lookup. Its default is "minecraft:player", set in the
     * synced-data override. setOriginalEntity does not change it; only setOriginalEntityId does.
     */
    private static final EntityDataAccessor<String> ORIGINAL_ENTITY_ID = 
        SynchedEntityData.m_135353_(ShadowMimicEntity.class, EntityDataSerializers.f_135030_);
    /**
     * NBT keys for the plain fields. The synced id is saved under its own "OriginalEntityId" key.
     */
    private static final String KEY_ORIGINAL_UUID = "OriginalEntityUUID";
    private static final String KEY_ORIGINAL_TYPE = "OriginalEntityType";
    private static final String KEY_OWNER_UUID = "OwnerUUID";

    /**
     * oldSwell holds the previous tick's value, so getSwelling can interpolate between the two.
     */
    private int oldSwell;
    private int swell;
    /**
     * swell starts at 0, rises by 1 each tick and stays at 10 after the tenth tick.
     */
    private static final int MAX_SWELL = 10;

    /**
     * Cached reference. After a reload only originalEntityUuid is restored, and getOriginalEntity
     * fills this in again.
     */
    @Nullable
    private LivingEntity originalEntity;
    @Nullable
    private String originalEntityId;
    @Nullable
    private UUID originalEntityUuid;
    @Nullable
    private UUID ownerUuid;
    /**
     * Not saved to NBT. After a reload it is null, and the code falls back to ownerUuid.
     */
    @org.jetbrains.annotations.Nullable
    Mob owner;


    public ShadowMimicEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Returns null if either argument is null or the type cannot create an instance. It does not
     * add the shadow to the level, so the caller must do that.
     */
    public static ShadowMimicEntity createShadowOf(EntityType<ShadowMimicEntity> type, LivingEntity original, Level level) {
        if (original == null || level == null) {
            return null;
        }
        ShadowMimicEntity shadow = (ShadowMimicEntity) type.m_20615_(level);
        if (shadow == null) {
            return null;
        }
        shadow.m_6034_(original.m_20185_(), original.m_20186_(), original.m_20189_());
        shadow.setOriginalEntityData(original);
        return shadow;
    }

    @Override
protected void m_8099_() {
    super.m_8099_();
    // Lower numbers take precedence. MimicCopyOwnerTargetGoal shares target priority 2 with player
    // targeting.
    this.f_21345_.m_25352_(1, new FloatGoal(this));
    this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
    this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
    this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
    this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    
    this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    this.f_21346_.m_25352_(2, new MimicCopyOwnerTargetGoal(this));
    this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
}

    public static AttributeSupplier.Builder createAttributes() {
        // Base values that setOriginalEntityData later overwrites when both entities have the
        // matching attribute.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 15.0D)
            .m_22268_(Attributes.f_22279_, 0.25D)
            .m_22268_(Attributes.f_22281_, 3.0D)
            .m_22268_(Attributes.f_22278_, 1.0D)
            .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The previous value is stored before the increment, so interpolation always spans exactly
        // one tick.
        this.oldSwell = this.swell;
        this.swell = Math.min(this.swell + 1, MAX_SWELL);

        // The owner lookup below casts the level to ServerLevel, so this branch must stay
        // server-only.
        if (!this.m_9236_().f_46443_ && 
            this.f_19797_ % 20 == 0) {

        LivingEntity target = getOriginalEntity();
            if (target == null || !target.m_6084_()) {
                boolean hasLivingOwner = false;
                // The in-memory owner is tried first. If it is null or not a ShadomancerEntity,
                // the mimic looks the owner up by UUID, which covers reloaded worlds.
                if (this.getOwner() instanceof ShadomancerEntity shadomancer) {
                    hasLivingOwner = shadomancer.m_6084_();
                } else if (this.getOwnerUUID() != null) {
                    Entity ownerEntity = ((ServerLevel) this.m_9236_()).m_8791_(this.getOwnerUUID());
                    if (ownerEntity instanceof ShadomancerEntity shadomancer ) {
                        hasLivingOwner = shadomancer.m_6084_();
                    }
                }

                if (!hasLivingOwner) {
                    // Discarding skips the death override, so the owner's absorb or release
                    // methods are not called on this path.
                    this.m_142687_(Entity.RemovalReason.DISCARDED);
                    return;
                }
            }
        }

        // Runs on the client and passes about one tick in ten. Each pass spawns one particle
        // within the entity's width horizontally, and from 0.1 above its base up to its height
        // plus 0.1.
        if (this.m_9236_().m_5776_() && this.f_19796_.m_188503_(10) == 0) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_();
            double y = this.m_20186_() + 0.1D + this.f_19796_.m_188500_() * this.m_20206_();
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_();
            
            this.m_9236_().m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0D, 0.0D, 0.0D);

        }
    }
    // Manage originalEntity using getters/setters
    @Nullable
    public LivingEntity getOriginalEntity() {
        // The lookup happens only on the server. If the entity is not loaded, the cache stays null
        // and the next call tries again.
        if (this.originalEntity == null && this.originalEntityUuid != null && !this.m_9236_().m_5776_()) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.originalEntityUuid);
            if (entity instanceof LivingEntity livingEntity) {
                this.originalEntity = livingEntity;
            }
        }
        return this.originalEntity;
    }

    /**
     * Passing null clears only the reference. The stored UUID and type id stay, so the server
     * lookup can find the original again.
     */
    public void setOriginalEntity(@Nullable LivingEntity entity) {
    this.originalEntity = entity;
    if (entity != null) {
        this.originalEntityUuid = entity.m_20148_();
        this.originalEntityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
    }
}

    /**
     * original must be non-null, because its attributes are read directly after setOriginalEntity.
     */
    public void setOriginalEntityData(LivingEntity original) {
        setOriginalEntity(original);

        if (original.m_21051_(Attributes.f_22276_) != null) {
            // Half the original's value, for example 20 becomes 10. It sets both the attribute
            // base and the current value.
            double health = original.m_21233_() * 0.5D;
            if (this.m_21051_(Attributes.f_22276_) != null) {
                this.m_21051_(Attributes.f_22276_).m_22100_(health);
                this.m_21153_((float)health);
            }
        }

        if (original.m_21051_(Attributes.f_22281_) != null && this.m_21051_(Attributes.f_22281_) != null) {
            // Halves the original's value, for example 6 becomes 3. This is applied only when both
            // entities have the attribute.
            double damage = original.m_21133_(Attributes.f_22281_) * 0.5D;
            this.m_21051_(Attributes.f_22281_).m_22100_(damage);
        }


        if (original.m_21051_(Attributes.f_22279_) != null) {
            // 80% of the original's value, for example 0.3 becomes 0.24.
            double speed = original.m_21133_(Attributes.f_22279_) * 0.8D;
            this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        }

        if (original.m_21051_(Attributes.f_22284_) != null && this.m_21051_(Attributes.f_22284_) != null) {
            // Also halved, and only when both entities have the attribute.
            double armor = original.m_21133_(Attributes.f_22284_) * 0.5D;
            this.m_21051_(Attributes.f_22284_).m_22100_(armor);
    }
    }

    public String getOriginalEntityId() {
        return this.f_19804_.m_135370_(ORIGINAL_ENTITY_ID);
    }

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
        // The synced id is always written. The other three keys are written only when their fields
        // are non-null.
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

    public void setOriginalEntityId(String entityId) {
        this.f_19804_.m_135381_(ORIGINAL_ENTITY_ID, entityId);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The owner is resolved the same way as in the tick. The UUID fallback is server-only
        // because it casts the level.
        ShadomancerEntity shadomancer = null;
        if (this.getOwner() instanceof ShadomancerEntity) {
            shadomancer = (ShadomancerEntity) this.getOwner();
        }else if (this.getOwnerUUID() != null && !this.m_9236_().f_46443_) {
            Entity ownerEntity = ((ServerLevel) this.m_9236_()).m_8791_(this.getOwnerUUID());
            if (ownerEntity instanceof ShadomancerEntity) {
                shadomancer = (ShadomancerEntity) ownerEntity;
            }
        }

        LivingEntity target = this.getOriginalEntity();
        boolean targetIsDead = target == null || !target.m_6084_();

        // If the original is dead or unresolved, the owner absorbs this mimic. Otherwise the owner
        // releases it. Either call happens only when the owner is alive.
        if (targetIsDead && shadomancer != null && shadomancer.m_6084_()) {
            shadomancer.absorbShadowMimic(this.m_20148_());
        }else if (shadomancer != null && shadomancer.m_6084_()) {
            shadomancer.releaseShadow(this.m_20148_());
        }
    // Applied before the parent death handling runs.
    this.m_6842_(true);
        super.m_6667_(damageSource);
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Damage whose m_7639_ gives no entity is refused unless it is one of the three listed
        // types. Returning false means no damage is applied.
        if (damageSource.m_7639_() == null && 
            !damageSource.m_276093_(DamageTypes.f_268724_) && 
            !damageSource.m_276093_(DamageTypes.f_286979_) && 
            !damageSource.m_276093_(DamageTypes.f_268441_)) {
            return false;
        }
        return super.m_6469_(damageSource, amount);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives the sound lookups a value before any real type id is set.
        this.f_19804_.m_135372_(ORIGINAL_ENTITY_ID, "minecraft:player");
    }

    protected boolean m_7341_(Entity entity) {
        return false;
    }

    public boolean m_7301_(MobEffectInstance effectInstance) {
        return false;
    }

    @Nullable
    public Mob getOwner() {
        return this.owner;
    }

    public void setOwner(Mob owner) {
        this.owner = owner;
    }

@Override
public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    // The UUIDs are restored, but the references stay null until getOriginalEntity resolves them
    // and the owner UUID is used.
    this.setOriginalEntityId(tag.m_128461_("OriginalEntityId"));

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
        // The interpolated swell is divided by 8, not 10, so the value exceeds 1. Swell 1 gives
        // 0.125, and swell 10 gives 1.25.
        return (Mth.m_14179_(partialTick, (float)this.oldSwell, (float)this.swell) / (float)(MAX_SWELL - 2));
    }
    // Sounds are looked up by the original entity's type id
    protected SoundEvent m_7515_() {
        // The synced id is used, so client and server look up the same entity type.
        String entityId = getOriginalEntityId();
        SoundEvent sound = EntitySoundUtil.getAmbientSound(entityId);

        return sound;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        String entityId = getOriginalEntityId();
        SoundEvent sound = EntitySoundUtil.getHurtSound(entityId);
        return sound;
    }

    protected SoundEvent m_5592_() {
        String entityId = getOriginalEntityId();
        SoundEvent sound = EntitySoundUtil.getDeathSound(entityId);

        return sound;
    }
    /**
     * Inner class, so it reads the outer mimic's owner field directly.
     */
    class MimicCopyOwnerTargetGoal extends TargetGoal {
        private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_(); 
        public MimicCopyOwnerTargetGoal(PathfinderMob mob) {
            super(mob, false);
        }

        /**
         * Succeeds only when an owner is set and the owner's current target passes
         * copyOwnerTargeting.
         */
        public boolean m_8036_() {
            return ShadowMimicEntity.this.owner != null && 
                   ShadowMimicEntity.this.owner.m_5448_() != null && 
                   this.m_26150_(ShadowMimicEntity.this.owner.m_5448_(), this.copyOwnerTargeting);
        }

        @Override
        public void m_8056_() {
            // The owner's target is read again here. It relies on the owner still being set after
            // the check above.
            ShadowMimicEntity.this.m_6710_(ShadowMimicEntity.this.owner.m_5448_());
            super.m_8056_();
        }
    }
}
