/*
 * Draws ScarecrowEntity through MobRenderer with a ScarecrowModel baked from SCARECROW_LAYER, a
 * shadow radius of 1 and a fixed texture.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ScarecrowEntity;

public class ScarecrowRenderer extends MobRenderer<ScarecrowEntity, ScarecrowModel<ScarecrowEntity>> {

    public ScarecrowRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new ScarecrowModel<>(pContext.m_174023_(ModModelLayers.SCARECROW_LAYER)), 1);
    }

    @Override
    public ResourceLocation m_5478_(ScarecrowEntity pEntity) {
        // Every scarecrow gets this same texture under the outposter folder.
        return new ResourceLocation("wip", "textures/entity/outposter/scarecrow.png");
    }

    @Override
    public void m_7392_(ScarecrowEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // This only delegates, so rendering is exactly MobRenderer's.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }
}
