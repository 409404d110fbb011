/*
 * Draws a charge-glow texture over the Sinister model while the entity is charging. It is the
 * counterpart of SinisterGlowLayer: both need a SinisterEntity for which m_20145_ is false, and
 * this one draws only when isCharging is true, so for a given state at most one of the two glows
 * appears. The model's m_7695_ receives a render type built from this texture, a fixed light
 * value, the overlay from LivingEntityRenderer.m_115338_ with 0.0F, and a white tint.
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
public class SinisterChargingGlowLayer<T extends LivingEntity> extends RenderLayer<T, SinisterModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip",
            "textures/entity/sinister/sinister_charge_glow.png");

    public SinisterChargingGlowLayer(RenderLayerParent<T, SinisterModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
            float headPitch) {
        if (entity instanceof SinisterEntity) {
            SinisterEntity sinister = (SinisterEntity) entity;
            // Nothing is drawn while m_20145_ returns true, whatever the charging state.
            if (!sinister.m_20145_() && sinister.isCharging()) {
                // This fixed value is used in place of packedLight, so the glow's brightness does
                // not depend on the light where the entity stands.
                int fullBrightLight = 15728880;
                SinisterModel<T> model = (SinisterModel) this.m_117386_();
                ((SinisterModel) this.m_117386_()).m_7695_(poseStack,
                        bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)), fullBrightLight,
                        LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
    }
}
