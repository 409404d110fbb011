/*
 * Draws the sinister model's idle glow texture at full brightness whenever the entity is not
 * charging, and hands off to the charging glow layer while it is. Apart from the inverted charging
 * test and the texture it loads, it matches that layer step for step.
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
public class SinisterGlowLayer<T extends LivingEntity> extends RenderLayer<T, SinisterModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/sinister/sinister_glow.png");

    public SinisterGlowLayer(RenderLayerParent<T, SinisterModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Skips entities that are not SinisterEntity, entities where m_20145_ reports true, and
        // charging entities, so the two glow textures are never drawn together.
        if (!(entity instanceof SinisterEntity sinister) || 
            sinister.m_20145_() ||
            sinister.isCharging()) {
            return;
        }

        int fullBrightLight = 15728880; // Full bright light mask
        
        // Passes the fixed full-bright value instead of the incoming packedLight, and white with
        // full alpha, so the texture colors reach the render type unchanged.
        this.m_117386_().m_7695_(poseStack,
                bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)),
                fullBrightLight,
                LivingEntityRenderer.m_115338_(entity, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}
