// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

// Flies the mob straight toward the wanted point in 3D (flying speed in the air, movement speed on
// the ground), without gravity while it moves.
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void m_8126_() {
        if (f_24981_ != Operation.MOVE_TO) {
            if (!hoversInPlace) {
                f_24974_.m_20242_(false);
            }
            return;
        }
        f_24981_ = Operation.WAIT;
        f_24974_.m_20242_(true);
        double dx = f_24975_ - f_24974_.m_20185_();
        double dy = f_24976_ - f_24974_.m_20186_();
        double dz = f_24977_ - f_24974_.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < 1.0E-4) {
            f_24974_.m_20256_(Vec3.f_82478_);
            return;
        }
        if (dx * dx + dz * dz > 1.0E-6) {
            turnToward(dx, dz);
        }
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
        f_24974_.m_146926_(Math.max(-maxTurn, Math.min(maxTurn, pitch)));
        double speed = f_24978_ * f_24974_.m_21133_(f_24974_.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_);
        double step = Math.min(dist, speed);
        f_24974_.m_20256_(new Vec3(dx / dist * step, dy / dist * step, dz / dist * step));
    }
}
