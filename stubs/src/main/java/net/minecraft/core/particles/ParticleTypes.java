// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

// Vanilla particle types the mod names, registered under their minecraft: ids.
public class ParticleTypes {
    /**
     * Only these ids are registered here, so the particle registry gives null for any other
     * vanilla id, which Minecraft does register.
     */
    public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame", new SimpleParticleType(false));
    public static final SimpleParticleType f_123746_ = register("soul", new SimpleParticleType(false));
    public static final SimpleParticleType f_123747_ = register("flash", new SimpleParticleType(false));
    public static final SimpleParticleType f_123748_ = register("happy_villager", new SimpleParticleType(false));
    public static final SimpleParticleType f_123750_ = register("heart", new SimpleParticleType(false));
    public static final SimpleParticleType f_123756_ = register("lava", new SimpleParticleType(false));
    public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType(false));
    public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("large_smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123792_ = register("angry_villager", new SimpleParticleType(false));
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType f_123800_ = register("dripping_lava", new SimpleParticleType(false));
    public static final SimpleParticleType f_123809_ = register("enchant", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = register("end_rod", new SimpleParticleType(false));
    public static final SimpleParticleType f_123811_ = register("entity_effect", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(false));
    public static final SimpleParticleType f_175830_ = register("glow", new SimpleParticleType(false));
    /**
     * In Minecraft these three types carry a deserializer and a codec for their options, but these
     * anonymous types carry neither.
     */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false) {
    });
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<>(false) {
    });
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<>(false) {
    });

    private static <T extends ParticleType<?>> T register(String id, T type) {
        return Registry.m_122961_(BuiltInRegistries.f_257034_, id, type);
    }
}
