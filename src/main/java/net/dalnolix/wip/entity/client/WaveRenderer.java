/*
 * Draws a WaveEntity with WaveModel turned by the entity's yaw and animated by f_19797_ +
 * partialTick. The model fades out over the last five of 30 ticks before the superclass call.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.WaveEntity;

public class WaveRenderer extends EntityRenderer<WaveEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/particle/wave.png");
    private final WaveModel<WaveEntity> model;

    public WaveRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new WaveModel<>(context.m_174023_(ModModelLayers.WAVE_LAYER));
    }

    @Override
    public void m_7392_(WaveEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();

        float yaw = entity.getRotationYaw();
        poseStack.m_252781_(Axis.f_252436_.m_252961_(yaw));
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);

        // alpha stays 1 until five ticks remain of the 30. For example, f_19797_ 25 gives 1, 27
        // leaves 3 and gives 0.6, and 30 gives 0.
        int left = 30 - entity.f_19797_;
        float alpha = left <= 5 ? left / 5F : 1;
        // The model uses the fixed light value 15728880, so the light argument only reaches the
        // superclass call.
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(TEXTURE)), 15728880, OverlayTexture.f_118083_, 1F, 1F, 1F, alpha);

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(WaveEntity entity) {
        return TEXTURE;
    }
}
