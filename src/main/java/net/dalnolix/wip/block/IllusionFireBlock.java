/*
 * Defines a fire-like block that hurts only entities a nearby FireologerEntity is targeting, and
 * that removes itself some time after it is placed. Placing it schedules a server tick 100 ticks
 * ahead, and that tick removes the block. Contact damage goes through isTargetedByFireologer. A
 * neighbour update from below replaces the block when its support is gone. Random display ticks
 * add particles and an occasional sound.
 */
package net.dalnolix.wip.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.dalnolix.wip.entity.FireologerEntity;

public class IllusionFireBlock extends BaseFireBlock {

    public IllusionFireBlock() {
        // The strength pair -1.0f and 3600000f and the light lambda returning 15 for every state
        // apply to all states, and the trailing 3.0f goes to the BaseFireBlock constructor.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50084_)
                        .m_284180_(MapColor.f_283816_)
                        .m_60913_(-1.0f, 3600000f)
                        .m_60953_(state -> 15)
                        .m_60910_()
                        .m_60955_()
                        .m_60922_((state, level, pos, type) -> false)
                        .m_60924_((state, level, pos) -> false)
                        .m_60960_((state, level, pos) -> false)
                        .m_60971_((state, level, pos) -> false)
                        .m_278166_(PushReaction.BLOCK),
                3.0f);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int getLightEmission(final BlockState state, final BlockGetter level, final BlockPos pos) {
        return 15;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Scheduling only on a server level means the removal is decided once, server-side, and
        // not again on each client.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            serverLevel.m_186460_(pos, this, 100);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Runs when the tick scheduled at placement fires, 100 ticks (about five seconds at 20
        // ticks per second) after placement, and clears the position.
        level.m_7471_(pos, false);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_) {
            // Untargeted entities, including raiders no fireologer is after, pass through without
            // harm.
            if (!isTargetedByFireologer(level, entity)) return;
            // Deals 2 damage and then sets the entity on fire for 3 seconds, and does so again on
            // each call while the entity stays inside.
            entity.m_6469_(level.m_269111_().m_269387_(), 2f);
            entity.m_20254_(3);
        }
    }

    /**
     * Searches the entity's bounding box grown by 64 in every direction for FireologerEntity
     * instances whose m_5448_ is this exact entity. It returns true only if at least one is found.
     * A Raider with no match returns false early.
     */
    private static boolean isTargetedByFireologer(Level level, Entity entity) {
        if (entity instanceof Raider && level.m_6443_(FireologerEntity.class, entity.m_20191_().m_82400_(64d), fireologer -> fireologer.m_5448_() == entity).isEmpty()) {
            return false;
        }
        return level.m_6443_(FireologerEntity.class, entity.m_20191_().m_82400_(64d), fireologer -> fireologer.m_5448_() == entity).size() > 0;
    }

    @Override
    protected boolean m_7599_(BlockState state)
    {
        return false;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos)
    {
        // The block can stay only where the block below has a sturdy upward face.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos currentPos, BlockPos neighborPos) {
        // Only a change from below matters: if the new block underneath lacks a sturdy top face,
        // this block becomes the default state of Blocks.f_50016_.
        if (direction == Direction.DOWN && !neighborState.m_60783_(level, neighborPos, Direction.UP)) {
            return Blocks.f_50016_.m_49966_();
        }
        return state;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        double x = (double)pos.m_123341_();
        double y = (double)pos.m_123342_();
        double z = (double)pos.m_123343_();

        if (random.m_188503_(2) == 0) {
            // Each offset spreads a quarter block either side of centre, so x lands in [x+0.25,
            // x+0.75] and y in [y+0.5, y+1.0]. The upward speed falls in [0.05, 0.1].
            double offsetX = x + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            double offsetY = y + 0.5D + random.m_188500_() * 0.5D;
            double offsetZ = z + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            double velocityY = random.m_188500_() * 0.05D + 0.05D;
            level.m_7106_(ParticleTypes.f_123744_, offsetX, offsetY, offsetZ, 0.0D, velocityY, 0.0D);
        }

        // The first particle appears with a 1 in 2 chance, this second one with a 1 in 4 chance,
        // and the sound with a 1 in 100 chance.
        if (random.m_188503_(4) == 0) {
            double offsetX = x + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            double offsetY = y + 0.5D + random.m_188500_() * 0.5D;
            double offsetZ = z + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            double velocityY = random.m_188500_() * 0.05D + 0.05D;
            level.m_7106_(ParticleTypes.f_123762_, offsetX, offsetY, offsetZ, 0.0D, velocityY, 0.0D);
        }

        if (random.m_188503_(100) == 0) {
            // Volume falls in [1.0, 2.0) and pitch in [0.3, 1.0). The last flag is false.
            level.m_7785_(x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.f_11936_, SoundSource.BLOCKS,
                    1.0F + random.m_188501_(), random.m_188501_() * 0.7F + 0.3F, false);
        }
    }
}
