// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

public interface LevelAccessor extends LevelReader {
    RandomSource m_213780_();

    boolean m_5776_();

    MinecraftServer m_7654_();

    // scheduleTick
    void m_186460_(BlockPos pos, Block block, int delay);
}
