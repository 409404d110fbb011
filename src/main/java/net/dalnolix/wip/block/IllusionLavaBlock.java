/*
 * Defines a lava-like block backed by IllusionBlockEntity that hurts, ignites and slows only
 * entities a nearby FireologerEntity is targeting. Placing it schedules a server tick 100 ticks
 * ahead, and that tick removes the block. Neighbour updates never replace it, but the survival
 * check still needs a sturdy face below. Rendering goes through the block entity, whose per-tick
 * work runs in IllusionBlockEntity.tick through the ticker returned here.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.dalnolix.wip.block.entity.IllusionBlockEntity;
import net.dalnolix.wip.block.entity.ModBlockEntities;
import net.dalnolix.wip.entity.FireologerEntity;

import org.jetbrains.annotations.Nullable;

public class IllusionLavaBlock extends BaseEntityBlock {

    public IllusionLavaBlock() {
        // Unlike the fire block, this uses fresh default properties rather than copying another
        // block's. It shares the same strength values, light level 15, push reaction and
        // false-returning predicates.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283816_)
                .m_60913_(-1.0f, 3600000f)
                .m_60953_(state -> 15)
                .m_60910_()
                .m_60955_()
                .m_60922_((state, level, pos, type) -> false)
                .m_60924_((state, level, pos) -> false)
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false)
                .m_278166_(PushReaction.BLOCK));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos currentPos, BlockPos neighborPos) {
        // Returning the state unchanged means no neighbour change, including losing the block
        // below, ever swaps this block out. Only the scheduled tick removes it.
        return state;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED leaves the visuals to the renderer for IllusionBlockEntity and not
        // to a static block model.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The two shape queries return different shapes: this one returns Shapes.m_83144_, while
        // the next returns Shapes.m_83040_.
        return Shapes.m_83144_();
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
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            // Scheduled only on a server level, so one server tick, 100 ticks after placement,
            // ends the block's life.
            serverLevel.m_186460_(pos, this, 100);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Runs when the tick scheduled at placement fires and clears the position, which also
        // discards the block entity there.
        level.m_7471_(pos, false);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos)
    {
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        super.m_7892_(state, level, pos, entity);
        // The super call runs for every entity. The effects below apply only on the server and
        // only to living entities that pass the fireologer check.
        if (!level.f_46443_ && entity instanceof LivingEntity livingEntity) {
            if (!isTargetedByFireologer(level, entity)) return;
            entity.m_20093_();
            // Calls m_20093_ first, then sets the entity on fire for 9 seconds, three times the
            // fire block's duration.
            entity.m_20254_(9);
            Vec3 motion = entity.m_20184_();
            // Horizontal speed is cut to 40% and vertical speed kept: a motion of (1.0, -0.2, 0.5)
            // becomes (0.4, -0.2, 0.2). The cut repeats on each call while the entity stays
            // inside.
            entity.m_20334_(motion.f_82479_ * 0.4, motion.f_82480_, motion.f_82481_ * 0.4);
        }
    }

    /**
     * Same check as in IllusionFireBlock: true only when some FireologerEntity within the entity's
     * box grown by 64 has this entity as its m_5448_ target.
     */
    private static boolean isTargetedByFireologer(Level level, Entity entity) {
        if (entity instanceof Raider && level.m_6443_(FireologerEntity.class, entity.m_20191_().m_82400_(64d), fireologer -> fireologer.m_5448_() == entity).isEmpty()) {
            return false;
        }
        return level.m_6443_(FireologerEntity.class, entity.m_20191_().m_82400_(64d), fireologer -> fireologer.m_5448_() == entity).size() > 0;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        double x = (double)pos.m_123341_();
        double y = (double)pos.m_123342_();
        double z = (double)pos.m_123343_();
        // With a 1 in 3 chance a particle spawns on the top surface at a random spot: x and z in
        // [x, x+1), y exactly y+1.
        if (random.m_188503_(3) == 0) {
            double offsetX = x + random.m_188500_();
            double offsetY = y + 1.0D;
            double offsetZ = z + random.m_188500_();
            level.m_7106_(ParticleTypes.f_123800_, offsetX, offsetY, offsetZ, 0.0D, 0.0D, 0.0D);
        }

        if (random.m_188503_(4) == 0) {
            // The offsets match the fire block: x and z in [x+0.25, x+0.75], y in [y+0.5, y+1.0].
            // This particle has no velocity.
            double offsetX = x + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            double offsetY = y + 0.5D + random.m_188500_() * 0.5D;
            double offsetZ = z + 0.5D + (random.m_188500_() - 0.5D) * 0.5D;
            level.m_7106_(ParticleTypes.f_123756_, offsetX, offsetY, offsetZ, 0.0D, 0.0D, 0.0D);
        }

        if (random.m_188503_(200) == 0) {
            // Rarer sound (1 in 200): volume in [0.2, 0.4), pitch in [0.9, 1.05).
            level.m_7785_(x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.f_12030_, SoundSource.BLOCKS,
                    0.2F + random.m_188501_() * 0.2F, 0.9F + random.m_188501_() * 0.15F, false);
        }

        if (random.m_188503_(100) == 0) {
            // More frequent sound (1 in 100), quieter: volume in [0.1, 0.2), pitch in [0.9, 1.05).
            level.m_7785_(x + 0.5D, y + 0.5D, z + 0.5D, SoundEvents.f_12032_, SoundSource.BLOCKS,
                    0.1F + random.m_188501_() * 0.1F, 0.9F + random.m_188501_() * 0.15F, false);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new IllusionBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // A ticker is returned only when the requested type equals
        // ModBlockEntities.ILLUSION_BLOCK_ENTITY. The cast to IllusionBlockEntity relies on that
        // match.
        return m_152132_(
                blockEntityType,
                ModBlockEntities.ILLUSION_BLOCK_ENTITY.get(),
                (tickLevel, tickPos, tickState, blockEntity) -> IllusionBlockEntity.tick(tickLevel, tickPos, tickState, (IllusionBlockEntity) blockEntity)
        );
    }
}
