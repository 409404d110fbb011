// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

/** A screen over a container's slots; each slot is drawn (as a 16x16 box) after the widgets. */
public abstract class AbstractContainerScreen extends Screen {
    protected final List<Slot> slots;

    protected AbstractContainerScreen(List<Slot> slots, Component title) {
        super(title);
        this.slots = slots;
    }

    public List<Slot> slots() {
        return slots;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        for (Slot slot : slots) {
            m_280092_(guiGraphics, slot);
        }
    }

    private void m_280092_(GuiGraphics guiGraphics, Slot slot) {
        guiGraphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 16, 0xFF8B8B8B);
    }
}
