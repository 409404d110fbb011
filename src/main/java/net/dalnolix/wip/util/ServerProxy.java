/*
 * Server-side store of per-player pale illness intensity that broadcasts each change to all
 * clients as a PaleIllnessPacket; reads of unknown IDs give 0, and clearData empties the map.
 */
package net.dalnolix.wip.util;

import java.util.HashMap;
import java.util.Map;

import net.dalnolix.wip.network.NetworkHandler;
import net.dalnolix.wip.network.PaleIllnessPacket;

public class ServerProxy implements CommonProxy, IServerProxy {

	private final Map<Integer, Integer> paleIllnessIntensities = new HashMap<>();
	
	@Override
	public void setPaleIllnessIntensity(int playerID, int intensity) {
		// The -1 default makes the first set for an ID count as a change, so that value is stored
		// and sent, while repeating the same value sends nothing.
		int oldInten = paleIllnessIntensities.getOrDefault(playerID, -1);
		if(oldInten != intensity) {
			paleIllnessIntensities.put(playerID, intensity);
			NetworkHandler.sendToAll(new PaleIllnessPacket(playerID, intensity));
		}
	}
	
	@Override
	public int getPaleIllnessIntensity(int playerID) {
		return paleIllnessIntensities.getOrDefault(playerID, 0);
	}
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void clearData() {
		paleIllnessIntensities.clear();
	}
}
