/*
 * Drives a winged Raider's flight. With a living m_5448_() it charges toward that target's
 * position, captured when the goal starts, and calls m_7327_ on contact. Without one it wanders to
 * random nearby points at speed 0.25. m_8036_ picks the destination, m_8045_ ends the flight on
 * arrival, and m_8037_ hands the destination to the move control each tick. m_8037_ also runs a
 * sky-idle cycle: after long untargeted hovering high above ground, it adds downward velocity for
 * a while and then waits out a cooldown.
 */
package net.dalnolix.wip.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.levelgen.Heightmap;
import net.dalnolix.wip.entity.IHasVexWings;

public class FlyingRaiderMoveGoal extends Goal {
    /**
     * These are squared distances, compared with m_20280_ values and with sums of squared offsets.
     */
    private static final double WANDER_STOP_SQ = 2.0D;
    private static final double CHARGE_STOP_SQ = 2.25D; // 1.5^2
    private static final double CHARGE_MIN_SQ  = 4.0D;  // 2.0^2
    private static final int CHARGE_RATE = 7;

    /**
     * A run of 260 high, untargeted ticks starts a 100-tick descent. The descent is followed by
     * 400 ticks during which idle counting is held at zero.
     */
    private static final int IDLE_SKY_TICKS_THRESHOLD = 260;
    private static final int DESCENT_DURATION_TICKS = 100;
    private static final int DESCENT_COOLDOWN_TICKS = 400;
    private int idleSkyTicks = 0;
    private int descentTicks = 0;
    private int descentCooldown = 0;
    private boolean isDescending = false;

    private static final double SKY_HEIGHT_THRESHOLD = 9.0D;

    private final Raider raider;

    private double targetX;
    private double targetY;
    private double targetZ;

    public FlyingRaiderMoveGoal(Raider raider) {
        this.raider = raider;
        // Holding the MOVE flag keeps other MOVE-flagged goals from running at the same time.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!(raider instanceof IHasVexWings wings) || !wings.wip$hasVexWings()) return false;

        LivingEntity target = raider.m_5448_();

        // A live target clears all sky-idle state, including a running cooldown.
        if (target != null && target.m_6084_()) {
            idleSkyTicks = 0;
            isDescending = false;
            descentCooldown = 0;

            // The goal starts only when m_188503_(CHARGE_RATE) returns 0, which limits how often a
            // charge or wander is picked.
            if (raider.m_217043_().m_188503_(CHARGE_RATE) != 0) return false;
            if (raider.m_20280_(target) <= CHARGE_MIN_SQ) return false;

            targetX = target.m_20185_();
            targetY = target.m_20186_();
            targetZ = target.m_20189_();
            return true;

        } else {
            // No new wander point is picked while the move control reports m_24995_().
            if (raider.m_21566_().m_24995_()) return false;
            if (raider.m_217043_().m_188503_(CHARGE_RATE) != 0) return false;

            // With every draw at 0.5, hDist is 10, vDelta is 0 and the angle is π, so the point
            // lies 10 blocks toward negative x at the same height.
            double hDist  = raider.m_217043_().m_188500_() * 10.0D + 5.0D;
            double vDelta = raider.m_217043_().m_188500_() * 6.0D  - 3.0D;
            double angle  = raider.m_217043_().m_188500_() * Math.PI * 2.0D;

            targetX = raider.m_20185_() + Math.cos(angle) * hDist;
            targetY = raider.m_20186_() + vDelta;
            targetZ = raider.m_20189_() + Math.sin(angle) * hDist;
            return true;
        }
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = raider.m_5448_();
        double dx = raider.m_20185_() - targetX;
        double dy = raider.m_20186_() - targetY;
        double dz = raider.m_20189_() - targetZ;
        if (target != null && target.m_6084_()) {
            // A charge continues until within 1.5 blocks of the target, or until the captured
            // position is reached. A wander ends within about 1.41 blocks, the square root of 2.
            return raider.m_20280_(target) > CHARGE_STOP_SQ && dx*dx + dy*dy + dz*dz > WANDER_STOP_SQ;
        }
        return dx*dx + dy*dy + dz*dz > WANDER_STOP_SQ;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = raider.m_5448_();
        boolean hasTarget = target != null && target.m_6084_();

        if (!hasTarget) {
            // Height is measured against the MOTION_BLOCKING_NO_LEAVES heightmap at the raider's
            // column. A raider at 73 over ground at 64 is 9 up, which counts as high.
            double groundY = raider.m_9236_().m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    raider.m_20183_()
            ).m_123342_();
            boolean isHighUp = (raider.m_20186_() - groundY) >= SKY_HEIGHT_THRESHOLD;

            // Cooldown phase — no sky-idle tracking
            if (descentCooldown > 0) {
                descentCooldown--;
                isDescending = false;
                idleSkyTicks = 0;
            }
            // Descent phase — sink and skip the normal move target this tick
            else if (isDescending) {
                // Each descent tick adds 0.04 downward, and the return skips the m_6849_ call
                // below.
                raider.m_20256_(raider.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
                descentTicks--;
                if (descentTicks <= 0) {
                    isDescending = false;
                    descentCooldown = DESCENT_COOLDOWN_TICKS;
                }
                return;
            }
            // Normal observe phase — watch for extended sky idle
            else if (isHighUp) {
                idleSkyTicks++;
                if (idleSkyTicks >= IDLE_SKY_TICKS_THRESHOLD) {
                    idleSkyTicks = 0;
                    isDescending = true;
                    descentTicks = DESCENT_DURATION_TICKS;
                }
            } else {
                idleSkyTicks = 0;
            }
        } else {
            // Reset sky-idle state when a target shows up
            idleSkyTicks = 0;
            // Only m_8036_ clears descentCooldown; here it is left as is.
            isDescending = false;
        }

        if (hasTarget) {
            // When the two bounding boxes pass m_82381_, the raider calls m_7327_ on the target
            // instead of steering this tick.
            if (raider.m_20191_().m_82381_(target.m_20191_())) {
                raider.m_7327_(target);
            } else if (raider.m_20280_(target) < 9.0D) {
                targetX = target.m_20185_();
                targetY = target.m_20186_();
                targetZ = target.m_20189_();
                raider.m_21566_().m_6849_(targetX, targetY, targetZ, 1.0D);
            } else {
                raider.m_21566_().m_6849_(targetX, targetY, targetZ, 1.0D);
            }
        } else {
            raider.m_21566_().m_6849_(targetX, targetY, targetZ, 0.25D);
        }
    }
}
