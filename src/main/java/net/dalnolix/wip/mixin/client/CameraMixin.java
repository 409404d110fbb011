/*
 * Adds screen shake by rotating the camera after vanilla Camera.setup has placed it, but only when
 * the camera entity is a Player and the game is not paused. CameraShakeManager supplies the total
 * shake amount for the player. That amount becomes two cosine wobbles at different speeds, added
 * to the current pitch and yaw.
 */
package net.dalnolix.wip.mixin.client;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.client.CameraShakeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to apply screen shake to the camera
 */
@OnlyIn(Dist.CLIENT)
@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow
    private float f_90557_; // xRot

    @Shadow
    private float f_90558_; // yRot

    @Shadow
    protected abstract void m_90572_(float yRot, float xRot);

    @Inject(method = "setup", at = @At("TAIL"))
    private void wip$setup(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        // Non-player camera entities are never shaken.
        if (entity instanceof Player player) {
            // Don't apply shake while the game is paused
            if (Minecraft.m_91087_().m_91104_()) {
                // Returning here leaves the camera at its vanilla rotation for the whole pause.
                return;
            }

            // Get the total shake amount
            float shakeAmount = CameraShakeManager.calculateTotalShake(player, partialTick);

            // A shake of zero or less leaves the rotation untouched.
            if (shakeAmount > 0) {
                // Apply rotation shake to the camera
                float time = player.f_19797_ + partialTick;
                // Time includes partialTick so the wobble stays smooth between ticks. With
                // shakeAmount 0.1, each axis swings within ±2.5, because 0.1 × 25 = 2.5.
                float xShake = (float) (shakeAmount * Math.cos(time * 3.0f + 2.0f) * 25);
                // The yaw wobble runs at frequency 5 and the pitch wobble at 3, with different
                // phases, so the two axes do not move in step.
                float yShake = (float) (shakeAmount * Math.cos(time * 5.0f + 1.0f) * 25);

                // Arguments go in the shadowed method's order: yaw first, then pitch.
                m_90572_(f_90558_ + yShake, f_90557_ + xShake);
            }
        }
    }
}
