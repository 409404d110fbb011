// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
