// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    // getMobType: illagers count each other as allies by it
    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    // getArmPose
    public IllagerArmPose m_6768_() {
        return m_37888_() ? IllagerArmPose.CELEBRATING : IllagerArmPose.CROSSED;
    }

    public enum IllagerArmPose {
        CROSSED,
        ATTACKING,
        SPELLCASTING,
        BOW_AND_ARROW,
        CROSSBOW_HOLD,
        CROSSBOW_CHARGE,
        CELEBRATING,
        NEUTRAL
    }
}
