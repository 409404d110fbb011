/*
 * Copies an owner Mob's m_5448_() onto a mimic Mob through m_6710_. m_8036_ finds the owner by the
 * UUID held through IShadowMimicData. It accepts only when the owner is a Mob whose m_5448_()
 * passes m_26150_ with copyOwnerTargeting. m_8056_ repeats the lookup and applies that value
 * before running TargetGoal's own start.
 */
package net.dalnolix.wip.entity.ai;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.dalnolix.wip.entity.IShadowMimicData;

public class ShadowMimicCopyOwnerTargetGoal extends TargetGoal {
    private final Mob mimic;
    private final TargetingConditions copyOwnerTargeting = TargetingConditions.m_148353_().m_148355_().m_26893_();

    public ShadowMimicCopyOwnerTargetGoal(Mob mimic) {
        super(mimic, false);
        this.mimic = mimic;
    }

    @Override
    public boolean m_8036_() {
        if (!(mimic instanceof IShadowMimicData data)) return false;
        UUID ownerUUID = data.wip$getOwnerUUID();
        // A null UUID stops the goal here. The ServerLevel cast below runs only once m_5776_() is
        // false.
        if (ownerUUID == null || mimic.m_9236_().m_5776_()) return false;

        Entity ownerEntity = ((ServerLevel) mimic.m_9236_()).m_8791_(ownerUUID);
        if (!(ownerEntity instanceof Mob ownerMob)) return false;

        LivingEntity ownerTarget = ownerMob.m_5448_();
        return ownerTarget != null && this.m_26150_(ownerTarget, copyOwnerTargeting);
    }

    @Override
    public void m_8056_() {
        if (!(mimic instanceof IShadowMimicData data)) return;
        UUID ownerUUID = data.wip$getOwnerUUID();
        if (ownerUUID != null && !mimic.m_9236_().m_5776_()) {
            Entity ownerEntity = ((ServerLevel) mimic.m_9236_()).m_8791_(ownerUUID);
            if (ownerEntity instanceof Mob ownerMob) {
                // The owner's m_5448_() is read again here, so the value set is whatever it
                // returns at this moment, not necessarily the one checked in m_8036_.
                mimic.m_6710_(ownerMob.m_5448_());
            }
        }
        super.m_8056_();
    }
}
