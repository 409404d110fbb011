// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A one-line text field: keeps its text, takes typed characters and backspace while focused. */
public class EditBox extends AbstractWidget {
    private String f_94093_ = "";
    private int f_94094_ = 32;
    private Component f_256710_;
    private Consumer<String> f_94088_;
    private int f_94095_;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_257771_(Component hint) {
        this.f_256710_ = hint;
    }

    public void m_94144_(String text) {
        this.f_94093_ = text.length() > f_94094_ ? text.substring(0, f_94094_) : text;
        if (f_94088_ != null) {
            f_94088_.accept(f_94093_);
        }
    }

    public String m_94155_() {
        return f_94093_;
    }

    /**
     * Appends at the end, unlike the game, which inserts at the cursor and replaces any selection.
     */
    public void m_94164_(String text) {
        m_94144_(f_94093_ + text);
    }

    public void m_94120_() {
        f_94095_++;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || !f_93623_ || Character.isISOControl(codePoint)) {
            return false;
        }
        m_94164_(String.valueOf(codePoint));
        return true;
    }

    /**
     * Only backspace works here; the game also handles cursor keys, delete, selection and
     * clipboard.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 259 is the backspace key
        if (!m_93696_() || !f_93623_ || keyCode != 259 || f_94093_.isEmpty()) {
            return false;
        }
        m_94144_(f_94093_.substring(0, f_94093_.length() - 1));
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_93692_(true);
    }

    @Override
    public String toString() {
        return "EditBox[" + m_6035_().getString() + "=" + f_94093_ + "]";
    }
}
