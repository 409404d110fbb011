/*
 * Tests the Sinister, the Disorders, and the illager curse that makes golems and villagers turn on
 * the cursed, all in the test world. near lists the live entities of one type within a range of
 * another. Config values that a test turns off are set back to true in finally blocks. Some checks
 * hang on tick marks: a combine timed to the Sinister's counter modulo 100, a cooldown passed by
 * counter 9001, and an idle Disorder's health holding for 590 ticks.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.DisorderEntity;
import net.dalnolix.wip.entity.IHasVexWings;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.item.Moditems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Launcher;

class SinisterJobsTest {

    private static <T extends Entity> List<T> near(Launcher launcher, Class<T> type, Entity centre, double range) {
        // The box is the centre's bounding box grown by range, and Entity::m_6084_ drops entities
        // that are no longer alive.
        return launcher.level.m_6443_(type, centre.m_20191_().m_82400_(range), Entity::m_6084_);
    }

    @Test
    void sinisterFliesAtThePlayerCursesItAndSummonsOwnedDisorders() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 4.5, 64, 0.5);
        boolean[] seen = {false, false};
        // The flags use |= so each stays true once seen, since the Sinister hurting the player and
        // the three owned Disorders need not show on the same tick; only the curse must be present
        // at the end.
        TestWorld.tickUntil(launcher, 2000, () -> {
            // The player stays near the Sinister, which keeps away from players within 8 blocks.
            if (launcher.player.m_20270_(sinister) > 6) launcher.player.m_6034_(sinister.m_20185_() + 3, sinister.m_20186_(), sinister.m_20189_());
            launcher.player.f_19789_ = 0.0F;
            seen[0] |= launcher.player.m_21188_() == sinister;
            // At least three live Disorders owned by this Sinister within 32 must be seen.
            seen[1] |= near(launcher, DisorderEntity.class, sinister, 32).stream().filter(d -> d.getOwner() == sinister).count() >= 3;
            return seen[0] && seen[1] && launcher.player.m_21023_(ModEffects.ILLAGER_CURSE.get());
        });
        assertTrue(sinister.m_20068_());
        TestWorld.resetPlayer(launcher);
    }

    @Test
    void sinisterTurnsNearbyAllaysIntoVexOrDisorderDropsTheirItemsAndHeals() throws Exception {
        Launcher launcher = TestWorld.launcher();
        SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 60.5, 64, 0.5);
        // Health starts at 30 so the later heal can show.
        sinister.m_21153_(30.0F);
        Allay allay = (Allay) launcher.summon("minecraft:allay", 62.5, 64, 2.5);
        allay.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
        TestWorld.tickUntil(launcher, 80, () -> allay.m_213877_());
        // Exactly one new Vex or Disorder within 12 replaces the allay, whichever kind it becomes.
        assertEquals(1, near(launcher, Vex.class, sinister, 12).size() + near(launcher, DisorderEntity.class, sinister, 12).size());
        // The item the allay held must now lie on the ground nearby.
        assertTrue(near(launcher, ItemEntity.class, sinister, 12).stream().anyMatch(i -> i.m_32055_().m_41720_() == Items.f_42398_));
        launcher.tick(100);
        assertTrue(sinister.m_21223_() > 30.0F);
    }

    @Test
    void sinisterCombinesAVexAndAPillagerIntoAWingedRaiderThatKeepsItsWingsWhenSaved() throws Exception {
        Launcher launcher = TestWorld.launcher();
        SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 60.5, 64, 40.5);
        // The pair is summoned one tick before the Sinister's counter reaches its next multiple of
        // 100.
        TestWorld.tickUntil(launcher, 99, () -> sinister.f_19797_ % 100 == 99);
        Raider pillager = (Raider) launcher.summon("minecraft:pillager", sinister.m_20185_(), 64, sinister.m_20189_());
        Vex vex = (Vex) launcher.summon("minecraft:vex", sinister.m_20185_(), sinister.m_20186_(), sinister.m_20189_());
        TestWorld.tickUntil(launcher, 70, () -> ((IHasVexWings) pillager).wip$hasVexWings());
        // The vex is used up and the pillager must both navigate by FlyingPathNavigation and
        // report m_20068_.
        assertTrue(vex.m_213877_());
        assertTrue(pillager.m_21573_() instanceof FlyingPathNavigation && pillager.m_20068_());

        CompoundTag saved = pillager.m_20240_(new CompoundTag());
        // The HasVexWings tag must be written by the save.
        assertTrue(saved.m_128471_("HasVexWings"));
        pillager.m_146870_();
        // A fresh f_20513_ loaded from the tag must get back both its wings and its flying
        // navigation after one tick.
        Raider loaded = (Raider) EntityType.f_20513_.m_20615_(launcher.level);
        loaded.m_20258_(saved);
        launcher.level.m_7967_(loaded);
        launcher.tick(1);
        assertTrue(((IHasVexWings) loaded).wip$hasVexWings() && loaded.m_21573_() instanceof FlyingPathNavigation);
    }

    @Test
    void combineGoalStartsTheCombineOnceItsCooldownIsOver() throws Exception {
        Launcher launcher = TestWorld.launcher();
        SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 60.5, 64, 40.5);
        // The test waits until the counter reaches 9001 before summoning the pair.
        TestWorld.tickUntil(launcher, 9200, () -> sinister.f_19797_ >= 9001);
        Raider pillager = (Raider) launcher.summon("minecraft:pillager", sinister.m_20185_(), 64, sinister.m_20189_());
        Vex vex = (Vex) launcher.summon("minecraft:vex", sinister.m_20185_(), sinister.m_20186_(), sinister.m_20189_());
        TestWorld.tickUntil(launcher, 200, () -> {
            for (Entity e : List.of(pillager, vex)) {
                // The pair is pinned to the Sinister each tick until combining starts, then left
                // free so the combine can move them.
                if (!sinister.isCombining()) e.m_6034_(sinister.m_20185_(), sinister.m_20186_(), sinister.m_20189_());
                e.f_19789_ = 0.0F;
            }
            return ((IHasVexWings) pillager).wip$hasVexWings();
        });
    }

    @Test
    void sinisterDropsAPaleAppleOnDeathAtItsChance() throws Exception {
        Launcher launcher = TestWorld.launcher();
        int apples = 0;
        for (int i = 0; i < 20; i++) {
            SinisterEntity sinister = (SinisterEntity) launcher.summon("wip:sinister", 60.5, 64, 0.5);
            // Each Sinister takes 1000 damage, and after one tick the pale apples within 2 are
            // counted.
            sinister.m_6469_(launcher.player.m_269291_().m_269425_(), 1000.0F);
            launcher.tick(1);
            for (ItemEntity item : near(launcher, ItemEntity.class, sinister, 2)) {
                if (item.m_32055_().m_41720_() == Moditems.PALE_APPLE.get()) apples++;
                // Every item found is removed so that the next Sinister, summoned at the same
                // spot, is not credited with this one's drops.
                item.m_146870_();
            }
        }
        // Both 0 and 20 apples fail the test, so the drop must be neither guaranteed nor
        // impossible; by chance alone a real rate can still hit either end.
        assertTrue(apples > 0 && apples < 20, "apples " + apples);
    }

    @Test
    void disorderStealsOneItemFromTheHeldStackFleesAndDropsItOnDeath() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        launcher.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_, 2));
        DisorderEntity disorder = (DisorderEntity) launcher.summon("wip:disorder", 4.5, 64, 0.5);
        TestWorld.tickUntil(launcher, 400, () -> !disorder.m_21205_().m_41619_());
        // A stack of 2 is split: the Disorder holds 1 and the player keeps 1.
        assertEquals(1, disorder.m_21205_().m_41613_());
        assertEquals(1, launcher.player.m_21205_().m_41613_());
        // Fleeing means getting more than 8 from the player within 60 ticks.
        TestWorld.tickUntil(launcher, 60, () -> disorder.m_20270_(launcher.player) > 8);
        disorder.m_6469_(launcher.player.m_269291_().m_269425_(), 100.0F);
        launcher.tick(1);
        // The stolen item must be dropped within 2 of where the Disorder died.
        assertTrue(near(launcher, ItemEntity.class, disorder, 2).stream().anyMatch(i -> i.m_32055_().m_41720_() == Items.f_42398_));
        TestWorld.resetPlayer(launcher);
    }

    @Test
    void disorderTakesOnlyFromSlotsTheConfigAllows() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        ModConfig.DISORDER_STEAL_HOTBAR.set(false);
        try {
            launcher.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42398_));
            // Slot 20 lies outside the hotbar's 0 to 8, so with hotbar stealing off it is the only
            // slot the Disorder may take from.
            launcher.player.m_150109_().m_6836_(20, new ItemStack(Items.f_42412_));
            DisorderEntity disorder = (DisorderEntity) launcher.summon("wip:disorder", 4.5, 64, 0.5);
            TestWorld.tickUntil(launcher, 400, () -> !disorder.m_21205_().m_41619_());
            // The Disorder must take the slot-20 item, and the held one must stay in the player's
            // hand.
            assertTrue(disorder.m_21205_().m_41720_() == Items.f_42412_);
            assertTrue(launcher.player.m_21205_().m_41720_() == Items.f_42398_);
        } finally {
            ModConfig.DISORDER_STEAL_HOTBAR.set(true);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void disorderThatMayNotStealKeepsChargingThePlayer() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        ModConfig.DISORDER_STEALING_ENABLED.set(false);
        int[] hits = {0};
        Consumer<LivingHurtEvent> onHurt = event -> {
            // Every hurt on the player whose source is any Disorder counts.
            if (event.getEntity() == launcher.player && event.getSource().m_7639_() instanceof DisorderEntity) hits[0]++;
        };
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            launcher.summon("wip:disorder", 4.5, 64, 0.5);
            // Two hits within 1200 ticks show the Disorder keeps attacking after the first.
            TestWorld.tickUntil(launcher, 1200, () -> hits[0] >= 2);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(onHurt);
            ModConfig.DISORDER_STEALING_ENABLED.set(true);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void idleDisorderLosesHealthAfter600Ticks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        DisorderEntity disorder = (DisorderEntity) launcher.summon("wip:disorder", 80.5, 64, 80.5);
        launcher.tick(590);
        // Health is still full at 590 ticks.
        assertEquals(disorder.m_21233_(), disorder.m_21223_());
        // The loss must begin within the next 40 ticks, so somewhere near 600.
        TestWorld.tickUntil(launcher, 40, () -> disorder.m_21223_() < disorder.m_21233_());
    }

    @Test
    void illagerCurseSetsGolemsOnTheCursedAndVillagersRefuseACursedPlayer() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        Mob cursed = (Mob) launcher.summon("minecraft:pillager", 60.5, 64, 0.5);
        cursed.m_7292_(new MobEffectInstance(ModEffects.ILLAGER_CURSE.get(), 1200, 0));
        Mob golem = (Mob) launcher.summon("minecraft:iron_golem", 66.5, 64, 0.5);
        LivingEntity villager = (LivingEntity) launcher.summon("minecraft:villager", 63.5, 64, 0.5);
        // The golem must target the cursed pillager while the villager moves more than 8 away from
        // it.
        TestWorld.tickUntil(launcher, 100, () -> golem.m_5448_() == cursed && villager.m_20270_(cursed) > 8);

        launcher.player.m_7292_(new MobEffectInstance(ModEffects.ILLAGER_CURSE.get(), 1200, 0));
        Entity trader = launcher.summon("minecraft:wandering_trader", 2.5, 64, 0.5);
        // With the curse on, using the villager must print the cant_trade_villager message, and
        // interacting with the trader must return FAIL.
        assertTrue(TestWorld.printed(launcher, "use " + villager.m_19879_()).contains("message msg.wip.cant_trade_villager"));
        assertEquals(InteractionResult.FAIL, launcher.player.m_36157_(trader, InteractionHand.MAIN_HAND));
        TestWorld.resetPlayer(launcher);
        // The check matches the shared cant_trade prefix, so after the reset no trade-refusal
        // message of any kind may appear.
        assertFalse(TestWorld.printed(launcher, "use " + trader.m_19879_()).contains("message msg.wip.cant_trade"));
    }

    @Test
    void reloadedGolemsAndVillagersStillTurnOnTheCursed() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // Both the golem and the villager go through launcher.reload before the curse appears.
        Mob golem = (Mob) launcher.reload(launcher.summon("minecraft:iron_golem", 66.5, 64, 0.5));
        LivingEntity villager = (LivingEntity) launcher.reload(launcher.summon("minecraft:villager", 63.5, 64, 0.5));
        Mob cursed = (Mob) launcher.summon("minecraft:pillager", 60.5, 64, 0.5);
        cursed.m_7292_(new MobEffectInstance(ModEffects.ILLAGER_CURSE.get(), 1200, 0));
        TestWorld.tickUntil(launcher, 100, () -> golem.m_5448_() == cursed && villager.m_20270_(cursed) > 8);
    }

    @Test
    void theGolemsLetGoWhenTheCurseEnds() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        Mob golem = (Mob) launcher.summon("minecraft:iron_golem", 6.5, 64, 0.5);
        Mob farGolem = (Mob) launcher.summon("minecraft:iron_golem", 60.5, 64, 0.5);
        // The far golem is at x 60.5 with m_21557_ set, and only the near golem's target is
        // checked.
        farGolem.m_21557_(true);
        // The curse is given with a duration argument of 2 so that it runs out within the 40-tick
        // wait below.
        launcher.run("effect player wip:illager_curse 2");
        TestWorld.tickUntil(launcher, 30, () -> golem.m_5448_() == launcher.player);
        TestWorld.tickUntil(launcher, 40, () -> !launcher.player.m_21023_(ModEffects.ILLAGER_CURSE.get()));
        assertEquals(null, golem.m_5448_());
        assertFalse(golem.getPersistentData().m_128441_("CursedBy"));
        assertFalse(golem.getPersistentData().m_128441_("addedIllagerCurseGoal"));
        // Besides the target and both persistent keys, no target-selector entry wrapping a
        // NearestAttackableTargetGoal with m_26012_ equal to 2 may remain.
        assertTrue(golem.f_21346_.m_148105_().stream().noneMatch(goal -> goal.m_26015_() instanceof NearestAttackableTargetGoal<?> && goal.m_26012_() == 2));
        TestWorld.resetPlayer(launcher);
    }
}
