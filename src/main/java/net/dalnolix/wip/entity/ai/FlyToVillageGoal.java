/*
 * Flies a SinisterEntity during a raid toward a point of interest of type PoiTypes.f_218060_,
 * aiming at a spot above it. m_8036_ scores unvisited POIs around the raid center and stores both
 * the POI and a raised target. m_8056_ starts navigation and records the POI in a short visited
 * memory. m_8037_ counts down a timeout and watches path progress, switching to another unvisited
 * POI when progress stalls. m_8045_ stops the goal on timeout, on arrival, on loss of the POI or
 * of sight, on a non-null m_5448_(), or on a stall.
 */
package net.dalnolix.wip.entity.ai;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.SinisterEntity;

public class FlyToVillageGoal extends Goal {
    private final SinisterEntity mob;
    private final double speedModifier;
    private final int distanceToPoi;

    private BlockPos targetPos;
    private BlockPos poiPos;
    private int recalculateCooldown;
    private int timeOutTicks;
    /**
     * Holds POIs already chosen, in insertion order, so later searches skip them. Each add is
     * followed by trimVisited, so the set holds at most MAX_VISITED_MEMORY after every add.
     */
    private final LinkedHashSet<BlockPos> visited = new LinkedHashSet<>();
    private static final int MAX_VISITED_MEMORY = 8;
    /**
     * Set after a stall. findAlternativePOI clears it only when it finds a new POI; otherwise
     * m_8045_ sees it and ends the goal.
     */
    private boolean isStuck;

