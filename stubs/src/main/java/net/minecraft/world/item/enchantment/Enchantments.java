// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness");
}
