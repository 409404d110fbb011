/*
 * Draws a separate wing model on a Raider that implements IHasVexWings and reports
 * wip$hasVexWings(), and skips it when m_20145_ is true. The wing model is built once in the
 * constructor. Each frame it is re-posed with the host's animation arguments, then drawn with the
 * WINGS texture at a fixed light value.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.entity.client.ModModelLayers;
import net.dalnolix.wip.entity.client.VexWingsModel;

@OnlyIn(Dist.CLIENT)
public class VexWingsLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public static final ResourceLocation WINGS = new ResourceLocation("wip", "textures/entity/vex_wings.png");
    private final EntityModel<T> wingsModel;
    /**
     * This value is used in place of packedLightIn, so the wings' brightness ignores the light
     * passed in for the entity. It equals the 15728880 that FireologerFireLayer passes.
     */
    private static final int WINGS_LIGHT_LEVEL = 0xf000f0;

    public VexWingsLayer(RenderLayerParent<?, ?> parent) {
        super((RenderLayerParent<T, M>) parent);
        // The model is baked from ModModelLayers.VEX_WINGS_LAYER through the client's global
        // Minecraft instance when the layer is built. That one model is then re-posed for every
        // entity this layer draws.
        this.wingsModel = new VexWingsModel<T>(Minecraft.m_91087_().m_167973_().m_171103_(ModModelLayers.VEX_WINGS_LAYER));
    }

    @Override
    public void m_6494_(PoseStack matrixStackIn, MultiBufferSource bufferIn, 
        int packedLightIn, T entitylivingbaseIn, float limbSwing, float limbSwingAmount, 
        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if((entitylivingbaseIn instanceof Raider)&&(entitylivingbaseIn instanceof IHasVexWings)) {
                IHasVexWings wingAccess = (IHasVexWings)entitylivingbaseIn;
                if(wingAccess.wip$hasVexWings() && !entitylivingbaseIn.m_20145_()) {
                    // m_102624_ runs before m_6839_ and m_6973_, and those two calls act on
                    // wingsModel alone.
                    this.m_117386_().m_102624_(this.wingsModel);
                    wingsModel.m_6839_(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks);
                    wingsModel.m_6973_(entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        
                    VertexConsumer vertexConsumer = bufferIn.m_6299_(RenderType.m_110473_(WINGS));
                    
                    // All four color arguments are 1.0, so the wing texture is drawn unaltered.
                    // The overlay comes from m_115338_ with 0.0F, as in the other layers.
                    wingsModel.m_7695_(matrixStackIn, vertexConsumer, WINGS_LIGHT_LEVEL, LivingEntityRenderer.m_115338_(entitylivingbaseIn, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
    }
}
