/*
 * Caches an ambient, hurt and death sound and a voice pitch for each entity type, keyed by its
 * registry id string. extractEntitySounds creates a temporary instance with m_20615_, reads the
 * values through reflected methods and stores all four, then calls m_146870_ on that instance. The
 * public getters only read the caches, so they return null until extraction has run for that id.
 * Every map is a plain HashMap with no locking. clearCache empties all eight maps at once.
 */
package net.dalnolix.wip.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntitySoundUtil {
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * These are keyed by concrete class name, but each lambda ignores its key and looks up the
     * same method on the same declaring class, so every entry holds the same Method.
     */
    private static final Map<String, Optional<Method>> AMBIENT_SOUND_METHODS = new HashMap<>();
    private static final Map<String, Optional<Method>> HURT_SOUND_METHODS = new HashMap<>();
    private static final Map<String, Optional<Method>> DEATH_SOUND_METHODS = new HashMap<>();
    private static final Map<String, Optional<Method>> VOICE_PITCH_METHODS = new HashMap<>();
    
    /**
     * These are keyed by registry id, such as "minecraft:zombie". Extraction and
     * cacheDefaultSounds both write all four caches together.
     */
    private static final Map<String, SoundEvent> AMBIENT_SOUND_CACHE = new HashMap<>();
    private static final Map<String, SoundEvent> HURT_SOUND_CACHE = new HashMap<>();
    private static final Map<String, SoundEvent> DEATH_SOUND_CACHE = new HashMap<>();
    private static final Map<String, Float> PITCH_CACHE = new HashMap<>();
    
    public static boolean extractEntitySounds(Level level, EntityType<?> entityType) {
        if (entityType == null || level == null) {
            return false;
        }
        
        // requireNonNull throws for an unregistered type, and because this runs before the try
        // block, that exception isn't caught here.
        String entityId = ((ResourceLocation) Objects.requireNonNull(ForgeRegistries.ENTITY_TYPES.getKey(entityType))).toString();
        
        // Only the three sound caches are checked; the pitch cache is assumed to be present
        // because every fill path writes it alongside them.
        if (AMBIENT_SOUND_CACHE.containsKey(entityId) && HURT_SOUND_CACHE.containsKey(entityId) && DEATH_SOUND_CACHE.containsKey(entityId)) {
            return true;
        }
        
        try {
            // A null result also fails the instanceof test below and takes the default branch.
            Entity entity = entityType.m_20615_(level);
            if (entity instanceof LivingEntity livingEntity) {
                SoundEvent ambientSound = getEntityAmbientSound(livingEntity);
                SoundEvent hurtSound = getEntityHurtSound(livingEntity);
                SoundEvent deathSound = getEntityDeathSound(livingEntity);
                float pitch = getEntityVoicePitch(livingEntity);
                
                AMBIENT_SOUND_CACHE.put(entityId, ambientSound);
                HURT_SOUND_CACHE.put(entityId, hurtSound);
                DEATH_SOUND_CACHE.put(entityId, deathSound);
                PITCH_CACHE.put(entityId, pitch);
                
                // The temporary entity is needed only to read values, so m_146870_ is called once
                // they are cached.
                entity.m_146870_();
                return true;
            } else {
                LOGGER.debug("Entity {} is not a LivingEntity, using default sounds", entityId);
                cacheDefaultSounds(entityId);
                // This returns false even though defaults are now cached, so a second call with
                // the same id returns true from the early check.
                return false;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to extract sounds for entity {}: {}", entityId, e.getMessage());
            // The defaults cached here include the pitch 0.3.
            cacheDefaultSounds(entityId);
            return false;
        }
    }
    
    public static SoundEvent getAmbientSound(String entityId) {
        return AMBIENT_SOUND_CACHE.get(entityId);
    }
    
    public static SoundEvent getHurtSound(String entityId) {
        return HURT_SOUND_CACHE.get(entityId);
    }
    
    public static SoundEvent getDeathSound(String entityId) {
        return DEATH_SOUND_CACHE.get(entityId);
    }
    
    public static float getVoicePitch(String entityId, float shadowFactor) {
        // An id that was never extracted uses base 1.0. For example, a base of 1.2 with
        // shadowFactor 0.5 gives 0.6, and a defaulted id gives 0.3 × 0.5 = 0.15.
        float basePitch = PITCH_CACHE.getOrDefault(entityId, 1.0f);
        return basePitch * shadowFactor;
    }
    
    /**
     * Each method is found by its SRG name on the class that declares it (getAmbientSound on Mob,
     * the others on LivingEntity); invoking it runs the entity's own override.
     * Falls back to f_12554_ when the method is absent, throws, or returns null or a
     * non-SoundEvent.
     */
    private static SoundEvent getEntityAmbientSound(LivingEntity entity) {
        String className = entity.getClass().getName();
        
        try {
            Optional<Method> method = AMBIENT_SOUND_METHODS.computeIfAbsent(className, 
                cls -> Optional.ofNullable(ObfuscationReflectionHelper.findMethod(Mob.class, "m_7515_")));
                
            if (method.isPresent()) {
                Object result = method.get().invoke(entity);
                if (result instanceof SoundEvent) {
                    return (SoundEvent) result;
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Failed to get ambient sound for {}: {}", className, e.getMessage());
        }
        
        return SoundEvents.f_12554_;
    }
    
    private static SoundEvent getEntityHurtSound(LivingEntity entity) {
        String className = entity.getClass().getName();
        
        try {
            Optional<Method> method = HURT_SOUND_METHODS.computeIfAbsent(className,
                cls -> Optional.ofNullable(ObfuscationReflectionHelper.findMethod(LivingEntity.class, "m_7975_", DamageSource.class)));
                
            if (method.isPresent()) {
                // Dummy damage source for method invocation
                DamageSource dummySource = entity.m_269291_().m_269264_();
                Object result = method.get().invoke(entity, dummySource);
                if (result instanceof SoundEvent) {
                    return (SoundEvent) result;
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Failed to get hurt sound for {}: {}", className, e.getMessage());
        }
        
        return SoundEvents.f_12557_;
    }
    
    private static SoundEvent getEntityDeathSound(LivingEntity entity) {
        String className = entity.getClass().getName();
        
        try {
            Optional<Method> method = DEATH_SOUND_METHODS.computeIfAbsent(className,
                cls -> Optional.ofNullable(ObfuscationReflectionHelper.findMethod(LivingEntity.class, "m_5592_")));
                
            if (method.isPresent()) {
                Object result = method.get().invoke(entity);
                if (result instanceof SoundEvent) {
                    return (SoundEvent) result;
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Failed to get death sound for {}: {}", className, e.getMessage());
        }
        
        return SoundEvents.f_12556_;
    }
    
    private static float getEntityVoicePitch(LivingEntity entity) {
        String className = entity.getClass().getName();
        
        try {
            Optional<Method> method = VOICE_PITCH_METHODS.computeIfAbsent(className,
                cls -> Optional.ofNullable(ObfuscationReflectionHelper.findMethod(LivingEntity.class, "m_6100_")));
                
            if (method.isPresent()) {
                Object result = method.get().invoke(entity);
                // The reflected float comes back boxed as a Float, so it passes this test. Any
                // other result falls through to 1.0.
                if (result instanceof Float) {
                    return (Float) result;
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Failed to get voice pitch for {}: {}", className, e.getMessage());
        }
        
        return 1.0f;
    }
    
    /**
     * The 0.3 pitch here differs from the 1.0 fallback in getEntityVoicePitch. A living entity
     * whose pitch lookup fails gets 1.0, while a failed or non-living extraction gets 0.3.
     */
    private static void cacheDefaultSounds(String entityId) {
        AMBIENT_SOUND_CACHE.put(entityId, SoundEvents.f_12554_);
        HURT_SOUND_CACHE.put(entityId, SoundEvents.f_12557_);
        DEATH_SOUND_CACHE.put(entityId, SoundEvents.f_12556_);
        PITCH_CACHE.put(entityId, 0.3f); // Default pitch
    }
    
    /**
     * Method lookups and values are cleared together, so afterwards the sound getters return null
     * and the pitch falls back to 1.0 until extraction runs again.
     */
    public static void clearCache() {
        AMBIENT_SOUND_METHODS.clear();
        HURT_SOUND_METHODS.clear();
        DEATH_SOUND_METHODS.clear();
        VOICE_PITCH_METHODS.clear();
        AMBIENT_SOUND_CACHE.clear();
        HURT_SOUND_CACHE.clear();
        DEATH_SOUND_CACHE.clear();
        PITCH_CACHE.clear();
    }
}
