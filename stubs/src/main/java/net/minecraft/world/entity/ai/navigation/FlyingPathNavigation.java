// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Flies: distances are measured in 3D.
public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // setCanOpenDoors: no doors in the stand-in world
    public void m_26440_(boolean canOpenDoors) {
    }

    // setCanPassDoors: no doors in the stand-in world
    public void m_26443_(boolean canPassDoors) {
    }

    @Override
    protected double distanceSqr(Vec3 target) {
        return mob.m_20182_().m_82557_(target);
    }
}
