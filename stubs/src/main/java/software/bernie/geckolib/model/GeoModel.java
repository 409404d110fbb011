// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The model side of a GeckoLib renderer: baked models by their .geo.json location. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();

    /** Host: makes a baked model available under a location. */
    public void putBakedModel(ResourceLocation location, BakedGeoModel model) {
        baked.put(location, model);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = baked.get(location);
        if (model == null) throw new IllegalArgumentException("Unable to find model " + location);
        return model;
    }
}
