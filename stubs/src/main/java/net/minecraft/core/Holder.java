// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

// A value, optionally bound to its registry key.
public interface Holder<T> {
    T m_203334_();

    // is
    boolean m_203565_(ResourceKey<T> key);

    // direct: bound to no key
    static <T> Holder<T> m_205709_(T value) {
        return of(null, value);
    }

    static <T> Holder<T> of(ResourceKey<T> key, T value) {
        return new Holder<>() {
            @Override
            public T m_203334_() {
                return value;
            }

            @Override
            public boolean m_203565_(ResourceKey<T> other) {
                return key != null && key == other;
            }
        };
    }
}
