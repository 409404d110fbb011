/*
 * Draws a scrolling glint over the Reflector's body as an extra model layer. On each call it turns
 * the entity's tick count plus partialTicks into a UV offset and builds a render type from the
 * glint texture and that offset. The model then draws only its body into that buffer. The matching
 * pose-stack calls at the start and end bracket the drawing, so nothing done here carries over to
 * later layers.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.client.ReflectorModel;

/**
 * Scrolling glint layer for the Reflector body.
 */
public class ReflectorBodyGlintLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    
    private static final ResourceLocation GLINT_TEXTURE = new ResourceLocation("wip", "textures/misc/blue_glint.png");
    private static final float SIN_45 = (float)Math.sin(Math.PI * 0.25);

    public ReflectorBodyGlintLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, 
                      ReflectorEntity entity, float limbSwing, float limbSwingAmount, 
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        
        poseStack.m_85836_();

        // Calculate scrolling UV animation
        float timeValue = entity.f_19797_ + partialTicks;
        // The offset grows by 0.01 per tick, so after 100 ticks it reaches 1.0, one full texture
        // width. Adding partialTicks keeps the motion smooth between ticks.
        float scrollX = timeValue * 0.01f;
        // This uses the same rate as X, so the glint travels diagonally at an even speed.
        float scrollY = timeValue * 0.01f;

        // Scrolling energy swirl render type with the glint texture
        RenderType glintType = RenderType.m_110436_(GLINT_TEXTURE, scrollX, scrollY);
        VertexConsumer glintBuffer = bufferSource.m_6299_(glintType);

        // Render the body with glint effect
        ReflectorModel<ReflectorEntity> model = (ReflectorModel<ReflectorEntity>) this.m_117386_();
        // A white tint leaves the glint texture's own colours unchanged, and packedLight is passed
        // through from the caller as it is.
        model.renderBodyOnly(poseStack, glintBuffer, 
                          packedLight,
                          OverlayTexture.f_118083_,
                          1.0f, 1.0f, 1.0f, 1.0f); // White color tint

        poseStack.m_85849_();
    }
}
