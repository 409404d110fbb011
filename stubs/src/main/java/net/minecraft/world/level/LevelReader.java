// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    // isEmptyBlock
    boolean m_46859_(BlockPos pos);

    // containsAnyLiquid
    boolean m_46855_(AABB box);

    int m_141937_();

    int m_151558_();
}
