/*
 * Scales raiders up or down when a scale animation has been flagged in their persistent data. At
 * the start of each render, the animation type and start tick are read and turned into a progress
 * over 5 ticks, and that progress gives a uniform scale on the pose stack. When progress reaches
 * 1, the flag and both keys are removed.
 */
package net.dalnolix.wip.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(MobRenderer.class)
public abstract class MobRendererMixin<T extends Mob, M extends EntityModel<T>> extends LivingEntityRenderer<T, M> {

    public MobRendererMixin(EntityRendererProvider.Context context, M entityModel, float shadowRadius) {
        super(context, entityModel, shadowRadius);
    }

    /**
     * Runs at HEAD so the scale applies to the whole render that follows.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderStart(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        if (entity instanceof Raider raider) {
            handleScaleAnimation(raider, poseStack, partialTicks);
        }
    }

    @Unique
    private void handleScaleAnimation(Raider raider, PoseStack poseStack, float partialTicks) {
        // Only raiders with the IsScaling flag are touched.
        if (raider.getPersistentData().m_128471_("IsScaling")) {
            int animationType = raider.getPersistentData().m_128451_("ScaleAnimationType");
            int animationStart = raider.getPersistentData().m_128451_("ScaleAnimationStart");
            int currentTick = raider.f_19797_;
            int animationDuration = 5;
            // Elapsed time includes partialTicks, so the scale changes smoothly within a tick.
            float elapsedTicks = currentTick - animationStart + partialTicks;
            // Progress runs from 0 to 1 over 5 ticks.
            float animProgress = Math.min(1.0f, elapsedTicks / animationDuration);
            float scale;
            // Type 1 shrinks the raider, anything else grows it
            if (animationType == 1) {
                // Shrink curve: 1 at progress 0 and about 0.59 at 0.5. At 0.8 the raw value is
                // about −0.09, which the floor below lifts to 0.05.
                scale = 1.0f - (animProgress * animProgress * (2.7f * animProgress - 1.7f) + animProgress);
                // The floor keeps the scale at 0.05 or above, so the model never collapses to zero
                // or flips inside out.
                scale = Math.max(0.05f, scale);
            } else {
                // Grow curve: 0.05 at progress 0 and about 0.44 at 0.5, overshooting past 1 near
                // progress 0.8 before the clamp.
                scale = 0.05f + (0.95f * (animProgress * animProgress * (2.7f * animProgress - 1.7f) + animProgress));
                scale = Math.min(1.0f, scale);
            }
            // The scale is the same on all three axes, so the model keeps its proportions.
            poseStack.m_85841_(scale, scale, scale);
            // Clean up once the animation has finished
            if (animProgress >= 1.0f) {
                // The last frame is drawn at the final scale before the flag is cleared, so the
                // next render skips the animation entirely.
                raider.getPersistentData().m_128379_("IsScaling", false);
                raider.getPersistentData().m_128473_("ScaleAnimationType");
                raider.getPersistentData().m_128473_("ScaleAnimationStart");
            }
        }
    }
}
