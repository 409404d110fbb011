// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    private final float attackDamage;

    public DiggerItem(float attackDamage, Item.Properties properties) {
        super(properties);
        this.attackDamage = attackDamage;
    }

    // getAttackDamage
    public float m_41008_() {
        return attackDamage;
    }
}
