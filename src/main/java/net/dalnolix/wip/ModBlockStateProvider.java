/*
 * Generates blockstate files for the two illusion blocks during data generation, linking each
 * block to one model by resource location.
 */
package net.dalnolix.wip;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.dalnolix.wip.block.ModBlocks;

public class ModBlockStateProvider extends BlockStateProvider {

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // modLoc resolves paths against the "wip" namespace passed here.
        super(output, "wip", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // Each block gets one blockstate variant pointing at the translucent model block/<block name>
        // that ModBlockModelProvider writes.
        simpleBlock(ModBlocks.ILLUSION_FIRE.get(), new ModelFile.UncheckedModelFile(modLoc("block/illusion_fire")));
        // UncheckedModelFile skips the ExistingFileHelper check, so a mistyped model path is not
        // caught during generation.
        simpleBlock(ModBlocks.ILLUSION_LAVA.get(), new ModelFile.UncheckedModelFile(modLoc("block/illusion_lava")));
    }

}
