// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

// A level's points of interest by position (the flat stand-in world starts with none).
public class PoiManager {
    private final Map<BlockPos, PoiRecord> records = new LinkedHashMap<>();

    public PoiManager() {
    }

    // getInRange: those of a matching type within radius of pos (occupancy is not modelled)
    public Stream<PoiRecord> m_27181_(Predicate<Holder<PoiType>> typePredicate, BlockPos pos, int radius, Occupancy occupancy) {
        double radiusSqr = (double) radius * radius;
        return records.values().stream()
                .filter(r -> typePredicate.test(r.getPoiType()) && r.m_27257_().m_123331_(pos) <= radiusSqr);
    }

    // existsAtPosition
    public boolean m_27091_(BlockPos pos, Predicate<Holder<PoiType>> typePredicate) {
        PoiRecord record = records.get(pos);
        return record != null && typePredicate.test(record.getPoiType());
    }

    public enum Occupancy {
        HAS_SPACE,
        IS_OCCUPIED,
        ANY
    }
}
