// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block f_50016_ = register("air", BlockBehaviour.Properties.m_284310_().m_60910_().m_60996_());
    public static final Block f_50069_ = register("stone", BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F));
    public static final Block f_50493_ = register("dirt", BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
    public static final Block f_49992_ = register("sand", BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F));
    public static final Block f_50084_ = register("fire", BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283816_)
            .m_60910_().m_60953_(state -> 15));
    // the block SpinningBlockSpawnerItem spins; its vanilla id is not known from the callers
    public static final Block f_50745_ = register("obsidian", BlockBehaviour.Properties.m_284310_().m_60913_(50.0F, 1200.0F));

    // a leaves block for the launcher's setblock; mobs that break leaves look for LeavesBlock
    public static final Block f_50050_ = Registry.m_122961_(BuiltInRegistries.f_256975_, "oak_leaves",
            new LeavesBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.2F, 0.2F)));

    private static Block register(String id, BlockBehaviour.Properties properties) {
        return Registry.m_122961_(BuiltInRegistries.f_256975_, id, new Block(properties));
    }
}
