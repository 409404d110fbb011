// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(256);
    private int lastDrawn;
    private int drawn;

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** Draws nothing (no GL); keeps the count of the batch just ended. */
    public void m_85914_() {
        lastDrawn = builder.end();
        drawn += lastDrawn;
    }

    /** Host side: every vertex drawn so far. */
    public int drawnVertices() {
        return drawn;
    }
}
