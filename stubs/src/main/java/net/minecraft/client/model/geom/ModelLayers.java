// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_233547_ = register("allay");
    public static final ModelLayerLocation f_171162_ = register("player");

    /**
     * Unlike the game's, duplicate registrations pass unchecked.
     */
    private static ModelLayerLocation register(String path) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", path), "main");
    }
}
