/*
 * Draws a full-bright glow texture over the whole sinister model while the entity is charging. It
 * pairs with the normal glow layer, which draws only when the entity is not charging. As a result,
 * exactly one of the two glows shows for a SinisterEntity where m_20145_ is false.
 */
package net.dalnolix.wip.entity.client.layer.sinister;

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
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/sinister/sinister_charge_glow.png");

    public SinisterChargingGlowLayer(RenderLayerParent<T, SinisterModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Returns before drawing for anything that is not a SinisterEntity, when m_20145_ reports
        // true, or when the entity is not charging.
        if (!(entity instanceof SinisterEntity sinister) || 
            sinister.m_20145_() ||
            !sinister.isCharging()) {
            return;
        }

        // The value is 0xF000F0, which packs 240 into both light halves, so the glow ignores the
        // surrounding light level.
        int fullBrightLight = 15728880; // Full bright light mask
        
        this.m_117386_().m_7695_(poseStack,
                bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)),
                fullBrightLight,
                LivingEntityRenderer.m_115338_(entity, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
