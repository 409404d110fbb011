/*
 * Declares only the setter for per-player pale illness intensity.
 */
package net.dalnolix.wip.util;

public interface IServerProxy {

	public abstract void setPaleIllnessIntensity(int playerID, int intensity);
}
