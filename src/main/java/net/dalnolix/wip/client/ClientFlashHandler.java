/*
 * Draws a full-screen textured flash on the client. triggerFlash sets how many ticks the flash
 * builds, and onClientTick raises or lowers FlashAmount once per client tick while keeping the
 * previous value. After each GUI render, preScreenRender draws a quad whose alpha is the value
 * interpolated between those two ticks.
 */
package net.dalnolix.wip.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "wip", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientFlashHandler {
    private static final ResourceLocation BOMB_FLASH = new ResourceLocation("wip", "textures/entity/photonic_orb.png");
    
    /**
     * Ticks left in the rising phase; triggerFlash overwrites this count rather than adding to it.
     */
    public static int renderFlashFor = 0;
    public static float FlashAmount = 0;
    public static float prevFlashAmount = 0;
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Saving the old value first lets getFlashAmount blend between ticks instead of
            // stepping once per tick.
            prevFlashAmount = FlashAmount;
            
            if (renderFlashFor > 0) {
                // After triggerFlash(3), the amount goes 0.4, 0.8, 1.0, then takes 20 ticks at
                // 0.05 each to return to 0.
                FlashAmount = Math.min(FlashAmount + 0.4f, 1f);
                renderFlashFor--;
            } else if (FlashAmount > 0) {
                FlashAmount = Math.max(FlashAmount - 0.05f, 0f);
            }
        }
    }
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        preScreenRender(event.getPartialTick());
    }
    
    public static void preScreenRender(float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        // The flash alpha is scaled by this Double option read from mc.f_91066_, so a value of 0
        // hides the flash even while FlashAmount is high.
        float screenEffectIntensity = ((Double)mc.f_91066_.m_231924_().m_231551_()).floatValue();
        float FlashAmountInterpolated = getFlashAmount(partialTicks);
        
        if (FlashAmountInterpolated > 0.0F) {
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();
            
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Depth is ignored so the quad lands over everything already drawn, and blending lets
            // its alpha show the scene through.
            RenderSystem.setShader(GameRenderer::m_172817_);
            
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, FlashAmountInterpolated * screenEffectIntensity); 
            RenderSystem.setShaderTexture(0, BOMB_FLASH);
            
            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            // The four corners span the whole window at depth -90 with texture coordinates 0 to 1,
            // stretching BOMB_FLASH once over the screen.
            bufferbuilder.m_5483_(0.0D, (double)screenHeight, -90.0D).m_7421_(0.0F, 1.0F).m_5752_();
            bufferbuilder.m_5483_((double)screenWidth, (double)screenHeight, -90.0D).m_7421_(1.0F, 1.0F).m_5752_();
            bufferbuilder.m_5483_((double)screenWidth, 0.0D, -90.0D).m_7421_(1.0F, 0.0F).m_5752_();
            bufferbuilder.m_5483_(0.0D, 0.0D, -90.0D).m_7421_(0.0F, 0.0F).m_5752_();
            tesselator.m_85914_();
            
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            // Resetting the shader colour keeps later rendering from inheriting the flash alpha.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
    
    public static float getFlashAmount(float partialTicks) {
        // A partialTicks of 0 gives the previous tick's value, and 1 gives the current one.
        return prevFlashAmount + (FlashAmount - prevFlashAmount) * partialTicks;
    }
    
    public static void triggerFlash(int duration) {
        renderFlashFor = duration;
    }
}
