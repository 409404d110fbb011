package net.dalnolix.wip.entity.client;

/**
 * Marker interface to identify Shadomancer entity renderers.
 */
public interface IShadomancerRenderer {
    // Marker interface - no methods required
}
