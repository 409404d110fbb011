/*
 * An Allay subclass that converts itself into a PaleAllayEntity. On the server, m_8119_ counts
 * freezeTimer up to FREEZE_DURATION and publishes the ratio through the synced FREEZE_PROGRESS
 * value, which clients read to decide whether to show particles. At the limit,
 * transformToPaleAllay drops any held item, spawns the replacement with the same owner and name,
 * fires the advancement trigger for the owner, and broadcasts CONVERSION_EVENT so m_7822_ plays
 * the matching particle burst on clients. freezeTimer and ownerUUID persist in the entity tag;
 * progress is not saved and is recomputed on the next server pass.
 */
package net.dalnolix.wip.entity;

import com.mojang.serialization.Dynamic;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.advancement.ModCriteriaTriggers;
import net.dalnolix.wip.sound.ModSounds;

public class FreezingAllayEntity extends Allay implements OwnableEntity {
    /**
     * freezeTimer is divided by this to get progress, so a timer of 12000 gives 0.5.
     */
    private static final int FREEZE_DURATION = 24000; // ~20 min
    /**
     * The same id is broadcast at the end of transformToPaleAllay and matched in m_7822_, so both
     * uses must keep this value.
     */
    private static final byte CONVERSION_EVENT = 100;
    /**
     * Registered in the static block and given the defaults in m_8097_ (empty stack, 0.0F).
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM;
    private static final EntityDataAccessor<Float> FREEZE_PROGRESS;

    public final AnimationState holdItemAnimationState = new AnimationState();
    public final AnimationState flyAnimationState = new AnimationState();

    /**
     * Advanced once per server-side m_8119_ call and saved under "FreezeTimer", so conversion
     * progress survives reloads.
     */
    private int freezeTimer = 0;
    /**
     * May be null; it is copied to the pale allay as is and written to the tag only when non-null.
     */
    private UUID ownerUUID;

    public FreezingAllayEntity(EntityType<? extends Allay> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
    }

    public static AttributeSupplier.Builder m_218388_() {
        return Allay.m_218388_().m_22268_(Attributes.f_22276_, 20.0);
    }

    public boolean m_7066_(ItemStack itemStack) { return false; }

