/*
 * Draws a MagmaballEntity as one flat square that always faces the camera. The square carries the
 * magmaball texture in white, so the image shows untinted. The entity's yaw is not used. Block
 * light is reported as full, so the fireball stays bright in dark places.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.projectile.MagmaballEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the fireball as one camera-facing textured quad, fully lit.
 */
@OnlyIn(Dist.CLIENT)
public class MagmaballRenderer extends EntityRenderer<MagmaballEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/fireologer/magmaball.png");
    /**
     * Built once from the texture and reused every frame.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);

    public MagmaballRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(MagmaballEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The quad is centred a quarter block up, on the middle of the 0.5 hitbox.
        poseStack.m_85837_(0.0, 0.25, 0.0);
        // Copies the camera's rotation, so the quad's face always points at the viewer.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // Halves the unit quad: corners at ±0.5 end up at ±0.25, giving a half-block square.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m4 = pose.m_252922_();
        Matrix3f m3 = pose.m_252943_();
        VertexConsumer vc = buffer.m_6299_(RENDER_TYPE);
        // Corners run counter-clockwise from bottom-left, and v = 1 at the bottom keeps the
        // texture upright.
        vertex(m4, m3, vc, packedLight, -0.5F, -0.5F, 0, 1);
        vertex(m4, m3, vc, packedLight, 0.5F, -0.5F, 1, 1);
        vertex(m4, m3, vc, packedLight, 0.5F, 0.5F, 1, 0);
        vertex(m4, m3, vc, packedLight, -0.5F, 0.5F, 0, 0);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Each vertex is white, has no hurt overlay and uses the given light, with an up normal passed
     * through the pose's normal matrix.
     */
    private void vertex(Matrix4f m4, Matrix3f m3, VertexConsumer vc, int light, float x, float y, float u, float v) {
        vc.m_252986_(m4, x, y, 0).m_85950_(1f, 1f, 1f, 1f).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(MagmaballEntity entity) {
        return TEXTURE;
    }

    @Override
    protected int m_6086_(MagmaballEntity entity, BlockPos pos) {
        // Block light 15 at any position; sky light still comes from the world when the packed
        // light is built.
        return 15;
    }
}
