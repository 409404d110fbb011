/*
 * Moves a flying Raider toward the wanted position with spaced-out velocity pushes rather than
 * steering every tick. It turns the raider to face a living m_5448_() or, without one, its
 * direction of travel. Outside MOVE_TO it only damps velocity.
 */
package net.dalnolix.wip.entity.ai;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.Vec3;

public class FlyingRaiderMoveControl extends MoveControl {
    private final Raider raider;
    private int floatDuration;

    public FlyingRaiderMoveControl(Raider raider) {
        super(raider);
        this.raider = raider;
    }

    @Override
    public void m_8126_() {
        // Each tick, velocity is scaled by 0.91 horizontally and 0.98 vertically, and rotation is
        // left unchanged.
        if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
            raider.m_20256_(raider.m_20184_().m_82542_(0.91, 0.98, 0.91));
            return;
        }

        // A push happens only when the countdown runs out, and the countdown is then refilled by
        // m_188503_(5) + 2. Between pushes the raider coasts.
        if (floatDuration-- <= 0) {
            floatDuration += raider.m_217043_().m_188503_(5) + 2;
            Vec3 toTarget = new Vec3(
                    this.f_24975_ - raider.m_20185_(),
                    this.f_24976_ - raider.m_20186_(),
                    this.f_24977_ - raider.m_20189_()
            );
            double dist = toTarget.m_82553_();
            // When the raider is closer than m_82309_() of its bounding box, it switches to WAIT
            // and halves its velocity instead of pushing.
            if (dist < raider.m_20191_().m_82309_()) {
                this.f_24981_ = MoveControl.Operation.WAIT;
                raider.m_20256_(raider.m_20184_().m_82490_(0.5));
                return;
            }
            // The push is the m_82541_() direction times f_24978_ * 0.1, so a speed of 1.0 adds
            // 0.1 per push.
            raider.m_20256_(raider.m_20184_()
                    .m_82549_(toTarget.m_82541_().m_82490_(this.f_24978_ * 0.1)));
        }

        if (raider.m_5448_() != null && raider.m_5448_().m_6084_()) {
            double dx = raider.m_5448_().m_20185_() - raider.m_20185_();
            double dz = raider.m_5448_().m_20189_() - raider.m_20189_();
            // The m_14136_ result is multiplied by 180/π and negated to get the yaw, and the body
            // rotation copies it.
            raider.m_146922_(-(float) Mth.m_14136_(dx, dz) * (180F / (float) Math.PI));
            raider.f_20883_ = raider.m_146908_();
        } else {
            Vec3 vel = raider.m_20184_();
            // At or below 1.0E-7 the raider keeps its last facing.
            if (vel.m_165925_() > 1.0E-7) {
                raider.m_146922_(-(float) Mth.m_14136_(vel.f_82479_, vel.f_82481_) * (180F / (float) Math.PI));
                raider.f_20883_ = raider.m_146908_();
            }
        }
    }
}
