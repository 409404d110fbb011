/*
 * Redraws a Fireologer with a magma texture on a second model instance while its layer state is 1
 * and m_20145_ is false. The model set passed to the constructor supplies that instance. It is
 * posed each frame with the host's animation arguments and drawn under the light value that was
 * passed in. FireologerMagmaGlowLayer draws in the same state, so the two passes stack.
 */
package net.dalnolix.wip.entity.client.layer.fireologer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.client.FireologerModel;
import net.dalnolix.wip.entity.client.ModModelLayers;

@OnlyIn(Dist.CLIENT)
public class FireologerMagmaLayer<T extends LivingEntity> extends RenderLayer<T, FireologerModel<T>>{
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/fireologer/fireologer_magma.png");
    /**
     * This is a separate FireologerModel, so the posing calls below act on this copy rather than
     * on the parent's model.
     */
    private final EntityModel<T> fieryModel;

    public FireologerMagmaLayer(RenderLayerParent<T, FireologerModel<T>> parent, EntityModelSet modelSet) {
        super(parent);
        this.fieryModel = new FireologerModel<>(modelSet.m_171103_(ModModelLayers.FIREOLOGER_LAYER));
    }
    @Override
    public void m_6494_(PoseStack matrixStackIn, MultiBufferSource bufferIn, 
        int packedLightIn, T entitylivingbaseIn, float limbSwing, float limbSwingAmount, 
        float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if((entitylivingbaseIn instanceof FireologerEntity) && !entitylivingbaseIn.m_20145_() ) {
                FireologerEntity fireo = (FireologerEntity)entitylivingbaseIn;
                // Layer state 1 is the magma state
                if(fireo.getLayerState() == 1) {
                    // This call runs before the two posing calls, in the same order VexWingsLayer
                    // uses for its wings model.
                    this.m_117386_().m_102624_(this.fieryModel);
                    fieryModel.m_6839_(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks);

                    fieryModel.m_6973_(entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                    
                    VertexConsumer vertexConsumer = bufferIn.m_6299_(RenderType.m_110473_(TEXTURE));
                    // Unlike the fire and glow layers, this pass keeps packedLightIn, so the magma
                    // texture follows the surrounding light. Color and alpha stay at 1.0.
                    fieryModel.m_7695_(matrixStackIn, vertexConsumer, packedLightIn, LivingEntityRenderer.m_115338_(entitylivingbaseIn, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
    }
}
