package net.dalnolix.wip.entity;

/**
 * Exposes the choice to render the death animation and the shadow radius, both read from the
 * mimic.
 */
public interface IShadowMimicEntity {
    /**
     * Gets whether the death animation should be rendered
     * @return true if the death animation should be rendered
     */
    boolean shouldRenderDeath();
    
    /**
     * Gets the shadow radius of the mimic
     * @return The radius
     */
    float getShadowRadius();
}
