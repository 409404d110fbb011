// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A widget with bounds, a message, active/visible flags and focus; draws nothing. */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int f_93618_;
    protected int f_93619_;
    private int f_93620_;
    private int f_93621_;
    private Component f_93614_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private boolean f_93616_;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.f_93614_ = message;
    }

    /**
     * Empty here, unlike the game, which draws a visible widget and updates its hover state and
     * tooltip.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_93666_(Component message) {
        this.f_93614_ = message;
    }

    public Component m_6035_() {
        return f_93614_;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void m_252865_(int x) {
        this.f_93620_ = x;
    }

    public void m_253211_(int y) {
        this.f_93621_ = y;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The game also plays the click sound before m_5716_; nothing sounds here.
        if (f_93623_ && f_93624_ && button == 0 && m_5953_(mouseX, mouseY)) {
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= f_93620_ && mouseY >= f_93621_
            && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.f_93616_ = focused;
    }

    @Override
    public boolean m_93696_() {
        return f_93616_;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + f_93614_.getString() + "]";
    }
}
