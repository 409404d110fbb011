// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.vertex;

import standin.CountingVertexConsumer;

/** Keeps no vertex data: counts the vertices ended since begin. */
public class BufferBuilder extends CountingVertexConsumer {
    private int begun;

    public BufferBuilder(int capacity) {
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        begun = vertices();
    }

    /** Ends the batch; returns the vertex count it held. */
    public int end() {
        return vertices() - begun;
    }
}
