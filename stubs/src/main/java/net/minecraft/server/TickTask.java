// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server;

// Work to run on the server once its tick count reaches the given tick.
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    public int m_136254_() {
        return tick;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
