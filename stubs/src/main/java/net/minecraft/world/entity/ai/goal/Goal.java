// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

// One behaviour a GoalSelector can run; flags say which controls it takes.
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    // canUse
    public abstract boolean m_8036_();

    // canContinueToUse
    public boolean m_8045_() {
        return m_8036_();
    }

    // isInterruptable
    public boolean m_6767_() {
        return true;
    }

    // start
    public void m_8056_() {
    }

    // stop
    public void m_8041_() {
    }

    // requiresUpdateEveryTick: otherwise the selector ticks this goal every second tick
    public boolean m_183429_() {
        return false;
    }

    // tick
    public void m_8037_() {
    }

    // setFlags
    public void m_7021_(EnumSet<Flag> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }

    // getFlags
    public EnumSet<Flag> m_7684_() {
        return flags;
    }

    // adjustedTickDelay: a delay in this goal's own ticks
    protected int m_183277_(int ticks) {
        return m_183429_() ? ticks : m_186073_(ticks);
    }

    // reducedTickDelay: halves a delay for goals ticked every second tick
    protected static int m_186073_(int ticks) {
        return (ticks + 1) / 2;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }
}
