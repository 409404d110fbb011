// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Builds blockstates in registerStatesAndModels and writes them to assets/<modid>/blockstates/<name>.json. */
public abstract class BlockStateProvider implements DataProvider {
    private final String modid;
    private final Map<ResourceLocation, JsonObject> states = new LinkedHashMap<>();
    private final PackOutput output;

    /**
     * The helper is ignored and no model providers are made here, while Forge's provider also
     * builds and writes block and item models through models() and itemModels().
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerStatesAndModels();

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    /** One variant using the given model. */
    public void simpleBlock(Block block, ModelFile model) {
        ResourceLocation name = ForgeRegistries.BLOCKS.getKey(block);
        JsonObject variant = new JsonObject();
        variant.addProperty("model", model.getLocation().toString());
        JsonObject variants = new JsonObject();
        variants.add("", variant);
        JsonObject state = new JsonObject();
        state.add("variants", variants);
        states.put(name, state);
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        states.clear();
        registerStatesAndModels();
        states.forEach((name, json) -> BlockModelProvider.write(cache, json,
                output.m_245114_().resolve("assets/" + name.m_135827_() + "/blockstates/" + name.m_135815_() + ".json")));
        return CompletableFuture.completedFuture(null);
    }
}
