package net.dalnolix.wip.entity;

/**
 * Implementers refresh their appearance from their current activity state whenever this is called.
 */
public interface IFreezingAllayEntity {
    /**
     * Updates the Freezing Allay's appearance based on its activity state
     */
    void updateActivity();
}
