/*
 * Renders illusion block entities on the client only. Each frame it skips states that are not
 * illusion blocks. For the rest it pushes a pose and, when the entity reports a shake intensity
 * above zero, moves the pose by a random jitter. The jitter is seeded from the block position and
 * the game time, so every frame within one game tick shakes the same way. The pose is popped at
 * the end.
 */
package net.dalnolix.wip.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.dalnolix.wip.block.AbstractIllusionBlock;
import net.dalnolix.wip.block.IllusionFireBlock;
import net.dalnolix.wip.block.entity.IllusionBlockEntity;
import net.dalnolix.wip.block.entity.ModBlockEntities;

@OnlyIn(Dist.CLIENT)
public class IllusionBlockEntityRenderer implements BlockEntityRenderer<IllusionBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;
    /**
     * One generator per renderer, reseeded on every shaking frame, so earlier calls never affect
     * the next result.
     */
    private final RandomSource random = RandomSource.m_216327_();

    public IllusionBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.m_173584_();
    }

    @Override
    public void m_6922_(IllusionBlockEntity blockEntity, float partialTick, PoseStack poseStack, 
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        
        BlockState blockState = blockEntity.m_58900_();
        // This return happens before the push, so no pop is needed on this path.
        if (!(blockState.m_60734_() instanceof AbstractIllusionBlock)) {
            return;
        }

        // Paired with the pop at the end, so the jitter never leaks into later rendering.
        poseStack.m_85836_();

        // Apply shake effect
        float intensity = blockEntity.getShakeIntensity();
        if (intensity > 0) {
            // Seed from block position and game time
            random.m_188584_((blockEntity.m_58899_().m_121878_() * 3L + blockEntity.m_58904_().m_46467_()));
            // Each draw is scaled by 0.06 × intensity. At intensity 0.5 the factor is 0.03, so a
            // draw of 1.0 moves the block by 0.03.
            double offsetX = random.m_188583_() * 0.06 * intensity;
            double offsetY = random.m_188583_() * 0.06 * intensity;
            double offsetZ = random.m_188583_() * 0.06 * intensity;
            poseStack.m_85837_(offsetX, offsetY, offsetZ);
        }

        // Special handling for fire illusion
        if (blockState.m_60734_() instanceof IllusionFireBlock) {
            poseStack.m_85837_(0.5, 0.5, 0.5);
            poseStack.m_85837_(-0.5, -0.5, -0.5);
            // 0xF000F0 puts 240 (15 shifted left by 4) in both 16-bit halves of the packed light
            // value.
            packedLight = 0xF000F0;
        } else {
            // Normal rendering
            poseStack.m_85837_(0.5, 0.5, 0.5);
            poseStack.m_85837_(-0.5, -0.5, -0.5);
        }



        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(IllusionBlockEntity blockEntity) {
        return true;
    }

    /**
     * The caller must pass the mod event bus before client setup fires. The listener then binds
     * this constructor to the registered illusion block entity type.
     */
    public static void register(IEventBus modEventBus) {
    modEventBus.addListener((FMLClientSetupEvent event) -> BlockEntityRenderers.m_173590_(ModBlockEntities.ILLUSION_BLOCK_ENTITY.get(), IllusionBlockEntityRenderer::new));
}
}
