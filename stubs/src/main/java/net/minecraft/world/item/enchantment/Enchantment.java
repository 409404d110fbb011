// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;

    Enchantment(String id) {
        this.id = id;
    }

    // the minecraft: id the stack tag keeps levels under
    public String id() {
        return id;
    }
}
