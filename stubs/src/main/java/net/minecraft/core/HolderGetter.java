// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// Looks up registered values by id (the stand-in has no holders).
public interface HolderGetter<T> {
    Optional<T> m_6612_(ResourceLocation id);
}
