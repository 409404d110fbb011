// Stand-in for Minecraft 1.20.1 (host), not the real class.
package com.mojang.serialization;

/** A serialized value (here: the saved brain memories handed to makeBrain). */
public class Dynamic<T> {
    private final T value;

    public Dynamic(T value) {
        this.value = value;
    }
}
