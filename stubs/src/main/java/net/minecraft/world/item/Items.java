// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Registers only a few items, and the trident and fishing rod are plain Item here rather than
 * Minecraft's TridentItem and FishingRodItem, so using them does nothing.
 */
public class Items {
    public static final Item f_42383_ = register("iron_sword", new SwordItem(5.0F, new Item.Properties().m_41503_(250)));
    public static final Item f_42713_ = register("trident", new Item(new Item.Properties().m_41503_(250)));
    public static final Item f_42523_ = register("fishing_rod", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
    public static final Item f_42001_ = register("end_rod", new Item(new Item.Properties()));
    public static final Item f_151041_ = register("lightning_rod", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42450_ = register("saddle", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42796_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42129_ = register("hay_block", new Item(new Item.Properties()));
    public static final Item f_42047_ = register("carved_pumpkin", new Item(new Item.Properties()));
    // shield: use raises it (starts using it) and it blocks while in use
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)) {
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19090_(player.m_21120_(hand));
        }

        @Override
        public UseAnim m_6164_(ItemStack stack) {
            return UseAnim.BLOCK;
        }
    });

    private static Item register(String id, Item item) {
        return Registry.m_122961_(BuiltInRegistries.f_257033_, id, item);
    }
}
