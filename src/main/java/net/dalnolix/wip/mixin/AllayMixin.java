/*
 * Lets a player freeze an allay and turn it into a pale allay. Sneaking while using a pale apple
 * on it drops whatever it holds, records the player's UUID as owner and starts a timer. Each tick
 * on the guarded side, a freezing allay has its velocity zeroed, one brain memory erased and its
 * progress written to synced data. After 24000 ticks a PaleAllayEntity replaces it. The freezing
 * flag exists twice: a local field that drives tick, saving and the ambient-sound mute, and a
 * synced boolean that wip$isFreezing() reads, so setters write both.
 */
package net.dalnolix.wip.mixin;

import java.util.UUID;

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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.advancement.ModCriteriaTriggers;
import net.dalnolix.wip.entity.IFreezableAllay;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.item.Moditems;
import net.dalnolix.wip.sound.ModSounds;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Implementing IFreezableAllay on the mixin lets other code cast any Allay to that interface to
 * query or start freezing.
 */
@Mixin(Allay.class)
public abstract class AllayMixin extends PathfinderMob implements IFreezableAllay {

    /**
     * Used as the divisor for progress, so a timer of 12000 gives a progress of 0.5.
     */
    @Unique
    private static final int wip$FREEZE_DURATION = 24000; // 20 minutes

    /**
     * Registered in the static block at the end of the class and given its default of 0 in
     * wip$addFreezeData.
     */
    @Unique
    private static final EntityDataAccessor<Float> wip$FREEZE_PROGRESS;
    /**
     * This synced copy is what wip$isFreezing() returns; tick, save and the sound mute read the
     * local field instead.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> wip$IS_FREEZING;

    // Instance variables for the Unique fields
    @Unique
    private int wip$freezeTimer = 0;
    /**
     * Holds the UUID of the player who started the freeze; it stays null when a save has no
     * FreezeOwner entry, and it is later handed to the pale allay and used to find who gets the
     * advancement.
     */
    @Unique
    private UUID wip$ownerUUID;
    /**
     * This local flag is set only through wip$setFreezing, wip$startFreezing or loading a save.
     */
    @Unique
    private boolean wip$isFreezing = false;

    // Protected constructor for mixin
    protected AllayMixin(EntityType<? extends PathfinderMob> pEntityType, Level pLevel) {
        // Needed only because PathfinderMob has no no-argument constructor for this class to
        // extend.
        super(pEntityType, pLevel);
    }

    /**
     * Appending at the end of defineSynchedData makes both entries exist before any get or set
     * call on them, with defaults 0.0 and false.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void wip$addFreezeData(CallbackInfo ci) {
        this.m_20088_().m_135372_(wip$FREEZE_PROGRESS, 0.0F);
        this.m_20088_().m_135372_(wip$IS_FREEZING, false);
    }

        @Inject(method = "tick", at = @At("HEAD"))
        private void wip$onTick(CallbackInfo ci) {
            // The cast goes through Object because the compiler sees AllayMixin, while at runtime
            // this object is the Allay.
            Allay allay = (Allay) (Object)this;
            
            if (wip$isFreezing) {
                // Stop all movement
                this.m_20334_(0.0D, 0.0D, 0.0D);
                
                // Progress is taken before the timer is incremented, so it lags one tick: 0 on the
                // first frozen tick and 23999/24000 on the last, never exactly 1 before the
                // conversion.
                float progress = (float)wip$freezeTimer / wip$FREEZE_DURATION;
                
                // Everything below runs only when the level's m_5776_() is false, the same guard
                // mobInteract uses before starting the freeze.
                if (!this.m_9236_().m_5776_()) {
                    // Erase this brain memory while frozen
                    this.m_6274_().m_21936_(MemoryModuleType.f_26332_);
                    
                    // Publishing the value to synced data is what wip$getFreezeProgress() later
                    // reads.
                    allay.m_20088_().m_135381_(wip$FREEZE_PROGRESS, progress);
                    
                    wip$freezeTimer++;
                    
                    // On the tick the timer reaches 24000 the allay is converted and removed, so
                    // the sound branch below is skipped for that tick.
                    if (wip$freezeTimer >= wip$FREEZE_DURATION) {
                        this.wip$transformToPaleAllay();
                    } 
                    else if (wip$freezeTimer % 20 == 0) {
                        // The chance is checked at timer 20, 40, …, 23980, which is 1199 checks,
                        // and each one plays the sound with a 50% chance.
                        if (allay.m_217043_().m_188501_() < 0.5F) {
                            this.m_5496_(ModSounds.CONVERSION_AMBIENT.get(), 
                                1.0F, 
                                1.0F
                            );
                        }
                    }
                }
            }
        }

        /**
         * A freeze is saved only while it is active; otherwise no keys are written.
         */
        @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
        private void wip$saveFreezeData(CompoundTag tag, CallbackInfo ci) {
            if (wip$isFreezing) {
                tag.m_128379_("IsFreezing", true);
                tag.m_128405_("FreezeTimer", wip$freezeTimer);
                // The owner is optional, so a missing UUID only means the FreezeOwner key is
                // omitted.
                if (wip$ownerUUID != null) {
                    tag.m_128362_("FreezeOwner", wip$ownerUUID);
                }
            }
        }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void wip$loadFreezeData(CompoundTag tag, CallbackInfo ci) {
        // Load the freezing state
        this.wip$isFreezing = tag.m_128471_("IsFreezing");
        
        // The synced flag is restored alongside the local one so that wip$isFreezing() matches,
        // and the timer resumes where it stopped instead of restarting.
        if (this.wip$isFreezing) {
            this.m_20088_().m_135381_(wip$IS_FREEZING, true);
            this.wip$freezeTimer = tag.m_128451_("FreezeTimer");
            // Without FreezeOwner the field stays null, so the conversion later passes null as
            // owner and gives no advancement.
            if (tag.m_128403_("FreezeOwner")) {
                this.wip$ownerUUID = tag.m_128342_("FreezeOwner");
            }
            // Keep the Allay in place until conversion
            this.m_21557_(true);
        }
    }

