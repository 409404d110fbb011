/*
 * Draws a second pass of a living entity's model over its normal render, in one of two styles. An
 * entity that reports itself as a shadow mimic through IShadowMimicData, and for which m_20145_ is
 * false, is redrawn black with its fade-in alpha. Otherwise a Raider is redrawn with a color tint,
 * scaled by a darkness float read from its entity data. The parent renderer is reached through the
 * RenderLayerAccessor mixin to get the entity's texture.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.mixin.accessor.RenderLayerAccessor;

@OnlyIn(Dist.CLIENT)
public class ShadowLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public static final ResourceLocation SHADOW = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");

    /**
     * The parent is cast unchecked to the layer's type parameters, so any renderer is accepted and
     * nothing is verified at runtime.
     */
    public ShadowLayer(RenderLayerParent<?, ?> parent) {
        super((RenderLayerParent<T, M>) parent);
    }

    @Override
    public void m_6494_(PoseStack poseStackIn, MultiBufferSource bufferIn, int packedLightIn, 
        T entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, 
        float netHeadYaw, float headPitch) {
        // Check shadow mimic status
        boolean isShadowMimic = (entitylivingbaseIn instanceof IShadowMimicData shadowData) 
            && shadowData.wip$isShadowMimic();
        
        // A Raider that is a shadow mimic but for which m_20145_ is true fails this test and falls
        // through to the darkness branch.
        if(isShadowMimic && !entitylivingbaseIn.m_20145_()) {
            float fadeInAlpha = ((IShadowMimicData)entitylivingbaseIn).wip$getFadeInAlpha();

            EntityModel<T> entityModel = this.m_117386_();
            entityModel.m_6839_(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(entityModel);
            int overlayCoords = LivingEntityRenderer.m_115338_(entitylivingbaseIn, 0.0F);

            // This is the texture the parent renderer's m_5478_ resolves for this entity, so the
            // silhouette follows the entity's own texture layout.
            ResourceLocation entityTexture = ((LivingEntityRenderer<T, ?>)((RenderLayerAccessor)this).getRenderer()).m_5478_(entitylivingbaseIn);            
            VertexConsumer vertexConsumer = bufferIn.m_6299_(RenderType.m_110473_(entityTexture));
            entityModel.m_6973_(entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // With color arguments 0, 0 and 0 every pixel is black, and fadeInAlpha alone decides
            // how opaque the silhouette is.
            entityModel.m_7695_(poseStackIn, vertexConsumer, packedLightIn, overlayCoords, 0.0f, 0.0f, 0.0f, fadeInAlpha);
        } else if(entitylivingbaseIn instanceof Raider) {
            Raider raider = (Raider)entitylivingbaseIn;
            IEntityDataAccessors accessor = (IEntityDataAccessors)raider;
            // The value is read from the entity's m_20088_ data under the accessor that the raider
            // supplies through IEntityDataAccessors.
            float darkness = raider.m_20088_().m_135370_(accessor.getShadowTuneDarknessAccessor()).floatValue();
            
            // Apply effect only above a small darkness threshold
            if (darkness > 0.05f) {
                // Calculate shader parameters based on darkness level
                float darkenAmount = darkness * 0.8f;
                
                // Each channel falls off linearly with darkenAmount at its own rate and has a
                // floor. Darkness 0.5 gives darkenAmount 0.4, so red is 0.6, green 0.52 and blue
                // 0.68. At darkness 1.0 the raw values would be 0.2, 0.04 and 0.36, so the floors
                // 0.3, 0.2 and 0.4 apply instead.
                float red = Math.max(0.3f, 1.0f * (1.0f - darkenAmount));
                float green = Math.max(0.2f, 1.0f * (1.0f - (darkenAmount * 1.2f)));  // More green reduction
                float blue = Math.max(0.4f, 1.0f * (1.0f - (darkenAmount * 0.8f)));   // Less blue reduction
                
                // Render the entity with darkening effect
                EntityModel<T> entityModel = this.m_117386_();
                entityModel.m_6839_(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks);
                this.m_117386_().m_102624_(entityModel);
                int overlayCoords = LivingEntityRenderer.m_115338_(entitylivingbaseIn, 0.0F);
                
                // Unlike the mimic branch, this pass uses the m_110458_ render type and full
                // alpha.
                VertexConsumer vertexConsumer = bufferIn.m_6299_(
                    RenderType.m_110458_(
                        ((LivingEntityRenderer<T, ?>)((RenderLayerAccessor)this).getRenderer())
                            .m_5478_(entitylivingbaseIn)));
                
                entityModel.m_6973_(entitylivingbaseIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                entityModel.m_7695_(poseStackIn, vertexConsumer, packedLightIn, overlayCoords, red, green, blue, 1.0f);
            }
        }
    }
}
