// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.goal;

// Hides a mob from sunlight; the stand-in world has no daylight and nothing adds it (the mod only
// tests goals against this type).
public abstract class FleeSunGoal extends Goal {
}
