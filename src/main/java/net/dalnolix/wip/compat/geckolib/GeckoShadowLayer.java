/*
 * Draws a second pass over a GeckoLib entity's baked model, tinted by entity state. Shadow mimics
 * get a black copy at their fade-in alpha. Other raiders get a purple-blue darkening whose
 * strength comes from a synced entity data value. The mimic branch takes priority, and entities
 * that fit neither case draw nothing from this layer.
 */
package net.dalnolix.wip.compat.geckolib;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IShadowMimicData;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeckoShadowLayer<T extends Entity & GeoAnimatable> extends GeoRenderLayer<T> {

    private static final ResourceLocation SHADOW = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");

    public GeckoShadowLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {

        // Shadow mimic rendering
        if (entity instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            // Alpha comes from the mimic itself and all colour channels are zero, so this pass is
            // a black silhouette that fades with the entity.
            float fadeAlpha = shadowData.wip$getFadeInAlpha();

            // The overlay is recomputed with 0.0F instead of reusing the caller's packedOverlay.
            int overlayCoords = LivingEntityRenderer.m_115338_((LivingEntity) entity, 0.0F);

            getRenderer().reRender(
                    bakedModel,
                    poseStack,
                    bufferSource,
                    entity,
                    renderType,
                    buffer,
                    partialTick,
                    packedLight,
                    overlayCoords,
                    0.0f, 0.0f, 0.0f,
                    fadeAlpha
            );
        }
        // Shadow Tune darkening for raiders
        else if (entity instanceof Raider raider) {
            IEntityDataAccessors accessors = (IEntityDataAccessors) raider;
            // Darkness is read from the raider's synced data through the accessor that the raider
            // exposes after the cast.
            float darkness = raider.m_20088_().m_135370_(accessors.getShadowTuneDarknessAccessor());
            
            // Below 0.05 the pass is skipped entirely, so the tint stops drawing just before the
            // value reaches zero.
            if (darkness > 0.05f) {
                // Apply dark blue/purple tint for Shadow Tune effect
                float darkenAmount = darkness * 0.8f;
                // Darkness is scaled by 0.8 first. For example, darkness 0.5 gives an amount of
                // 0.4 and colours of 0.6, 0.52 and 0.68.
                float r = 1.0f * (1.0f - darkenAmount);
                float g = 1.0f * (1.0f - darkenAmount * 1.2f); // Slightly more green reduction for purple tint
                float b = 1.0f * (1.0f - darkenAmount * 0.8f); // Slightly less blue reduction
                
                // Ensure minimum visibility
                r = Math.max(0.3f, r);
                // The floors keep the tint visible: at darkness 1.0 the raw values 0.2, 0.04 and
                // 0.36 become 0.3, 0.2 and 0.4.
                g = Math.max(0.2f, g);
                b = Math.max(0.4f, b);

                // Unlike the mimic pass, this one keeps the caller's overlay and full alpha.
                getRenderer().reRender(
                        bakedModel,
                        poseStack,
                        bufferSource,
                        entity,
                        renderType,
                        buffer,
                        partialTick,
                        packedLight,
                        packedOverlay,
                        r, g, b, 1.0f
                );
            }
        }
    }
}
