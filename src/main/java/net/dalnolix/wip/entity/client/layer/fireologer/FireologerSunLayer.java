/*
 * Adds a glow pass with the sun texture over a Fireologer's model, only while its layer state is
 * 3. EyesLayer does the drawing with the render type from m_5708_. The override only gates that by
 * entity type and state.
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
public class FireologerSunLayer<T extends LivingEntity> extends EyesLayer<T, FireologerModel<T>> {
    /**
     * This render type is created once when the class loads and is returned unchanged from m_5708_
     * on every call.
     */
    private static final RenderType LAYER = RenderType.m_110488_(
        new ResourceLocation("wip", "textures/entity/fireologer/fireologer_sun.png"));
    
    public FireologerSunLayer(RenderLayerParent<T, FireologerModel<T>> parent) {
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
            // Layer state 3 is the sun state
            if(fireologer.getLayerState() == 3) {
                // The arguments pass straight to EyesLayer. States 1 and 2 draw through the magma
                // and fire layers instead, and this layer draws nothing for them.
                super.m_6494_(poseStack, buffer, packedLight, entityIn, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
    }
}
