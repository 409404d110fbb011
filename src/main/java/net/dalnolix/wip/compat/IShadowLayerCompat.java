/*
 * Hook that optional-library code uses to register its shadow-related render layers.
 */
package net.dalnolix.wip.compat;

public interface IShadowLayerCompat {
    void registerShadowLayers();
}
