/*
 * Draws RhinoEntity through MobRenderer with a RhinoModel baked from RHINO_LAYER and one fixed
 * texture.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.RhinoEntity;

public class RhinoRenderer extends MobRenderer<RhinoEntity, RhinoModel<RhinoEntity>> {

    public RhinoRenderer(EntityRendererProvider.Context pContext) {
        // The model is baked from the context at ModModelLayers.RHINO_LAYER, which
        // RhinoModel.RHINO_LAYER also holds. The 2 is MobRenderer's shadow radius.
        super(pContext, new RhinoModel<>(pContext.m_174023_(ModModelLayers.RHINO_LAYER)), 2);
    }

    @Override
    public ResourceLocation m_5478_(RhinoEntity pEntity) {
        // Every rhino gets this same texture, whatever its state.
        return new ResourceLocation("wip", "textures/entity/rhinager.png");
    }

    @Override
    public void m_7392_(RhinoEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {

        // This only delegates, so rendering is exactly MobRenderer's.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }
}
