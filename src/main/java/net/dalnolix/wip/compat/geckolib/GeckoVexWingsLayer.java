package net.dalnolix.wip.compat.geckolib;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.dalnolix.wip.entity.IHasVexWings;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * GeckoLib-compatible vex wings render layer.
 * Uses a simple bone animation to flap the wings.
 */
public class GeckoVexWingsLayer<T extends LivingEntity & GeoAnimatable> extends GeoRenderLayer<T> {

    private static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("wip", "textures/entity/vex_wings.png");
    private static final ResourceLocation WINGS_MODEL = new ResourceLocation("wip", "geo/vex_wings.geo.json");
    /**
     * Passed instead of packedLight, so the wings ignore world lighting.
     */
    private static final int WINGS_LIGHT_LEVEL = 15728880; // Full brightness

    public GeckoVexWingsLayer(GeoRenderer<T> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {

        // Only render on raiders that have vex wings
        if (!(entity instanceof Raider raider)) {
            return;
        }
        // Wings are drawn only for a Raider that implements IHasVexWings and has the flag set.
        if (!(entity instanceof IHasVexWings hasWings)) {
            return;
        }
        if (!hasWings.wip$hasVexWings()) {
            return;
        }

        // Don't render if invisible
        if (entity.m_20145_()) {
            return;
        }

        // Get a separate model for vex wings so we can manipulate its bones
        BakedGeoModel wingsModel = this.getGeoModel().getBakedModel(WINGS_MODEL);
        
        // partialTick keeps the flap smooth between ticks. The wave is scaled by π·0.25, so a wave
        // value of 1 gives about 0.785 rad (45°).
        float ageInTicks = entity.f_19797_ + partialTick;
        float flapAngle = Mth.m_14089_(ageInTicks * 0.5f) * (float) Math.PI * 0.25f;

        // Manually rotate the wing bones for flapping
        wingsModel.getBone("left_wing").ifPresent(leftWing -> leftWing.setRotZ(flapAngle));
        // The right wing mirrors the left with the negated angle. Rotation is written onto the
        // model object itself, so it is set again every frame before drawing, and a missing bone
        // is skipped without error.
        wingsModel.getBone("right_wing").ifPresent(rightWing -> rightWing.setRotZ(-flapAngle));

        // Render the wings model with its own render type and texture
        RenderType wingsRenderType = RenderType.m_110473_(WINGS_TEXTURE);
        
        // Uses a buffer obtained for the wings' render type, not the incoming buffer, which
        // belongs to the entity's own render type and texture.
        getRenderer().reRender(
                wingsModel,
                poseStack,
                bufferSource,
                entity,
                wingsRenderType,
                bufferSource.m_6299_(wingsRenderType),
                partialTick,
                WINGS_LIGHT_LEVEL,  // Force full brightness
                net.minecraft.client.renderer.texture.OverlayTexture.f_118083_,  // No damage overlay
                1.0f, 1.0f, 1.0f, 1.0f  // White tint, full alpha
        );
    }
}
