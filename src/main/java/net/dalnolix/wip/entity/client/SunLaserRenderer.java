/*
 * Draws a beam entity from its own interpolated position to an interpolated hit point, feeding
 * every quad into a single vertex consumer. m_7392_ blends the position, hit point and angles with
 * delta, then picks an animation frame and a grow-then-shrink scale. It then draws a flat sprite
 * at the origin, two crossed strips along the beam, and a sprite at the hit point, plus one turned
 * toward blockSide when that is set. renderStart, renderEnd and renderBeam each wrap their
 * transforms in their own pose level, so the caller's pose comes back unchanged. renderFlatQuad
 * and drawBeam only emit four vertices each through vertex.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.client.renderer.WipRenderTypes;
import net.dalnolix.wip.entity.projectile.SunLaserEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class SunLaserRenderer extends EntityRenderer<SunLaserEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/fireologer/sun_laser.png");

    /**
     * The 256 by 32 texture is read in two ways, both chosen by frame. Sprites use 16-pixel
     * columns in the top half (V 0 to 0.5), and beam strips use one-pixel rows starting at V 0.5.
     */
    private static final float TEXTURE_WIDTH = 256;
    private static final float TEXTURE_HEIGHT = 32;

    /**
     * START_RADIUS is the half-width of each flat sprite, giving a 2.6-unit square before scaling.
     * BEAM_RADIUS is the half-width of each strip before scaling.
     */
    private static final float START_RADIUS = 1.3f;
    private static final float BEAM_RADIUS = 1f;

    public SunLaserRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(SunLaserEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(SunLaserEntity beam, float entityYaw, float delta, PoseStack poseStack, MultiBufferSource bufferIn, int packedLight) {
        // Each value is prev + (current - prev) * delta. For example, prev 4, current 6 and delta
        // 0.25 give 4.5, so the beam moves smoothly between ticks.
        double colX = beam.prevCollidePosX + (beam.collidePosX - beam.prevCollidePosX) * (double) delta;
        double colY = beam.prevCollidePosY + (beam.collidePosY - beam.prevCollidePosY) * (double) delta;
        double colZ = beam.prevCollidePosZ + (beam.collidePosZ - beam.prevCollidePosZ) * (double) delta;

        double posX = beam.f_19854_ + (beam.m_20185_() - beam.f_19854_) * (double) delta;
        double posY = beam.f_19855_ + (beam.m_20186_() - beam.f_19855_) * (double) delta;
        double posZ = beam.f_19856_ + (beam.m_20189_() - beam.f_19856_) * (double) delta;

        float yaw = beam.prevYaw + (beam.renderYaw - beam.prevYaw) * delta;
        float pitch = beam.prevPitch + (beam.renderPitch - beam.prevPitch) * delta;

        //Distance to the collide point
        float length = (float) Math.sqrt(Math.pow(colX - posX, 2) + Math.pow(colY - posY, 2) + Math.pow(colZ - posZ, 2));

        // Frame advances two steps per unit of appearTimer. appearTimer 2 with delta 0.25 gives
        // 1.25 * 2 = 2.5, so frame 2. While the sum is negative (for example appearTimer 0 and
        // delta 0.3 give -1.4), frame falls back to 6.
        int frame = Mth.m_14143_((-1 + beam.appearTimer + delta) * 2);
        if (frame < 0)
            frame = 6;

        //Calculate end scale
        float ageInTicks = beam.f_19797_ + delta;
        // Take a duration of 40, so maxDuration is 58. The beam is half width at ageInTicks 3 and
        // full width from 4 onward. After 58 it shrinks: 59 gives 0.5, and 60 or later gives 0.
        int maxDuration = beam.getDuration() + 20 - 2;

        //~= (ageInTicks - 2) / 2, capped at 1
        float growScale = Math.min((ageInTicks - 0 - 2) / 2, 1);

        //~= 1 - (ageInTicks - maxDuration) / 2
        float shrinkScale = Math.max(0, 1 - (ageInTicks - maxDuration) / 2);

        // At ageInTicks equal to maxDuration, shrinkScale is exactly 1, so once the beam has fully
        // grown the switch here causes no jump in size.
        float scale = ageInTicks >= maxDuration ? shrinkScale : growScale;

        // A single consumer feeds the sprites and strips, so they all share one render type and
        // texture.
        VertexConsumer vc = bufferIn.m_6299_(getRenderType(beam));
        renderStart(frame, scale, poseStack, vc, packedLight);
        renderBeam(length, (float) Math.toDegrees(yaw), (float) Math.toDegrees(pitch), frame, scale, poseStack, vc, packedLight);
        poseStack.m_85836_();
        // This offset moves from the interpolated position to the interpolated hit point. It is
        // wrapped in its own pose level so the translation is dropped afterwards.
        poseStack.m_85837_(colX - posX, colY - posY, colZ - posZ);
        renderEnd(frame, scale, beam.blockSide, poseStack, vc, packedLight);
        poseStack.m_85849_();
    }

    /**
     * A subclass can override this to change the render type. Here it comes from
     * WipRenderTypes.getGlowingEffect for this renderer's texture.
     */
    protected RenderType getRenderType(SunLaserEntity beam) {
        return WipRenderTypes.getGlowingEffect(m_5478_(beam));
    }

    private void renderFlatQuad(int frame, PoseStack poseStack, VertexConsumer vc, int packedLight) {
        // frame selects a 16-pixel column. For example, frame 2 gives U from 32/256 = 0.125 to
        // 0.1875, with V fixed to the top 16 of 32 rows.
        float minU = 16 * frame / TEXTURE_WIDTH;
        float maxU = minU + 16 / TEXTURE_WIDTH;
        float minV = 0;
        float maxV = 16 / TEXTURE_HEIGHT;

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m4 = pose.m_252922_();
        Matrix3f m3 = pose.m_252943_();

        // The four corners lie in the local z = 0 plane, centred on the origin. Scaling x and y
        // while leaving z at 1 therefore shrinks the square evenly.
        vertex(m4, m3, vc, -START_RADIUS, -START_RADIUS, 0, minU, minV, packedLight);
        vertex(m4, m3, vc, -START_RADIUS, START_RADIUS, 0, minU, maxV, packedLight);
        vertex(m4, m3, vc, START_RADIUS, START_RADIUS, 0, maxU, maxV, packedLight);
        vertex(m4, m3, vc, START_RADIUS, -START_RADIUS, 0, maxU, minV, packedLight);
    }

    private void renderStart(int frame, float scale, PoseStack poseStack, VertexConsumer vc, int packedLight) {
        poseStack.m_85836_();

        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_85841_(scale, scale, 1);

        renderFlatQuad(frame, poseStack, vc, packedLight);
        poseStack.m_85849_();
    }

    private void renderEnd(int frame, float scale, Direction side, PoseStack poseStack, VertexConsumer vc, int packedLight) {
        poseStack.m_85836_();

        poseStack.m_252781_(f_114476_.m_253208_());
        poseStack.m_85841_(scale, scale, 1);

        renderFlatQuad(frame, poseStack, vc, packedLight);
        poseStack.m_85849_();

        if (side != null) {
            poseStack.m_85836_();
            Quaternionf sideQuat = side.m_253075_();
            // Multiplying on the right makes the extra 90° turn about X act on the quad before the
            // face rotation. The 0.01 shift along local z then moves the quad slightly off that
            // plane.
            sideQuat.mul(quatXYZ(90, 0, 0, true));

            poseStack.m_252781_(sideQuat);
            poseStack.m_252880_(0, 0, -0.01f);

            poseStack.m_85841_(scale, scale, 1);

            renderFlatQuad(frame, poseStack, vc, packedLight);
            poseStack.m_85849_();
        }
    }

    private void drawBeam(float length, int frame, float scale, PoseStack poseStack, VertexConsumer vc, int packedLight) {
        float minU = 0;
        float maxU = 20 / TEXTURE_WIDTH;
        // Each frame picks one pixel row below the sprite half. For example, frame 3 gives V from
        // 0.5 + 3/32 = 0.59375 to 0.625. Every strip spans the first 20 pixel columns.
        float minV = 0.5f + frame / TEXTURE_HEIGHT;
        float maxV = minV + 1f / TEXTURE_HEIGHT;

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m4 = pose.m_252922_();
        Matrix3f m3 = pose.m_252943_();

        // Width follows the same scale as the sprites. Scale 0.5 gives a strip from -0.5 to 0.5
        // across, running from y 0 up to length.
        float r = BEAM_RADIUS * scale;

        vertex(m4, m3, vc, -r, 0, 0, minU, minV, packedLight);
        vertex(m4, m3, vc, -r, length, 0, minU, maxV, packedLight);
        vertex(m4, m3, vc, r, length, 0, maxU, maxV, packedLight);
        vertex(m4, m3, vc, r, 0, 0, maxU, minV, packedLight);
    }

    private void renderBeam(float length, float yawDeg, float pitchDeg, int frame, float scale, PoseStack poseStack, VertexConsumer vc, int packedLight) {
        poseStack.m_85836_();
        // These three rotations point local +y, along which drawBeam lays each strip, along the
        // beam's yaw and pitch in degrees, with yaw offset by 90.
        poseStack.m_252781_(quatXYZ(90, 0, 0, true));
        poseStack.m_252781_(quatXYZ(0, 0, yawDeg - 90, true));
        poseStack.m_252781_(quatXYZ(-pitchDeg, 0, 0, true));

        float camXRot = Minecraft.m_91087_().f_91063_.m_109153_().m_90589_();

        poseStack.m_85836_();
        // The two strips turn about the beam axis by +(camXRot + 90) and -(camXRot + 90) degrees.
        // Each turn happens in its own pose level, so the second strip does not inherit the first
        // one's rotation.
        poseStack.m_252781_(quatXYZ(0, camXRot + 90, 0, true));
        drawBeam(length, frame, scale, poseStack, vc, packedLight);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252781_(quatXYZ(0, -(camXRot + 90), 0, true));
        drawBeam(length, frame, scale, poseStack, vc, packedLight);
        poseStack.m_85849_();

        poseStack.m_85849_();
    }

    private void vertex(Matrix4f m4, Matrix3f m3, VertexConsumer vc, float x, float y, float z, float u, float v, int light) {
        // Each vertex gets the fixed arguments (1f, 1f, 1f, 1f), OverlayTexture.f_118083_, the
        // given light and (0, 1, 0) transformed by m3. Four calls make one quad.
        vc.m_252986_(m4, x, y, z).m_85950_(1f, 1f, 1f, 1f).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
    }

    /**
     * With degrees true, each angle is multiplied by π/180 first, so 90 becomes about 1.5708. With
     * false, the values reach JOML's rotationXYZ unchanged.
     */
    private static Quaternionf quatXYZ(float x, float y, float z, boolean degrees) {
        if (degrees) {
            float r = (float) Math.PI / 180f;
            x *= r;
            y *= r;
            z *= r;
        }
        return new Quaternionf().rotationXYZ(x, y, z);
    }
}
