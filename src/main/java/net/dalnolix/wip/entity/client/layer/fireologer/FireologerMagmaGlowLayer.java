/*
 * Adds a glow pass over a Fireologer's model only while its layer state is 1. This is the same
 * state in which FireologerMagmaLayer draws its magma texture. EyesLayer does the drawing with the
 * render type returned by m_5708_, and the override here only decides whether that happens.
 */
package net.dalnolix.wip.entity.client.layer.fireologer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.client.FireologerModel;

@OnlyIn(Dist.CLIENT)
public class FireologerMagmaGlowLayer<T extends LivingEntity> extends EyesLayer<T, FireologerModel<T>> {
    /**
     * This render type is built once and shared by all instances, so it is never rebuilt per
     * frame.
     */
    private static final RenderType LAYER = RenderType.m_110488_(
        new ResourceLocation("wip", "textures/entity/fireologer/fireologer_magma_glow.png"));
    
    public FireologerMagmaGlowLayer(RenderLayerParent<T, FireologerModel<T>> parent) {
        super(parent);
    }
    
    @Override
    public RenderType m_5708_() {
        return LAYER;
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
                       T entityIn, float limbSwing, float limbSwingAmount, 
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if(entityIn instanceof FireologerEntity) {
            FireologerEntity fireologer = (FireologerEntity) entityIn;
            // Layer state 1 is the magma state
            if(fireologer.getLayerState() == 1) {
                // Every argument passes through unchanged. For any other state or entity type the
                // method returns without drawing.
                super.m_6494_(poseStack, buffer, packedLight, entityIn, limbSwing, limbSwingAmount, 
                partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
    }
}
