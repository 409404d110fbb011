/*
 * Client-only renderer that builds a jitter and pulse transform on poseStack from an
 * IllusionFireBlockEntity's shake intensity. It returns at once unless the entity's block is an
 * IllusionFireBlock. After m_85836_, it passes a seeded random triple, then (0.5, 0.5, 0.5), a
 * sine-based scale and (-0.5, -0.5, -0.5) to poseStack, and it ends with m_85849_. m_5932_ returns
 * true for every entity.
 */
package net.dalnolix.wip.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.block.IllusionFireBlock;
import net.dalnolix.wip.block.entity.IllusionFireBlockEntity;

@OnlyIn(Dist.CLIENT)
public class IllusionFireBlockEntityRenderer implements BlockEntityRenderer<IllusionFireBlockEntity> {
    /**
     * One RandomSource per renderer, reseeded before each use, so the values drawn depend only on
     * the seed.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public IllusionFireBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(IllusionFireBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                      MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockState blockState = blockEntity.m_58900_();
        // Returns before any poseStack call when the block is not an IllusionFireBlock.
        if (!(blockState.m_60734_() instanceof IllusionFireBlock)) {
            return;
        }

        poseStack.m_85836_();

        float intensity = blockEntity.getShakeIntensity();
        // At zero intensity no random values are drawn, and the pulse scale below is exactly 1.0.
        if (intensity > 0) {
            // The seed combines m_121878_ of the position times 3 with m_46467_, so one block at
            // one value of m_46467_ always gets the same three values.
            random.m_188584_(blockEntity.m_58899_().m_121878_() * 3 + blockEntity.m_58904_().m_46467_());
            // Each axis is m_188583_ times 0.06 times intensity; at fire's cap of 1.0 the factor
            // is 0.06.
            double shakeX = (random.m_188583_() * 0.06D * intensity);
            double shakeY = (random.m_188583_() * 0.06D * intensity);
            double shakeZ = (random.m_188583_() * 0.06D * intensity);

            poseStack.m_85837_(shakeX, shakeY, shakeZ);
        }

        poseStack.m_85837_(0.5, 0.5, 0.5);

        // The scale swings around 1.0 by 0.02 times intensity, within [0.98, 1.02] at intensity
        // 1.0; one sine cycle spans about 63 units of m_46467_ (2π / 0.1).
        float pulseScale = 1.0F + (float)Math.sin(blockEntity.m_58904_().m_46467_() * 0.1F) * 0.02F * intensity;
        poseStack.m_85841_(pulseScale, pulseScale, pulseScale);

        poseStack.m_85837_(-0.5, -0.5, -0.5);

        // full-bright light value
        packedLight = 15728880;

        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(IllusionFireBlockEntity blockEntity) {
        return true;
    }
}
