// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

/** A model that a blockstate points at, by its location. */
public abstract class ModelFile {
    private final ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    /** A model written elsewhere, by another provider or a resource pack; nothing checks that it exists. */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }
    }
}
