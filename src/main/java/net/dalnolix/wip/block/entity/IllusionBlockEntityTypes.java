/*
 * Registers two block entity types in the "wip" namespace through one shared DeferredRegister: one
 * ties ModBlocks.ILLUSION_FIRE to IllusionFireBlockEntity, the other ties ModBlocks.ILLUSION_LAVA
 * to IllusionLavaBlockEntity. Each type's factory reads its own RegistryObject when an entity is
 * built. So entities can only be made after registration has filled those objects.
 * register(eventBus) must run on the mod bus for either entry to exist.
 */
package net.dalnolix.wip.block.entity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalnolix.wip.block.ModBlocks;

@Mod.EventBusSubscriber(modid = "wip", bus = Mod.EventBusSubscriber.Bus.MOD)
public class IllusionBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "wip");

    /**
     * The supplier runs when registration fires, not at class load, so
     * ModBlocks.ILLUSION_FIRE.get() needs that block already registered; the factory lambda refers
     * back to this same field, which resolves only when an entity is constructed.
     */
    public static final RegistryObject<BlockEntityType<IllusionFireBlockEntity>> ILLUSION_FIRE_BLOCK =
            BLOCK_ENTITY_TYPES.register("illusion_fire_block",
                    () -> BlockEntityType.Builder.m_155273_(
                            (pos, state) -> new IllusionFireBlockEntity(IllusionBlockEntityTypes.ILLUSION_FIRE_BLOCK.get(), pos, state),
                            ModBlocks.ILLUSION_FIRE.get()
                    ).m_58966_(null));

    /**
     * Same pattern as the fire entry, with the id "illusion_lava_block" and
     * ModBlocks.ILLUSION_LAVA as the valid block.
     */
    public static final RegistryObject<BlockEntityType<IllusionLavaBlockEntity>> ILLUSION_LAVA_BLOCK =
            BLOCK_ENTITY_TYPES.register("illusion_lava_block",
                    () -> BlockEntityType.Builder.m_155273_(
                            (pos, state) -> new IllusionLavaBlockEntity(IllusionBlockEntityTypes.ILLUSION_LAVA_BLOCK.get(), pos, state),
                            ModBlocks.ILLUSION_LAVA.get()
                    ).m_58966_(null));

    /**
     * Without this call neither RegistryObject is filled, and any get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
