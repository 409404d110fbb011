/*
 * Declares the items of the "wip" namespace as deferred entries. Each lambda builds its item only
 * when the registry fires on the bus passed to register, and the RegistryObject fields give later
 * access through get(). Spawn eggs link to entity entries from ModEntities, while the custom item
 * classes carry their own use logic. Other classes, such as the creative tab, read these fields,
 * so their get() calls only work after registration has run.
 */
package net.dalnolix.wip.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalnolix.wip.entity.ModEntities;

public class Moditems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "wip");

    /**
     * Plain item with default properties, used as the creative tab's icon.
     */
    public static final RegistryObject<Item> LOGO = ITEMS.register("logo",
            () -> new Item(new Item.Properties()));

    // Spawn Eggs
    public static final RegistryObject<Item> SINISTER_SPAWN_EGG = ITEMS.register("sinister_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SINISTER, 9804699, 15265265, new Item.Properties()));

    /**
     * Each spawn egg passes its entity entry as it stands rather than a resolved type, plus two
     * packed RGB ints for the egg's base and highlight colours. Hex and decimal literals mean the
     * same to the constructor.
     */
    public static final RegistryObject<Item> DISORDER_SPAWN_EGG = ITEMS.register("disorder_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DISORDER, 56063, 15265265, new Item.Properties()));

    public static final RegistryObject<Item> RHINAGER_SPAWN_EGG = ITEMS.register("rhinager_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.RHINO, 4868682, 9145227, new Item.Properties()));

    public static final RegistryObject<Item> PALE_ALLAY_SPAWN_EGG = ITEMS.register("pale_allay_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PALE_ALLAY, 15265265, 8032420, new Item.Properties()));

    public static final RegistryObject<Item> SHADOMANCER_SPAWN_EGG = ITEMS.register("shadomancer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SHADOMANCER, 0x000000, 0x161616, new Item.Properties()));

    public static final RegistryObject<Item> FIREOLOGER_SPAWN_EGG = ITEMS.register("fireologer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FIREOLOGER, 0xC41E3A, 0xE8EDF1, new Item.Properties()));

    // Food Items
    public static final RegistryObject<Item> PALE_APPLE = ITEMS.register("pale_apple",
            () -> new PaleAppleItem(new Item.Properties()
                    .m_41489_(new FoodProperties.Builder()
                            .m_38760_(4)
                            .m_38758_(0.3f)
                            .m_38767_())
                    .m_41497_(Rarity.UNCOMMON)));

    // Shadow Essence
    public static final RegistryObject<Item> SHADOW_ESSENCE = ITEMS.register("shadow_essence",
            () -> new ShadowEssenceItem(new Item.Properties()
                    .m_41487_(1)));

    public static final RegistryObject<Item> SPINNING_BLOCK_SPAWNER = ITEMS.register("spinning_block_spawner",
            () -> new SpinningBlockSpawnerItem(new Item.Properties()
                    .m_41487_(1)));

    public static final RegistryObject<Item> TOTEM_OF_EVOCATION = ITEMS.register("totem_of_evocation",
            () -> new TotemOfEvocationItem(new Item.Properties()
                    .m_41487_(1)));

    /**
     * Attaches the item register to the bus. Without this call every get() on the fields above
     * fails.
     */
    public static void register (IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
