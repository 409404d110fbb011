/*
 * Exposes two synced-data accessors: a float darkness value and an integer count of dodge charges.
 */
package net.dalnolix.wip.entity;

import net.minecraft.network.syncher.EntityDataAccessor;

public interface IEntityDataAccessors {
    EntityDataAccessor<Float> getShadowTuneDarknessAccessor();
    EntityDataAccessor<Integer> getShadowTuneDodgeChargesAccessor();
}
