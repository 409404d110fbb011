// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.phys.shapes;

// Either the full cube or nothing, which is all the stand-in needs.
public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() {
        return empty;
    }
}
