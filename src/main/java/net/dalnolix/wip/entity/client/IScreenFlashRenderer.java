package net.dalnolix.wip.entity.client;

/**
 * Unlike the other interfaces here, implementers must supply shouldShowName.
 */
public interface IScreenFlashRenderer {
    /**
     * Returns whether the entity's name should be shown.
     */
    boolean shouldShowName();
}
