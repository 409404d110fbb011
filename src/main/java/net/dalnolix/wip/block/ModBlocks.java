/*
 * Creates the wip block register and adds the illusion lava and illusion fire blocks to it.
 * register must be given the mod event bus so that the deferred entries are built when Forge fires
 * its registry events.
 */
package net.dalnolix.wip.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all custom blocks for {@code wip} with the Forge block registry.
 */
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "wip");

    /**
     * Each supplier runs only when the registry event fires, so get() on these holders works only
     * after registration.
     */
    public static final RegistryObject<Block> ILLUSION_LAVA  = BLOCKS.register("illusion_lava",  IllusionLavaBlock::new);
    public static final RegistryObject<Block> ILLUSION_FIRE  = BLOCKS.register("illusion_fire",  IllusionFireBlock::new);

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
