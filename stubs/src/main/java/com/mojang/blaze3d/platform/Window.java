// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.platform;

/** No real window: a fixed 854x480 frame at gui scale 2. */
public class Window {
    private int width = 854;
    private int height = 480;
    private double guiScale = 2.0;

    public int m_85441_() {
        return width;
    }

    public int m_85442_() {
        return height;
    }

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

    public double m_85449_() {
        return guiScale;
    }

    public void m_85378_(double scale) {
        this.guiScale = scale;
    }
}
