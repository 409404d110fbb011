/*
 * Draws the idle glow texture over the Sinister model for a SinisterEntity that is not charging
 * and for which m_20145_ is false. It mirrors SinisterChargingGlowLayer with the charging test
 * inverted, so while the entity charges that layer's texture takes over and this one draws
 * nothing. Drawing uses the model's m_7695_ with a render type from the glow texture, a fixed
 * light value, the overlay from LivingEntityRenderer.m_115338_ with 0.0F, and a white tint.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.entity.client.SinisterModel;

@OnlyIn(Dist.CLIENT)
public class SinisterGlowLayer<T extends LivingEntity> extends RenderLayer<T, SinisterModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip",
            "textures/entity/sinister/sinister_glow.png");

    public SinisterGlowLayer(RenderLayerParent<T, SinisterModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity instanceof SinisterEntity) {
            SinisterEntity sinister = (SinisterEntity) entity;
            // Entities of any other type fail the instanceof check and draw nothing here. The
            // charging test is the inverse of the one in SinisterChargingGlowLayer.
            if (!sinister.m_20145_() && !sinister.isCharging()) {
                // This value ignores packedLight, so the glow is equally bright wherever the
                // entity stands.
                int fullBrightLight = 15728880;
                SinisterModel<T> model = (SinisterModel) this.m_117386_();
                ((SinisterModel) this.m_117386_()).m_7695_(poseStack,
                        bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)), fullBrightLight,
                        LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    }
}
