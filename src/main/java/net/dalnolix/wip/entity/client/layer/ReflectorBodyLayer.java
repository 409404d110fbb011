/*
 * Draws the Reflector body texture as one layer. It runs for every entity it is given, with no
 * conditions and no pose-stack changes. The buffer comes from a render type built on the body
 * texture, and the model receives the caller's light, the default overlay and a white tint.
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
 * Layer for rendering the Reflector body.
 */
public class ReflectorBodyLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    
    private static final ResourceLocation BODY_TEXTURE = new ResourceLocation("wip", "textures/entity/reflector/reflector_body.png");
    
    public ReflectorBodyLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> renderer) {
        super(renderer);
    }
    
    /**
     * Unlike the glint, head and ring layers, this one calls the model's m_7695_ instead of a
     * part-specific method such as renderBodyOnly.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, 
                      ReflectorEntity entity, float limbSwing, float limbSwingAmount, 
                      float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        
        // Render the body
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110458_(BODY_TEXTURE));
        
        // Render with model
        this.m_117386_().m_7695_(poseStack, buffer, packedLight, OverlayTexture.f_118083_, 
                               1.0F, 1.0F, 1.0F, 1.0F);
    }
}
