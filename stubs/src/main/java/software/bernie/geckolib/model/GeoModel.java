// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The model side of a GeckoLib renderer: baked models by their .geo.json location, baked from the resources when first asked. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> baked = new HashMap<>();

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = baked.computeIfAbsent(location, GeoModel::load);
        // Models load lazily from the classpath on first lookup, not at resource reload, and a
        // missing one throws IllegalArgumentException rather than GeckoLib's own exception.
        if (model == null) throw new IllegalArgumentException("Unable to find model " + location);
        return model;
    }

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    /** Bakes a .geo.json from the resources (assets/<namespace>/<path>): its bone tree by name and parent; null if absent. */
    private static BakedGeoModel load(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            Map<String, GeoBone> bones = new LinkedHashMap<>();
            List<GeoBone> top = new ArrayList<>();
            for (JsonElement element : geometry.getAsJsonArray("bones")) {
                JsonObject json = element.getAsJsonObject();
                // Only name and parent are read; GeckoLib also bakes cubes, pivots and starting
                // rotations.
                GeoBone bone = new GeoBone(json.get("name").getAsString());
                bones.put(bone.getName(), bone);
                if (json.has("parent")) bones.get(json.get("parent").getAsString()).getChildBones().add(bone);
                else top.add(bone);
            }
            return new BakedGeoModel(top);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
