// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing (no window); counts the draw calls it gets. */
public class GuiGraphics {
    /**
     * Counts calls only; the game's GuiGraphics draws, while here colour, texture and position are
     * ignored.
     */
    private int drawCalls;

    public GuiGraphics(Minecraft minecraft) {
    }

    public int drawCalls() {
        return drawCalls;
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        drawCalls++;
    }

    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        drawCalls++;
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawCalls++;
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280430_(font, text, x - font.m_92895_(text.getString()) / 2, y, color);
    }
}
