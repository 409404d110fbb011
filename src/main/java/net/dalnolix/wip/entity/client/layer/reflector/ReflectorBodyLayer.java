/*
 * Renders the full reflector model with the base body texture, using the entity's own packed light
 * and untinted white. It adds no pose transforms, so it draws at exactly the transform the parent
 * renderer has set up, and overlay layers on the same model line up with it.
 */
package net.dalnolix.wip.entity.client.layer.reflector;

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

public class ReflectorBodyLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    /**
     * Built once as a static constant and reused for every entity and frame.
     */
    private static final ResourceLocation BODY_TEXTURE = new ResourceLocation("wip", "textures/entity/reflector/reflector_body.png");

    /**
     * The parent gives access to the shared model through the inherited accessor used in the draw
     * call.
     */
    public ReflectorBodyLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> parent) {
        super(parent);
    }    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ReflectorEntity entity, 
                    float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, 
                    float netHeadYaw, float headPitch) {
        
        // Render using the cutout (no cull) entity render type
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(BODY_TEXTURE));
        
        // Use the model's standard rendering
        this.m_117386_().m_7695_(poseStack, vertexConsumer, packedLight, 
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
