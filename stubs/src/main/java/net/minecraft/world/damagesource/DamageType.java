// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.damagesource;

// A kind of damage; the stand-in identifies damage by its ResourceKey<DamageType> (see DamageTypes).
public record DamageType(String msgId) {
}
