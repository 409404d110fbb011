/*
 * After the vanilla HUD has drawn, draws the pumpkin blur texture across the whole screen while
 * the local player is controlled by a ScarecrowEntity. Possession is found each frame by scanning
 * nearby scarecrows. A scarecrow counts only when it reports it is controlling and its controlled
 * entity is this player.
 */
package net.dalnolix.wip.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.entity.ScarecrowEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to render pumpkin blur overlay when player is possessed by Scarecrow
 */
@Mixin(Gui.class)
public class GuiMixin {

    /**
     * Shadowed client instance, used for the local player and the window size.
     */
    @Shadow
    @Final
    private Minecraft f_92986_;

    /**
     * Texture path without a namespace, so it resolves in the default namespace.
     */
    private static final ResourceLocation PUMPKIN_BLUR_LOCATION =
        new ResourceLocation("textures/misc/pumpkinblur.png");

    /**
     * Running at TAIL draws the overlay after, and so on top of, everything else in the HUD.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderPossessionOverlay(GuiGraphics guiGraphics, float partialTick, CallbackInfo ci) {
        // The HUD can render with no local player, so the check below is skipped then.
        if (this.f_92986_.f_91074_ == null) return;

        // Check if player is currently possessed by any Scarecrow
        if (isPlayerPossessed(this.f_92986_.f_91074_)) {
            renderPumpkinOverlay(guiGraphics);
        }
    }

    private boolean isPlayerPossessed(Player player) {
        // Find all Scarecrows near the player that are controlling
        Level level = player.m_9236_();
        // The search box is the player's bounding box grown by 50 on every side. A scarecrow
        // outside it cannot count, even if it is the one controlling the player.
        for (ScarecrowEntity scarecrow : level.m_45976_(ScarecrowEntity.class, player.m_20191_().m_82400_(50.0))) {
            // Both conditions must hold. A controlling scarecrow aimed at a different entity does
            // not count.
            if (scarecrow.isControlling() && scarecrow.getControlledEntity() == player) {
                return true;
            }
        }
        // No nearby scarecrow matched, including when none were found at all.
        return false;
    }

    private void renderPumpkinOverlay(GuiGraphics guiGraphics) {
        // Uses the scaled GUI size, so the overlay covers the screen at any GUI scale.
        int screenWidth = this.f_92986_.m_91268_().m_85445_();
        // Width and height are also passed as the texture size, so the whole texture is stretched
        // once over the screen.
        int screenHeight = this.f_92986_.m_91268_().m_85446_();

        // Render pumpkin blur overlay across the whole screen
        guiGraphics.m_280398_(PUMPKIN_BLUR_LOCATION, 0, 0, -90, 0.0F, 0.0F,
                        screenWidth, screenHeight, screenWidth, screenHeight);
    }
}
