/*
 * Draws the reflector body a second time with a scrolling glint texture, on top of what the parent
 * renderer has already drawn. The scroll offset comes from the entity's tick counter plus the
 * partial tick, so it moves smoothly between ticks. The pose stack is pushed and popped around the
 * draw so nothing carries into later layers.
 */
package net.dalnolix.wip.entity.client.layer.reflector;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.client.ReflectorModel;

public class ReflectorBodyGlintLayer extends RenderLayer<ReflectorEntity, ReflectorModel<ReflectorEntity>> {
    private static final ResourceLocation GLINT_TEXTURE = new ResourceLocation("wip", "textures/misc/blue_glint.png");
    private static final float SIN_45 = (float) Math.sin(Math.PI / 4.0D);

    public ReflectorBodyGlintLayer(RenderLayerParent<ReflectorEntity, ReflectorModel<ReflectorEntity>> parent) {
        super(parent);
    }

    /**
     * Both UV offsets use the same time value, so the texture slides diagonally: at tick 100 with
     * partial tick 0.5, each offset is 1.005.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, ReflectorEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Pushed here and popped at the end; the two calls must stay paired or the parent's
        // transform stack is left unbalanced.
        poseStack.m_85836_();
        
        // Get animation time for UV scrolling
        float timeValue = entity.f_19797_ + partialTicks;
        
        // Get the model to use renderBodyOnly method
        ReflectorModel<ReflectorEntity> model = (ReflectorModel<ReflectorEntity>) m_117386_();
        
        // Render the body with the glint texture
        // Use a scrolling energy swirl render type with white color
        model.renderBodyOnly(
            poseStack,
            bufferSource.m_6299_(RenderType.m_110436_(
                GLINT_TEXTURE, 
                timeValue * 0.01F, 
                timeValue * 0.01F)
            ),
            packedLight,
            OverlayTexture.f_118083_,
            1.0F, 1.0F, 1.0F, 1.0F
        );
        
        // Reset the pose stack
        poseStack.m_85849_();
    }
}
