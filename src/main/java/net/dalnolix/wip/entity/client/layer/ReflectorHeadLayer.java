/*
 * Draws the Reflector's head a second time, slightly enlarged, with a gateway-style render type
 * and a colour that cycles over time. Both size and colour come from ageInTicks. One sine sets an
 * intensity that drives both the scale and the alpha, while three sines at different rates set the
 * red, green and blue channels. The matching pose-stack calls at the start and end limit the
 * scaling to this layer.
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
 * Layer for rendering the Reflector's head with shader effects
 */
public class ReflectorHeadLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    
    private static final ResourceLocation HEAD_TEXTURE = new ResourceLocation("wip", "textures/entity/reflector/reflector_head_shader.png");
    
    public ReflectorHeadLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> renderer) {
        super(renderer);
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, 
                      ReflectorEntity entity, float limbSwing, float limbSwingAmount, 
                      float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        
        poseStack.m_85836_();
        
        // Pulsating gateway shader effect
        float intensity = 0.8f + 0.4f * (float)Math.sin(ageInTicks * 0.8f);
        // The intensity spans 0.4 to 1.2, so the scale spans 1.018 to 1.034. At ageInTicks 0 the
        // intensity is 0.8 and the scale is 1.026, which keeps this copy just larger than the head
        // drawn by the base model.
        float scale = 1.01f + intensity * 0.02f; // Base scale 1.01 + pulsating scale variation
        poseStack.m_85841_(scale, scale, scale);
        
        // Use gateway shader effect
        RenderType gatewayRenderType = RenderType.m_173242_(); // end gateway render type
        VertexConsumer buffer = bufferSource.m_6299_(gatewayRenderType);
        
        // Gateway shader color - animated color transitions
        float r = 0.5f + 0.5f * (float)Math.sin(ageInTicks * 0.1f);
        // The channel ranges are red 0 to 1, green 0 to 0.6 and blue 0.6 to 1. The three rates
        // differ, so the channels stay out of step and the hue keeps drifting.
        float g = 0.3f + 0.3f * (float)Math.cos(ageInTicks * 0.15f);
        float b = 0.8f + 0.2f * (float)Math.sin(ageInTicks * 0.2f);
        // Alpha follows the intensity, sharing its 0.4 to 1.2 range and its rhythm with the scale.
        // The draw call below passes a fixed light value of 240 instead of packedLight.
        float a = intensity;
        
        // Render with model
        this.m_117386_().renderHeadOnly(poseStack, buffer, 240, OverlayTexture.f_118083_, r, g, b, a);
        
        poseStack.m_85849_();
    }
}
