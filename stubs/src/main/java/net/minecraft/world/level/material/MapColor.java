// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);
    // fire (bright red)
    public static final MapColor f_283816_ = new MapColor(4, 0xFF0000);

    private MapColor(int id, int col) {
    }
}
