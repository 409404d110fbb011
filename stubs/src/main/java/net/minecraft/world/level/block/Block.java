// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block;

import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, new HashMap<>());
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    // animateTick (client effects)
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    // dropFromExplosion
    public boolean m_6903_(Explosion explosion) {
        return true;
    }

    // propagatesSkylightDown
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // This is decided by the collision flag alone; in the game it depends on the block's shape
        // and its fluid state.
        return !hasCollision();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
