// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public interface HoglinBase {
    // hurtAndThrowTarget: a hit with the attack damage; a hit target is thrown away and up
    static boolean m_34642_(LivingEntity attacker, LivingEntity target) {
        float damage = (float) attacker.m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(attacker.m_269291_().m_269333_(attacker), damage);
        if (hurt) {
            throwTarget(attacker, target);
        }
        return hurt;
    }

    private static void throwTarget(LivingEntity attacker, LivingEntity target) {
        double dx = target.m_20185_() - attacker.m_20185_();
        double dz = target.m_20189_() - attacker.m_20189_();
        double length = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4D);
        double strength = (float) attacker.m_21133_(Attributes.f_22282_) + 0.5D;
        target.m_5997_(dx / length * strength, 0.4D, dz / length * strength);
    }
}
