// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world;

// Local difficulty; the stand-in keeps none.
public class DifficultyInstance {
}
