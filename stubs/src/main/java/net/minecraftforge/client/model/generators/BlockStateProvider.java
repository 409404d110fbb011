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

/**
 * Builds blockstates (and the models they use) in registerStatesAndModels and writes them to
 * assets/<modid>/blockstates/<name>.json and assets/<modid>/models/block/<name>.json.
 */
public abstract class BlockStateProvider implements DataProvider {
    private final String modid;
    private final BlockModelProvider blockModels;
    private final Map<ResourceLocation, JsonObject> states = new LinkedHashMap<>();
    private final PackOutput output;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    /** One variant using a cube_all model whose texture is <namespace>:block/<name>. */
    public void simpleBlock(Block block) {
        ResourceLocation name = ForgeRegistries.BLOCKS.getKey(block);
        ResourceLocation texture = new ResourceLocation(name.m_135827_(), "block/" + name.m_135815_());
        BlockModelBuilder model = blockModels.cubeAll(name.m_135815_(), texture);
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
        blockModels.generatedModels.clear();
        registerStatesAndModels();
        states.forEach((name, json) -> BlockModelProvider.write(cache, json,
                output.m_245114_().resolve("assets/" + name.m_135827_() + "/blockstates/" + name.m_135815_() + ".json")));
        return blockModels.writeModels(cache);
    }
}
