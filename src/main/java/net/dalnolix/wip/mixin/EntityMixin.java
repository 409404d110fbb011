/*
 * Changes how any entity behaves when it implements IShadowMimicData and reports itself as a
 * shadow mimic. Each hook repeats the same type-and-flag check at entry and does nothing for other
 * entities. For a mimic, sounds are replayed at a scaled pitch and player interactions return
 * PASS. Its display name also gains a translated prefix, except on ShadowPlayerEntity. When a
 * player starts or stops seeing a mimic, a ServerBossEvent field found by reflection gets
 * m_8321_(false).
 */
package net.dalnolix.wip.mixin;

import java.lang.reflect.Field;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ShadowPlayerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixin targets the base Entity class, so every hook below runs for all entities and relies on
 * the instanceof check to filter.
 */
@Mixin(Entity.class)
public abstract class EntityMixin {
    
    /**
     * The original sound is cancelled and, unless the entity is silent, replayed with its pitch
     * scaled by wip$getSwellingPitch(). For example, pitch 1.0 with a swelling pitch of 1.5 plays at 1.5.
     */
    @Inject(method = "playSound(Lnet/minecraft/sounds/SoundEvent;FF)V", at = @At("HEAD"), cancellable = true)
    public void playPitchedSound(SoundEvent sound, float volume, float pitch, CallbackInfo ci) {
        Entity self = (Entity)(Object)this;
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            ci.cancel();
            // A silent mimic returns after the cancel, so it plays no sound at all.
            if (self.m_20067_()) {
                return;
            }
            // The sound is replayed through the level at the entity's current position with its
            // own sound source, keeping the caller's volume.
            self.m_9236_().m_6263_(
                null,
                self.m_20185_(),
                self.m_20186_(),
                self.m_20189_(),
                sound,
                self.m_5720_(),
                volume,
                pitch * shadowData.wip$getSwellingPitch()
            );
        }
    }

    @Inject(
        method = "interact",
        at = @At("HEAD"),
        cancellable = true
    )
    private void preventShadowMimicInteraction(Player player, InteractionHand hand, 
            CallbackInfoReturnable<InteractionResult> cir) {
        Entity self = (Entity)(Object)this;
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            // Returning PASS before the method body runs skips the entity's own interact logic for
            // mimics.
            cir.setReturnValue(InteractionResult.PASS);
        }
    }

    @Inject(
        method = "interactAt",
        at = @At("HEAD"),
        cancellable = true
    )
    private void preventShadowMimicInteractionAt(Player player, Vec3 vec, InteractionHand hand, 
            CallbackInfoReturnable<InteractionResult> cir) {
        Entity self = (Entity)(Object)this;
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            // The same block as interact, for the position-targeted interaction path.
            cir.setReturnValue(InteractionResult.PASS);
        }
    }

    /**
     * The hook runs at RETURN so it can wrap the name the vanilla method already built.
     */
    @Inject(
        method = "getDisplayName",
        at = @At("RETURN"),
        cancellable = true
    )
    private void modifyShadowMimicName(CallbackInfoReturnable<Component> cir) {
        Entity self = (Entity)(Object)this;
        // Skip modification for shadow players
        if (self instanceof ShadowPlayerEntity) {
            // A ShadowPlayerEntity keeps its unmodified name even when it reports being a mimic.
            return;
        }
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            Component originalName = cir.getReturnValue();
            // Create the "Shadow" prefix component
            Component shadowName = Component.m_237115_("entity.wip.shadow_prefix")
                .m_130946_(" ")  // Add a space after "Shadow"
                .m_7220_(originalName);
            // A mob whose name is "Zombie" ends up displayed as the translated prefix, a space,
            // then "Zombie".
            cir.setReturnValue(shadowName);
        }
    }

    /**
     * Running at HEAD changes the boss event before the entity's own startSeenByPlayer code runs.
     */
    @Inject(
        method = "startSeenByPlayer",
        at = @At("HEAD")
    )
    private void preventShadowMimicBossBarAdd(ServerPlayer player, CallbackInfo ci) {
        Entity self = (Entity)(Object)this;
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            ServerBossEvent bossEvent = getBossEvent(self);
            if (bossEvent != null) {
                bossEvent.m_8321_(false);
            }
        }
    }

    /**
     * Applies the same change when a player stops seeing the mimic, also before the method body
     * runs.
     */
    @Inject(
        method = "stopSeenByPlayer",
        at = @At("HEAD")
    )
    private void preventShadowMimicBossBarRemove(ServerPlayer player, CallbackInfo ci) {
        Entity self = (Entity)(Object)this;
        if (self instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            ServerBossEvent bossEvent = getBossEvent(self);
            if (bossEvent != null) {
                bossEvent.m_8321_(false);
            }
        }
    }
    
    // Helper method to access boss event if available
    @Unique
    private ServerBossEvent getBossEvent(Entity entity) {
        // The search looks only at fields declared on the runtime class itself, not on its
        // superclasses, and returns the value of the first matching field. That value may be null,
        // and any reflection exception also leads to null.
        try {
            // Try to find a field of type ServerBossEvent
            for (Field field : entity.getClass().getDeclaredFields()) {
                if (ServerBossEvent.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return (ServerBossEvent) field.get(entity);
                }
            }
        } catch (Exception e) {
            // If any reflection issues occur, silently ignore
        }
        return null;
    }
}
