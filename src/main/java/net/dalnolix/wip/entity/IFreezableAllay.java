/*
 * Declares read and write access to a freezing flag, plus a read-only float freeze progress.
 */
package net.dalnolix.wip.entity;

public interface IFreezableAllay {

    boolean wip$isFreezing();

    void wip$setFreezing(boolean freezing);

    float wip$getFreezeProgress();
}
