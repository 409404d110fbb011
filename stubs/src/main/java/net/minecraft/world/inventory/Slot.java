// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

// a slot of a container shown in a screen, at x, y
public class Slot {
    private final int slot;
    public final Inventory f_40218_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Inventory container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    // Forge: the index in the container
    public int getSlotIndex() {
        return slot;
    }
}
