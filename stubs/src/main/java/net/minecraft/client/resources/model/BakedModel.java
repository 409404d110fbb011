// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.resources.model;

/** A block's baked model; here only whether it is a full cube. */
public interface BakedModel {
}
