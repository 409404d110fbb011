/*
 * Draws a FallingBlockEntity on the client by rendering the baked model of its synced block state
 * at the entity's position. The model is centred horizontally on the entity and tied to the block
 * position it occupies. Shapes other than a plain model draw nothing at all, not even what the
 * base renderer adds.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FallingBlockEntity;

@OnlyIn(Dist.CLIENT)
public class FallingBlockRenderer extends EntityRenderer<FallingBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public FallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A half-block shadow radius, matching a copy one block wide.
        this.f_114477_ = 0.5F;
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(FallingBlockEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState blockState = entity.getBlockState();
        // Only block models are drawn; invisible or block-entity shapes draw nothing.
        if (blockState.m_60799_() == RenderShape.MODEL) {
            poseStack.m_85836_();
            // Floors the entity's x, the bottom of its box and its z. For example, x = -0.3 gives
            // -1. The model renderer reads the world at this position, and the seed below is taken
            // from it, so the look can change as the copy crosses block boundaries.
            BlockPos blockPos = new BlockPos((int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20191_().f_82289_), (int) Math.floor(entity.m_20189_()));
            // The block model spans 0..1, so shifting by -0.5 on x and z centres it on the entity.
            poseStack.m_85837_(-0.5, 0, -0.5);
            // Side culling is off (the false argument), so every face is drawn even though the
            // copy has no real neighbours to hide faces behind.
            blockRenderer.m_110937_().m_234379_(entity.m_9236_(), blockRenderer.m_110910_(blockState),
                    blockState, blockPos, poseStack, buffer.m_6299_(RenderType.m_110466_()), false, RandomSource.m_216327_(), blockState.m_60726_(blockPos),
                    OverlayTexture.f_118083_);
            poseStack.m_85849_();
            // Called inside the branch, so the base renderer's extras appear only when a block
            // model was drawn.
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }

    @Override
    public ResourceLocation m_5478_(FallingBlockEntity entity) {
        // The block atlas, where block model sprites are stored.
        return InventoryMenu.f_39692_;
    }
}
