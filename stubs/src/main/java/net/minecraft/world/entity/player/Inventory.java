// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

// main 0..35 (hotbar 0..8), armor 36..39 (feet to head), offhand 40
public class Inventory {
    static final int MAIN = 36;
    static final int ARMOR = 4;

    private final ItemStack[] slots = new ItemStack[MAIN + ARMOR + 1];
    // selected hotbar slot
    public int f_35977_;

    public Inventory(Player player) {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    // getContainerSize
    public int m_6643_() {
        return slots.length;
    }

    // getItem
    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    // setItem
    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    // removeItem: takes up to count items out of the slot
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = slots[slot];
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        if (stack.m_41619_()) {
            slots[slot] = ItemStack.f_41583_;
        }
        return taken;
    }

    // add: fills matching main stacks first, then empty main slots; false if something is left
    public boolean m_150079_(ItemStack stack) {
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            ItemStack slot = slots[i];
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_()
                    && Objects.equals(slot.m_41783_(), stack.m_41783_())) {
                int moved = Math.min(stack.m_41613_(), stack.m_41720_().m_41459_() - slot.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack.m_41777_();
                stack.m_41764_(0);
            }
        }
        return stack.m_41619_();
    }
}
