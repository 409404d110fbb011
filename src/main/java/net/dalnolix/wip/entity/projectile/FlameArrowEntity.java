/*
 * Defines an arrow that trails particles on one side of the level split, removes itself once
 * f_19797_ passes 80, and adds its own effects to each hit. A living entity it strikes takes extra
 * damage and has m_20254_ applied. A struck block gets illusion fire placed next to it when
 * m_46859_ allows, and a sound plays. Each override runs the AbstractArrow behaviour first, so the
 * base arrow handling always comes before these extras.
 */
package net.dalnolix.wip.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.dalnolix.wip.block.ModBlocks;

public class FlameArrowEntity extends AbstractArrow
{
    /**
     * Passed to m_20254_ on every living entity hit; nothing in this class changes it from 5.
     */
    private int burnDuration = 5;
    
    public FlameArrowEntity(EntityType<? extends AbstractArrow> entityType, Level level)
    {
        super(entityType, level);
    }
    
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        
        // Checked after super.m_8119_() has run, so m_146870_ is called on every call where
        // f_19797_ is 81 or more.
        if(this.f_19797_ > 80)
        {
            this.m_146870_();
        }
        
        if(this.m_9236_().f_46443_)
        {
            for(int i = 0; i < 2; i++)
            {
                // Each coordinate is jittered by (r − 0.5) × 0.2, with r from m_188500_; for
                // example r = 0.75 shifts it by +0.05.
                this.m_9236_().m_7106_(
                    ParticleTypes.f_123744_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    0, 0, 0
                );
            }
        }
    }
    
    @Override
    protected void m_5790_(EntityHitResult result)
    {
        super.m_5790_(result);
        
        // The extra 4.0 damage and the burn apply only to LivingEntity targets, on top of whatever
        // super.m_5790_ already did.
        if(result.m_82443_() instanceof LivingEntity living)
        {
            living.m_6469_(this.m_269291_().m_269425_(), 4.0f);
            living.m_20254_(this.burnDuration);
        }
    }
    
    @Override
    protected void m_8060_(BlockHitResult result)
    {
        super.m_8060_(result);
        
        // The fire goes at the struck block offset by m_121945_ along the hit's m_82434_, not on
        // the struck block itself; the sound below uses this position even when no fire is placed.
        BlockPos pos = result.m_82425_().m_121945_(result.m_82434_());
        if(this.m_9236_().m_46859_(pos))
        {
            this.m_9236_().m_46597_(pos, ModBlocks.ILLUSION_FIRE.get().m_49966_());
        }
        
        this.m_9236_().m_5594_(null, pos, SoundEvents.f_11874_, SoundSource.BLOCKS, 1.0f, 1.0f);
        
        if(this.m_9236_().f_46443_)
        {
            for(int i = 0; i < 10; i++)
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
    
    @Override
    protected ItemStack m_7941_()
    {
        return new ItemStack(Items.f_42412_);
    }
}
