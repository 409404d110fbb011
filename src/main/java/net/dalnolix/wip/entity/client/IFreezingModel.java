package net.dalnolix.wip.entity.client;

/**
 * Marker interface for freezing models.
 */
public interface IFreezingModel {
    // Marker interface - no methods needed
}
