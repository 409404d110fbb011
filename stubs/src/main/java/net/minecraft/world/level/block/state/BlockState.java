// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

// A block with property values. The default state of a block is one shared instance.
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block.isAir();
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public RenderShape m_60799_() {
        return block.m_7514_(this);
    }

    // isSolid
    public boolean m_280296_() {
        // This is derived from the air and collision flags here; the game precomputes it from the
        // block's shape.
        return !m_60795_() && block.hasCollision();
    }

    // isFaceSturdy
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // The face is ignored, unlike the game, which tests that face's shape.
        return m_280296_();
    }

    // getSeed
    public long m_60726_(BlockPos pos) {
        return pos.m_121878_() * 31L + 17L;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        // A property the state lacks is added here, and each change builds a new state; the game
        // throws for an absent property and reuses shared states.
        if (value.equals(values.get(property))) return this;
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    // entityInside
    public void m_60682_(Level level, BlockPos pos, Entity entity) {
        block.m_7892_(this, level, pos, entity);
    }

    // updateShape
    public BlockState m_60728_(Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, dir, neighbor, level, pos, neighborPos);
    }

    // Forge: IForgeBlockState.getSoundType
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
        return block.getSoundType(this, level, pos, entity);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
