/*
 * Declares a boolean check on a living entity and a flying check.
 */
package net.dalnolix.wip.entity;

import net.minecraft.world.entity.LivingEntity;

public interface IPaleAllayEntity {
    boolean m_21830_(LivingEntity entity);

    boolean isFlying();
    
}
