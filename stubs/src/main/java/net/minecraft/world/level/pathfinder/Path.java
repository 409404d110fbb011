// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

// A straight path to one target.
public class Path {
    private final BlockPos target;
    private boolean done;

    public Path(BlockPos target) {
        this.target = target;
    }

    public BlockPos m_77406_() {
        return target;
    }

    public boolean m_77392_() {
        return done;
    }

    public void m_77374_() {
        this.done = true;
    }
}
