// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

/** Reads the shader's JSON and keeps its named uniforms; compiles nothing. */
public class ShaderInstance {
    private final String name;
    private final Map<String, Uniform> uniformMap = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        // The vertex format argument is not kept here, unlike Minecraft's shader, which stores it.
        this.name = location.toString();
        ResourceLocation json = new ResourceLocation(location.m_135827_(), "shaders/core/" + location.m_135815_() + ".json");
        try (Reader reader = new InputStreamReader(provider.m_215593_(json).m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.has("uniforms")) {
                for (JsonElement element : root.getAsJsonArray("uniforms")) {
                    JsonObject uniform = element.getAsJsonObject();
                    String uniformName = uniform.get("name").getAsString();
                    int count = uniform.has("count") ? uniform.get("count").getAsInt() : 1;
                    Uniform value = new Uniform(uniformName, uniform.get("type").getAsString(), count);
                    if (uniform.has("values")) {
                        float[] values = value.values();
                        int i = 0;
                        for (JsonElement v : uniform.getAsJsonArray("values")) {
                            if (i < values.length) {
                                values[i++] = v.getAsFloat();
                            }
                        }
                    }
                    uniformMap.put(uniformName, value);
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + json + ": " + e.getMessage(), e);
        }
    }

    public Uniform m_173356_(String uniformName) {
        return uniformMap.get(uniformName);
    }
}
