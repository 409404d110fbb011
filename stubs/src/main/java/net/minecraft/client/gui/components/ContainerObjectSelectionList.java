// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/** A vertical list of rows, each row holding its own widgets. Nothing scrolls. */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements GuiEventListener, Renderable, NarratableEntry {
    protected final Minecraft f_93386_;
    protected final int f_93387_;
    protected int f_93388_;
    protected int f_93390_;
    protected int f_93393_;
    private final List<E> f_93385_ = new ArrayList<>();
    private boolean focused;

    /**
     * height and bottom are ignored; the game clips rows to them.
     */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.f_93390_ = top;
        this.f_93387_ = itemHeight;
        this.f_93393_ = 0;
    }

    public List<E> m_6702_() {
        return f_93385_;
    }

    protected int m_7085_(E entry) {
        f_93385_.add(entry);
        return f_93385_.size() - 1;
    }

    protected void m_93516_() {
        f_93385_.clear();
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public int m_5747_() {
        return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    /**
     * No scroll or header offset here, unlike the game: index 2, top 32, item height 24 gives 32 +
     * 4 + 48 = 84.
     */
    protected int m_7610_(int index) {
        return f_93390_ + 4 + index * f_93387_;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = m_5747_();
        int width = m_5759_();
        for (int i = 0; i < f_93385_.size(); i++) {
            int top = m_7610_(i);
            boolean hovered = mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + f_93387_;
            f_93385_.get(i).m_6311_(guiGraphics, i, top, left, width, f_93387_ - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Every row is asked in order here; the game passes the click only to the row under the
        // mouse.
        for (E entry : f_93385_) {
            if (entry.m_6375_(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        private boolean focused;

        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends NarratableEntry> m_142437_();

        public abstract List<? extends GuiEventListener> m_6702_();

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            for (GuiEventListener child : m_6702_()) {
                if (child.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void m_93692_(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean m_93696_() {
            return focused;
        }
    }
}
