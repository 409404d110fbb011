package net.dalnolix.wip.entity.client;

/**
 * Marker interface for renderers that render MagmaChunk entities.
 */
public interface IMagmaChunkRenderer {
    // Marker interface - no methods needed
}
