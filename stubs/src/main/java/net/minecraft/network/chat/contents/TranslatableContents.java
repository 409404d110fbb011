// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

// A translation key with its arguments; with no language loaded its text is the key.
public class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() {
        return key;
    }

    public Object[] m_237523_() {
        return args;
    }

    @Override
    public String text() {
        return key;
    }
}
