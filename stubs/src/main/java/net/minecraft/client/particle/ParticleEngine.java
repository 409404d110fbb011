// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Keeps the particle providers by type and the live particles, which it ticks. Draws nothing. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> f_107293_ = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    protected ClientLevel f_107287_;

    public ParticleEngine(ClientLevel level) {
        this.f_107287_ = level;
    }

    public void m_107342_(ClientLevel level) {
        this.f_107287_ = level;
        particles.clear();
    }

    /** The provider gets a sprite set of one sprite named after the particle type. */
    public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.f_257034_.m_7981_(type);
        TextureAtlasSprite sprite = new TextureAtlasSprite(id == null ? new ResourceLocation("missingno") : id);
        SpriteSet sprites = new SpriteSet() {
            @Override
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return sprite;
            }

            @Override
            public TextureAtlasSprite m_213979_(RandomSource random) {
                return sprite;
            }
        };
        f_107293_.put(type, registration.m_107419_(sprites));
    }

    /** Creates the particle from its type's provider and keeps it; null when the type has no provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z,
                                                         double xSpeed, double ySpeed, double zSpeed) {
        // Particles join the live list at once in this stub; Minecraft's engine queues new
        // particles and adds them on its next tick.
        ParticleProvider<T> provider = (ParticleProvider<T>) f_107293_.get(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, f_107287_, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    public void m_107388_() {
        // There is no cap on live particles here, unlike Minecraft, whose engine keeps a bounded
        // queue per render type and drops the oldest.
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    public List<Particle> particles() {
        return particles;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }
}
