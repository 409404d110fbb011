/*
 * Declares four simple particle types under the "wip" namespace through a DeferredRegister. The
 * RegistryObject fields stay unresolved until register attaches the register to an event bus and
 * Forge's registry event fires.
 */
package net.dalnolix.wip.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "wip");
	
	/**
	 * Each type is built with false passed to SimpleParticleType. The string keys, not the field
	 * names, become the registry names, so "sun_flame" backs SUNFLAME.
	 */
	public static final RegistryObject<SimpleParticleType> SHADOW_DUST = PARTICLE_TYPES.register("shadow_dust",
            () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SUNFLAME = PARTICLE_TYPES.register("sun_flame",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PHOTONIC_DAY = PARTICLE_TYPES.register("photonic_day",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PHOTONIC_NIGHT = PARTICLE_TYPES.register("photonic_night",
            () -> new SimpleParticleType(false));
	
	public static void register(IEventBus eventBus) {
		PARTICLE_TYPES.register(eventBus);
	}
}
