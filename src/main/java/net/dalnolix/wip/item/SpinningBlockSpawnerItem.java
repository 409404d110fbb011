/*
 * Using the item on a block launches four SpinningBlockEntity instances from a point 15 blocks
 * above the clicked block's centre, spaced evenly on a circle of radius 2. Blocks spawn only when
 * the level is not client-side, yet the method returns SUCCESS on both sides.
 */
package net.dalnolix.wip.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.SpinningBlockEntity;

public class SpinningBlockSpawnerItem extends Item {

    public SpinningBlockSpawnerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!level.f_46443_) {
            BlockPos clickedPos = context.m_8083_();
            Vec3 spawnCenter = new Vec3(clickedPos.m_123341_() + 0.5, clickedPos.m_123342_() + 15, clickedPos.m_123343_() + 0.5);

            // Spawn 4 blocks in a circle 15 blocks above the clicked position
            for (int i = 0; i < 4; i++) {
                // For i from 0 to 3 the angle steps by 90 degrees, giving offsets of about (2,0),
                // (0,2), (-2,0) and (0,-2). Each block then moves outward at 0.2 and upward at
                // 0.5.
                double angle = 2 * Math.PI * i / 4;
                double offsetX = Math.cos(angle) * 2;
                double offsetZ = Math.sin(angle) * 2;

                SpinningBlockEntity block = SpinningBlockEntity.of(level,
                        new BlockPos((int)spawnCenter.f_82479_, (int)spawnCenter.f_82480_, (int)spawnCenter.f_82481_),
                        Blocks.f_50745_.m_49966_());

                // Override the spawn position and give an outward and upward velocity
                block.m_6034_(spawnCenter.f_82479_ + offsetX, spawnCenter.f_82480_, spawnCenter.f_82481_ + offsetZ);
                block.m_20334_(offsetX * 0.1, 0.5, offsetZ * 0.1);

                level.m_7967_(block);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
