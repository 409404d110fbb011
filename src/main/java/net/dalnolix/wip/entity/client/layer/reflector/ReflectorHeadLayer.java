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

/**
 * Renders a pulsing gateway overlay on the reflector's head.
 */
public class ReflectorHeadLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    private static final ResourceLocation HEAD_TEXTURE = new ResourceLocation("wip", 
            "textures/entity/reflector/reflector_head_shader.png");
      public ReflectorHeadLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> parent) {
        super(parent);
    }    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ReflectorEntity entity,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                      float netHeadYaw, float headPitch) {
        
        // Apply slight scaling to ensure shader layer renders just outside the base model
        poseStack.m_85836_();
        // sin spans -1..1, so intensity runs 0.4 to 1.2 and is 0.8 at age 0. One pulse lasts about
        // 7.9 ticks (2π / 0.8).
        float intensity = 0.8F + 0.4F * (float) Math.sin(ageInTicks * 0.8F);
        // With intensity between 0.4 and 1.2, scale stays between 1.018 and 1.034. This is always
        // above 1, so the overlay sits just outside the head.
        float scale = 1.01F + (0.02F * intensity); // Slightly larger than base model
        // Uniform scale about the current origin. The matching pop below undoes it before later
        // layers draw.
        poseStack.m_85841_(scale, scale, scale);
        
        // Get shader render type
        RenderType gatewayRenderType = RenderType.m_173242_(); // Use the basic gateway render type directly
        VertexConsumer gatewayBuffer = buffer.m_6299_(gatewayRenderType);
          // Cycle the tint colors over time
        float red = 0.5F + 0.5F * (float) Math.sin(ageInTicks * 0.1F);
        // Red spans 0..1, green 0..0.6 and blue 0.6..1. Their different frequencies keep the hues
        // from cycling in step.
        float green = 0.3F + 0.3F * (float) Math.cos(ageInTicks * 0.15F);
        float blue = 0.8F + 0.2F * (float) Math.sin(ageInTicks * 0.2F);
        // Alpha follows intensity, so it spans 0.4 to 1.2.
        float alpha = intensity; // Modulate alpha based on intensity

        // Render head only with the gateway shader
        this.m_117386_().renderHeadOnly(
            poseStack, 
            gatewayBuffer,
            240, // Full block light to enhance the gateway effect
            OverlayTexture.f_118083_,
            red, green, blue, alpha
        );
        
        // Restore previous pose transform
        poseStack.m_85849_();
    }
}
