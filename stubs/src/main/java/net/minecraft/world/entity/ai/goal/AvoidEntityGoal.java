// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.Vec3;

// When an entity of the class comes within maxDist, runs 16 blocks straight away from it: at
// sprint speed while it is closer than 7 blocks, at walk speed otherwise.
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    @Nullable
    protected T toAvoid;
    protected final float maxDist;
    protected final Class<T> avoidClass;
    private final TargetingConditions avoidEntityTargeting;
    private Vec3 fleeTo;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
        // Minecraft's short constructor passes a filter that skips creative and spectator players;
        // this stub's filter accepts every entity.
        this(mob, avoidClass, entity -> true, maxDist, walkSpeedModifier, sprintSpeedModifier, entity -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist,
            double walkSpeedModifier, double sprintSpeedModifier, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidEntityTargeting = TargetingConditions.m_148353_().m_26883_(maxDist)
                .m_26888_(predicateOnAvoidEntity.and(avoidPredicate));
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        toAvoid = null;
        double best = Double.MAX_VALUE;
        for (T candidate : mob.m_9236_().m_45976_(avoidClass, mob.m_20191_().m_82377_(maxDist, 3.0, maxDist))) {
            double dist = mob.m_20280_(candidate);
            if (dist < best && avoidEntityTargeting.m_26885_(mob, candidate)) {
                best = dist;
                toAvoid = candidate;
            }
        }
        if (toAvoid == null) {
            return false;
        }
        Vec3 away = new Vec3(mob.m_20185_() - toAvoid.m_20185_(), 0.0, mob.m_20189_() - toAvoid.m_20189_());
        if (away.m_82556_() < 1.0E-6) {
            double angle = Math.PI * 2.0 * mob.m_217043_().m_188500_();
            away = new Vec3(Math.cos(angle), 0.0, Math.sin(angle));
        }
        // Minecraft picks a random spot through pathfinding and gives up when no path exists or
        // the spot is nearer the threat; this stub always flees 16 blocks in a straight line.
        fleeTo = mob.m_20182_().m_82549_(away.m_82541_().m_82490_(16.0));
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(fleeTo.f_82479_, fleeTo.f_82480_, fleeTo.f_82481_, walkSpeedModifier);
    }

    @Override
    public void m_8041_() {
        toAvoid = null;
    }

    @Override
    public void m_8037_() {
        if (toAvoid != null) {
            mob.m_21573_().m_26517_(mob.m_20280_(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
        }
    }
}
