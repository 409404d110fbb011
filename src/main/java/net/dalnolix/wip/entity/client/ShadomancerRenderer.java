/*
 * Draws the Shadomancer from one model baked from its layer, with a fixed texture and a layer for
 * worn head items. Before each draw, it sets the shadow block's visibility and the cube animation
 * from the entity's shadow state, then hands off to the standard mob rendering.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ShadomancerEntity;

public class ShadomancerRenderer extends MobRenderer<ShadomancerEntity, ShadomancerModel<ShadomancerEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/shadomancer/shadomancer.png");

    public ShadomancerRenderer(EntityRendererProvider.Context pContext) {
        // 0.5 is the radius of the ground shadow.
        super(pContext, new ShadomancerModel<>(pContext.m_174023_(ModModelLayers.SHADOMANCER_LAYER)), 0.5f);
        this.m_115326_(new CustomHeadLayer(this, pContext.m_174027_(), pContext.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(ShadomancerEntity pEntity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(ShadomancerEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Set shadow block visibility and animation based on entity state
        ShadomancerModel<ShadomancerEntity> model = this.m_7200_();
        // The cube shows both while a shadow is being stolen and after one has been stolen. It is
        // set before the call below, which poses and draws the model.
        boolean showShadowBlock = entity.isShadowStealing() || entity.hasStolenShadow();
        model.shadow_block.f_104207_ = showShadowBlock;
        model.setShadowCubeAnimation(showShadowBlock);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

}
