/*
 * Extends Mob with flight for raiders that carry vex wings, a deferred teleport countdown,
 * dodge-charge decay and targeting rules for shadow mimics. At creation a winged mob gets flying
 * navigation; afterwards the tick hook compares the current wing state with wip$hadWings and swaps
 * navigation, move control, goals and gravity when it flips. The registerGoals hook rebuilds a
 * mimic's target goals once, while the customServerAiStep hooks write target memories at the head
 * of each server AI step and erase two other memories at its tail. Mimics also ignore player
 * interaction.
 */
package net.dalnolix.wip.mixin;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ai.FlyingRaiderMoveControl;
import net.dalnolix.wip.entity.ai.FlyingRaiderMoveGoal;
import net.dalnolix.wip.entity.ai.ShadowMimicCopyOwnerTargetGoal;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin extends LivingEntity {
    /**
     * Shadowed so wip$applyWingsChange can replace the navigation and move control in place
     * whenever the wing state flips.
     */
    @Shadow protected PathNavigation f_21344_;
    @Shadow public MoveControl f_21342_;

    // Last observed wing state, used to detect when wings are gained or lost
    @Unique private boolean wip$hadWings = false;

    protected MobMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    // ==================== PATH & FLIGHT LOGIC ====================

    @Inject(method = "createNavigation", at = @At("HEAD"), cancellable = true)
    protected void wip$createNavigation(Level level, CallbackInfoReturnable<PathNavigation> cir) {
        // Overrides Mob's own navigation only when wings are already present at creation; later
        // gains or losses go through wip$applyWingsChange instead.
        Mob self = (Mob) (Object) this;
        if (self instanceof IHasVexWings wings && wings.wip$hasVexWings())
            cir.setReturnValue(new FlyingPathNavigation(self, level));
    }

    /**
     * Runs after Mob's own tick; every step below applies only to Raider instances.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void wip$onTick(CallbackInfo ci) {
        Mob self = (Mob)(Object)this;
        if (!(self instanceof Raider raider)) return;

        // Only the dodge decay is gated by isServer; the teleport countdown runs on whichever side
        // this tick executes.
        boolean isServer = !raider.m_9236_().f_46443_;
        Vector3f blackColor = new Vector3f(0f, 0f, 0f);

        // Deferred teleport: count down the delay, then move to the stored position
        if (raider.getPersistentData().m_128441_("TeleportDelay")) {
            // Example: a stored delay of 3 is rewritten as 2, 1 and 0 on three ticks, and the
            // fourth tick reads 0 and teleports; a negative stored delay teleports at once.
            int delay = raider.getPersistentData().m_128451_("TeleportDelay");
            if (delay <= 0) {
                double x = raider.getPersistentData().m_128459_("PendingTeleportX");
                double y = raider.getPersistentData().m_128459_("PendingTeleportY");
                double z = raider.getPersistentData().m_128459_("PendingTeleportZ");
                raider.m_6021_(x, y, z);
                if (raider.m_9236_() instanceof ServerLevel serverLevel) {
                    // Spawns 25 black dust particles of size 2.0 at half of m_20206_ above the
                    // stored y, with offsets 0.1, 0.4 and 0.1 and speed 0.15.
                    serverLevel.m_8767_(new DustParticleOptions(blackColor, 2.0F), x, y + raider.m_20206_() * 0.5,
                            z, 25, 0.1, 0.4, 0.1, 0.15);
                }
                // All four keys are removed together so the countdown block stops running until
                // new teleport data is written.
                raider.getPersistentData().m_128473_("TeleportDelay");
                raider.getPersistentData().m_128473_("PendingTeleportX");
                raider.getPersistentData().m_128473_("PendingTeleportY");
                raider.getPersistentData().m_128473_("PendingTeleportZ");
            } else {
                raider.getPersistentData().m_128405_("TeleportDelay", delay - 1);
            }
        }

        // Dodge Cooldown Logic (Using the integer accessor)
        if (isServer && raider.f_19797_ % 600 == 0) {
            IEntityDataAccessors data = (IEntityDataAccessors)raider;
            int charges = raider.m_20088_().m_135370_(data.getShadowTuneDodgeChargesAccessor());

            if (charges > 0) {
                charges = charges - 1;
                // Update data tracker
                raider.m_20088_().m_135381_(data.getShadowTuneDodgeChargesAccessor(), charges);
                // Update visual intensity to stay in sync with data (0.125 steps for 8 charges)
                raider.m_20088_().m_135381_(data.getShadowTuneDarknessAccessor(), (float)charges * 0.125f);
            }
        }

        if (self instanceof IHasVexWings wings) {
            boolean hasWings = wings.wip$hasVexWings();

            // wip$hadWings starts false, so a raider that already has wings on its first tick goes
            // through the gain path once.
            if (hasWings != wip$hadWings) {
                wip$hadWings = hasWings;
                wip$applyWingsChange(raider, hasWings);
            }

            // Periodic goal check (every 40 ticks instead of every tick)
            if (self.f_19797_ % 40 == 0) {
                // Checked before adding so that a check never adds a second FlyingRaiderMoveGoal.
                boolean hasFlyingGoal = raider.f_21345_.m_148105_().stream()
                        .anyMatch(g -> g.m_26015_() instanceof FlyingRaiderMoveGoal);

                if (hasWings && !hasFlyingGoal) {
                    // The flying goal goes in at priority 5, and both stroll goal types are
                    // removed from f_21345_ in the same check.
                    raider.f_21345_.m_25352_(5, new FlyingRaiderMoveGoal(raider));
                    // Remove ground movement goals so they don't fight flight
                    raider.f_21345_.m_148105_().removeIf(g ->
                            g.m_26015_() instanceof RandomStrollGoal
                                    || g.m_26015_() instanceof WaterAvoidingRandomStrollGoal);
                } else if (!hasWings && hasFlyingGoal) {
                    // toList copies the matches first, so the removals do not change the
                    // collection while it is being streamed.
                    raider.f_21345_.m_148105_().stream()
                            .filter(g -> g.m_26015_() instanceof FlyingRaiderMoveGoal).toList()
                            .forEach(g -> raider.f_21345_.m_25363_(g.m_26015_()));
                }
            }

            // Minimum flight: keep no-gravity and update hover every tick for smooth movement
            if (wings.wip$hasVexWings()) {
                // No-gravity is set again on any tick where something has cleared it while the
                // wings remain.
                if (!raider.m_20068_()) raider.m_20242_(true);
                wip$handleVexHover(raider);
            }
        }
    }

    /**
     * Called only when the wings state changes. Swaps navigation/move-controller; on gaining
     * wings also raises the follow range and resets the target selectors.
     */
    @Unique
    private void wip$applyWingsChange(Raider raider, boolean gainedWings) {
        // Both branches build fresh navigation and move control objects from the current level.
        if (gainedWings) {
            raider.m_20242_(true);
            this.f_21344_ = new FlyingPathNavigation(raider, raider.m_9236_());
            this.f_21342_ = new FlyingRaiderMoveControl(raider);
            // The null check skips the 32.0 base-value write when the attribute lookup returns
            // null.
            if (raider.m_21051_(Attributes.f_22277_) != null)
                raider.m_21051_(Attributes.f_22277_).m_22100_(32.0D);
            // Target selectors are rebuilt only on gaining wings; losing them leaves the rebuilt
            // selectors in place.
            wip$refreshTargetSelectors(raider);
        } else {
            raider.m_20242_(false);
            this.f_21344_ = new GroundPathNavigation(raider, raider.m_9236_());
            this.f_21342_ = new MoveControl(raider);
        }
    }

    @Unique
    private void wip$handleVexHover(Raider raider) {
        if (raider.m_21566_().m_24995_()) return;      // move control has a wanted position
        if (raider.m_21573_().m_26572_()) return;       // navigating via pathfinding

        // With m_5448_ set and m_20096_ false, the five positions below are probed. If all are
        // air, only upward velocity is bled off by 0.01 per tick. If any is not air, for example a
        // block three below, 0.04 is added upward each tick.
        if (raider.m_5448_() != null && !raider.m_20096_()) {
            // True when the five blocks below are all air
            boolean clearBelow = true;
            for (int i = 1; i <= 5; i++) {
                if (!raider.m_9236_().m_8055_(raider.m_20183_().m_6625_(i)).m_60795_()) {
                    clearBelow = false;
                    break;
                }
            }
            if (clearBelow) {
                if (raider.m_20184_().f_82480_ > 0) raider.m_20256_(raider.m_20184_().m_82520_(0, -0.01, 0));
            } else {
                raider.m_20256_(raider.m_20184_().m_82520_(0, 0.04, 0));
            }
        } else if (!raider.m_20096_() && raider.m_5448_() == null) {
            if (!raider.m_9236_().m_8055_(raider.m_20183_().m_6625_(5)).m_60795_())
                raider.m_20256_(raider.m_20184_().m_82520_(0, 0.02, 0));
            else raider.m_20256_(raider.m_20184_().m_82520_(0, -0.005, 0));
        }
    }

    @Unique
    private void wip$refreshTargetSelectors(Raider raider) {
        // Matches are collected into a list before any are removed, so the selector is not changed
        // mid-stream. Player, AbstractVillager and IronGolem goals are then re-added at priorities
        // 1 to 3, with the boolean argument true only for Player.
        List<WrappedGoal> targetGoals = raider.f_21346_.m_148105_().stream()
                .filter(g -> g.m_26015_() instanceof NearestAttackableTargetGoal).toList();
        for (WrappedGoal t : targetGoals) raider.f_21346_.m_25363_(t.m_26015_());
        raider.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(raider, Player.class, true));
        raider.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(raider, AbstractVillager.class, false));
        raider.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(raider, IronGolem.class, false));
    }

    // ==================== SHADOW MIMIC LOGIC ====================

    @Inject(method = "registerGoals", at = @At("TAIL"))
    protected void wip$registerShadowMimicGoals(CallbackInfo ci) {
        // For mimics, the whole target selector f_21346_ is cleared. The copy-owner goal then goes
        // in at priority 0, ahead of the fallbacks.
        Mob self = (Mob)(Object)this;
        if (!(self instanceof IShadowMimicData data) || !data.wip$isShadowMimic()) return;
        self.f_21346_.m_148105_().clear();
        self.f_21346_.m_25352_(0, new ShadowMimicCopyOwnerTargetGoal(self));
        // The three fallback target goals are added only when the mob is a PathfinderMob, and here
        // all three pass true.
        if (self instanceof PathfinderMob pathfinder) {
            self.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(pathfinder, Player.class, true));
            self.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(pathfinder, AbstractVillager.class, true));
            self.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(pathfinder, IronGolem.class, true));
        }
        // Avoid, panic and flee-sun goals are removed from f_21345_ so a mimic does not run from
        // threats.
        self.f_21345_.m_148105_().removeIf(g ->
                g.m_26015_() instanceof AvoidEntityGoal
                        || g.m_26015_() instanceof PanicGoal
                        || g.m_26015_() instanceof FleeSunGoal);
    }

    @Inject(method = "customServerAiStep", at = @At("HEAD"))
    private void wip$lockBrainTargeting(CallbackInfo ci) {
        Mob self = (Mob)(Object)this;
        // The guard returns only for IShadowMimicData mobs that are not mimics; mobs that do not
        // implement the interface continue into the memory writes below.
        if (self instanceof IShadowMimicData data && !data.wip$isShadowMimic()) return;
        if (self.m_6274_() == null || self.m_9236_().m_5776_()) return;
        Brain<?> brain = self.m_6274_();
        // A stored original target takes priority. If the lookup does not yield a living entity
        // for which m_6084_ holds, nothing is written and the proximity search is not tried.
        if (self instanceof IShadowMimicData mimicData && mimicData.wip$getOriginalTargetUUID() != null) {
            Entity target = ((ServerLevel)self.m_9236_()).m_8791_(mimicData.wip$getOriginalTargetUUID());
            if (target instanceof LivingEntity living && living.m_6084_()) {
                brain.m_21879_(MemoryModuleType.f_26372_, living);
                brain.m_21879_(MemoryModuleType.f_148194_, living);
            }
        } else {
            // The search box is the bounding box inflated by 16, and the chosen entity is the one
            // with the smallest m_20280_. That entity is written to both f_26372_ and f_148194_.
            List<LivingEntity> validTargets = self.m_9236_().m_6443_(
                    LivingEntity.class, self.m_20191_().m_82400_(16.0D),
                    (LivingEntity target) -> (target instanceof Player
                            || target instanceof AbstractVillager
                            || target instanceof IronGolem) && target.m_6084_());
            if (!validTargets.isEmpty()) {
                LivingEntity candidate = validTargets.stream()
                        .min(Comparator.comparingDouble(self::m_20280_)).orElse(null);
                if (candidate != null) {
                    brain.m_21879_(MemoryModuleType.f_26372_, candidate);
                    brain.m_21879_(MemoryModuleType.f_148194_, candidate);
                }
            }
        }
        if (self instanceof Warden) {
            brain.m_21882_(MemoryModuleType.f_217770_, Unit.INSTANCE, 1200L);
        }
    }

    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void wip$clearHostileMemories(CallbackInfo ci) {
        // Runs after the vanilla AI step, so whatever that step stored in f_26323_ and f_26383_
        // does not carry into the next step. It uses the same guards as the head hook.
        Mob self = (Mob)(Object)this;
        if (self instanceof IShadowMimicData data && !data.wip$isShadowMimic()) return;
        if (self.m_6274_() == null || self.m_9236_().m_5776_()) return;
        Brain<?> brain = self.m_6274_();
        brain.m_21936_(MemoryModuleType.f_26323_);
        brain.m_21936_(MemoryModuleType.f_26383_);
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    protected void wip$blockShadowMimicInteraction(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Returning PASS at HEAD skips Mob's own interaction handling for mimics.
        Mob self = (Mob)(Object)this;
        if (self instanceof IShadowMimicData data && data.wip$isShadowMimic())
            cir.setReturnValue(InteractionResult.PASS);
    }
}
