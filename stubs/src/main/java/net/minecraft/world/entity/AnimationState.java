// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import java.util.function.Consumer;

// Keeps when an animation started and how much time (ms) it has run since.
public class AnimationState {
    private static final long STOPPED = Long.MIN_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    // start
    public void m_216977_(int tickCount) {
        lastTime = tickCount * 50L;
        accumulatedTime = 0L;
    }

    // startIfStopped
    public void m_216982_(int tickCount) {
        if (!m_216984_()) m_216977_(tickCount);
    }

    // stop
    public void m_216973_() {
        lastTime = STOPPED;
    }

    // ifStarted
    public void m_216979_(Consumer<AnimationState> action) {
        if (m_216984_()) action.accept(this);
    }

    // updateTime: ageInTicks is the entity's tick count plus partial tick
    public void m_216974_(float ageInTicks, float speed) {
        if (!m_216984_()) return;
        long now = (long) Math.floor(ageInTicks * 50.0);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    // getAccumulatedTime
    public long m_216981_() {
        return accumulatedTime;
    }

    // isStarted
    public boolean m_216984_() {
        return lastTime != STOPPED;
    }
}
