// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    // waterlogged
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
}
