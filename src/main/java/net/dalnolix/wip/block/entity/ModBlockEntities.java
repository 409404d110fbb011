/*
 * Registers a block entity type named "illusion_block" in the "wip" namespace, built from
 * IllusionBlockEntity's constructor and attached to the ILLUSION_LAVA block.
 */
package net.dalnolix.wip.block.entity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalnolix.wip.block.ModBlocks;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "wip");
    
    /**
     * The supplier runs only when the deferred register fires, so ModBlocks.ILLUSION_LAVA.get() is
     * not called at class load.
     */
    public static final RegistryObject<BlockEntityType<IllusionBlockEntity>> ILLUSION_BLOCK_ENTITY = 
        BLOCK_ENTITY_TYPES.register("illusion_block", () -> 
            BlockEntityType.Builder.m_155273_(IllusionBlockEntity::new, 
                new Block[]{ModBlocks.ILLUSION_LAVA.get()}).m_58966_(null)
        );
    
    /**
     * Must run before anything calls ILLUSION_BLOCK_ENTITY.get(), which the IllusionBlockEntity
     * constructor does.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
