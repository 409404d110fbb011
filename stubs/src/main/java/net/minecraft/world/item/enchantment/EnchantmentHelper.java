// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    // getItemEnchantmentLevel: 0 when the stack has none
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(enchantment.id());
    }
}
