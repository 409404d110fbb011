package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ShadowNoteEntity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the note as a camera-facing quad that swells in after spawning. The texture holds the
 * eight note types side by side, so the type picks a 1/8 wide column.
 */
public class ShadowNoteRenderer extends EntityRenderer<ShadowNoteEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("wip", "textures/entity/shadomancer/shadow_note.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110473_(TEXTURE);
    private static final int NOTE_TYPES = 8;
    private static final float SIZE = 0.4F;

    public ShadowNoteRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ShadowNoteEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // getSwelling overshoots 1 at full swell, so the note pops slightly before settling.
        float scale = SIZE * entity.getSwelling(partialTick);
        float minU = Math.floorMod(entity.getNoteType(), NOTE_TYPES) / (float) NOTE_TYPES;
        float maxU = minU + 1.0F / NOTE_TYPES;
        // Seeking notes are drawn fully opaque; orbiting ones are slightly see-through.
        float alpha = entity.isSeeking() ? 1.0F : 0.8F;

        poseStack.m_85836_();
        poseStack.m_85837_(0, 0.2, 0);
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_85841_(scale, scale, scale);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m4 = pose.m_252922_();
        Matrix3f m3 = pose.m_252943_();
        VertexConsumer vc = buffer.m_6299_(RENDER_TYPE);
        vertex(vc, m4, m3, packedLight, alpha, -0.5F, -0.5F, minU, 1);
        vertex(vc, m4, m3, packedLight, alpha, 0.5F, -0.5F, maxU, 1);
        vertex(vc, m4, m3, packedLight, alpha, 0.5F, 0.5F, maxU, 0);
        vertex(vc, m4, m3, packedLight, alpha, -0.5F, 0.5F, minU, 0);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private void vertex(VertexConsumer vc, Matrix4f m4, Matrix3f m3, int light, float alpha, float x, float y, float u, float v) {
        // Same purple tint as the shadow bolt.
        vc.m_252986_(m4, x, y, 0).m_85950_(0.4f, 0.2f, 0.6f, alpha).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(m3, 0, 1, 0).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ShadowNoteEntity entity) {
        return TEXTURE;
    }
}
