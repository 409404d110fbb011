/*
 * Client-side visuals for the pale illness effect, plus a hook that advances CameraShakeManager at
 * the end of each client tick. The player-based handlers skip a null player or one for which
 * m_7500_ or m_5833_ is true. They turn the effect's remaining duration, amplifier and player
 * health into intensities for whitened, closer fog, camera jitter and a textured full-screen
 * overlay. clientTick keeps renderPaleScreenFor counting so the overlay outlasts the effect
 * briefly. Living entities with the effect get a random translation pushed in the pre-render event
 * and popped in the post-render event, so those two handlers must stay paired.
 */
package net.dalnolix.wip.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalnolix.wip.client.CameraShakeManager;
import net.dalnolix.wip.effect.ModEffects;

@OnlyIn(Dist.CLIENT)
public enum ClientEvents {

    /**
     * The handlers are instance methods, so this single value is the object registered to receive
     * events.
     */
    INSTANCE;

    private static final ResourceLocation PALE_OVERLAY_TEXTURE = new ResourceLocation("wip:textures/misc/pale_overlay.png");
    /**
     * Game time of the latest overlay pass made while the player was alive.
     */
    public long lastPaleTick = -1;
    /**
     * Set to 2 each tick while the player is ill and counted down once the effect is gone. The
     * overlay keeps drawing while it is above 0.
     */
    public static int renderPaleScreenFor = 0;
    /**
     * Holds the last camera shake intensity computed in onCameraSetup.
     */
    private static float currentPaleShakeIntensity = 0f;
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onFogColor(ViewportEvent.ComputeFogColor evt) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;

