// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.village.poi;

// A kind of point of interest (a home bed, a job site); identified by its key in PoiTypes.
public class PoiType {
}
