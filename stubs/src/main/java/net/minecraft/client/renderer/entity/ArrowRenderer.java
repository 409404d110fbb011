// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.projectile.AbstractArrow;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** An arrow: a crossed back plate (2 quads) and four long planes around its shaft. */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Uses the current yaw and pitch with no partial-tick blend and no shake wobble, unlike
        // Minecraft, which interpolates both angles and tilts a freshly stuck arrow.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.m_146909_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(45.0F));
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        poseStack.m_252880_(-4.0F, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        quad(matrix, normal, consumer, -7, -2, -2, -7, -2, 2, -7, 2, 2, -7, 2, -2, -1, 0, 0, packedLight);
        quad(matrix, normal, consumer, -7, 2, -2, -7, 2, 2, -7, -2, 2, -7, -2, -2, 1, 0, 0, packedLight);
        for (int i = 0; i < 4; i++) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            quad(matrix, normal, consumer, -8, -2, 0, 8, -2, 0, 8, 2, 0, -8, 2, 0, 0, 0, 1, packedLight);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void quad(Matrix4f matrix, Matrix3f normal, VertexConsumer consumer, float ax, float ay, float az,
                             float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz,
                             float nx, float ny, float nz, int light) {
        // Every quad samples the same shaft region, while Minecraft maps the back plates to their
        // own region.
        float[][] corners = {{ax, ay, az, 0, 0}, {bx, by, bz, 0.5F, 0}, {cx, cy, cz, 0.5F, 0.15625F}, {dx, dy, dz, 0, 0.15625F}};
        for (float[] c : corners) {
            consumer.m_252986_(matrix, c[0], c[1], c[2]).m_6122_(255, 255, 255, 255).m_7421_(c[3], c[4])
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        }
    }
}
