/*
 * Changes how living entities are drawn in two cases. Entities flagged as shadow mimics through
 * IShadowMimicData are drawn with a dedicated texture, black tint and fade-in alpha. They are also
 * scaled up from almost nothing over their first few ticks. Raiders with a shadow-tune darkness
 * value get their colour darkened. At the start of render, the HEAD injection scales the pose
 * stack, and that scale then applies when the redirected model draw call runs later in the same
 * render.
 */
package net.dalnolix.wip.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IShadowMimicData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {

    @Shadow
    protected M f_115290_;

    /**
     * Texture used in place of the entity's own texture when drawing a shadow mimic.
     */
    @Unique
    private static final ResourceLocation SHADOW_MIMIC_TEXTURE = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");

    protected LivingEntityRendererMixin(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    /**
     * Replaces the model's renderToBuffer call inside render. The entity and buffer source are
     * captured from render's own arguments, so the replacement can pick its own vertex consumer
     * and colours.
     */
    @Redirect(method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V"))
    private void redirectRender(EntityModel<T> model, PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int overlay,
            float red, float green, float blue, float alpha,
            @Local(argsOnly = true) T entity,
            @Local(argsOnly = true) MultiBufferSource bufferSource) {

        // The shadow mimic branch ignores the vertex consumer vanilla prepared and draws through a
        // new one.
        if (entity instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            // Use the captured buffer source to create a new custom vertex consumer
            float fadeInAlpha = shadowData.wip$getFadeInAlpha();
            // Asks the captured buffer source for a consumer bound to the mimic texture, so the
            // model draws with that texture instead of its normal one.
            VertexConsumer customConsumer = bufferSource.m_6299_(RenderType.m_110473_(SHADOW_MIMIC_TEXTURE));
            // Red, green and blue are 0, so the model is drawn black, and alpha comes from the
            // entity's fade-in value.
            model.m_7695_(poseStack, customConsumer, packedLight, overlay, 0.0F, 0.0F, 0.0F, fadeInAlpha);
        } else {
            // Only apply tuning visuals to raiders
            if (entity instanceof Raider raider) {
                // The cast assumes every Raider implements IEntityDataAccessors.
                IEntityDataAccessors accessor = (IEntityDataAccessors) raider;
                // Reads the darkness value from the raider's synched entity data, so the client
                // gets whatever value was last synched.
                float visualIntensity = raider.m_20088_().m_135370_(accessor.getShadowTuneDarknessAccessor());

                // Values of 0.05 or below leave the colours unchanged.
                if (visualIntensity > 0.05F) {
                    // Darken the model, keeping a minimum per color channel
                    float darkening = visualIntensity * 0.8F;
                    // Each channel darkens at its own rate and has its own floor. At intensity
                    // 0.5, darkening is 0.4, so a white model becomes 0.6, 0.52 and 0.68. At
                    // intensity 1, the products are 0.2, 0.04 and 0.36, which the floors lift to
                    // 0.3, 0.2 and 0.4.
                    red = Math.max(0.3F, red * (1.0F - darkening));
                    green = Math.max(0.2F, green * (1.0F - darkening * 1.2F));
                    blue = Math.max(0.4F, blue * (1.0F - darkening * 0.8F));
                }
            }

            // Non-mimics always draw with the vanilla consumer and alpha, using colours darkened
            // above only for raiders.
            model.m_7695_(poseStack, vertexConsumer, packedLight, overlay, red, green, blue, alpha);
        }
    }

    /**
     * Runs before any vanilla drawing, so the scale set here applies to everything this render
     * call draws afterwards.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void onRenderStart(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        if (entity instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            handleShadowMimicSpawnAnimation(entity, poseStack, partialTicks);
        }
    }

    @Unique
    private void handleShadowMimicSpawnAnimation(T entity, PoseStack poseStack, float partialTicks) {
        // The animation runs only when the spawn tick has been stored in the entity's persistent
        // data; without it the mimic draws at normal size.
        if (entity.getPersistentData().m_128441_("ShadowMimicSpawnTick")) {
            int spawnTick = entity.getPersistentData().m_128451_("ShadowMimicSpawnTick");
            int currentTick = entity.f_19797_;
            int animationDuration = 7;
            // Elapsed time adds partialTicks, so the scale changes smoothly between ticks.
            float elapsedTicks = currentTick - spawnTick + partialTicks;
            // Progress goes from 0 to 1 over 7 ticks and then stays at 1.
            float animProgress = Math.min(1.0f, elapsedTicks / animationDuration);
            // The curve gives 0.05 at progress 0 and about 0.44 at 0.5. At 0.8 it gives about
            // 1.09, so full size is reached before the 7 ticks end.
            float scale = 0.05f + (0.95f * (animProgress * animProgress * (2.7f * animProgress - 1.7f) + animProgress));
            // The clamp holds the overshoot at full size; at progress 1 the raw value would be
            // 1.95.
            scale = Math.min(1.0f, scale);
            poseStack.m_85841_(scale, scale, scale);
        }
    }
}
