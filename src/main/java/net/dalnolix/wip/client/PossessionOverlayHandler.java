/*
 * Draws a pulsing overlay over the screen while a possession flag is set, hooked to the
 * post-render of the crosshair overlay. startPossession and endPossession set the flag and reset
 * the counter, and the counter also ends the effect on its own.
 */
package net.dalnolix.wip.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "wip", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PossessionOverlayHandler {

    private static final ResourceLocation PUMPKIN_BLUR_LOCATION = new ResourceLocation("textures/misc/pumpkinblur.png");

    private static boolean isPossessed = false;
    private static int possessionTime = 0;

    public static void startPossession() {
        isPossessed = true;
        possessionTime = 0;
    }

    public static void endPossession() {
        isPossessed = false;
        possessionTime = 0;
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (isPossessed && event.getOverlay().id().toString().equals("minecraft:crosshair")) {
            renderPossessionOverlay(event.getGuiGraphics());
            // The counter rises once per crosshair render, so it counts frames rather than ticks;
            // once it passes 200, endPossession clears the flag.
            possessionTime++;

            if (possessionTime > 200) {
                endPossession();
            }
        }
    }

    private static void renderPossessionOverlay(GuiGraphics guiGraphics) {
        Minecraft minecraft = Minecraft.m_91087_();
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();

        guiGraphics.m_280398_(PUMPKIN_BLUR_LOCATION, 0, 0, -90, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);

        // Pulsing dark red tint
        float intensity = (float) Math.sin(possessionTime * 0.1f) * 0.3f + 0.7f;
        // intensity swings between 0.4 and 1.0, so alpha runs from 102 to 255; at possessionTime
        // 0, intensity is 0.7 and alpha is 178.
        int alpha = (int) (intensity * 255);
        // The alpha goes in the top byte, above the RGB value 0x8B0000.
        int color = (alpha << 24) | 0x8B0000;

        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, color);
    }

    public static boolean isPossessed() {
        return isPossessed;
    }
}
