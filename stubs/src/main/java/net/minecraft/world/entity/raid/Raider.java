// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.raid;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Raider extends PatrollingMonster {
    private Raid raid;
    private int wave;
    private boolean canJoinRaid;
    private boolean celebrating;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    // applyRaidBuffs: called when the raider joins a raid wave
    public abstract void m_7895_(int wave, boolean unusedFalse);

    // getCelebrateSound
    public abstract SoundEvent m_7930_();

    // getCurrentRaid
    public Raid m_37885_() {
        return raid;
    }

    public void setCurrentRaid(Raid raid) {
        this.raid = raid;
    }

    // hasActiveRaid
    public boolean m_37886_() {
        return raid != null && raid.m_37782_();
    }

    public void setWave(int wave) {
        this.wave = wave;
    }

    // isCaptain
    public boolean m_37882_() {
        return false;
    }

    // isCelebrating
    public boolean m_37888_() {
        return celebrating;
    }

    // setCanJoinRaid
    public void m_37897_(boolean canJoinRaid) {
        this.canJoinRaid = canJoinRaid;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Wave", wave);
        tag.m_128379_("CanJoinRaid", canJoinRaid);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        wave = tag.m_128451_("Wave");
        canJoinRaid = tag.m_128471_("CanJoinRaid");
    }

    // Stands still while its raid is on and it has no target; once it has one, raiders within the
    // radius that have none take it too. The first argument is the outer raider (the game's
    // inner-class form), the same as mob.
    public static class HoldGroundAttackGoal extends Goal {
        private final AbstractIllager mob;
        private final float hostileRadiusSqr;

        public HoldGroundAttackGoal(Raider raider, AbstractIllager mob, float hostileRadiusSqr) {
            this.mob = mob;
            this.hostileRadiusSqr = hostileRadiusSqr;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return mob.m_37886_() && mob.m_5448_() == null && !mob.m_37882_();
        }

        @Override
        public void m_8056_() {
            mob.m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            LivingEntity target = mob.m_5448_();
            if (target == null) {
                return;
            }
            AABB area = mob.m_20191_().m_82400_(Math.sqrt(hostileRadiusSqr));
            for (Raider other : mob.m_9236_().m_6443_(Raider.class, area, r -> r != mob && r.m_5448_() == null)) {
                other.m_6710_(target);
            }
        }
    }
}
