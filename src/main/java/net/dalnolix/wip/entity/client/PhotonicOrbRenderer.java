/*
 * Draws a PhotonicOrbEntity on the client. Shader uniforms are first set from its age, the day
 * time and the camera. A camera-facing square is then drawn at the entity's mid-height, tinted by
 * whether it is a day orb. While the entity pulls another entity, a translucent strip is drawn
 * toward the beam end in the same frame with the same quad helper. Both shapes are fully lit.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.client.renderer.WipRenderTypes;
import net.dalnolix.wip.client.renderer.WipShaders;
import net.dalnolix.wip.entity.projectile.PhotonicOrbEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the orb as a camera-facing quad through the photonic orb shader, warm for a day orb and
 * cold for a night orb. While pulling, a strip runs from the orb to the pulled entity.
 */
@OnlyIn(Dist.CLIENT)
public class PhotonicOrbRenderer extends EntityRenderer<PhotonicOrbEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/photonic_orb.png");
    /**
     * Edge length of the orb square, in blocks.
     */
    private static final float ORB_SIZE = 0.75F;
    /**
     * Half the strip's width: each end is offset by ±0.15 on x, so the strip is 0.3 blocks wide.
     */
    private static final float BEAM_WIDTH = 0.15F;

    public PhotonicOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the orb.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(PhotonicOrbEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Same uniforms as the reflector rings: seconds of entity age, day fraction, camera position.
        float gameTime = (entity.f_19797_ + partialTicks) / 20.0F;
        // Day time wraps every 24000 ticks; 30000 gives 6000 / 24000 = 0.25.
        float dayTime = (entity.m_9236_().m_46468_() % 24000) / 24000.0F;
        // Position of the camera the game renderer is currently using.
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        WipShaders.setPhotonicOrbUniforms(gameTime, dayTime, cameraPos);

        // Day orbs tint to (1, 0.9, 0.5) and night orbs to (0.5, 0.6, 1).
        float red = entity.isDayOrb() ? 1.0F : 0.5F;
        float green = entity.isDayOrb() ? 0.9F : 0.6F;
        float blue = entity.isDayOrb() ? 0.5F : 1.0F;
        // The light is fixed at full brightness, the orb being its own light source.
        int light = 15728880;

        // The outer push holds the mid-height lift that the orb and the strip share.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, entity.m_20206_() / 2.0F, 0.0);
        // The inner push scopes the camera turn and scale to the orb alone, so the strip is drawn
        // along unrotated world axes.
        poseStack.m_85836_();
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_85841_(ORB_SIZE, ORB_SIZE, ORB_SIZE);
        VertexConsumer orb = buffer.m_6299_(WipRenderTypes.PHOTONIC_ORB);
        PoseStack.Pose pose = poseStack.m_85850_();
        quad(orb, pose.m_252922_(), pose.m_252943_(), light, red, green, blue, 1.0F,
                -0.5F, -0.5F, 0.0F, 0.5F, -0.5F, 0.0F, 0.5F, 0.5F, 0.0F, -0.5F, 0.5F, 0.0F);
        poseStack.m_85849_();

        if (entity.isPulling() && entity.getPulledEntity() != null) {
            // Both ends are world positions; the strip is drawn relative to the orb's centre.
            Vec3 start = entity.getBeamStart().m_82520_(0.0, entity.m_20206_() / 2.0F, 0.0);
            // The strip's far end is end minus lifted start. A start of (10, 65, 10) and an end of
            // (12, 64, 10) give (2, -1, 0).
            Vec3 d = entity.getBeamEnd().m_82546_(start);
            float x = (float) d.f_82479_;
            float y = (float) d.f_82480_;
            float z = (float) d.f_82481_;
            VertexConsumer beam = buffer.m_6299_(WipRenderTypes.getPhotonicOrbTranslucent(TEXTURE));
            PoseStack.Pose beamPose = poseStack.m_85850_();
            // Alpha 0.8 lets the world show through. The near edge spans ±BEAM_WIDTH on x at the
            // pose origin, and the far edge spans the same width around the offset.
            quad(beam, beamPose.m_252922_(), beamPose.m_252943_(), light, red, green, blue, 0.8F,
                    -BEAM_WIDTH, 0.0F, 0.0F, BEAM_WIDTH, 0.0F, 0.0F, x + BEAM_WIDTH, y, z, x - BEAM_WIDTH, y, z);
        }
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Corners map to texture corners (0,1), (1,1), (1,0), (0,0) in argument order. Callers
     * therefore pass bottom-left, bottom-right, top-right, top-left for an upright image. Every
     * vertex gets the same colour, light and up normal.
     */
    private void quad(VertexConsumer vc, Matrix4f m4, Matrix3f m3, int light, float r, float g, float b, float a,
                      float x1, float y1, float z1, float x2, float y2, float z2,
                      float x3, float y3, float z3, float x4, float y4, float z4) {
        vc.m_252986_(m4, x1, y1, z1).m_85950_(r, g, b, a).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
        vc.m_252986_(m4, x2, y2, z2).m_85950_(r, g, b, a).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
        vc.m_252986_(m4, x3, y3, z3).m_85950_(r, g, b, a).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
        vc.m_252986_(m4, x4, y4, z4).m_85950_(r, g, b, a).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(PhotonicOrbEntity entity) {
        return TEXTURE;
    }

    @Override
    protected int m_6086_(PhotonicOrbEntity entity, BlockPos pos) {
        // Block light 15 wherever the orb is, matching its fixed full-bright drawing.
        return 15;
    }
}
