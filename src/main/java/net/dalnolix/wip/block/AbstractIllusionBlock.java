/*
 * Gives temporary illusion blocks their shared behaviour. When a block is placed on the server it
 * schedules a tick 100 ticks later, and that tick spawns two bursts of particles around the
 * block's centre and removes the block. Until then it gives projectiles an empty collision shape
 * and every other context a full cube, emits light level 15, and cannot be blown up. Each instance
 * registers a Forge event handler that cancels break-speed events for any illusion block.
 * Subclasses only supply the glow colour.
 */
package net.dalnolix.wip.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Abstract class for illusion blocks with common behavior
 */
public abstract class AbstractIllusionBlock extends Block implements IAbstractIllusionBlock {
    /**
     * One full-cube shape shared by the collision, outline and visual shape methods.
     */
    private static final VoxelShape SHAPE = Shapes.m_83144_();
    private static final int DISAPPEAR_TIME = 100; // 5 seconds

    protected AbstractIllusionBlock(BlockBehaviour.Properties properties) {
        // The light lambda gives 15 for every state, which matches getLightEmission below. The
        // spawn predicate returns false for every entity type.
        super(properties
            .m_60913_(-1.0F, 3600000.0F)
            .m_60955_()
            .m_60988_()
            .m_60953_((state) -> 15)
            .m_60910_()
            .m_60922_((state, world, pos, entityType) -> false)
        );
        // Register for events
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * The client-side check keeps the timer to a single scheduled tick on the server. The removal
     * runs in the scheduled-tick override below.
     */
    @Override
public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    super.m_6807_(state, level, pos, oldState, isMoving);
    if (!level.m_5776_()) {
        level.m_186460_(pos, this, DISAPPEAR_TIME);
    }
}

// Used to remove the block after a set delay
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        // Particles are sent before the block is removed, while the position still holds this
        // block.
        spawnDisappearParticles(level, pos);
        // The false flag is passed straight to the level's removal call.
        level.m_7471_(pos, false);
    }

    /**
 * Server-side particle spawning with client visibility
 */
    protected void spawnDisappearParticles(ServerLevel level, BlockPos pos) {
    // Centre of the block, so each offset below spreads around the middle of the cube.
    double x = pos.m_123341_() + 0.5;
    double y = pos.m_123342_() + 0.5;
    double z = pos.m_123343_() + 0.5;

    // Main particle effect
    for (int i = 0; i < 20; i++) {
        // Calculate spread
        double offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.2;
        // Each random draw in [0, 1) is shifted by 0.5 and scaled by 1.2, so offsets fall within
        // ±0.6 of the centre. For example, a draw of 0.9 gives an offset of 0.48 and a velocity of
        // 0.144.
        double offsetY = (level.f_46441_.m_188500_() - 0.5) * 1.2;
        double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.2;
        
        // Velocity follows the offset outwards
        double velocityX = offsetX * 0.3;
        double velocityY = offsetY * 0.3;
        double velocityZ = offsetZ * 0.3;
        
        // This loop makes 20 calls and each asks for 2 particles.
        level.m_8767_(
            ParticleTypes.f_175830_,
            x + offsetX, y + offsetY, z + offsetZ,
            2, velocityX, velocityY, velocityZ, 0.1
        );
    }

    // Extra particles
    for (int i = 0; i < 8; i++) {
        // A tighter spread of ±0.4 (0.8 × ±0.5) keeps these 8 calls closer to the centre, with no
        // velocity and a speed of 0.05.
        double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.8;
        double offsetY = (level.f_46441_.m_188500_() - 0.5) * 0.8;
        double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.8;
        
        level.m_8767_(
            ParticleTypes.f_123745_,
            x + offsetX, y + offsetY, z + offsetZ,
            1, 0, 0, 0, 0.05
        );
    }
}

    /**
     * The check reads the event's state rather than this instance, so any one registered instance
     * cancels mining of every illusion block.
     */
    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getState().m_60734_() instanceof AbstractIllusionBlock) {
            event.setCanceled(true);
        }
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Projectiles pass through the block
        if (context instanceof EntityCollisionContext entityContext) {
            // Only contexts that carry an entity can reach this branch. Contexts without an entity
            // fall through to the full cube.
            Entity entity = entityContext.m_193113_();
            if (entity instanceof Projectile) {
                return Shapes.m_83040_();  // Return empty shape for collision
            }
        }
        return SHAPE;  // Keep original shape for other interactions
    }

    // Outline shape
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    // Pistons cannot push the block
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.BLOCK;
    }

    // Visual shape
    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Returns false for every explosion.
     */
    @Override
    public boolean m_6903_(Explosion explosion) {
        return false;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    /**
     * Same level 15 as the lambda given to the properties in the constructor, so both light
     * sources agree.
     */
    @Override
    public int getLightEmission(BlockState state, BlockGetter world, BlockPos pos) {
        return 15;
    }

    /**
     * Declaring it again as abstract makes every concrete illusion block supply its own colour.
     */
    @Override
    public abstract int getGlowColor();

    // No ambient client-side effects
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Do nothing
    }
}
