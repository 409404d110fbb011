// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

// Keeps the mob's target while it stays attackable, within follow range and (if it must be seen)
// not out of sight for longer than the unseen memory.
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            target = targetMob;
        }
        if (target == null || !target.m_6084_() || !mob.m_6779_(target) || mob.m_7307_(target)) {
            return false;
        }
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            return false;
        }
        double follow = getFollowDistance();
        if (mob.m_20280_(target) > follow * follow) {
            return false;
        }
        if (mustSee) {
            if (mob.m_142582_(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > m_183277_(unseenMemoryTicks)) {
                return false;
            }
        }
        mob.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }

    // canAttack
    protected boolean m_26150_(@Nullable LivingEntity target, TargetingConditions conditions) {
        // Vanilla also rejects targets outside the mob's home restriction and, when must-reach is
        // set, ones it cannot path to; this stub only tests the conditions.
        return target != null && conditions.m_26885_(mob, target);
    }

    // setUnseenMemoryTicks
    public TargetGoal m_26146_(int ticks) {
        this.unseenMemoryTicks = ticks;
        return this;
    }
}
