/*
 * Draws the Reflector's rings with a custom photonic-orb render type whose shader uniforms and
 * tint follow elapsed time and the world's time of day. On each call it first hands WipShaders the
 * time in seconds, the day fraction and the camera position. It then fetches the buffer for
 * WipRenderTypes.PHOTONIC_ORB and has the model draw only its rings, with the drawing bracketed by
 * matching pose-stack calls.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.client.renderer.WipRenderTypes;
import net.dalnolix.wip.client.renderer.WipShaders;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.client.ReflectorModel;
import net.dalnolix.wip.entity.client.ReflectorRenderer;

/**
 * Layer for rendering the Reflector rings with shader effects
 */
public class ReflectorRingLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {

    private static final ResourceLocation RING_TEXTURE = new ResourceLocation("wip", "textures/entity/reflector/reflector_ring_shader.png");
    
    private final ReflectorRenderer reflectorRenderer;

    public ReflectorRingLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> renderer) {
        super(renderer);
        // The cast requires the parent renderer to be a ReflectorRenderer; any other parent throws
        // ClassCastException when this layer is constructed.
        this.reflectorRenderer = (ReflectorRenderer)(Object)renderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       ReflectorEntity entity, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        
        Minecraft minecraft = Minecraft.m_91087_();
        
        // Update shader uniforms with current time and position
        float time = (entity.f_19797_ + partialTicks) / 20.0f; // Convert to seconds
        // The seconds value above divides ticks by 20, so tick 100 with a partialTicks of 0.5
        // gives 5.025. This day fraction drives both the shader uniforms and the tint below.
        float dayTime = getDayTime(entity);
        // The camera position is read from the client instance at call time, so the uniforms
        // always match the current view.
        Vec3 cameraPos = minecraft.f_91063_.m_109153_().m_90583_();
        
        WipShaders.setPhotonicOrbUniforms(time, dayTime, cameraPos);
        
        poseStack.m_85836_();
        
        // Use custom photonic orb render type
        RenderType ringRenderType = WipRenderTypes.PHOTONIC_ORB; 
        VertexConsumer buffer = bufferSource.m_6299_(ringRenderType);
        
        // Set shader color and alpha based on age and time of day
        float alpha = 0.7f + 0.3f * (float)Math.sin(ageInTicks * 0.5f);
        // Above a day fraction of 0.5 the tint is fixed at (1.0, 0.9, 0.5); below it, the channels
        // ramp, so 0.25 gives (0.75, 0.7, 0.925). At exactly 0.5 the lower branch gives (1.0, 0.9,
        // 0.85), so red and green meet the upper branch while blue steps down to 0.5 just past it.
        float r = dayTime > 0.5f ? 1.0f : 0.5f + 0.5f * dayTime * 2.0f;
        float g = dayTime > 0.5f ? 0.9f : 0.5f + 0.4f * dayTime * 2.0f;
        float b = dayTime > 0.5f ? 0.5f : 0.7f + 0.3f * (1.0f - dayTime);
        
        // Render the rings with shader effects
        ReflectorModel<ReflectorEntity> model = (ReflectorModel<ReflectorEntity>) this.m_117386_();
        // The alpha set above swings between 0.4 and 1.0, and packedLight comes unchanged from the
        // caller.
        model.renderRingsOnly(poseStack, buffer, packedLight, OverlayTexture.f_118083_, r, g, b, alpha);
        
        poseStack.m_85849_();
    }
    
    /**
     * Returns the world time modulo 24000, divided by 24000, so a non-negative time of 6000 or
     * 30000 gives 0.25. With no level it returns 0.5, which falls into the lower colour branch.
     */
    private float getDayTime(ReflectorEntity entity) {
        Level level = entity.m_9236_();
        if (level != null) {
            long timeOfDay = level.m_46468_() % 24000L;
            return timeOfDay / 24000.0f;
        }
        return 0.5f;
    }
}
