// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.network.syncher;

// A value type that synched data can hold; values are kept as they are (no network here).
public interface EntityDataSerializer<T> {
    // createAccessor
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
