/*
 * Draws a shadow bolt projectile as a purple, textured, spinning cube built from hand-written
 * quads instead of a model. Each frame the render method takes the entity's tick count plus the
 * partial tick as a time value. It turns that time into a spin, a wobble and a size pulse, and
 * multiplies in a spawn scale from an overshooting ease. It then emits an outer cube and, once
 * past half spawn progress, a smaller counter-spinning inner cube. Opacity and block light both
 * follow health divided by five, so a weakened bolt looks fainter and glows less. renderCube,
 * addQuad and vertex form a chain that writes every vertex with the same fixed tint.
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
import net.minecraft.util.Mth;
import net.dalnolix.wip.entity.projectile.ShadowBoltEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ShadowBoltRenderer extends EntityRenderer<ShadowBoltEntity> {
    // Direct texture reference
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");

    // Render type for the texture
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);

    // Animation constants
    private static final float ROTATION_SPEED = 12.0F;
    /**
     * Feeds the wobble oscillators in radians per tick, so one full x-axis wobble takes about 2π /
     * 0.15 ≈ 42 ticks, and the z-axis wobble runs at 0.7 of that rate.
     */
    private static final float WOBBLE_SPEED = 0.15F;
    /**
     * This value only sets the amplitude of the size pulse, keeping that factor between 0.9 and
     * 1.1; it does not affect the wobble rotations.
     */
    private static final float WOBBLE_AMOUNT = 0.1F;
    /**
     * With every face at ±0.25, the unscaled cube is half a block wide.
     */
    private static final float BASE_SIZE = 0.25F;      // Half-size of the cube

    public ShadowBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ShadowBoltEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushed here and popped before the super call, so the translation, spins and scale apply
        // only to the cubes.
        poseStack.m_85836_();

        // Calculate spawn animation
        float spawnProgress = entity.getSpawnProgress(partialTick);
        // easeOutBack maps progress 0 to scale 0 and progress 1 to scale 1, but it overshoots in
        // between: 0.5 gives about 1.09, so the bolt pops slightly larger before settling.
        float spawnScale = easeOutBack(spawnProgress);

        // Time-based animations
        float time = (float)entity.f_19797_ + partialTick;
        // At 12 degrees per tick, the bolt turns once about its vertical axis every 30 ticks.
        float yRotation = time * ROTATION_SPEED;

        // Wobble rotations
        float xRotation = Mth.m_14031_(time * WOBBLE_SPEED) * 20.0F;
        // X tilts up to ±20 degrees and Z up to ±15, with Z driven by cosine at 0.7 of the speed,
        // so the two tilts drift out of step.
        float zRotation = Mth.m_14089_(time * WOBBLE_SPEED * 0.7F) * 15.0F;

        // Subtle size pulse
        float pulseScale = 1.0F + Mth.m_14031_(time * 0.2F) * WOBBLE_AMOUNT;

        // Position slightly above entity
        poseStack.m_85837_(0, 0.3, 0);

        // Apply rotations
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRotation));
        // Each rotation is multiplied onto the current pose, so the X and Z wobble act in the
        // frame already spun about Y.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(xRotation));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(zRotation));

        // Apply scaling
        float finalScale = spawnScale * pulseScale;
        // The scale is uniform; at the start of spawning, spawnScale is 0 and the cube collapses
        // to a point.
        poseStack.m_85841_(finalScale, finalScale, finalScale);

        // Calculate transparency based on spawn progress and health
        float healthAlpha = entity.getHealth() / 5.0f;
        // Health 5 gives full opacity before the spawn factor; for example, health 2.5 with spawn
        // progress 0.8 gives 0.5 × 0.8 = 0.4.
        float alpha = healthAlpha * spawnProgress;

        // Calculate glow intensity based on health
        int glowLight = calculateGlowLight(packedLight, healthAlpha);

        // Render the cube
        renderCube(poseStack, buffer, glowLight, alpha);

        // Render the inner cube
        if (spawnProgress > 0.5f) {
            // The inner cube gets its own push and pop, so its half scale and counter-spin do not
            // leak into the outer pose that is popped below.
            poseStack.m_85836_();
            poseStack.m_85841_(0.5f, 0.5f, 0.5f);
            // Spins opposite the outer cube at 1.5 times its rate, relative to the already rotated
            // outer frame.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-yRotation * 1.5f));
            renderCube(poseStack, buffer, glowLight, alpha * 0.8f);
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
        // The base call runs on the restored pose, so anything it draws is not spun or scaled with
        // the bolt.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private float easeOutBack(float x) {
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        // Back-ease curve 1 + c3(x-1)^3 + c1(x-1)^2, where c1 sets how far the curve overshoots
        // past 1.
        return (float)(1 + c3 * Math.pow(x - 1, 3) + c1 * Math.pow(x - 1, 2));
    }

    private int calculateGlowLight(int packedLight, float intensity) {
        // The low 16 bits hold block light and the high 16 bits hold sky light, each storing its
        // level shifted left by four.
        int blockLight = packedLight & 0xFFFF;
        int skyLight = (packedLight >> 16) & 0xFFFF;

        // Combine original light with glow effect
        int glowAmount = (int)(15.0f * intensity);
        // Takes the larger of the existing block level and the glow, capped at 15. For example,
        // block level 5 with health 2.5 gives glowAmount (int)7.5 = 7, which becomes 7 << 4 = 112.
        blockLight = Math.min(15, Math.max(blockLight >> 4, glowAmount)) << 4;

        // Sky light passes through unchanged.
        return blockLight | (skyLight << 16);
    }

    private void renderCube(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();

        // All six faces go into the one buffer for RENDER_TYPE, and inner and outer cubes share
        // it.
        VertexConsumer vertexBuilder = buffer.m_6299_(RENDER_TYPE);

        float size = BASE_SIZE;

        // Front
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                -size, -size, -size, 0, 0,
                -size, size, -size, 0, 1,
                size, size, -size, 1, 1,
                size, -size, -size, 1, 0,
                0, 0, -1);

        // Back
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                size, -size, size, 0, 0,
                size, size, size, 0, 1,
                -size, size, size, 1, 1,
                -size, -size, size, 1, 0,
                0, 0, 1);

        // Top
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                -size, size, -size, 0, 0,
                -size, size, size, 0, 1,
                size, size, size, 1, 1,
                size, size, -size, 1, 0,
                0, 1, 0);

        // Bottom
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                -size, -size, size, 0, 0,
                -size, -size, -size, 0, 1,
                size, -size, -size, 1, 1,
                size, -size, size, 1, 0,
                0, -1, 0);

        // Right
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                size, -size, -size, 0, 0,
                size, size, -size, 0, 1,
                size, size, size, 1, 1,
                size, -size, size, 1, 0,
                1, 0, 0);

        // Left
        addQuad(vertexBuilder, matrix4f, matrix3f, packedLight, alpha,
                -size, -size, size, 0, 0,
                -size, size, size, 0, 1,
                -size, size, -size, 1, 1,
                -size, -size, -size, 1, 0,
                -1, 0, 0);
    }

    /**
     * Vertices are emitted in the order given. Every face lists UVs (0,0),(0,1),(1,1),(1,0), so
     * the whole texture maps onto each face.
     */
    private void addQuad(VertexConsumer vertexBuilder, Matrix4f matrix4f, Matrix3f matrix3f,
                         int packedLight, float alpha,
                         float x1, float y1, float z1, float u1, float v1,
                         float x2, float y2, float z2, float u2, float v2,
                         float x3, float y3, float z3, float u3, float v3,
                         float x4, float y4, float z4, float u4, float v4,
                         float nx, float ny, float nz) {

        // A fixed purple tint is shared by every face; the per-call alpha is the only colour input
        // that varies.
        float red = 0.4f;
        float green = 0.2f;
        float blue = 0.6f;

        vertex(vertexBuilder, matrix4f, matrix3f, packedLight, x1, y1, z1, u1, v1, nx, ny, nz, red, green, blue, alpha);
        vertex(vertexBuilder, matrix4f, matrix3f, packedLight, x2, y2, z2, u2, v2, nx, ny, nz, red, green, blue, alpha);
        vertex(vertexBuilder, matrix4f, matrix3f, packedLight, x3, y3, z3, u3, v3, nx, ny, nz, red, green, blue, alpha);
        vertex(vertexBuilder, matrix4f, matrix3f, packedLight, x4, y4, z4, u4, v4, nx, ny, nz, red, green, blue, alpha);
    }

    private void vertex(VertexConsumer vertexBuilder, Matrix4f matrix4f, Matrix3f matrix3f,
                        int packedLight, float x, float y, float z, float u, float v,
                        float nx, float ny, float nz,
                        float r, float g, float b, float alpha) {
        // The position goes through the pose matrix and the normal through the normal matrix, so
        // lighting follows the spins and scale; the last call in the chain finishes the vertex.
        vertexBuilder.m_252986_(matrix4f, x, y, z)
                .m_85950_(r, g, b, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(matrix3f, nx, ny, nz)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ShadowBoltEntity entity) {
        // This is the same texture the quads sample through RENDER_TYPE.
        return TEXTURE;
    }
}