    /**
     * Returning a null sound before the method body runs replaces the allay's ambient sound for as
     * long as it is freezing.
     */
    @Inject(method = "getAmbientSound", at = @At("HEAD"), cancellable = true)
    private void wip$muteAmbientWhileFreezing(CallbackInfoReturnable<SoundEvent> cir) {
        if (wip$isFreezing) {
            cir.setReturnValue(null);
        }
    }

    @Inject(
        method = "mobInteract",
        at = @At("HEAD"),
        cancellable = true
    )
    private void wip$preventPaleApplePickup(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        ItemStack itemstack = player.m_21120_(hand);
        
        // Using a pale apple while sneaking starts the freezing instead of handing it over
        if (itemstack.m_41720_() == Moditems.PALE_APPLE.get() && player.m_6144_()) {
            // Only the pale apple used while sneaking is intercepted; any other interaction falls
            // through to the vanilla handling.
            Allay allay = (Allay)(Object)this;
            // The item drop, freeze start, sound and item consumption happen only on this side,
            // but the result below is set on both sides.
            if (!allay.m_9236_().m_5776_()) {
                // Drop any currently held item before freezing
                ItemStack heldItem = allay.m_21120_(InteractionHand.MAIN_HAND);
                if (!heldItem.m_41619_()) {
                    // A copy of the held stack is spawned at the allay's position before the hand
                    // slot is emptied, so the item is not lost.
                    allay.m_9236_().m_7967_(new ItemEntity(
                        allay.m_9236_(), 
                        allay.m_20185_(), allay.m_20186_(), allay.m_20189_(),
                        heldItem.m_41777_()
                    ));
                    allay.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_); // Clears the held item
                }
                
                // The interacting player's UUID becomes the owner who later receives the
                // conversion trigger.
                this.wip$startFreezing(player.m_20148_());
                allay.m_5496_(ModSounds.CONVERSION_START.get(), 1.0F, 1.0F);
                
                // One apple is consumed unless the player's ability flag f_35937_ is set.
                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
            }
            // Setting a return value cancels the vanilla mobInteract, so the apple is never handed
            // to the allay on either side.
            cir.setReturnValue(InteractionResult.m_19078_(allay.m_9236_().m_5776_()));
        }
    }

    @Override
    public boolean wip$isFreezing() {
        // Reads the synced entry rather than the local field, so the answer is available wherever
        // synced data reaches.
        return this.m_20088_().m_135370_(wip$IS_FREEZING);
    }

    @Override
    public void wip$setFreezing(boolean freezing) {
        // Both copies of the flag are written so tick logic and readers of wip$isFreezing() agree.
        this.wip$isFreezing = freezing;
        this.m_20088_().m_135381_(wip$IS_FREEZING, freezing);
    }

    @Unique
    public void wip$startFreezing(UUID ownerUUID) {
        this.wip$setFreezing(true);
        this.m_20088_().m_135381_(wip$IS_FREEZING, true);
        this.wip$ownerUUID = ownerUUID;
        // The timer is reset, so starting an already freezing allay again restarts the countdown
        // from zero.
        this.wip$freezeTimer = 0;
        // Prevent the Allay from moving while freezing
        this.m_21557_(true);
    }

    @Override
    public float wip$getFreezeProgress() {
        return this.m_20088_().m_135370_(wip$FREEZE_PROGRESS);
    }

    @Unique
    private void wip$transformToPaleAllay() {
        Allay allay = (Allay)(Object)this;
        // The pale allay is created but not yet added to the level; all copying happens before it
        // is spawned.
        PaleAllayEntity paleAllay = ModEntities.PALE_ALLAY.get().m_20615_(allay.m_9236_());
        
        if (paleAllay != null) {
            // Play particle effects before transformation
            if (allay.m_9236_() instanceof ServerLevel serverLevel) {
                // Thirty iterations spawn 3 + 1 particles each, 120 in total. Each burst is placed
                // at a random point in the allay's bounding box: x and z within half the width of
                // the centre, y from the feet up to the full height. Within an iteration, both
                // bursts share the same Gaussian offsets scaled by 0.2.
                for (int i = 0; i < 30; i++) {
                    double xOffset = allay.m_217043_().m_188583_() * 0.2D;
                    double yOffset = allay.m_217043_().m_188583_() * 0.2D;
                    double zOffset = allay.m_217043_().m_188583_() * 0.2D;
                    
                    serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        allay.m_20185_() + (allay.m_217043_().m_188500_() - 0.5) * allay.m_20205_(),
                        allay.m_20186_() + allay.m_217043_().m_188500_() * allay.m_20206_(),
                        allay.m_20189_() + (allay.m_217043_().m_188500_() - 0.5) * allay.m_20205_(),
                        3, xOffset, yOffset, zOffset, 0.1
                    );
                    
                    serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        allay.m_20185_() + (allay.m_217043_().m_188500_() - 0.5) * allay.m_20205_(),
                        allay.m_20186_() + allay.m_217043_().m_188500_() * allay.m_20206_(),
                        allay.m_20189_() + (allay.m_217043_().m_188500_() - 0.5) * allay.m_20205_(),
                        1, xOffset, yOffset, zOffset, 0.1
                    );
                }
            }

            // Copy over the Allay's properties
            paleAllay.m_146884_(allay.m_20182_());
            // Passes the stored owner UUID on, which may be null if the save carried no owner.
            paleAllay.m_21816_(this.wip$ownerUUID);
            
            // Preserve name if present
            if (allay.m_8077_()) {
                // The custom name is copied only when the allay has one.
                paleAllay.m_6593_(allay.m_7770_());
            }

            // Play transformation sound
            allay.m_5496_(ModSounds.CONVERSION_COMPLETE.get(), 1.0F, 1.0F);

            // The owner is looked up among connected players by UUID; an offline owner gives null
            // and the trigger is skipped.
            ServerPlayer owner = null;
            if (this.wip$ownerUUID != null && allay.m_9236_() instanceof ServerLevel ownerLevel) {
                owner = ownerLevel.m_7654_().m_6846_().m_11259_(this.wip$ownerUUID);
                if (owner != null) {
                    ModCriteriaTriggers.PALE_ALLAY_CONVERSION.trigger(owner);
                }
            }

            // Spawn the Pale Allay and remove the Allay
            allay.m_9236_().m_7967_(paleAllay);

            allay.m_9236_().m_7605_(allay, (byte)3); // Broadcast entity event 3
            // The allay is removed only after the pale allay has been added, which also ends the
            // freeze ticking.
            allay.m_146870_();
        }
    }

    static {
        // Both keys are registered against AllayMixin.class, whose members are merged into Allay
        // at runtime.
        wip$FREEZE_PROGRESS = SynchedEntityData.m_135353_(AllayMixin.class, EntityDataSerializers.f_135029_);
        wip$IS_FREEZING = SynchedEntityData.m_135353_(AllayMixin.class, EntityDataSerializers.f_135035_);
    }
}
