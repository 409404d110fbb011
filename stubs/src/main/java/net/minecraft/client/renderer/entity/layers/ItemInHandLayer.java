// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Moves to each hand that holds an item and draws it there. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer f_234844_;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.f_234844_ = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The main hand always goes to the right arm, unlike Minecraft, which swaps hands for
        // left-handed entities.
        m_117184_(entity, entity.m_21205_(), HumanoidArm.RIGHT, poseStack, buffer, packedLight);
        m_117184_(entity, entity.m_21206_(), HumanoidArm.LEFT, poseStack, buffer, packedLight);
    }

    protected void m_117184_(LivingEntity entity, ItemStack stack, HumanoidArm arm, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight) {
        if (stack.m_41619_()) {
            return;
        }
        poseStack.m_85836_();
        m_117386_().m_6002_(arm, poseStack);
        // No arm-to-item rotation precedes this offset, unlike Minecraft.
        poseStack.m_252880_((arm == HumanoidArm.LEFT ? 1 : -1) / 16.0F, 0.125F, -0.625F);
        f_234844_.renderItem(entity, stack, arm == HumanoidArm.LEFT, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
