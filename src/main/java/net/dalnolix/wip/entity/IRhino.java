/*
 * Declares how an implementer supplies a passenger's riding offset vector.
 */
package net.dalnolix.wip.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface IRhino {

    Vec3 getPassengersRidingOffset(Entity entity);

}
