// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.model.generators;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.common.hash.Hashing;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Builds block models in registerModels and writes each to assets/<modid>/models/block/<name>.json. */
public abstract class BlockModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, BlockModelBuilder> generatedModels = new LinkedHashMap<>();

    public BlockModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public BlockModelBuilder getBuilder(String path) {
        // Always puts block/ under the mod's namespace, so "x/y" becomes block/x/y here, while
        // Forge's getBuilder keeps a path that holds a slash as it is and reads a "ns:" prefix as
        // the namespace.
        return generatedModels.computeIfAbsent(new ResourceLocation(modid, "block/" + path), loc -> new BlockModelBuilder(loc, existingFileHelper));
    }

    public BlockModelBuilder cubeAll(String name, ResourceLocation texture) {
        return getBuilder(name).parent(new ResourceLocation("minecraft", "block/cube_all")).texture("all", texture);
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        for (BlockModelBuilder model : generatedModels.values()) {
            ResourceLocation loc = model.getLocation();
            write(cache, model.toJson(), output.m_245114_().resolve("assets/" + loc.m_135827_() + "/models/" + loc.m_135815_() + ".json"));
        }
        return CompletableFuture.completedFuture(null);
    }

    static void write(CachedOutput cache, JsonElement json, Path path) {
        byte[] bytes = new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        try {
            cache.m_213871_(path, bytes, Hashing.sha256().hashBytes(bytes));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
