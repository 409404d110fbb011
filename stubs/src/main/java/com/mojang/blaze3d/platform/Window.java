// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.platform;

/** No real window: a fixed 854x480 frame at gui scale 2. */
public class Window {
    private final int width = 854;
    private final int height = 480;
    private final double guiScale = 2.0;

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / guiScale);
    }
}
