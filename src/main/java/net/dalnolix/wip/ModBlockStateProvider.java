package net.dalnolix.wip;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.dalnolix.wip.block.ModBlocks;

public class ModBlockStateProvider extends BlockStateProvider {

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "wip", exFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // Each block gets one blockstate variant pointing at a cube_all model using texture
        // block/<block name>.
        simpleBlock(ModBlocks.ILLUSION_FIRE.get());
        simpleBlock(ModBlocks.ILLUSION_LAVA.get());
    }

}
