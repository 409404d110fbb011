package net.dalnolix.wip;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Registered through the annotation. All state lives in static UUID maps holding ticks left.
 */
@Mod.EventBusSubscriber(modid = "wip")
public class ShadowEffects {
    // Map to track players with shadow stolen effect and their remaining duration
    private static final Map<UUID, Integer> shadowStolenEffects = new ConcurrentHashMap<>();
    
    // Map to track players whose movement is restricted and the remaining duration
    private static final Map<UUID, Integer> shadowMovementRestricted = new ConcurrentHashMap<>();
    
    // Constants
    private static final int SHADOW_STOLEN_DURATION = 600; // 30 seconds
    /**
     * Also used as the slowness duration, so the slowness and the restriction entry start with the
     * same length.
     */
    private static final int MOVEMENT_RESTRICTION_DURATION = 20; // 1 second
    
    // Map to track non-player entities with shadow stolen effect
    private static final Map<UUID, Integer> entityShadowStolenEffects = new ConcurrentHashMap<>();
    
    /**
     * Apply shadow stolen effect to an entity
     */
    public static void applyShadowStolenEffect(LivingEntity entity) {
        // Set effect duration
        (entity instanceof Player ? shadowStolenEffects : entityShadowStolenEffects).put(entity.m_20148_(), SHADOW_STOLEN_DURATION);
        
        // Apply movement restriction
        shadowMovementRestricted.put(entity.m_20148_(), MOVEMENT_RESTRICTION_DURATION);
        
        // Apply slowness effect to make this more visible
        entity.m_7292_(new MobEffectInstance(
            MobEffects.f_19597_, MOVEMENT_RESTRICTION_DURATION, 255, false, true));
    }
    
    /**
     * Remove shadow stolen effect from an entity
     */
    public static void removeShadowStolenEffect(UUID entityUUID) {
        // Clears only the player map and the restriction. Any slowness keeps running to its end.
        shadowStolenEffects.remove(entityUUID);
        shadowMovementRestricted.remove(entityUUID);
    }
    
    /**
     * Remove shadow stolen effect from a non-player entity
     */
    public static void removeShadowStolenEffectFromEntity(LivingEntity entity) {
        UUID entityUUID = entity.m_20148_();
        // Clears the non-player map and the restriction and removes slowness. shadowStolenEffects
        // is left as it is.
        entityShadowStolenEffects.remove(entityUUID);
        shadowMovementRestricted.remove(entityUUID);
        
        // Remove slowness effect when shadow is restored
        entity.m_21195_(MobEffects.f_19597_);
    }
    
    /**
     * Check if an entity has shadow stolen effect
     */
    public static boolean hasShadowStolen(UUID entityUUID) {
        // True if the UUID is in either map, whatever kind of entity it belongs to.
        return shadowStolenEffects.containsKey(entityUUID) || 
               entityShadowStolenEffects.containsKey(entityUUID);
    }
    
    /**
     * Handle ticking of shadow effects
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // With an integrated server in this process, the server side counts down the shared maps.
        if (entity.m_9236_().f_46443_ && ServerLifecycleHooks.getCurrentServer() != null) {
            return;
        }
        UUID entityUUID = entity.m_20148_();
        // Players count down in shadowStolenEffects, all other living entities in
        // entityShadowStolenEffects. The restriction map is shared by both.
        boolean isPlayer = entity instanceof Player;
        
        // Determine which map to check based on entity type
        Map<UUID, Integer> effectsMap = isPlayer ? shadowStolenEffects : entityShadowStolenEffects;
        
        // Handle movement restriction
        if (shadowMovementRestricted.containsKey(entityUUID)) {
            int restrictionTimeLeft = shadowMovementRestricted.get(entityUUID);
            
            // An entry set to 20 counts down to 0 over 20 ticks and is removed on the 21st, so
            // isMovementRestricted stays true for 21 of this entity's ticks.
            if (restrictionTimeLeft > 0) {
                // Still restricted, just decrease counter
                shadowMovementRestricted.put(entityUUID, restrictionTimeLeft - 1);
                
                if (entity.m_9236_().f_46443_ && entity.f_19797_ % 5 == 0) {
                }
            } else {
                // Restriction has expired
                shadowMovementRestricted.remove(entityUUID);
            }
        }
        
        // Handle shadow stolen effect
        if (effectsMap.containsKey(entityUUID)) {
            int timeLeft = effectsMap.get(entityUUID);
            
            // Same pattern: a 600-tick countdown, with removal on the following tick.
            if (timeLeft > 0) {
                // Still has shadow stolen effect
                effectsMap.put(entityUUID, timeLeft - 1);
                
                if (entity.m_9236_().f_46443_ && entity.f_19797_ % 20 == 0) {
                }
            } else {
                // Effect has expired, remove it
                effectsMap.remove(entityUUID);
            }
        }
    }
    
    /**
     * Check if an entity is currently movement restricted
     */
    public static boolean isMovementRestricted(UUID entityUUID) {
        // Stays true until the entry is removed, including the tick on which it has reached 0.
        return shadowMovementRestricted.containsKey(entityUUID);
    }
    
}
