// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.village.poi;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiRecord {
    private final BlockPos pos;
    private final Holder<PoiType> poiType;

    /**
     * Records here track no occupancy tickets, unlike the game.
     */
    public PoiRecord(BlockPos pos, Holder<PoiType> poiType) {
        this.pos = pos;
        this.poiType = poiType;
    }

    // getPos
    public BlockPos m_27257_() {
        return pos;
    }

    public Holder<PoiType> getPoiType() {
        return poiType;
    }
}
