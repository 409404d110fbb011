/*
 * Defines an arrow that ignores hits on its owner and on entities for which owner.m_7307_ is true.
 * It removes itself after ten calls with f_36703_ set or, when marked visual, after twenty calls.
 * Both counters advance in m_8119_ after the AbstractArrow behaviour.
 */
package net.dalnolix.wip.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

@SuppressWarnings("null")
public class OutposterArrowEntity extends AbstractArrow
{
    /**
     * Counts m_8119_ calls while f_36703_ is set, and is reset on each block hit so the count of
     * 10 starts from the latest impact.
     */
    private int groundTimer = 0;
    private static final int DISCARD_TIME = 10;
    
    /**
     * Set through setVisualArrow; when true, the arrow is removed on its twentieth call whatever
     * else happens.
     */
    private boolean isVisualArrow = false;
    private int visualArrowTimer = 0;
    private static final int VISUAL_ARROW_LIFETIME = 20;

    public OutposterArrowEntity(Level level, LivingEntity shooter)
    {
        super(EntityType.f_20548_, shooter, level);
    }
    
    public OutposterArrowEntity(EntityType<OutposterArrowEntity> entityType, Level level)
    {
        super(entityType, level);
    }
    
    public void setVisualArrow(boolean visual)
    {
        this.isVisualArrow = visual;
    }
    
    @Override
    protected ItemStack m_7941_()
    {
        return new ItemStack(Items.f_42412_);
    }
    
    @Override
    protected void m_5790_(EntityHitResult result)
    {
        Entity entity = result.m_82443_();
        Entity owner = this.m_19749_();
        
        // Returning before super.m_5790_ means the base arrow handling does not run at all for the
        // owner or for such entities.
        if(owner != null && (entity == owner || owner.m_7307_(entity)))
        {
            return;
        }
        
        super.m_5790_(result);
    }
    
    @Override
    protected void m_8060_(BlockHitResult result)
    {
        super.m_8060_(result);
        
        this.groundTimer = 0;
    }
    
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        
        if(this.isVisualArrow)
        {
            this.visualArrowTimer++;
            // The return after m_146870_ keeps the ground counter from advancing for an arrow that
            // is already being removed.
            if(this.visualArrowTimer >= VISUAL_ARROW_LIFETIME)
            {
                this.m_146870_();
                return;
            }
        }
        
        if(this.f_36703_)
        {
            this.groundTimer++;
            if(this.groundTimer >= DISCARD_TIME)
            {
                this.m_146870_();
            }
        }
    }
}
