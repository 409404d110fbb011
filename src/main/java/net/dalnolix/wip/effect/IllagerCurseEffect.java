/*
 * Turns iron golems against whatever carries this effect. On the server, once every 20 ticks,
 * golems near the bearer each get, once only, a priority-2 targeting goal that accepts any living
 * entity holding ILLAGER_CURSE, and the bearer's UUID is stored on them under CursedBy. When
 * m_6386_ runs, cleanupEffect searches 128 blocks for golems whose CursedBy matches the bearer. It
 * clears that tag, strips their priority-2 NearestAttackableTargetGoal entries and clears the
 * added-goal flag. The two persistent-data tags are the only state the tick path and the cleanup
 * path share.
 */
package net.dalnolix.wip.effect;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;

public class IllagerCurseEffect extends MobEffect {

    /**
     * Holds one UUID per golem, so a golem near two bearers keeps only the last writer, and only
     * that bearer's cleanup resets it.
     */
    private static final String TAG_CURSED_BY = "CursedBy";
    /**
     * Guards against adding the goal again every second; without it the golem's goal selector
     * would gain another copy of the goal every 20 ticks.
     */
    private static final String TAG_ADDED_GOAL = "addedIllagerCurseGoal";

    public IllagerCurseEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Runs on the server only, and only on ticks where the bearer's counter is a multiple of 20.
     * m_6584_ asks for every tick, so this check is what limits the golem search to once a second.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only run on server side
        if (entity.m_9236_().f_46443_) return;
        
        // Run every second
        if (entity.f_19797_ % 20 != 0) return;
        
        // The search area is the bearer's box widened by 24 blocks per level: amplifier 0 gives
        // 24, amplifier 1 gives 48, amplifier 2 gives 72.
        entity.m_9236_().m_45971_(
            IronGolem.class,
            TargetingConditions.m_148353_(),
            entity,
            entity.m_20191_().m_82400_(24.0 * (amplifier + 1))
        ).forEach(golem -> {
            CompoundTag data = golem.getPersistentData();
            
            // Add goal if not added
            if (!data.m_128471_(TAG_ADDED_GOAL)) {
                addCurseTargetingGoal(golem);
                data.m_128379_(TAG_ADDED_GOAL, true);
            }
            
            // Record which cursed entity is near this golem
            data.m_128362_(TAG_CURSED_BY, entity.m_20148_());
        });
    }

    /**
     * The predicate matches any entity carrying ILLAGER_CURSE, not just the bearer that found this
     * golem. resetGolemTargeting relies on this priority and goal class to find the goal again.
     */
    private void addCurseTargetingGoal(IronGolem golem) {
        golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
            golem, LivingEntity.class, 10, true, false,
            target -> target.m_21023_(ModEffects.ILLAGER_CURSE.get())
        ));
    }

    /**
     * Returning true for every duration makes m_6742_ eligible each tick; the one-second throttle
     * lives in m_6742_ instead.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Applies every tick
        return true;
    }
    
    @Override
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entityLiving, int amplifier, double health) {
        super.m_19461_(source, indirectSource, entityLiving, amplifier, health);
    }

    /**
     * Runs the superclass step first, then releases the golems this bearer marked.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6386_(entity, attributes, amplifier);
        cleanupEffect(entity);
    }

    /**
     * Only golems within 128 blocks whose CursedBy equals this bearer's UUID are reset. Golems
     * last marked by another bearer, or farther away, keep their goal and flag.
     */
    private void cleanupEffect(LivingEntity entity) {
        // Goal selectors and tags are only changed on the server; the client copy returns here.
        if (entity.m_9236_().f_46443_) return;
        
        // Remove goals from all cursed golems
        entity.m_9236_().m_45976_(IronGolem.class, entity.m_20191_().m_82400_(128.0)).stream()
            .filter(golem -> golem.getPersistentData().m_128403_(TAG_CURSED_BY)
                && golem.getPersistentData().m_128342_(TAG_CURSED_BY).equals(entity.m_20148_()))
            .forEach(golem -> {
                golem.getPersistentData().m_128473_(TAG_CURSED_BY);
                resetGolemTargeting(golem);
            });
    }

    private void resetGolemTargeting(IronGolem golem) {
        // Goals are gathered into a list before removal, so the selector's set is not changed
        // while it is being streamed. The match is by priority and class, so any
        // NearestAttackableTargetGoal at priority 2 is taken.
        List<Goal> goalsToRemove = golem.f_21346_.m_148105_().stream()
            .filter(goal -> goal.m_26012_() == 2 && goal.m_26015_() instanceof NearestAttackableTargetGoal)
            .map(WrappedGoal::m_26015_)
            .collect(Collectors.toList());
        
        goalsToRemove.forEach(golem.f_21346_::m_25363_);
        // With the flag cleared, a later curse nearby adds the goal again.
        golem.getPersistentData().m_128473_(TAG_ADDED_GOAL);
    }
}
