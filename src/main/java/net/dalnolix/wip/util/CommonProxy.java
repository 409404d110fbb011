/*
 * Contract for storing, reading and clearing per-player pale illness intensity, plus an init hook.
 */
package net.dalnolix.wip.util;

public interface CommonProxy {

	public abstract void setPaleIllnessIntensity(int playerID, int intensity);
	
	public abstract int getPaleIllnessIntensity(int playerID);
	
	public abstract void init();
	
	public abstract void clearData();
}
