/*
 * Client-only renderer that draws BlackHoleEntity with BlackHoleModel, but only while the entity
 * is active. Each frame it scales and lifts the pose, then spins it by yaw plus age. It computes a
 * fade alpha from the tick count and feeds age into the model's animation before drawing. It uses
 * full-bright light in place of the world light.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.BlackHoleEntity;

@OnlyIn(Dist.CLIENT)
public class BlackHoleRenderer extends EntityRenderer<BlackHoleEntity> {
    /**
     * Both texture constants name the same file, so sky and ground portals share one texture.
     */
    private static final ResourceLocation TEXTURE_GROUND = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");
    private static final ResourceLocation TEXTURE_SKY = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");
    private final BlackHoleModel<BlackHoleEntity> model;
    
    public BlackHoleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
        this.model = new BlackHoleModel<>(context.m_174023_(BlackHoleModel.BLACK_HOLE_LAYER));
    }
    
    @Override
    public void m_7392_(BlackHoleEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Inactive entities draw nothing, not even a faded frame.
        if (!entity.isActive()) return;
        
        poseStack.m_85836_();
        
        // Scale the portal - larger size
        float scale = entity.isSkyPortal() ? 1.5F : 1.0F;
        poseStack.m_85841_(scale, scale, scale);
        
        // Position the portal slightly above its origin
        float yOffset = entity.isSkyPortal() ? 0.1F : 0.1F;
        // The translation runs after the scaling, so the 0.1 offset becomes 0.15 blocks for a sky
        // portal.
        poseStack.m_85837_(0.0, yOffset, 0.0);
        
        // Rotate the portal
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        // Age adds partialTicks so the spin is smooth between ticks; at tick 200 and partial 0.5
        // the extra turn is 401 % 360 = 41 degrees.
        float age = entity.f_19797_ + partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_((age * 2.0F) % 360.0F));
        
        // Fade in/out
        float alpha = 1.0F;
        // Alpha fades in over the first 10 ticks (tick 5 gives 0.5) and stays full through tick
        // 50. It then fades out, reaching 0 at tick 60, and is clamped at 0 after that.
        if (entity.f_19797_ < 10) {
            alpha = entity.f_19797_ / 10.0F;
        } else if (entity.f_19797_ > 50) {
            alpha = Math.max(0.0F, (60 - entity.f_19797_) / 10.0F);
        }
        
        // Always use fullbright lighting for the portal
        int fullBrightLight = 15728880; // Maximum light level
        
        // Render the portal - get appropriate render type based on portal type
        RenderType renderType = getRenderType(entity);
        VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
        
        // Include age for proper animation
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        
        // Use fullBrightLight constant instead of packedLight for self-illuminating effect
        model.m_7695_(poseStack, vertexConsumer, fullBrightLight, OverlayTexture.f_118083_, 0.0F, 0.0F, 0.0F, alpha);
        
        poseStack.m_85849_();
    }
    
    private RenderType getRenderType(BlackHoleEntity entity) {
        ResourceLocation texture = entity.isSkyPortal() ? TEXTURE_SKY : TEXTURE_GROUND;
        return RenderType.m_110488_(texture);
    }
    
    /**
     * Chooses the texture the same way as getRenderType.
     */
    @Override
    public ResourceLocation m_5478_(BlackHoleEntity entity) {
        return entity.isSkyPortal() ? TEXTURE_SKY : TEXTURE_GROUND;
    }
}
