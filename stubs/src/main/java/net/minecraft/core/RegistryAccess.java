// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = new RegistryAccess() {
    };

    // registryOrThrow
    @SuppressWarnings("unchecked")
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        // Only the built-in registries are read here, while in Minecraft each access looks up its
        // own.
        Registry<?> registry = BuiltInRegistries.f_257047_.m_7745_(key.m_135782_());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) registry;
    }
}