    public FlyToVillageGoal(SinisterEntity mob, double speedModifier, int distanceToPoi) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.distanceToPoi = distanceToPoi;
    }

    @Override
    public boolean m_8036_() {
        Raid raid = mob.m_37885_();
        if (raid == null || !raid.m_37782_() || mob.m_5448_() != null || raid.m_37768_()) {
            return false;
        }

        ServerLevel serverLevel = (ServerLevel) mob.m_9236_();
        BlockPos raidCenter = raid.m_37780_();

        Stream<PoiRecord> homePois = serverLevel.m_8904_().m_27181_(
                holder -> holder.m_203565_(PoiTypes.f_218060_),
                raidCenter, 128, PoiManager.Occupancy.ANY
        );

        // The lowest score wins: 0.6 times the m_123331_ value to the raid center plus 0.4 times
        // the value to the mob. With values 100 and 400 the score is 60 + 160 = 220, which beats
        // the swapped case at 240 + 40 = 280.
        Optional<PoiRecord> closestPos = homePois
                .filter(poi -> !visited.contains(poi.m_27257_()))
                .min(Comparator.comparingDouble(poi -> {
                    double distanceToRaidCenter = raidCenter.m_123331_(poi.m_27257_());
                    double distanceToMob = mob.m_20183_().m_123331_(poi.m_27257_());
                    return distanceToRaidCenter * 0.6 + distanceToMob * 0.4;
                }));

        if (closestPos.isPresent()) {
            poiPos = closestPos.get().m_27257_();
            targetPos = adjustFlightHeight(poiPos);
            return true;
        }
        return false;
    }

    /**
     * Tries pos.m_6630_(i) for i from 4 through 9 and returns the first whose block state passes
     * m_60795_(). If none passes, it falls back to pos.m_6630_(6) without checking it.
     */
    private BlockPos adjustFlightHeight(BlockPos pos) {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        for (int i = 4; i < 10; i++) {
            BlockPos testPos = pos.m_6630_(i);
            if (level.m_8055_(testPos).m_60795_()) {
                return testPos;
            }
        }
        return pos.m_6630_(6);
    }

    @Override
    public boolean m_8045_() {
        Raid raid = mob.m_37885_();
        return raid != null &&
                raid.m_37782_() &&
                !isWithinDistance(targetPos, distanceToPoi) &&
                timeOutTicks > 0 &&
                isPoiValid(poiPos) &&
                mob.m_5448_() == null &&
                hasLineOfSight(targetPos) &&
                !isStuck;
    }

    /**
     * Casts a ray from m_20182_() to the center of pos against block colliders, ignoring fluids.
     * Any block hit counts as no sight and ends the goal through m_8045_.
     */
    private boolean hasLineOfSight(BlockPos pos) {
        return mob.m_9236_().m_45547_(
                new ClipContext(
                        mob.m_20182_(),
                        Vec3.m_82512_(pos),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        mob
                )
        ).m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void m_8056_() {
        recalculateCooldown = 0;
        timeOutTicks = calculateTimeout();
        mob.m_21573_().m_26519_(targetPos.m_123341_(),
                targetPos.m_123342_(),
                targetPos.m_123343_(),
                getAdjustedSpeed()
        );
        // The POI is recorded at start rather than on arrival, so a POI that is never reached is
        // still skipped until it ages out.
        visited.add(poiPos);
        trimVisited();
    }

    @Override
    public void m_8041_() {
        timeOutTicks = 0;
        isStuck = false;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        timeOutTicks--;
        Raid raid = mob.m_37885_();

        // A tick counts as progress only when the navigation is not m_26571_() and has a path
        // whose m_77392_() is true. On the 41st tick in a row without progress, the goal marks the
        // mob stuck and looks for another POI.
        if (!mob.m_21573_().m_26571_() &&
                (mob.m_21573_().m_26570_() != null &&
                        mob.m_21573_().m_26570_().m_77392_())) {
            recalculateCooldown = 0;
        } else if (++recalculateCooldown > 40) {
            isStuck = true;
            findAlternativePOI();
        }

        double distance = mob.m_20182_().m_82557_(Vec3.m_82512_(targetPos));
        mob.m_21573_().m_26517_(getAdjustedSpeed());

        // Only the navigation is stopped here; the goal keeps running until m_8045_ fails.
        if (distance < 100 && raid != null && raid.m_37771_() > 0) {
            mob.m_21573_().m_26573_();
        }
    }

    /**
     * A speedModifier of 1.0 becomes 1.5 once raid.m_37771_() reaches one less than the m_37724_
     * value.
     */
    private double getAdjustedSpeed() {
        Raid raid = mob.m_37885_();
        double baseSpeed = speedModifier;
        if (raid != null && raid.m_37771_() >= raid.m_37724_(raid.m_37769_().m_46791_()) - 1) {
            baseSpeed *= 1.5;
        }
        return baseSpeed;
    }

    /**
     * Unlike m_8036_, this searches around the mob itself and ranks only by m_123331_ to the mob.
     * If every POI found is in visited, nothing changes and isStuck stays set.
     */
    private void findAlternativePOI() {
        ((ServerLevel) mob.m_9236_()).m_8904_().m_27181_(
                poiType -> poiType.m_203565_(PoiTypes.f_218060_),
                mob.m_20183_(),
                128,
                PoiManager.Occupancy.ANY
        ).map(PoiRecord::m_27257_)
                .filter(pos -> !visited.contains(pos))
                .min(Comparator.comparingDouble(pos -> mob.m_20183_().m_123331_(pos)))
                .ifPresent(newPoi -> {
            poiPos = newPoi;
            targetPos = adjustFlightHeight(newPoi);
            timeOutTicks = calculateTimeout();
            visited.add(newPoi);
            mob.m_21573_().m_26519_(
                    targetPos.m_123341_(),
                    targetPos.m_123342_(),
                    targetPos.m_123343_(),
                    getAdjustedSpeed()
            );
            trimVisited();
            isStuck = false;
        });
    }

    /**
     * LinkedHashSet iterates in insertion order, so the first element is the oldest. One removal
     * suffices because only one entry is added before each call.
     */
    private void trimVisited() {
        if (visited.size() > MAX_VISITED_MEMORY) {
            Iterator<BlockPos> it = visited.iterator();
            it.next();
            it.remove();
        }
    }

    /**
     * An m_123331_ value of 400 gives sqrt 20, so the timeout is 20 * 2 + 100 = 140 ticks.
     */
    private int calculateTimeout() {
        double distance = Math.sqrt(mob.m_20183_().m_123331_(targetPos));
        return (int) (distance * 2) + 100;
    }

    private boolean isPoiValid(BlockPos pos) {
        return ((ServerLevel) mob.m_9236_()).m_8904_()
                .m_27091_(pos, poiType -> poiType.m_203565_(PoiTypes.f_218060_));
    }

    private boolean isWithinDistance(BlockPos pos, int distance) {
        return mob.m_20183_().m_123331_(pos) <= (distance * distance);
    }
}
