/*
 * Switches a Raider between flying and ground movement. makeRaiderFlyCapable and
 * removeRaiderFlyCapability change the IHasVexWings flag, m_20242_, navigation and move control
 * together through MobAccessor. validateFlyingNavigation restores the flag and navigation on a
 * winged raider. All three are guarded by raiderHasWings, which is false for any raider that isn't
 * IHasVexWings.
 */
package net.dalnolix.wip.entity.ai;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.mixin.accessor.MobAccessor;

public class FlyingRaiderHelper {

    public static void makeRaiderFlyCapable(Raider raider) {
        // A raider that already has wings is left alone, so its goals and attribute are not
        // applied a second time.
        if (raiderHasWings(raider)) return;
        if (raider instanceof IHasVexWings wings) wings.wip$setHasVexWings(true);
        raider.m_20242_(true);

        MobAccessor accessor = (MobAccessor) raider;
        accessor.wip$setNavigation(new FlyingPathNavigation(raider, raider.m_9236_()));
        accessor.wip$setMoveControl(new FlyingRaiderMoveControl(raider));

        // The attribute is changed only when the raider has it; it is set to 32.0 through
        // m_22100_.
        if (raider.m_21051_(Attributes.f_22277_) != null) {
            raider.m_21051_(Attributes.f_22277_).m_22100_(32.0D);
        }

        refreshTargetSelectors(raider);
    }
    public static void removeRaiderFlyCapability(Raider raider) {
        if (!raiderHasWings(raider)) return;
        if (raider instanceof IHasVexWings wings) wings.wip$setHasVexWings(false);
        raider.m_20242_(false);

        MobAccessor accessor = (MobAccessor) raider;
        accessor.wip$setNavigation(new GroundPathNavigation(raider, raider.m_9236_()));
        accessor.wip$setMoveControl(new MoveControl(raider));

        // Matching goals are copied into a list first, so the goal set is not modified while it is
        // being streamed.
        raider.f_21345_.m_148105_().stream()
                .filter(g -> g.m_26015_() instanceof FlyingRaiderMoveGoal)
                .toList()
                .forEach(g -> raider.f_21345_.m_25363_(g.m_26015_()));
    }
    public static boolean raiderHasWings(Raider raider) {
        if (raider instanceof IHasVexWings wings) return wings.wip$hasVexWings();
        return false;
    }
    public static void validateFlyingNavigation(Raider raider) {
        if (!raiderHasWings(raider)) return;

        // Restores m_20068_() and the navigation separately; the move control is not checked here.
        if (!raider.m_20068_()) raider.m_20242_(true);

        PathNavigation nav = raider.m_21573_();
        if (!(nav instanceof FlyingPathNavigation)) {
            MobAccessor accessor = (MobAccessor) raider;
            accessor.wip$setNavigation(new FlyingPathNavigation(raider, raider.m_9236_()));
        }
    }
    private static void refreshTargetSelectors(Raider raider) {
        // Every existing NearestAttackableTargetGoal is removed first, so repeated calls do not
        // stack duplicates. Three are then added at priorities 1 to 3: Player, AbstractVillager
        // and IronGolem.
        List<WrappedGoal> stale = raider.f_21346_.m_148105_().stream()
                .filter(g -> g.m_26015_() instanceof NearestAttackableTargetGoal)
                .toList();
        stale.forEach(g -> raider.f_21346_.m_25363_(g.m_26015_()));

        raider.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(raider, Player.class, true));
        raider.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(raider, AbstractVillager.class, false));
        raider.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(raider, IronGolem.class, false));
    }
}
