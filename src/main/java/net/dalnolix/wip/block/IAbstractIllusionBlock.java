package net.dalnolix.wip.block;

/**
 * Abstract interface for illusion blocks with common behavior
 */
public interface IAbstractIllusionBlock {
    /**
     * Gets the color used for particles and glow
     * @return RGB color value for the block's glow.
     */
    int getGlowColor();
}
