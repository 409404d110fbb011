// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** No item models here: a held item is drawn as one flat quad. */
public class ItemInHandRenderer {
    private final BlockRenderDispatcher blockRenderer;

    public ItemInHandRenderer(BlockRenderDispatcher blockRenderer) {
        this.blockRenderer = blockRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight) {
        // Only the stack's emptiness is read; the item type, the entity and the hand are ignored.
        if (stack.m_41619_()) {
            return;
        }
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(new net.minecraft.resources.ResourceLocation("textures/atlas/items.png")));
        PoseStack.Pose pose = poseStack.m_85850_();
        float[][] corners = {{-0.25F, -0.25F, 0, 0}, {0.25F, -0.25F, 1, 0}, {0.25F, 0.25F, 1, 1}, {-0.25F, 0.25F, 0, 1}};
        for (float[] c : corners) {
            consumer.m_252986_(pose.m_252922_(), c[0], c[1], 0.0F).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0F, 0.0F, 1.0F).m_5752_();
        }
    }
}
