/*
 * Generates the mod's block model files during data generation: two cube models that each use one
 * texture on all six faces and are marked translucent for rendering.
 */
package net.dalnolix.wip;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.BlockModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.dalnolix.wip.block.ModBlocks;

public class ModBlockModelProvider extends BlockModelProvider {

    public ModBlockModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        // The "wip" namespace places the generated models and their texture references under the
        // mod's own resource folder.
        super(output, "wip", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        var illusionFireModel = this.cubeAll(ModBlocks.ILLUSION_FIRE.getId().m_135815_(), new ResourceLocation("wip", "block/illusion_fire_block"));
        var illusionLavaModel = this.cubeAll(ModBlocks.ILLUSION_LAVA.getId().m_135815_(), new ResourceLocation("wip", "block/illusion_lava_block"));

        // The render type is set on the builders after cubeAll returns them, so each written model
        // carries it.
        illusionFireModel.renderType("translucent");
        illusionLavaModel.renderType("translucent");
    }

}
