// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.gui.narration;

/** Something the narrator can read; no narrator here. */
public interface NarratableEntry {
}
