/*
 * Draws a SpinningBlockEntity as the block model of its BlockState, rotated about two axes around
 * a raised pivot and faded by the entity's fade progress. The render method builds the pose, then
 * passes the block model, a position and a seed to the model renderer taken from the dispatcher.
 * It writes through FadingVertexConsumer, which changes only the alpha passed to its m_6122_
 * colour method. The dispatcher is read from the context once in the constructor and reused on
 * every frame.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.SpinningBlockEntity;

@OnlyIn(Dist.CLIENT)
public class SpinningBlockRenderer extends EntityRenderer<SpinningBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public SpinningBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0F;
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(SpinningBlockEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        BlockState blockState = entity.getBlockState();
        // Only a block whose shape is RenderShape.MODEL is drawn. Any other shape draws nothing
        // here, and the superclass is then not called either.
        if (blockState.m_60799_() == RenderShape.MODEL) {
            Level level = entity.m_9236_();

            if (blockState.m_60799_() != RenderShape.INVISIBLE) {
                poseStack.m_85836_();

                // Raising by 0.5 before the two rotations and lowering by 0.5 after them makes the
                // rotations turn about a point half a block above the entity's origin rather than
                // about its base.
                poseStack.m_252880_(0.0F, 0.5F, 0.0F);

                poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_())));
                poseStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));

                poseStack.m_252880_(0.0F, -0.5F, 0.0F);

                // Flooring maps x = -0.3 to -1, the block that contains the entity.
                BlockPos blockPos = new BlockPos(Mth.m_14107_(entity.m_20185_()), Mth.m_14107_(entity.m_20191_().f_82289_), Mth.m_14107_(entity.m_20189_()));
                // Because this offset comes after the rotations, it acts in the rotated frame.
                // Together with the vertical ±0.5 shifts, it puts the block's centre (0.5, 0.5,
                // 0.5) on the pivot, so the block spins in place.
                poseStack.m_85837_(-0.5, 0, -0.5);

                float fadeProgress = entity.getFadeProgress();
                // fadeProgress 0 keeps full alpha and 1 gives alpha 0. For example, fadeProgress
                // 0.25 gives alpha 0.75, so a vertex alpha of 255 becomes (int) 191.25 = 191.
                float alpha = 1.0F - fadeProgress;
                FadingVertexConsumer vertexConsumer = new FadingVertexConsumer(buffer.m_6299_(RenderType.m_110466_()), alpha);

                // The model renderer writes into the wrapping consumer, so every colour it emits
                // through m_6122_ carries the fade. The seed comes from blockState.m_60726_ with
                // entity.getBlockPos(), while the floored blockPos above is passed separately.
                blockRenderer.m_110937_().m_234379_(level, blockRenderer.m_110910_(blockState),
                        blockState, blockPos, poseStack, vertexConsumer, false, RandomSource.m_216327_(), blockState.m_60726_(entity.getBlockPos()),
                        OverlayTexture.f_118083_);

                // Restoring the pose opened at the start of the branch before the superclass call
                // keeps the spin and offsets out of whatever the superclass draws.
                poseStack.m_85849_();
                super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(SpinningBlockEntity entity) {
        return InventoryMenu.f_39692_;
    }

    /**
     * Wraps another consumer and forwards each call to it unchanged, except for two cases. m_6122_
     * scales the alpha. m_7404_ and m_141991_ are empty, so those calls never reach the delegate.
     */
    private static class FadingVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float alpha;

        public FadingVertexConsumer(VertexConsumer delegate, float alpha) {
            this.delegate = delegate;
            this.alpha = alpha;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return delegate.m_5483_(x, y, z);
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            // The product is truncated toward zero, so it never rounds up. For example, 255 with
            // alpha 0.5 gives 127, and 200 with 0.5 gives 100.
            int fadedAlpha = (int) (a * alpha);
            return delegate.m_6122_(r, g, b, fadedAlpha);
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return delegate.m_7421_(u, v);
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return delegate.m_7122_(u, v);
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return delegate.m_7120_(u, v);
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return delegate.m_5601_(x, y, z);
        }

        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }

        @Override
        public void m_7404_(int r, int g, int b, int a) {
            // No implementation needed, as we handle color modification in the color method
        }

        @Override
        public void m_141991_() {
            // No implementation needed, as we handle color modification in the color method
        }
    }
}
