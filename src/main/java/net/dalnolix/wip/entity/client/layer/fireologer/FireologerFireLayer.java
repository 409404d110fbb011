/*
 * Draws an animated fire texture over a Fireologer's parent model while its layer state is 2. The
 * texture file is chosen on each call from the entity's current fire frame number. Other entities
 * and other states draw nothing here.
 */
package net.dalnolix.wip.entity.client.layer.fireologer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.client.FireologerModel;

@OnlyIn(Dist.CLIENT)
public class FireologerFireLayer<T extends LivingEntity> extends RenderLayer<T, FireologerModel<T>> {
    public FireologerFireLayer(RenderLayerParent<T, FireologerModel<T>> parent) {
        super(parent);
    }
    
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, 
                       T entityIn, float limbSwing, float limbSwingAmount, 
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if(entityIn instanceof FireologerEntity) {
            // The path is built from the frame number, so frame 3 gives
            // "textures/entity/fireologer/fireologer_fire3.png". A texture file must exist for
            // every value getFireTextureFrame can return, and a new ResourceLocation is made on
            // each call.
            FireologerEntity fireologer = (FireologerEntity) entityIn;
            // Layer state 2 is the fire state
            if(fireologer.getLayerState() != 2) return;
            
            // Get the current frame for texture
            int frame = fireologer.getFireTextureFrame();
            
            // Use appropriate texture based on fire frame
            ResourceLocation texture = new ResourceLocation("wip", 
                "textures/entity/fireologer/fireologer_fire" + frame + ".png");

            
            // Draw fire overlay
            RenderType renderType = RenderType.m_110458_(texture);
            VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
            // The parent's own model is drawn directly, without being posed here. It uses the
            // fixed light 15728880 and the OverlayTexture.f_118083_ constant instead of
            // packedLight and a per-entity overlay, with full color and alpha.
            this.m_117386_().m_7695_(poseStack, vertexConsumer, 15728880, 
                            OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
