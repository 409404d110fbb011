// Stand-in for Forge (host), not the real class.
package net.minecraftforge.common.extensions;

/** Forge's extension of MobEffect; the mod adds nothing to it but its own subtype. */
public interface IForgeMobEffect {
}
