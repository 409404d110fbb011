// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(float attackDamage, Item.Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    // getDamage
    public float m_43299_() {
        return attackDamage;
    }
}
