// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    // spellCastingTickCount: ticks left of the current cast
    protected int f_33719_;
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) {
        super(type, level);
    }

    // getCastingSoundEvent
    protected abstract SoundEvent m_7894_();

    // isCastingSpell
    public boolean m_33736_() {
        return f_33719_ > 0;
    }

    // setIsCastingSpell
    public void m_33727_(IllagerSpell spell) {
        // Only the field is set; the game's class also sends the spell id to clients, which read
        // it to tell whether a cast is running.
        this.currentSpell = spell;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (f_33719_ > 0) {
            f_33719_--;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SpellTicks", f_33719_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_33719_ = tag.m_128451_("SpellTicks");
    }

    public enum IllagerSpell {
        NONE,
        SUMMON_VEX,
        FANGS,
        WOLOLO,
        DISAPPEAR,
        BLINDNESS
    }

    // Keeps the caster still and looking at its target while a cast runs.
    protected class SpellcasterCastingSpellGoal extends Goal {
        public SpellcasterCastingSpellGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return f_33719_ > 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            m_21573_().m_26573_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            m_33727_(IllagerSpell.NONE);
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target != null) {
                // The turn limits are fixed at 30 degrees here; the game uses the mob's own head
                // rotation limits.
                m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }
    }

    // A spell against the target: a warm-up with the prepare sound, then the cast.
    protected abstract class SpellcasterUseSpellGoal extends Goal {
        private static final int WARMUP = 20;
        // attackWarmupDelay
        protected int f_33774_;
        // nextAttackTickCount
        protected int f_33775_;

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && !m_33736_() && f_19797_ >= f_33775_;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && f_33774_ > 0;
        }

        @Override
        public void m_8056_() {
            // The warm-up is fixed at 20 ticks here; the game asks each spell goal for its own
            // warm-up time, which subclasses can change.
            f_33774_ = WARMUP;
            f_33719_ = m_8089_();
            f_33775_ = f_19797_ + m_8067_();
            SoundEvent prepare = m_7030_();
            if (prepare != null) {
                m_5496_(prepare, 1.0F, 1.0F);
            }
            m_33727_(m_7269_());
        }

        @Override
        public void m_8037_() {
            f_33774_--;
            if (f_33774_ == 0) {
                m_8130_();
                SoundEvent cast = m_7894_();
                if (cast != null) {
                    m_5496_(cast, 1.0F, 1.0F);
                }
            }
        }

        // performSpellCasting
        protected abstract void m_8130_();

        // getCastingTime
        protected abstract int m_8089_();

        // getCastingInterval
        protected abstract int m_8067_();

        // getSpellPrepareSound
        protected abstract SoundEvent m_7030_();

        // getSpell
        protected abstract IllagerSpell m_7269_();
    }
}
