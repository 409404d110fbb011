// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    // REGISTRY: every registry below under its key's location ("minecraft:block", ...)
    public static final Registry<Registry<?>> f_257047_ = new Registry<>(ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("root")));
    /**
     * Unknown ids and values give null here, while Minecraft defaults block and item lookups to
     * air and entity types to pig.
     */
    public static final Registry<Block> f_256975_ = add(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = add(Registries.f_256913_);
    public static final Registry<EntityType<?>> f_256780_ = add(Registries.f_256939_);
    public static final Registry<MobEffect> f_256974_ = add(Registries.f_256929_);
    public static final Registry<SoundEvent> f_256894_ = add(Registries.f_256840_);
    public static final Registry<ParticleType<?>> f_257034_ = add(Registries.f_256890_);
    public static final Registry<BlockEntityType<?>> f_257049_ = add(Registries.f_256922_);
    public static final Registry<CreativeModeTab> f_279662_ = add(Registries.f_279569_);

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        return Registry.m_122965_(f_257047_, key.m_135782_(), new Registry<>(key));
    }
}
