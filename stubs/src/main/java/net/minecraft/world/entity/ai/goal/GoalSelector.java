// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Runs a mob's goals by priority: each flag (MOVE, LOOK, JUMP, TARGET) is held by at most one running goal.
public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);
    private int tickCount;

    public GoalSelector() {
    }

    // addGoal
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    // removeGoal: stops it if running
    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : new ArrayList<>(availableGoals)) {
            if (wrapped.m_26015_() == goal && wrapped.m_7620_()) {
                wrapped.m_8041_();
            }
        }
        availableGoals.removeIf(wrapped -> wrapped.m_26015_() == goal);
    }

    // getAvailableGoals (live set)
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    // setControlFlag: a disabled flag stops goals that use it and keeps them from starting
    public void m_25360_(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            disabledFlags.remove(flag);
        } else {
            disabledFlags.add(flag);
        }
    }

    // tick: every second call re-selects goals and ticks all running ones; the calls between
    // tick only running goals that require an update every tick.
    public void m_25373_() {
        boolean fullUpdate = tickCount++ % 2 == 0;
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        if (fullUpdate) {
            for (WrappedGoal wrapped : goals) {
                if (wrapped.m_7620_() && (usesDisabledFlag(wrapped) || !wrapped.m_8045_())) {
                    wrapped.m_8041_();
                }
            }
            lockedFlags.values().removeIf(wrapped -> !wrapped.m_7620_());
            for (WrappedGoal wrapped : goals) {
                if (!wrapped.m_7620_() && !usesDisabledFlag(wrapped) && canReplaceAll(wrapped) && wrapped.m_8036_()) {
                    for (Goal.Flag flag : wrapped.m_7684_()) {
                        WrappedGoal holder = lockedFlags.get(flag);
                        if (holder != null) {
                            holder.m_8041_();
                        }
                        lockedFlags.put(flag, wrapped);
                    }
                    wrapped.m_8056_();
                }
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.m_7620_() && (fullUpdate || wrapped.m_183429_())) {
                wrapped.m_8037_();
            }
        }
    }

    private boolean usesDisabledFlag(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_7684_()) {
            if (disabledFlags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private boolean canReplaceAll(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.m_26002_(wrapped)) {
                return false;
            }
        }
        return true;
    }
}
