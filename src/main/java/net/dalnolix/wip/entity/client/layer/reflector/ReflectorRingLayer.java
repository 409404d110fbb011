package net.dalnolix.wip.entity.client.layer.reflector;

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
 * Renders the reflector's rings using the photonic orb shader.
 */
public class ReflectorRingLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    private static final ResourceLocation RING_TEXTURE = new ResourceLocation("wip", 
            "textures/entity/reflector/reflector_ring_shader.png");
    
    private final ReflectorRenderer reflectorRenderer;
      public ReflectorRingLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> parent) {
        super(parent);
        // The cast through Object passes compilation for any parent, but it throws
        // ClassCastException at construction if the parent is not a ReflectorRenderer.
        this.reflectorRenderer = (ReflectorRenderer)(Object) parent;
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ReflectorEntity entity,
                      float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                      float netHeadYaw, float headPitch) {
        // Get the minecraft instance and game time
        Minecraft mc = Minecraft.m_91087_();
        // Divides by 20 ticks per second. For example, tick 40 with partialTicks 0.5 gives 2.025
        // seconds.
        float gameTime = (entity.f_19797_ + partialTicks) / 20.0f; // Game time in seconds
        
        // Get day time factor (0.0-1.0 representing day cycle)
        float dayTime = getDayTime(entity);
        
        // Get camera position
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        
        // Camera-relative shader parameters setup
        WipShaders.setPhotonicOrbUniforms(gameTime, dayTime, cameraPos);
        
        // Apply basic transformations
        poseStack.m_85836_();
        // Calculate a pulsing intensity factor
        float intensity = 0.7F + 0.3F * (float) Math.sin(ageInTicks * 0.5F);
          
        // Use the photonic orb render type
        RenderType photonicRenderType = WipRenderTypes.PHOTONIC_ORB;
        // The intensity above (0.4 to 1.0, about 12.6 ticks per pulse) is passed as the alpha of
        // the ring draw.
        VertexConsumer photonicBuffer = buffer.m_6299_(photonicRenderType);
        
        // Set color based on time of day
        float red = dayTime > 0.5f ? 1.0f : 0.5f + 0.5f * dayTime * 2f;
        // Above half the day, red, green and blue are fixed at 1.0, 0.9 and 0.5. At dayTime 0.25
        // they are 0.75, 0.7 and 0.925. Red and green meet their fixed values at 0.5, while blue
        // drops from 0.85 to 0.5 there.
        float green = dayTime > 0.5f ? 0.9f : 0.5f + 0.4f * dayTime * 2f;
        float blue = dayTime > 0.5f ? 0.5f : 0.7f + 0.3f * (1f - dayTime);
        
        // Use the renderRingsOnly method to get proper ring positioning while using the shader
        this.m_117386_().renderRingsOnly(
            poseStack, 
            photonicBuffer,
            packedLight,
            OverlayTexture.f_118083_,
            red, green, blue, intensity
        );
        
        // Restore pose transformation
        poseStack.m_85849_();
    }
      /**
     * Helper method to calculate day time factor (0.0-1.0)
     * @param entity The reflector entity
     * @return A float value representing the position in the day cycle, or 0.5 if the level is not available
     */
    private float getDayTime(ReflectorEntity entity) {
        Level level = entity.m_9236_();
        if (level != null) {
            // The modulo strips whole days, so a time of 30000 becomes 6000, giving 0.25. Java %
            // keeps the dividend's sign, so a negative time would give a negative factor.
            long dayTime = level.m_46468_() % 24000;
            return (float)dayTime / 24000f;
        }
        // With the 0.5 fallback, the colours come out as 1.0, 0.9 and 0.85, because 0.5 is not
        // above 0.5.
        return 0.5f;
    }
}
