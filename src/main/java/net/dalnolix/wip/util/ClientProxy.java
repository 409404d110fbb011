/*
 * Client-side store of pale illness intensity per player ID: set calls fill it, get reads it back,
 * and clearData empties it.
 */
package net.dalnolix.wip.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientProxy implements CommonProxy {
	
	private final Map<Integer, Integer> paleIllnessIntensities = new HashMap<>();
	
	@Override
	public void setPaleIllnessIntensity(int playerID, int intensity) {
		// A later call for the same ID overwrites the earlier value.
		paleIllnessIntensities.put(Integer.valueOf(playerID), Integer.valueOf(intensity));
	}
	
	@Override
	public int getPaleIllnessIntensity(int playerID) {
		// Players with no stored entry read as intensity 0.
		return paleIllnessIntensities.getOrDefault(Integer.valueOf(playerID), 0);
	}
	
	@Override
	public void init() {}
	
	@Override
	public void clearData() {
		paleIllnessIntensities.clear();
	}
}
