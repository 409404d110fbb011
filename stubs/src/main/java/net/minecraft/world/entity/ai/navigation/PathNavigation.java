// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

// No pathfinding: a path is the straight line to one point or one entity. Each tick the mob's
// MoveControl is pointed at the target until it is reached; an entity target is followed as it
// moves and its path never completes on its own.
public abstract class PathNavigation {
    protected final Mob mob;
    @Nullable
    protected Path path;
    protected double speedModifier;
    @Nullable
    private Vec3 targetPoint;
    @Nullable
    private Entity targetEntity;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    // Squared distance from the mob to a point, as this kind of navigation measures it.
    protected abstract double distanceSqr(Vec3 target);

    // moveTo(x, y, z, speed)
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        targetEntity = null;
        targetPoint = new Vec3(x, y, z);
        path = new Path(BlockPos.m_274561_(x, y, z));
        this.speedModifier = speedModifier;
        return true;
    }

    // moveTo(entity, speed)
    public boolean m_5624_(Entity entity, double speedModifier) {
        targetPoint = null;
        targetEntity = entity;
        path = new Path(entity.m_20183_());
        this.speedModifier = speedModifier;
        return true;
    }

    // setSpeedModifier
    public void m_26517_(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    // setCanFloat: no water in the stand-in world
    public void m_7008_(boolean canFloat) {
    }

    // getPath
    @Nullable
    public Path m_26570_() {
        return path;
    }

    // getTargetPos
    @Nullable
    public BlockPos m_26567_() {
        return path == null ? null : path.m_77406_();
    }

    // isDone
    public boolean m_26571_() {
        return path == null || path.m_77392_();
    }

    // isInProgress
    public boolean m_26572_() {
        return !m_26571_();
    }

    // stop
    public void m_26573_() {
        path = null;
        targetPoint = null;
        targetEntity = null;
    }

    // tick
    public void m_7638_() {
        if (m_26571_()) {
            return;
        }
        if (targetEntity != null) {
            if (targetEntity.m_213877_()) {
                m_26573_();
                return;
            }
            path = new Path(targetEntity.m_20183_());
            double reach = (mob.m_20205_() + targetEntity.m_20205_()) / 2.0;
            if (distanceSqr(targetEntity.m_20182_()) > reach * reach) {
                mob.m_21566_().m_6849_(targetEntity.m_20185_(), targetEntity.m_20186_(), targetEntity.m_20189_(), speedModifier);
            }
            return;
        }
        double reach = Math.max(0.5, mob.m_20205_() / 2.0);
        if (distanceSqr(targetPoint) <= reach * reach) {
            path.m_77374_();
            return;
        }
        mob.m_21566_().m_6849_(targetPoint.f_82479_, targetPoint.f_82480_, targetPoint.f_82481_, speedModifier);
    }
}
