// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Every block model is a unit cube: six quads of four vertices. */
public class ModelBlockRenderer {
    private static final float[][] FACES = {
        {0, -1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1},
        {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
        {0, 0, -1, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0},
        {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
        {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
        {1, 0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1}
    };
    private static final float[][] UV = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};

    public void m_234379_(Level level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                          VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        int light = 15 << 4 | 15 << 20;
        // Draws a full-bright white unit cube regardless of model, state, level or position,
        // unlike Minecraft, which emits the model's own quads with world light and side culling.
        for (float[] f : FACES) {
            for (int i = 0; i < 4; i++) {
                consumer.m_252986_(matrix, f[3 + i * 3], f[4 + i * 3], f[5 + i * 3]).m_6122_(255, 255, 255, 255)
                    .m_7421_(UV[i][0], UV[i][1]).m_86008_(packedOverlay).m_85969_(light)
                    .m_252939_(normal, f[0], f[1], f[2]).m_5752_();
            }
        }
    }
}
