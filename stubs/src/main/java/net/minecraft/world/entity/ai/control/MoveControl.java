// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

// Walks the mob straight toward the wanted point: each tick it sets the horizontal motion to at most
// speedModifier * movement speed and turns the mob that way. The wanted point is used for one tick
// (navigation sets it again every tick).
public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    // hasWanted
    public boolean m_24995_() {
        return f_24981_ == Operation.MOVE_TO;
    }

    // setWantedPosition
    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speedModifier;
        this.f_24981_ = Operation.MOVE_TO;
    }

    // tick
    public void m_8126_() {
        if (f_24981_ != Operation.MOVE_TO) {
            f_24974_.m_21564_(0.0F); // nowhere to go: no forward input left over
            return;
        }
        f_24981_ = Operation.WAIT;
        double dx = f_24975_ - f_24974_.m_20185_();
        double dz = f_24977_ - f_24974_.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        Vec3 motion = f_24974_.m_20184_();
        if (dist < 1.0E-4) {
            f_24974_.m_20256_(new Vec3(0.0, motion.f_82480_, 0.0));
            return;
        }
        turnToward(dx, dz);
        double step = Math.min(dist, f_24978_ * f_24974_.m_21133_(Attributes.f_22279_));
        f_24974_.m_20256_(new Vec3(dx / dist * step, motion.f_82480_, dz / dist * step));
    }

    // Faces the mob (yaw and body) along the horizontal direction (dx, dz).
    protected void turnToward(double dx, double dz) {
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        f_24974_.m_146922_(yaw);
        f_24974_.f_20883_ = yaw;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}
