package net.dalnolix.wip.util;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.ShadowEffects;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.ShadowMimicEntity;
import net.dalnolix.wip.particle.ModParticles;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ShadowMimicSpawner {
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Spawns a shadow mimic version of the provided entity
     * 
     * @param originalEntity The entity to create a shadow copy of
     * @param owner The entity that owns the shadow mimic, may be null
     * @return The spawned shadow mimic entity, or null if none was spawned
     */
    public static ShadowMimicEntity spawnShadowMimicFor(LivingEntity originalEntity, LivingEntity owner) {
        // With no entity or no level there is nothing to copy, so nothing is spawned.
        if (originalEntity == null || originalEntity.m_9236_() == null) return null;
        
        Level level = originalEntity.m_9236_();
        
        // Create shadow version of the entity
        ShadowMimicEntity shadowEntity = ShadowMimicEntity.createShadowOf(
            ModEntities.SHADOW_MIMIC.get(), originalEntity, level);
            
        // The factory can refuse to create a copy, and then no owner, particles or effect are
        // applied.
        if (shadowEntity == null) return null;
        
        // Set the owner
        if (owner != null) {
            // With a null owner the mimic keeps no owner UUID.
            shadowEntity.setOwnerUUID(owner.m_20148_());
        }
        
        // Add to world
        level.m_7967_(shadowEntity);
        
        // Spawn shadow particles at the original entity
        if (level instanceof ServerLevel serverLevel) {
            // Particles are sent only from a server level. The effect below is applied on either
            // side. Ten particles are spawned half a block up, with spread 0.3/0.5/0.3 and speed
            // 0.
            serverLevel.m_8767_(ModParticles.SHADOW_DUST.get(), 
                originalEntity.m_20185_(), originalEntity.m_20186_() + 0.5, originalEntity.m_20189_(),
                10, 0.3, 0.5, 0.3, 0.0);
        }
        
        // Apply the shadow-stolen effect to the original entity
        ShadowEffects.applyShadowStolenEffect(originalEntity);
        
        return shadowEntity;
    }
}
