package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.client.layer.reflector.ReflectorBodyGlintLayer;
import net.dalnolix.wip.entity.client.layer.reflector.ReflectorBodyLayer;
import net.dalnolix.wip.entity.client.layer.reflector.ReflectorHeadLayer;
import net.dalnolix.wip.entity.client.layer.reflector.ReflectorRingLayer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the reflector through its layers, then adds a fan of coloured bolts at the eye.
 */
public class ReflectorRenderer extends MobRenderer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    // Dummy texture; the visible parts are drawn by the layers
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/nothing.png");

    public ReflectorRenderer(EntityRendererProvider.Context context) {
        // One model instance serves every reflector this renderer draws. Layers run in the order
        // they are added, so the glint follows the body.
        super(context, new ReflectorModel<>(context.m_174023_(ModModelLayers.REFLECTOR_LAYER)), 1F);
        this.m_115326_(new ReflectorBodyLayer(this));
        this.m_115326_(new ReflectorHeadLayer(this));
        this.m_115326_(new ReflectorRingLayer(this));
        this.m_115326_(new ReflectorBodyGlintLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(ReflectorEntity entity) {
        return TEXTURE;
    }

    // No shadow
    @Override
    protected float m_6441_(ReflectorEntity entity) {
        return 0F;
    }

    @Override
    public void m_7392_(ReflectorEntity entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        // Render the model (with existing layers)
        super.m_7392_(entityIn, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);

        // Render lightning effect instead of eye
        renderEye(entityIn, matrixStackIn, bufferIn, partialTicks);
    }

    /**
     * super has popped its own transforms by now, so the eye starts at the entity origin with no
     * yaw. The angle comes from the low 14 bits of wall-clock milliseconds, 0 to 16383, giving 0
     * to 1720 degrees over about 16.4 seconds. It then restarts at 0, independent of partialTicks
     * and game time.
     */
    private void renderEye(ReflectorEntity reflector, PoseStack poseStack, MultiBufferSource buffer, float partialTicks) {
        // Calculate the rotation angle for the lightning
        float rotationAngle = (float) (1720.0D * (double)(System.currentTimeMillis() & 16383L) / 16383.0D);
        float effectSize = 0.06f; // Scale factor

        poseStack.m_85836_();
        // Move up to match the head position
        poseStack.m_85837_(0.0D, 1.5D, 0.0D);
        // Scale the lightning effect
        poseStack.m_85841_(effectSize, effectSize, effectSize);

        // The translate came before the scale, so 1.5 is in blocks while bolt sizes shrink by
        // 0.06. A 35-unit bolt reaches 2.1 blocks.
        poseStack.m_85836_();

        // Apply two different rotations
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationAngle));
        // The second axis turns at half the rate of the first.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotationAngle / 2.0f));

        // 200 makes power / 200 exactly 1.
        float power = 200;

        // Render the lightning bolt effect
        renderLightning(reflector, poseStack, buffer, power);

        poseStack.m_85849_();
        poseStack.m_85849_();
    }

    private void renderLightning(ReflectorEntity reflector, PoseStack poseStack, MultiBufferSource buffer, float power) {
        // f1 stays 0 until power passes 160, then climbs to 1 at power 200.
        float f = power / 200.0F;
        float f1 = 0.0F;
        if (f > 0.8F) {
            f1 = (f - 0.8F) / 0.2F;
        }

        // Fixed seed so the bolts keep the same layout every frame
        Random random = new Random(432L);
        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110502_());

        // (f + f * f) / 2 * 60 gives 60 bolts at f = 1 and 15 at f = 0.5.
        int lightningCount = (int) ((f + f * f) / 2.0F * 60.0F);

        // Each bolt draws exactly eight floats from the fixed seed. Adding or removing a draw
        // reshuffles every later bolt.
        for(int i = 0; i < lightningCount; ++i) {
            poseStack.m_85836_();
            poseStack.m_252781_(Axis.f_252529_.m_252977_(random.nextFloat() * 360.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(random.nextFloat() * 360.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(random.nextFloat() * 360.0F));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(random.nextFloat() * 360.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(random.nextFloat() * 360.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(random.nextFloat() * 360.0F + f * 90.0F));

            // Varying sizes to increase chaos
            float length = random.nextFloat() * 20.0F + 5.0F + f1 * 10.0F;
            // At f1 = 1, lengths run 15 to 35 and widths 3 to 5.
            float width = random.nextFloat() * 2.0F + 1.0F + f1 * 2.0F;

            // Get color from reflector
            float hue = reflector.getColorHue();
            float[] rgb = hsvToRgb(hue, 1.0f, 1.0f);
            // Create a darker version of the same hue for the edges
            float[] darkRgb = hsvToRgb(hue, 1.0f, 0.5f);

            // Alpha is 255 at the tip. Only the tip uses it; the rim
            // vertices are always 0, so each bolt fades outward.
            int alpha = 255;

            Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
            Matrix3f matrix3f = poseStack.m_85850_().m_252943_();

            // The tip sits at the origin. Three rim points lie 120 degrees apart on a circle of
            // radius width, since 0.866 squared plus 0.5 squared is 1. Each side face is drawn as a
            // quad of the tip and two rim points, the second rim point repeated.
            vertexconsumer.m_252986_(matrix4f, 0.0F, 0.0F, 0.0F).m_85950_(rgb[0], rgb[1], rgb[2], alpha / 255.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (-0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, 0.0F, 0.0F, 0.0F).m_85950_(rgb[0], rgb[1], rgb[2], alpha / 255.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, 0.0F, length, 1.0F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, 0.0F, length, 1.0F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, 0.0F, 0.0F, 0.0F).m_85950_(rgb[0], rgb[1], rgb[2], alpha / 255.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, 0.0F, length, 1.0F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (-0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            vertexconsumer.m_252986_(matrix4f, (float) (-0.866 * width), length, -0.5F * width).m_85950_(darkRgb[0], darkRgb[1], darkRgb[2], 0.0f).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
            poseStack.m_85849_();
        }
    }

    /**
     * Converts HSV color to RGB
     * @param h Hue (0-360)
     * @param s Saturation (0-1)
     * @param v Value (0-1)
     * @return float array [r, g, b] where each component is in range 0-1
     */
    private float[] hsvToRgb(float h, float s, float v) {
        // A hue outside 0 up to but not including 360 matches no branch, and that includes 360
        // itself, negatives and NaN. It leaves r, g and b at 0 and returns m in all three.
        // Example: h = 90, s = v = 1 gives c = 1, x = 1 - |1.5 - 1| = 0.5, and the result (0.5, 1,
        // 0).
        float c = v * s;
        // x ramps up and down within each 60-degree sector, peaking at c on odd sector boundaries.
        float x = c * (1 - Math.abs((h / 60) % 2 - 1));
        // m lifts all three channels equally. With s = 1 it is 0.
        float m = v - c;

        float r = 0, g = 0, b = 0;
        if (h >= 0 && h < 60) {
            r = c;
            g = x;
            b = 0;
        } else if (h >= 60 && h < 120) {
            r = x;
            g = c;
            b = 0;
        } else if (h >= 120 && h < 180) {
            r = 0;
            g = c;
            b = x;
        } else if (h >= 180 && h < 240) {
            r = 0;
            g = x;
            b = c;
        } else if (h >= 240 && h < 300) {
            r = x;
            g = 0;
            b = c;
        } else if (h >= 300 && h < 360) {
            r = c;
            g = 0;
            b = x;
        }

        return new float[] {r + m, g + m, b + m};
    }

}
