// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui;

/** No glyphs: every character is 6 pixels wide, a line 9 high. */
public class Font {
    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
