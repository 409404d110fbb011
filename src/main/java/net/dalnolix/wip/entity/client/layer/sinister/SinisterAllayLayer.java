/*
 * Adds an eyes-style overlay to the sinister model that appears only while the entity is
 * combining. The render type is built once from the allay texture and handed to the inherited
 * eyes-layer logic through the overridden accessor. The override of the drawing method passes
 * control to that inherited draw only when the entity's state allows it.
 */
package net.dalnolix.wip.entity.client.layer.sinister;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.entity.client.SinisterModel;

@OnlyIn(Dist.CLIENT)
public class SinisterAllayLayer<T extends LivingEntity> extends EyesLayer<T, SinisterModel<T>> {
    private static final RenderType LAYER = RenderType.m_110488_(new ResourceLocation("wip", "textures/entity/sinister/sinister_allay.png"));

    public SinisterAllayLayer(RenderLayerParent<T, SinisterModel<T>> parent) {
        super(parent);
    }

    @Override
    public RenderType m_5708_() {
        return LAYER;
    }

    /**
     * The type parameter allows any LivingEntity, so the instanceof check is what keeps other
     * entities from drawing; when the entity is not combining, the call returns without drawing.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only render eyes when combining
        if (entity instanceof SinisterEntity && ((SinisterEntity)entity).isCombining()) {
            super.m_6494_(poseStack, bufferSource, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
    }
}
