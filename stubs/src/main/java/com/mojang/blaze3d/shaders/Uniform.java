// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.blaze3d.shaders;

import java.util.Arrays;

public class Uniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, String type, int count) {
        this.name = name;
        this.values = new float[Math.max(1, count)];
    }

    public float[] values() {
        return values;
    }

    public void m_5985_(float x) {
        values[0] = x;
    }

    /**
     * Under three values keeps only x; Minecraft's Uniform writes all three.
     */
    public void m_5889_(float x, float y, float z) {
        values[0] = x;
        if (values.length >= 3) {
            values[1] = y;
            values[2] = z;
        }
    }

    @Override
    public String toString() {
        return name + Arrays.toString(values);
    }
}
