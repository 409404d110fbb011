/*
 * Hooks Forge game events to change how vanilla and mod mobs behave around the mod's entities and
 * the ILLAGER_CURSE and SQUASHED effects. Join-level handlers add AI goals to villagers, wandering
 * traders and iron golems each time they enter a level, so the goals exist again after a reload.
 * Interaction handlers refuse trades to cursed players with a message, a sound and particles. Hurt
 * handlers scale or cancel damage depending on who dealt it. Tick handlers spawn freezing
 * particles for allays and resize squashed entities through a reflected Entity field. All handlers
 * are static and share only the two tag names and that field.
 */
package net.dalnolix.wip.event;

import java.lang.reflect.Field;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.DisorderEntity;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.FlamelingEntity;
import net.dalnolix.wip.entity.IFreezableAllay;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.RhinoEntity;
import net.dalnolix.wip.entity.ScarecrowEntity;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.SinisterEntity;

@Mod.EventBusSubscriber(modid = "wip", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeEventBusSubscriber {
    /**
     * Persistent-data keys set to true once goals are set up; the handlers here only write them
     * and never read them back.
     */
    private static final String TAG_ADDED_CURSE_GOAL = "addedIllagerCurseGoal";
    private static final String TAG_ADDED_AVOIDANCE_GOAL = "addedCurseAvoidanceGoal";

    /**
     * Looked up once at class load by the name f_19815_ on Entity; onLivingTick writes
     * EntityDimensions into it for squashed entities.
     */
    private static final Field dimensionsField = ObfuscationReflectionHelper.findField(Entity.class, "f_19815_");
    static {
        // Opens the field for Field.set; if access were refused, onLivingTick would catch
        // IllegalAccessException and print it on every tick instead of resizing.
        dimensionsField.setAccessible(true);
    }

    /**
     * Has no m_5776_ check, so it runs wherever the event fires, and it adds eight
     * AvoidEntityGoals at priority 0 on each join.
     */
    @SubscribeEvent
    public static void onVillagerJoin(EntityJoinLevelEvent event) {
        // Check if the entity that joined the level is a villager
        Entity entity = event.getEntity();
        if (entity instanceof AbstractVillager) {
            // If case applies, adjust the run speed based on the type of villager
            double runSpeed = 0.9D;
            if (entity instanceof Villager) {
                runSpeed = 0.7D;
            }
            if (entity instanceof WanderingTrader) {
                runSpeed = 0.5D;
            }
            // The villager will run away from entities such as Sinister/Shadomancer/etc
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, SinisterEntity.class, 8.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, ShadomancerEntity.class, 8.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, FireologerEntity.class, 8.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, LivingEntity.class, (livingEntity) -> {
                // Every LivingEntity the goal considers is cast to IShadowMimicData, and it is
                // fled only when wip$isShadowMimic returns true.
                IShadowMimicData shadowMimicData = ((IShadowMimicData) livingEntity);
                return shadowMimicData.wip$isShadowMimic();
            }, 8.0F, runSpeed, runSpeed, EntitySelector.f_20408_::test));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, ScarecrowEntity.class, 8.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, RhinoEntity.class, 8.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, DisorderEntity.class, 4.0F, runSpeed, runSpeed));
            ((PathfinderMob) entity).f_21345_.m_25352_(0, new AvoidEntityGoal<>((PathfinderMob) entity, FlamelingEntity.class, 4.0F, runSpeed, runSpeed));
        }
    }

    /**
     * Gives iron golems a priority-2 target goal against any LivingEntity for which m_21023_
     * reports ILLAGER_CURSE, and does nothing when m_5776_ is true on the level.
     */
    @SubscribeEvent
    public static void onIronGolemJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        if (event.getEntity() instanceof IronGolem golem) {
            // Goals are not saved with the entity, so the scan runs on every join; the tag is
            // still set.
            // Any NearestAttackableTargetGoal at priority 2 counts, whatever it targets; if
            // one exists, no curse goal is added.
            boolean hasGoal = golem.f_21346_.m_148105_().stream()
                .anyMatch(goal -> goal.m_26012_() == 2 && goal.m_26015_() instanceof NearestAttackableTargetGoal);

            if (!hasGoal) {
                golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                    golem,
                    LivingEntity.class, 
                    10, 
                    true,
                    false,
                    target -> target.m_21023_(ModEffects.ILLAGER_CURSE.get())
                ));
            }
            golem.getPersistentData().m_128379_(TAG_ADDED_CURSE_GOAL, true);
        }   
    }

    /**
     * A second join handler for villagers, separate from onVillagerJoin; it acts only when m_5776_
     * is false and adds the curse-avoidance goal at priority 1.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getEntity() instanceof AbstractVillager abstractVillager) {
            // Goals are not saved with the entity, so addAvoidanceGoal runs on every join.
            addAvoidanceGoal(abstractVillager);
            abstractVillager.getPersistentData().m_128379_(TAG_ADDED_AVOIDANCE_GOAL, true);
        }
    }

    /**
     * Any AvoidEntityGoal already at priority 1 counts as present, whatever it avoids, so no
     * second one is added. The priority-0 goals from onVillagerJoin do not match this check.
     * Cursed entities are fled within 16.0, twice the 8.0 used for most of the mod's mobs.
     */
    private static void addAvoidanceGoal(AbstractVillager villager) {
        // Speed stays 0.7 for a Villager and for any other AbstractVillager subclass; only a
        // WanderingTrader drops to 0.4.
        double runSpeed = 0.7D;
        if (villager instanceof WanderingTrader) {
            runSpeed = 0.4D;
        } else if (villager instanceof Villager) {
            runSpeed = 0.7D;
        }

        boolean hasGoal = false;
        for (WrappedGoal goal : villager.f_21345_.m_148105_()) {
            if (goal.m_26012_() == 1 && goal.m_26015_() instanceof AvoidEntityGoal) {
                hasGoal = true;
                break;
            }
        }

        if (!hasGoal) {
            villager.f_21345_.m_25352_(1, new AvoidEntityGoal<>(
                villager,
                LivingEntity.class,
                entity -> entity.m_21023_(ModEffects.ILLAGER_CURSE.get()),
                16.0F,
                runSpeed,
                runSpeed,
                EntitySelector.f_20408_::test
            ));
        }
    }

    /**
     * Cancelling the event blocks any interaction with a Villager while m_21023_ reports
     * ILLAGER_CURSE on the player, and then the player is told why and the villager reacts. Unlike
     * the trader handler, no cancellation result is set.
     */
    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof Villager
            && event.getEntity().m_21023_(ModEffects.ILLAGER_CURSE.get()))
        {
            event.setCanceled(true);
            showVillagerErrorMessage(event.getEntity());
            playVillagerAngrySound((Villager) event.getTarget());
        }
    }

    private static void showVillagerErrorMessage(Player player) {
        Component message = Component.m_237115_("msg.wip.cant_trade_villager")
            .m_130940_(ChatFormatting.RED);
        player.m_5661_(message, true);
    }

    /**
     * The sound is played with a null player argument at the villager's m_20183_, with volume and
     * pitch both 1.0.
     */
    private static void playVillagerAngrySound(Villager villager) {
        villager.m_9236_().m_5594_(null, 
            villager.m_20183_(), 
            SoundEvents.f_12507_, 
            SoundSource.NEUTRAL, 
            1.0F, 
            1.0F);
            
        // m_8767_ is only reachable on a ServerLevel, so particles are sent only when the level is
        // one. Five particles appear at m_20186_ plus 1.0, with a 0.5 spread on each axis and
        // speed 0.
        if (villager.m_9236_() instanceof ServerLevel) {
            ((ServerLevel) villager.m_9236_()).m_8767_(
                ParticleTypes.f_123792_,
                villager.m_20185_(),
                villager.m_20186_() + 1.0D,
                villager.m_20189_(),
                5,
                0.5D, 0.5D, 0.5D,
                0.0D
            );
        }
    }

    /**
     * The same refusal for a WanderingTrader, except that the cancellation result is also set to
     * FAIL, and a trader-specific message key and sound are used.
     */
    @SubscribeEvent
    public static void onWanderingTraderInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof WanderingTrader 
            && event.getEntity().m_21023_(ModEffects.ILLAGER_CURSE.get())) 
        {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            showWanderingTraderErrorMessage(event.getEntity());
            playWanderingTraderAngrySound((WanderingTrader) event.getTarget());
        }
    }

    private static void showWanderingTraderErrorMessage(Player player) {
        Component message = Component.m_237115_("msg.wip.cant_trade_wandering_trader")
            .m_130940_(ChatFormatting.RED);
        player.m_5661_(message, true);
    }

    private static void playWanderingTraderAngrySound(WanderingTrader trader) {
        trader.m_9236_().m_5594_(null, 
            trader.m_20183_(), 
            SoundEvents.f_12588_, 
            SoundSource.NEUTRAL, 
            1.0F, 
            1.0F);
            
        // The same ServerLevel guard and five-particle burst as for villagers.
        if (trader.m_9236_() instanceof ServerLevel) {
            ((ServerLevel) trader.m_9236_()).m_8767_(
                ParticleTypes.f_123792_,
                trader.m_20185_(),
                trader.m_20186_() + 1.0D,
                trader.m_20189_(),
                5,
                0.5D, 0.5D, 0.5D,
                0.0D
            );
        }
    }

    /**
     * Calls ModEntities.registerWaveMembers each time any level loads.
     */
    @SubscribeEvent
    public static void addRaiders(LevelEvent.Load event) {
        ModEntities.registerWaveMembers();
    }

    @SubscribeEvent
    public static void removeRaiders(LevelEvent.Unload event) {
        Raid.RaiderType.values();
    }

    /**
     * Damage from a shadow mimic is cut to 33%, so 9.0 becomes 2.97. A null m_7639_ fails the
     * instanceof, which leaves the amount unchanged.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().m_7639_();

        if (attacker instanceof IShadowMimicData shadowData && shadowData.wip$isShadowMimic()) {
            event.setAmount(event.getAmount() * 0.33F);
        }
    }

    /**
     * Spawns one particle per tick around a freezing allay, only where m_5776_ is true and only
     * while wip$getFreezeProgress is below 1.0. Allays that do not implement IFreezableAllay are
     * ignored.
     */
    @SubscribeEvent()
    public static void onAllayTick(LivingEvent.LivingTickEvent event) {
        if(event.getEntity() instanceof Allay allay) {
            if(allay instanceof IFreezableAllay freezableAllay) {
                if(freezableAllay.wip$isFreezing() && allay.m_9236_().m_5776_()) {
                    float freezeProgress = freezableAllay.wip$getFreezeProgress();
                    
                    if(freezeProgress < 1.0F) {
                        // Subtracting 0.5 centres the x and z offsets on the allay. For example,
                        // draws of 0.25, 0.5 and 0.75 give offsets of -0.25 times m_20205_, 0.5
                        // times m_20206_ and 0.25 times m_20205_.
                        double dx = allay.m_20185_() + (allay.m_217043_().m_188500_() - 0.5D) * allay.m_20205_();
                        double dy = allay.m_20186_() + allay.m_217043_().m_188500_() * allay.m_20206_();
                        double dz = allay.m_20189_() + (allay.m_217043_().m_188500_() - 0.5D) * allay.m_20205_();
                        
                        allay.m_9236_().m_7106_(ParticleTypes.f_123811_, 
                                                dx, dy, dz, 
                                                0.5, 0.5, 0.5);
                    }
                }
            }
        }
    }

    /**
     * Cancels damage that a FireologerEntity deals to any Raider other than the one m_5448_
     * returns. This covers a direct hit and a hit by a Projectile whose m_19749_ is the
     * fireologer. Damage to a Raider from anyone else is left alone.
     */
    @SubscribeEvent()
    public static void onLivingHurt(LivingHurtEvent event) {
        if(event.getEntity() instanceof Raider) {
            Raider victim = ((Raider) event.getEntity());
            DamageSource source = event.getSource();
            Entity attacker = source.m_7639_();
            FireologerEntity fireologer = null;
    
            if (attacker instanceof FireologerEntity) {
                fireologer = (FireologerEntity) attacker;
            } else if (source.m_7640_() instanceof Projectile proj && proj.m_19749_() instanceof FireologerEntity) {
                fireologer = (FireologerEntity) proj.m_19749_();
            }
    
            // The hurt was not caused by a fireologer, so the event stays as it is.
            if (fireologer == null) return;
    
            if (fireologer.m_5448_() != victim) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Rechecks dimensions for every living entity on every tick. A squashed entity gets reduced
     * dimensions written into dimensionsField, plus a new box. Once SQUASHED is gone, a mismatch
     * against f_20378_ triggers m_6210_.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if(livingEntity.m_21221_() == null) {
            return;
        }
        try {
            boolean isSquashed = livingEntity.m_21023_(ModEffects.SQUASHED.get());
            EntityDimensions entityDimensions = livingEntity.m_6972_(livingEntity.m_20089_());

            // The box measure is rounded to two digits before it is compared with f_20378_, so a
            // value such as 1.7999999 equals 1.8 and does not set off a revert on every tick.
            double aabbfHeight = roundDigits(livingEntity.m_20191_().m_82376_(), 2);
            boolean needToRevert = !isSquashed && aabbfHeight != entityDimensions.f_20378_;
            if(needToRevert) livingEntity.m_6210_();

            if(isSquashed) {
                // scale = max(0.1, 0.9 - 0.1 × level). An m_19564_ of 0 gives level 1 and a scale
                // of 0.8; 2 gives level 3 and 0.6; 7 or more reaches the 0.1 floor.
                int level = livingEntity.m_21124_(ModEffects.SQUASHED.get()).m_19564_() + 1;
                float scale = Math.max(0.1F, 0.9F - level * 0.1F);
                entityDimensions = entityDimensions.m_20390_(1.0F, scale);
                // The stored dimensions and the box are both replaced from the same scaled
                // entityDimensions, and the box is placed at m_20185_, m_20186_ and m_20189_.
                dimensionsField.set(livingEntity, entityDimensions);
                livingEntity.m_20011_(entityDimensions.m_20384_(livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_()));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rounds half up at the given number of decimals. For example, 1.234 with 2 digits becomes
     * round(123.4) = 123, which divided by 100 gives 1.23.
     */
    private static double roundDigits(double num, int digits) {
        double tenPower = Math.pow(10, digits);
        return Math.round(num * tenPower) / tenPower;
    }


}
