// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

/** Sits at the entity's eyes and looks where it looks. */
public class Camera {
    private Vec3 f_90552_ = Vec3.f_82478_;
    private float f_90557_;
    private float f_90558_;
    private final Quaternionf f_90559_ = new Quaternionf();

    /**
     * Unlike the game, ignores detached, thirdPersonReverse and partialTick: the camera sits at
     * the current eye point, with no interpolation or third-person offset.
     */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        m_90572_(entity.m_146908_(), entity.m_146909_());
        this.f_90552_ = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
    }

    protected void m_90572_(float yRot, float xRot) {
        this.f_90557_ = xRot;
        this.f_90558_ = yRot;
        this.f_90559_.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
    }

    /** Forge: the angles after ViewportEvent.ComputeCameraAngles. */
    public void setAnglesInternal(float yaw, float pitch) {
        this.f_90558_ = yaw;
        this.f_90557_ = pitch;
    }

    public Vec3 m_90583_() {
        return f_90552_;
    }

    public float m_90589_() {
        return f_90557_;
    }

    public float m_90590_() {
        return f_90558_;
    }

    public Quaternionf m_253121_() {
        return f_90559_;
    }
}
