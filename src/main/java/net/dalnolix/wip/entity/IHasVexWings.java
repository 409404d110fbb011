/*
 * Declares a getter and setter for a single boolean wings flag on implementing objects.
 */
package net.dalnolix.wip.entity;

public interface IHasVexWings {
    boolean wip$hasVexWings();
    void wip$setHasVexWings(boolean hasVexWings);
}