        if (player.m_21023_(ModEffects.PALE_ILLNESS.get())) {
            MobEffectInstance effect = player.m_21124_(ModEffects.PALE_ILLNESS.get());
            int duration = effect.m_19557_();
            int amplifier = effect.m_19564_();
            
            // Make fog more white as illness progresses
            float intensity = Math.min(1.0f, (600 - Math.min(duration, 600)) / 600f);
            // Increase intensity based on amplifier level
            float amplifierFactor = 0.5f + (amplifier * 0.25f);
            // For example, duration 300 and amplifier 0 give 0.5 × 0.5 = 0.25. Amplifier 2 gives
            // 0.5 × 1.0 = 0.5. The clamp means the fog is pushed at least 20% toward white even at
            // full duration.
            intensity = intensity * amplifierFactor;
            intensity = Mth.m_14036_(intensity, 0.2f, 0.9f);
            
            // Get the current fog color
            float originalRed = evt.getRed();
            float originalGreen = evt.getGreen();
            float originalBlue = evt.getBlue();
            
            // Interpolate toward near-white (0.95, 0.95, 0.95)
            evt.setRed(Mth.m_14179_(intensity, originalRed, 0.95f));
            evt.setGreen(Mth.m_14179_(intensity, originalGreen, 0.95f));
            evt.setBlue(Mth.m_14179_(intensity, originalBlue, 0.95f));
        }
    }
    
    @SubscribeEvent(priority = EventPriority.HIGH)
    @OnlyIn(Dist.CLIENT)
    public void onFogDensity(ViewportEvent.RenderFog evt) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;

        if (player.m_21023_(ModEffects.PALE_ILLNESS.get())) {
            MobEffectInstance effect = player.m_21124_(ModEffects.PALE_ILLNESS.get());
            int duration = effect.m_19557_();
            
            // Make fog denser as illness progresses
            float intensity = Math.min(1.0f, (600 - Math.min(duration, 600)) / 600f);
            float fogStart = evt.getNearPlaneDistance();
            float fogEnd = evt.getFarPlaneDistance();
            
            // Reduce fog distance to create denser fog
            evt.setNearPlaneDistance(fogStart);
            // At intensity 1 the far plane is halved. A duration of 600 or more gives intensity 0,
            // which leaves the far plane unchanged and the event uncanceled.
            evt.setFarPlaneDistance(fogEnd - (fogEnd * 0.5f * intensity));
            
            // Cancelling makes the changed fog distances take effect
            if (intensity > 0.0f) {
                evt.setCanceled(true);
            }
        }
    }
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onPreRenderEntity(RenderLivingEvent.Pre<?, ?> evt) {
        // Apply slight vibration to entities with pale illness
        if (evt.getEntity().m_21023_(ModEffects.PALE_ILLNESS.get())) {
            // This push is matched by the m_85849_ in onPostRenderEntity, under the same effect
            // check.
            evt.getPoseStack().m_85836_();
            float healthPercentage = evt.getEntity().m_21223_() / evt.getEntity().m_21233_();
            // The result is 0.1 × (1 − health fraction), clamped to 0.01–0.1. Half health gives
            // 0.05, and full health clamps to 0.01. Each axis then moves by a fresh random offset
            // within ±vibrate/2 on every render.
            float vibrate = 0.05f * (1.0f - healthPercentage) * 2.0f;
            vibrate = Mth.m_14036_(vibrate, 0.01f, 0.1f);
            
            // Apply subtle movement to model to create a shaking effect
            evt.getPoseStack().m_252880_(
                (evt.getEntity().m_217043_().m_188501_() - 0.5f) * vibrate,
                (evt.getEntity().m_217043_().m_188501_() - 0.5f) * vibrate,
                (evt.getEntity().m_217043_().m_188501_() - 0.5f) * vibrate
            );
        }
    }
    
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public void onPostRenderEntity(RenderLivingEvent.Post<?, ?> evt) {
        // Reset the pose stack
        if (evt.getEntity().m_21023_(ModEffects.PALE_ILLNESS.get())) {
            evt.getPoseStack().m_85849_();
        }
    }
    
    @SubscribeEvent
    public void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;
        
        if (player.m_21023_(ModEffects.PALE_ILLNESS.get()) && 
            !Minecraft.m_91087_().m_91104_()) {
            
            MobEffectInstance effect = player.m_21124_(ModEffects.PALE_ILLNESS.get());
            int amplifier = effect.m_19564_();
            int duration = effect.m_19557_();
            
            // Increase shake intensity with lowered health
            float healthPercentage = player.m_21223_() / player.m_21233_();
            float healthBasedIntensity = Mth.m_14036_(1.0f - healthPercentage, 0.0f, 1.0f);
            
            // Increase shake with illness progression
            float durationIntensity = Math.min(1.0f, (600 - Math.min(duration, 600)) / 600f);
            
            // Final shake intensity is a combination of factors
            float shakeIntensity = Math.max(healthBasedIntensity, durationIntensity * 0.7f) * 
                                  (amplifier + 1) * 0.6f;
            shakeIntensity = Mth.m_14036_(shakeIntensity, 0.0f, 1.0f);
            currentPaleShakeIntensity = shakeIntensity;
            
            // Apply camera shake with a sinusoidal curve plus random component
            if (shakeIntensity > 0.05f) {
                RandomSource rng = player.m_217043_();
                float time = player.f_19797_ + Minecraft.m_91087_().getPartialTick();
                
                // Combine sinusoidal and random shake for organic feeling
                float pitchShake = (Mth.m_14031_(time * 0.2f) * 0.15f) * shakeIntensity + 
                                  (rng.m_188501_() - 0.5f) * 0.2f * shakeIntensity;
                float yawShake = (Mth.m_14089_(time * 0.3f) * 0.15f) * shakeIntensity + 
                                (rng.m_188501_() - 0.5f) * 0.2f * shakeIntensity;
                float rollShake = (rng.m_188501_() - 0.5f) * 0.15f * shakeIntensity;
                
                event.setPitch(event.getPitch() + pitchShake);
                event.setYaw(event.getYaw() + yawShake);
                event.setRoll(event.getRoll() + rollShake);
            }
        }
    }

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {
        // The countdown runs at the start of the tick; CameraShakeManager is ticked at the end, in
        // onClientTick2.
        if (event.phase == TickEvent.Phase.START) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.m_21023_(ModEffects.PALE_ILLNESS.get()) &&
                !player.m_7500_() && !player.m_5833_()) {
                
                // Keep overlay active longer for smoother transition
                renderPaleScreenFor = 2;  
            } else if (renderPaleScreenFor > 0) {
                renderPaleScreenFor--;
            }
        }
    }

    @SubscribeEvent
    public void onClientTick2(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            CameraShakeManager.tick();
        }
    }

    @SubscribeEvent
    public void onPostGameOverlay(RenderGuiOverlayEvent.Post event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_7500_() || player.m_5833_()) return;

        // The overlay draws while the effect is active or while the countdown is still above 0.
        if (player.m_21023_(ModEffects.PALE_ILLNESS.get()) || renderPaleScreenFor > 0) {
            if (player.m_6084_() && this.lastPaleTick != Minecraft.m_91087_().f_91073_.m_46467_()) {
                this.lastPaleTick = Minecraft.m_91087_().f_91073_.m_46467_();
            }

            float intensity = 0.0f;
            
            if (player.m_21023_(ModEffects.PALE_ILLNESS.get())) {
                MobEffectInstance effect = player.m_21124_(ModEffects.PALE_ILLNESS.get());
                int duration = effect.m_19557_();
                int amplifier = effect.m_19564_();
                
                // Increase overlay intensity as the illness progresses
                float durationIntensity = Math.min(1.0f, (600 - Math.min(duration, 600)) / 600f);
                float healthFactor = 1.0f - (player.m_21223_() / player.m_21233_());
                
                // Combine health and duration factors
                intensity = Math.max(durationIntensity, healthFactor) * (amplifier + 1) * 0.7f;
                intensity = Mth.m_14036_(intensity, 0.2f, 0.85f);
            } else {
                // For when the overlay is just fading out
                intensity = renderPaleScreenFor / 10.0f;
            }

            // The Post event fires once per GUI overlay, so drawing only for the helmet overlay
            // keeps it to one quad per pass.
            if (event.getOverlay().id().equals(VanillaGuiOverlay.HELMET.id())) {
                renderPaleOverlay(event.getWindow().m_85443_(), event.getWindow().m_85444_(), intensity);
            }
        }
    }

    /**
     * The intensity becomes the shader alpha for a full-screen textured quad at depth -90. Depth
     * testing and depth writes are turned off for the draw and turned back on after it.
     */
    private void renderPaleOverlay(float screenWidth, float screenHeight, float intensity) {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 0.98F, 0.95F, intensity); // Slightly off-white tint
        RenderSystem.setShaderTexture(0, PALE_OVERLAY_TEXTURE);

        // Create a full-screen quad to render the overlay
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferbuilder = tesselator.m_85915_();
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        
        // Add some subtle movement to the overlay
        float ageInTicks = Minecraft.m_91087_().f_91073_.m_46467_() + Minecraft.m_91087_().getPartialTick();
        // The texture coordinates drift by up to ±0.03 on a circle that takes about 628 ticks to
        // complete.
        float animX = (float) Math.sin(ageInTicks * 0.01f) * 0.03f;
        float animY = (float) Math.cos(ageInTicks * 0.01f) * 0.03f;
        
        bufferbuilder.m_5483_(0, screenHeight, -90.0D).m_7421_(0.0f + animX, 1.0f + animY).m_5752_();
        bufferbuilder.m_5483_(screenWidth, screenHeight, -90.0D).m_7421_(1.0f + animX, 1.0f + animY).m_5752_();
        bufferbuilder.m_5483_(screenWidth, 0, -90.0D).m_7421_(1.0f + animX, 0.0f + animY).m_5752_();
        bufferbuilder.m_5483_(0, 0, -90.0D).m_7421_(0.0f + animX, 0.0f + animY).m_5752_();
        tesselator.m_85914_();
        
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        // Resetting the shader color keeps later GUI draws from picking up the tint and alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F); // Reset color
    }

}
