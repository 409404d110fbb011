package net.dalnolix.wip.compat;

import net.minecraftforge.fml.ModList;

/**
 * Compatibility layer for GeckoLib rendering.
 * Only loads GeckoLib classes when the mod is actually present.
 */
public class GeckoLibCompat {
    
    /**
     * Evaluated once when this class first loads, so ModList must already be populated by then.
     */
    private static final boolean GECKOLIB_LOADED = ModList.get().isLoaded("geckolib");
    private static IShadowLayerCompat impl;
    
    public static boolean isLoaded() {
        return GECKOLIB_LOADED;
    }
    
    /**
     * Calling this more than once would register the GeckoLib listeners again, so layers and
     * scaling would be applied twice.
     */
    public static void init() {
        if (GECKOLIB_LOADED) {
            try {
                // This class will only be loaded when GeckoLib is present
                Class<?> clazz = Class.forName("net.dalnolix.wip.compat.geckolib.GeckoLibCompatImpl");
                // Loaded by name so this class never references GeckoLib types; impl stays null if
                // GeckoLib is absent or loading fails.
                impl = (IShadowLayerCompat) clazz.getDeclaredConstructor().newInstance();
                impl.registerShadowLayers();
            } catch (Exception e) {
                // A failure is only logged, and the game continues without the GeckoLib layers.
                System.err.println("Failed to load GeckoLib compatibility: " + e.getMessage());
            }
        }
    }
}
