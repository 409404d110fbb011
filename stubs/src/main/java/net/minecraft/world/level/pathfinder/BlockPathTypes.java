// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER, LAVA, DANGER_FIRE, DAMAGE_FIRE, LEAVES
}
