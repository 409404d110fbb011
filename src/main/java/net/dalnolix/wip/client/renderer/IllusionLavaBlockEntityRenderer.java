/*
 * Client-only renderer that builds a jitter, swell and spin transform on poseStack from an
 * IllusionLavaBlockEntity's shake intensity. It returns at once unless the entity's block is an
 * IllusionLavaBlock. After m_85836_, it passes a seeded random triple, then (0.5, 0.5, 0.5), a
 * sine-based scale, a rotation from Axis.f_252436_ and (-0.5, -0.5, -0.5) to poseStack, and it
 * ends with m_85849_. m_5932_ returns true for every entity.
 */
package net.dalnolix.wip.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.block.IllusionLavaBlock;
import net.dalnolix.wip.block.entity.IllusionLavaBlockEntity;

@OnlyIn(Dist.CLIENT)
public class IllusionLavaBlockEntityRenderer implements BlockEntityRenderer<IllusionLavaBlockEntity> {
    /**
     * Reseeded before each use, so the values drawn depend only on the seed.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public IllusionLavaBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(IllusionLavaBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                      MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState blockState = blockEntity.m_58900_();
        // Returns before any poseStack call when the block is not an IllusionLavaBlock.
        if (!(blockState.m_60734_() instanceof IllusionLavaBlock)) {
            return;
        }

        poseStack.m_85836_();

        float intensity = blockEntity.getShakeIntensity();
        if (intensity > 0) {
            // Multiplier 5 here, against 3 in the fire renderer, so the two renderers seed
            // differently for the same position and time.
            random.m_188584_(blockEntity.m_58899_().m_121878_() * 5 + blockEntity.m_58904_().m_46467_());

            // Each axis factor is 0.06 times intensity, which is 0.042 at lava's cap of 0.7.
            double shakeX = (random.m_188583_() * 0.06D * intensity);
            double shakeY = (random.m_188583_() * 0.06D * intensity);
            double shakeZ = (random.m_188583_() * 0.06D * intensity);

            poseStack.m_85837_(shakeX, shakeY, shakeZ);
        }

        poseStack.m_85837_(0.5, 0.5, 0.5);

        // The scale swings around 1.0 by 0.025 times intensity, ±0.0175 at 0.7; one cycle spans
        // about 126 units of m_46467_ (2π / 0.05).
        float bubbleScale = 1.0F + (float)Math.sin(blockEntity.m_58904_().m_46467_() * 0.05F) * 0.025F * intensity;
        poseStack.m_85841_(bubbleScale, bubbleScale, bubbleScale);

        // Adding partialTick makes the value change smoothly between whole steps of m_46467_. With
        // the later 0.1 factor, the value passed grows by 0.5 × 0.7 × 0.1 = 0.035 per unit at
        // intensity 0.7. It is zero at intensity 0.
        float rotation = (blockEntity.m_58904_().m_46467_() + partialTick) * 0.5F * intensity;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation * 0.1F));

        poseStack.m_85837_(-0.5, -0.5, -0.5);

        // full-bright light value
        packedLight = 15728880;

        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(IllusionLavaBlockEntity blockEntity) {
        return true;
    }
}
