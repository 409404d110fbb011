// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_35503_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    @SuppressWarnings("unchecked")
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        // The game also gives the baby a parent's or the biome's villager type.
        return ((EntityType<Villager>) this.m_6095_()).m_20615_(level);
    }
}