    /**
     * For the main hand the stack is stored, then a copy is passed to m_19983_ and the slot is
     * cleared, so the held item ends up empty either way; other hands are ignored.
     */
    public void m_21008_(InteractionHand hand, ItemStack itemStack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.setHeldItem(itemStack.m_41777_());
            if (!itemStack.m_41619_()) {
                this.m_19983_(itemStack.m_41777_());
                this.setHeldItem(ItemStack.f_41583_);
            }
        }
    }

    @Override
    public boolean m_7243_(ItemStack stack) { return false; }

    @Override
    public void m_21053_(ItemEntity itemEntity) {}

    @Override
    public boolean m_7252_(ItemStack itemStack) { return false; }

    @Override
    protected void m_8099_() {}

    @Override
    protected Brain.Provider<Allay> m_5490_() { return Brain.m_21923_(f_218301_, f_218297_); }

    @Override
    protected Brain<?> m_8075_(Dynamic<?> dynamic) {
        // Builds from this class's own provider, so the saved brain data is read with the reduced
        // module set rather than the parent's.
        Brain<Allay> brain = m_5490_().m_22073_(dynamic);
        return brain;
    }

    @Override
    public void m_8119_() {
        this.m_20182_();
        this.m_20184_();
        super.m_8119_();
        this.m_20334_(0.0D, 0.0D, 0.0D);
        if (!this.m_9236_().m_5776_()) {
            this.m_6274_().m_21936_(MemoryModuleType.f_26332_);
        }

        if (this.m_9236_().m_5776_()) {
            // The fly state runs on every client pass, while the hold state runs only while the
            // synced item is non-empty and is stopped otherwise.
            this.flyAnimationState.m_216982_(this.f_19797_);
            if (!this.getHeldItem().m_41619_()) {
                this.holdItemAnimationState.m_216982_(this.f_19797_);
            } else {
                this.holdItemAnimationState.m_216973_();
            }

            // Particles while still freezing
            if (this.getFreezeProgress() < 1.0F) {
                // Spreads the particle around the entity: for example, a random 0.8 with m_20205_
                // 0.5 moves x by (0.8 - 0.5) * 0.5 = 0.15, and y ranges from m_20186_ up to
                // m_20206_ above it.
                double xi = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * (double) this.m_20205_();
                double yi = this.m_20186_() + this.f_19796_.m_188500_() * (double) this.m_20206_();
                double zi = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * (double) this.m_20205_();
                this.m_9236_().m_7106_(ParticleTypes.f_123811_, xi, yi, zi, 0.5D, 0.5D, 0.5D);
            }
        }

        // Server side freeze logic
        if (!this.m_9236_().m_5776_()) {
            // Update freeze progress
            float progress = (float)this.freezeTimer / FREEZE_DURATION;
            this.f_19804_.m_135381_(FREEZE_PROGRESS, progress);

            this.freezeTimer++;

            // Check if fully frozen
            if (this.freezeTimer >= FREEZE_DURATION) {
                this.transformToPaleAllay();
            } else {
                // Play periodic freezing sound
                if (this.freezeTimer % 20 == 0 && this.f_19796_.m_188501_() < 0.5F) {
                    this.m_5496_(ModSounds.CONVERSION_AMBIENT.get(), 1.0F, 1.0F);
                }
            }
        }
    }

    private void transformToPaleAllay() {
        // The held item is dropped before conversion so it does not vanish with this entity.
        ItemStack heldItem = this.getHeldItem();
        if (!heldItem.m_41619_()) {
            this.m_19983_(heldItem.m_41777_());
            this.setHeldItem(ItemStack.f_41583_);
        }

        // Particles
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 30; ++i) {
                double dx = this.f_19796_.m_188583_() * 0.2D;
                double dy = this.f_19796_.m_188583_() * 0.2D;
                double dz = this.f_19796_.m_188583_() * 0.2D;
                serverLevel.m_8767_(ParticleTypes.f_123759_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * (double) this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        3, dx, dy, dz, 0.1D);
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * (double) this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        1, dx, dy, dz, 0.1D);
            }
        }

        // Create PaleAllayEntity
        PaleAllayEntity paleAllay = ModEntities.PALE_ALLAY.get().m_20615_(this.m_9236_());
        // If creation returns null, nothing below runs and the entity stays. Because the timer
        // keeps rising past the limit, conversion is retried on every later pass, after the item
        // has already been dropped.
        if (paleAllay != null) {
            paleAllay.m_146884_(this.m_20182_());
            // Copied even when null, so an unowned allay yields an unowned pale allay.
            paleAllay.m_21816_(this.ownerUUID); // Copy ownership

            if (m_8077_()) {
                paleAllay.m_6593_(this.m_7770_()); // Copy name
            }

            // Play transformation sound
            this.m_5496_(ModSounds.CONVERSION_COMPLETE.get(), 1.0F, 1.0F);

            // Check for achievement
            if (this.m_21805_() != null && this.m_9236_() instanceof ServerLevel serverLevel2) {
                Player owner = serverLevel2.m_46003_(this.m_21805_());
                if (owner instanceof ServerPlayer sp) {
                    ModCriteriaTriggers.PALE_ALLAY_CONVERSION.trigger(sp);
                }
            }

            // Spawn new entity, remove this one
            this.m_9236_().m_7967_(paleAllay);
            this.m_9236_().m_7605_(this, CONVERSION_EVENT); // Trigger conversion particles on clients
            this.m_146870_();
        }
    }

    @Override
    public void m_7822_(byte id) {
        // CONVERSION_EVENT is the one broadcast on conversion. It mirrors the server burst on the
        // client, and every other id goes to the parent.
        if (id == CONVERSION_EVENT) {
            // Client mirror of the server burst: 30 iterations with one particle of each type,
            // where dx, dy, dz are passed as the velocity arguments.
            for (int i = 0; i < 30; ++i) {
                double dx = this.f_19796_.m_188583_() * 0.2D;
                double dy = this.f_19796_.m_188583_() * 0.2D;
                double dz = this.f_19796_.m_188583_() * 0.2D;
                this.m_9236_().m_7106_(ParticleTypes.f_123759_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * (double) this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        dx, dy, dz);
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * (double) this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * (double) this.m_20205_(),
                        dx, dy, dz);
            }
        } else {
            super.m_7822_(id);
        }
    }

    /**
     * Every interaction passes, so players cannot take or give items through this path.
     */
    public InteractionResult m_7111_(Player player, Vec3 vec, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Owner is written only when set, matching the conditional read in m_7378_.
        super.m_7380_(tag);
        tag.m_128405_("FreezeTimer", this.freezeTimer);
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.freezeTimer = tag.m_128451_("FreezeTimer");
        // Without an "Owner" entry, ownerUUID keeps whatever value it already had.
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_6573_(Player player) { return false; }

    @Nullable
    @Override
    public UUID m_21805_() { return this.ownerUUID; }
    /**
     * No check is made, so null clears the owner.
     */
    public void setOwnerUUID(UUID owner) { this.ownerUUID = owner; }

    @Nullable
    @Override
    public LivingEntity m_269323_() {
        // Returns null on the client or with no owner. On the server it resolves the UUID to an
        // entity and keeps it only if it is a LivingEntity.
        if (ownerUUID != null && !this.m_9236_().m_5776_()) {
            return ((ServerLevel) this.m_9236_()).m_8791_(ownerUUID) instanceof LivingEntity le ? le : null;
        }
        return null;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(FREEZE_PROGRESS, 0.0F);
    }

    // Accessors
    public ItemStack getHeldItem() { return this.f_19804_.m_135370_(DATA_ITEM); }
    public void setHeldItem(ItemStack stack) { this.f_19804_.m_135381_(DATA_ITEM, stack); }
    public float getFreezeProgress() { return this.f_19804_.m_135370_(FREEZE_PROGRESS); }

    static {
        // Both accessors belong to this class, so other Allay instances do not carry these values.
        DATA_ITEM = SynchedEntityData.m_135353_(FreezingAllayEntity.class, EntityDataSerializers.f_135033_);
        FREEZE_PROGRESS = SynchedEntityData.m_135353_(FreezingAllayEntity.class, EntityDataSerializers.f_135029_);
    }
}
