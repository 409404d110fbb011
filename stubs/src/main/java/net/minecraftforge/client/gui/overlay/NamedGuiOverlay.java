// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay by id. */
public record NamedGuiOverlay(ResourceLocation id) {
}
