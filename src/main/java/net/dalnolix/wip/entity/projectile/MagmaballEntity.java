/*
 * Implements a fireball that trails particles on one side and, on the server, turns any hit into a
 * sound, a patch of illusion fire and lava around the hit point, particle bursts and its own
 * removal. An entity it strikes also takes 12 damage and has m_20254_(8) applied. The impact work
 * in m_6532_ and the entity effects in m_5790_ both run only when f_46443_ is false, and both come
 * after the Fireball behaviour.
 */
package net.dalnolix.wip.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.dalnolix.wip.block.ModBlocks;

public class MagmaballEntity extends Fireball
{
    /**
     * Horizontal radius in blocks for createMagmaImpact, not a power given to an explosion call;
     * the vertical span is fixed at one layer above and one below.
     */
    private static final int EXPLOSION_RADIUS = 2;
    
    public MagmaballEntity(EntityType<? extends Fireball> entityType, Level level)
    {
        super(entityType, level);
    }
    
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        
        if(this.m_9236_().f_46443_)
        {
            for(int i = 0; i < 2; i++)
            {
                this.m_9236_().m_7106_(
                    ParticleTypes.f_123756_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    0, 0, 0
                );
            }
        }
    }
    
    @SuppressWarnings("resource")
    @Override
    protected void m_6532_(HitResult result)
    {
        super.m_6532_(result);
        
        if(!this.m_9236_().f_46443_)
        {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0f, 1.0f
            );
            
            // Blocks are placed before the particles and before m_146870_, using the position this
            // entity had when it hit.
            this.createMagmaImpact(result);
            
            if(this.m_9236_() instanceof ServerLevel serverLevel)
            {
                serverLevel.m_8767_(ParticleTypes.f_123813_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0, 0, 0, 0
                );
                // Twenty particles spread over one block per axis with speed 0.1, after a single
                // particle at the exact centre.
                serverLevel.m_8767_(ParticleTypes.f_123756_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    20, 1, 1, 1, 0.1
                );
            }
            
            this.m_146870_();
        }
    }
    
    private void createMagmaImpact(HitResult result)
    {
        BlockPos centerPos;
        
        // A block hit centres on the struck block offset by m_121945_ along the hit's m_82434_;
        // any other hit centres on this entity's own block.
        if(result.m_6662_() == HitResult.Type.BLOCK)
        {
            BlockHitResult blockHit = (BlockHitResult)result;
            centerPos = blockHit.m_82425_().m_121945_(blockHit.m_82434_());
        }
        else
        {
            // Math.floor rounds down, so an x of -0.5 becomes -1 rather than 0.
            centerPos = new BlockPos((int)Math.floor(this.m_20185_()), (int)Math.floor(this.m_20186_()), (int)Math.floor(this.m_20189_()));
        }
        
        // Scans a 5×5×3 box but keeps only columns with x² + z² ≤ 4. That leaves 13 columns: the
        // centre, the eight axis cells at 1 and 2, and the four (±1,±1) diagonals. (2,1) gives √5
        // ≈ 2.24 and is dropped, so 39 positions are checked.
        for(int x = -EXPLOSION_RADIUS; x <= EXPLOSION_RADIUS; x++)
        {
            for(int y = -1; y <= 1; y++)
            {
                for(int z = -EXPLOSION_RADIUS; z <= EXPLOSION_RADIUS; z++)
                {
                    double distance = Math.sqrt(x * x + z * z);
                    
                    if(distance <= EXPLOSION_RADIUS)
                    {
                        BlockPos pos = centerPos.m_7918_(x, y, z);
                        
                        BlockState state = this.m_9236_().m_8055_(pos);
                        
                        // Cells holding Blocks.f_50016_ get illusion fire on a 60% roll each.
                        if(state.m_60734_() == Blocks.f_50016_)
                        {
                            if(this.f_19796_.m_188500_() < 0.6)
                            {
                                this.m_9236_().m_46597_(pos, ModBlocks.ILLUSION_FIRE.get().m_49966_());
                            }
                        }
                        else if(state.m_60734_() == Blocks.f_50069_ && y <= 0)
                        {
                            // Lava replaces Blocks.f_50069_ only at y ≤ 0 and distance ≤ 1, that
                            // is the centre and its four orthogonal neighbours on the lower two
                            // layers (10 cells), each with a 40% roll.
                            if(distance <= 1 && this.f_19796_.m_188500_() < 0.4)
                            {
                                this.m_9236_().m_46597_(pos, ModBlocks.ILLUSION_LAVA.get().m_49966_());
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected void m_5790_(EntityHitResult result)
    {
        super.m_5790_(result);
        
        if(!this.m_9236_().f_46443_)
        {
            // The 12 damage and m_20254_(8) are applied only on the server, on top of whatever
            // super.m_5790_ did; the source is built from this entity and m_19749_().
            result.m_82443_().m_6469_(this.m_269291_().m_269453_(this, this.m_19749_()), 12.0f);
            result.m_82443_().m_20254_(8);
        }
    }
    
    @Override
    protected boolean m_5931_()
    {
        return false;
    }
}
