// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.base.Preconditions;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A block model file: parent, textures and render type; each texture it names must exist. */
public class BlockModelBuilder {
    private final ResourceLocation location;
    private final ExistingFileHelper existingFileHelper;
    private ResourceLocation parent;
    private final Map<String, String> textures = new LinkedHashMap<>();
    private String renderType;

    public BlockModelBuilder(ResourceLocation location, ExistingFileHelper existingFileHelper) {
        this.location = location;
        this.existingFileHelper = existingFileHelper;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /**
     * Takes a bare location and checks nothing, whereas Forge's parent takes a ModelFile and
     * asserts that it exists.
     */
    public BlockModelBuilder parent(ResourceLocation parent) {
        this.parent = parent;
        return this;
    }

    // a texture no known resource pack holds stops the data run
    public BlockModelBuilder texture(String key, ResourceLocation texture) {
        Preconditions.checkArgument(existingFileHelper.exists(texture, ".png", "textures"),
                "Texture %s does not exist in any known resource pack", texture);
        textures.put(key, texture.toString());
        return this;
    }

    public BlockModelBuilder renderType(String renderType) {
        this.renderType = renderType;
        return this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.toString());
        if (!textures.isEmpty()) {
            JsonObject t = new JsonObject();
            textures.forEach(t::addProperty);
            json.add("textures", t);
        }
        if (renderType != null) json.addProperty("render_type", renderType);
        return json;
    }
}
