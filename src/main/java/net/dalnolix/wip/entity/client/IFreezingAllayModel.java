package net.dalnolix.wip.entity.client;

/**
 * Marker interface for the Freezing Allay model.
 */
public interface IFreezingAllayModel {
    // Marker interface - no methods needed
}
