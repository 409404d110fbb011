package net.dalnolix.wip.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.dalnolix.wip.effect.ModEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to render semi-transparent overlay on disabled inventory slots
 */
@Mixin(AbstractContainerScreen.class)
public class AbstractContainerScreenMixin {

    /**
     * Injected at TAIL so the overlay is drawn after the slot's own contents and covers them.
     */
    @Inject(method = "renderSlot", at = @At("TAIL"))
    private void renderSlotOverlay(GuiGraphics guiGraphics, Slot slot, CallbackInfo ci) {
        // The player is null before a world is joined, which the check below guards. Only the
        // currently selected slot stays clear. The colour is ARGB, so alpha 0x80 (128 of 255)
        // gives about half opacity. The 16 by 16 box matches the slot's drawn area.
        Player player = Minecraft.m_91087_().f_91074_;

        // Check if player has the slot disable effect
        if (player != null && player.m_21023_(ModEffects.SLOT_DISABLE.get())) {

            // Only render overlay for player inventory slots (not container slots)
            if (slot.f_40218_ == player.m_150109_()) {

                // Get the slot index in the player's inventory
                int inventorySlot = slot.getSlotIndex();

                // Disable all slots except the currently selected one
                if (inventorySlot != player.m_150109_().f_35977_) {

                    // Render semi-transparent red overlay over disabled slots
                    guiGraphics.m_280509_(
                        slot.f_40220_,
                        slot.f_40221_,
                        slot.f_40220_ + 16,
                        slot.f_40221_ + 16,
                        0x80FF0000 // Semi-transparent red
                    );
                }
            }
        }
    }
}
