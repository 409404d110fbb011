// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/** The player's inventory screen: armour, main rows, hotbar and offhand, each slot over the player's inventory. */
public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen(Player player) {
        super(slots(player.m_150109_()), Component.m_237115_("container.crafting"));
    }

    // Inventory indices: main 9..35, hotbar 0..8, armour 36..39 (feet to head, drawn head first), offhand 40.
    private static List<Slot> slots(Inventory inventory) {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < 4; i++) slots.add(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) slots.add(new Slot(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) slots.add(new Slot(inventory, i, 8 + i * 18, 142));
        slots.add(new Slot(inventory, 40, 77, 62));
        return slots;
    }
}
