// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

// Which entities a source may pick out for combat: alive, passing the selector, not a creative or
// spectator player, attackable by and not allied to the source, within range, and in a mob source's
// line of sight unless ignored. Invisibility is not modelled.
public class TargetingConditions {
    public static final TargetingConditions DEFAULT = m_148353_();

    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable
    private Predicate<LivingEntity> selector;

    private TargetingConditions() {
    }

    // forCombat
    public static TargetingConditions m_148353_() {
        return new TargetingConditions();
    }

    // range
    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    // selector
    public TargetingConditions m_26888_(@Nullable Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    // ignoreLineOfSight
    public TargetingConditions m_148355_() {
        this.checkLineOfSight = false;
        return this;
    }

    // ignoreInvisibilityTesting
    public TargetingConditions m_26893_() {
        return this;
    }

    // test
    public boolean m_26885_(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target || !target.m_6084_()) {
            return false;
        }
        if (selector != null && !selector.test(target)) {
            return false;
        }
        if (isUntargetablePlayer(target)) {
            return false;
        }
        if (source == null) {
            return true;
        }
        if (!source.m_6779_(target) || source.m_7307_(target)) {
            return false;
        }
        if (range > 0.0 && source.m_20280_(target) > range * range) {
            return false;
        }
        return !checkLineOfSight || !(source instanceof Mob) || source.m_142582_(target);
    }

    private static boolean isUntargetablePlayer(LivingEntity target) {
        return target instanceof Player player && (player.m_5833_() || player.m_7500_());
    }
}
