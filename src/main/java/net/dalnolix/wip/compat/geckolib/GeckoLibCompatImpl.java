/*
 * Connects to GeckoLib entity rendering through two Forge event-bus listeners added by
 * registerShadowLayers. One adds the shadow and vex-wings layers to living entities when their
 * layers compile. The other runs before each render and scales the pose stack for shadow mimics
 * and for raiders whose persistent data holds a scale animation. Both animations use the same
 * easing curve and run only once their start tick is stored in persistent data.
 */
package net.dalnolix.wip.compat.geckolib;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.common.MinecraftForge;
import net.dalnolix.wip.compat.IShadowLayerCompat;
import net.dalnolix.wip.entity.IShadowMimicData;

import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.renderer.GeoRenderer;

public class GeckoLibCompatImpl implements IShadowLayerCompat {
    @Override
    public void registerShadowLayers() {
        MinecraftForge.EVENT_BUS.addListener(this::onCompileLayers);
        MinecraftForge.EVENT_BUS.addListener(this::onPreRender);
    }

    private void onCompileLayers(GeoRenderEvent.Entity.CompileRenderLayers event) {
        // Non-living GeckoLib entities get neither layer.
        if (event.getEntity() instanceof LivingEntity) {
            // Add shadow layer
            event.addLayer(new GeckoShadowLayer<>((GeoRenderer) event.getRenderer()));
            
            // Add vex wings layer
            event.addLayer(new GeckoVexWingsLayer<>((GeoRenderer) event.getRenderer()));
        }
    }

    private void onPreRender(GeoRenderEvent.Entity.Pre event) {
        Entity entity = event.getEntity();
        PoseStack poseStack = event.getPoseStack();
        
        // Handle shadow mimic scaling
        if (entity instanceof IShadowMimicData shadowData) {
            // The mimic flag alone is not enough; a stored spawn tick is also required before it
            // can be read.
            if (shadowData.wip$isShadowMimic() && entity.getPersistentData().m_128441_("ShadowMimicSpawnTick")) {
                int spawnTick = entity.getPersistentData().m_128451_("ShadowMimicSpawnTick");
                int currentTick = entity.f_19797_;
                float partialTick = event.getPartialTick();
                
                // Adding the partial tick makes growth smooth between game ticks. Progress runs
                // from 0 to 1 over 7 ticks and is capped at 1, so 3.5 ticks after spawn gives 0.5.
                float progress = Math.min(1.0f, (currentTick - spawnTick + partialTick) / 7.0f);
                // The curve p²(2.7p − 1.7) + p overshoots: p = 0.5 gives about 0.41, p = 0.8 about
                // 1.09 and p = 1 gives 2.
                float eased = progress * progress * (2.7f * progress - 1.7f) + progress;
                float scale = 0.05f + 0.95f * eased;
                // The clamp removes the overshoot. At p = 0.5 the scale is about 0.44, and from
                // about p = 0.77 it stays at 1.
                scale = Math.min(1.0f, scale);
                
                // The scale goes onto the pose stack before the model is drawn. A raider that is
                // also a mimic gets both factors multiplied.
                poseStack.m_85841_(scale, scale, scale);
            }
        }
        
        // Handle raider scale animations
        if (entity instanceof Raider raiderEntity) {
            if (raiderEntity.getPersistentData().m_128471_("IsScaling")) {
                int animationType = raiderEntity.getPersistentData().m_128451_("ScaleAnimationType");
                int animationStart = raiderEntity.getPersistentData().m_128451_("ScaleAnimationStart");
                int currentTick = raiderEntity.f_19797_;
                float partialTick = event.getPartialTick();
                
                // Raider animations last 5 ticks instead of 7.
                float progress = Math.min(1.0f, (currentTick - animationStart + partialTick) / 5.0f);
                
                float scale;
                if (animationType == 1) { // Shrink
                    float eased = progress * progress * (2.7f * progress - 1.7f) + progress;
                    // Shrink mirrors the curve: p = 0.5 gives about 0.59. Once eased passes 0.95,
                    // the floor holds the model at 0.05 instead of letting it go to zero or
                    // negative.
                    scale = 1.0f - eased;
                    scale = Math.max(0.05f, scale);
                } else { // Grow
                    float eased = progress * progress * (2.7f * progress - 1.7f) + progress;
                    scale = 0.05f + 0.95f * eased;
                    scale = Math.min(1.0f, scale);
                }
                
                poseStack.m_85841_(scale, scale, scale);
                
                // On completion the flag is turned off and both keys are removed, so later frames
                // skip this branch and apply no extra scale.
                if (progress >= 1.0f) {
                    raiderEntity.getPersistentData().m_128379_("IsScaling", false);
                    raiderEntity.getPersistentData().m_128473_("ScaleAnimationType");
                    raiderEntity.getPersistentData().m_128473_("ScaleAnimationStart");
                }
            }
        }
    }
}
