// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

// A value, optionally bound to its registry key.
public interface Holder<T> {
    // is
    boolean m_203565_(ResourceKey<T> key);
}
