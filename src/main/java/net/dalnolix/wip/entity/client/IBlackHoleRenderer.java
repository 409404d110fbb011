package net.dalnolix.wip.entity.client;

/**
 * Marker interface for Black Hole renderers.
 */
public interface IBlackHoleRenderer {
    // Marker interface - no methods needed
}
