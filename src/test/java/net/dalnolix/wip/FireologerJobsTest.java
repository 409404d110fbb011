/*
 * Tests the fireologer raider, its attacks and its flameling minions in the world that
 * TestWorld.launcher() hands out to every test. Each test summons entities at fixed coordinates
 * and advances the world by exact tick counts, or by capped one-tick loops that stop early once
 * the awaited condition holds. It then asserts on health, fire, targets and placed blocks. Tests
 * that can wound the player call resetPlayer in a finally block, so the next test starts from the
 * same player state even after a failed assertion.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.block.ModBlocks;
import net.dalnolix.wip.block.entity.IllusionBlockEntity;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.FlamelingEntity;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.projectile.MagmaChunkEntity;
import net.dalnolix.wip.entity.projectile.SunLaserEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Launcher;

class FireologerJobsTest {

    @Test
    void fireologerLandsEveryAttackOnThePlayer() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 10, 64, 0.5);
        // hitBy is cleared before every tick and refilled by the listener with what hurt the
        // player during that tick, while landed grows across ticks; the loop ends when landed
        // holds all five names.
        Set<String> hitBy = new HashSet<>();
        Set<String> landed = new HashSet<>();
        // The listener drops hurts to any entity but the player; a hurt with no direct entity
        // counts as the sun laser only while getAttackType() is 5, and otherwise it is ignored.
        Consumer<LivingHurtEvent> onHurt = event -> {
            if (event.getEntity() != launcher.player) return;
            Entity direct = event.getSource().m_7640_();
            if (direct == null && fireologer.getAttackType() == 5) hitBy.add("sun_laser"); // the beam burns, then hurts
            if (direct == null) return;
            // Records a name derived from the direct entity's type, which the checks below compare
            // with names such as "magma_chunk" and "flame_arrow".
            hitBy.add(EntityType.m_20613_(direct.m_6095_()).m_135815_());
            launcher.player.m_20095_(); // projectiles burn after the hit: the fire seen after the tick is theirs
        };
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            // Capped at 4000 ticks; an attack that never lands leaves landed short, and the final
            // assertEquals then shows which names are missing.
            for (int t = 0; t < 4000 && landed.size() < 5; t++) {
                hitBy.clear();
                launcher.tick(1);
                // saved mid-laser, the caster would float forever once loaded
                if (fireologer.getAttackType() == 5) assertFalse(fireologer.m_20240_(new CompoundTag()).m_128471_("NoGravity"));
                // An attack counts as landed only if it hit this tick and fire reaches that
                // attack's own floor: 159 for magmaball, 99 for magma_chunk and flame_arrow, 39
                // for sun_laser.
                int fire = launcher.player.m_20094_();
                if (hitBy.contains("magmaball") && fire >= 159) landed.add("magmaball");
                if (hitBy.contains("magma_chunk") && fire >= 99) landed.add("magma_chunk");
                if (hitBy.contains("flame_arrow") && fire >= 99) landed.add("flame_arrow");
                if (hitBy.contains("sun_laser") && fire >= 39) landed.add("sun_laser");
                // The flameling attack counts only when exactly five flamelings lie in the
                // fireologer's box grown by 24, every one owned by this fireologer and aimed at
                // the player.
                List<FlamelingEntity> flamelings = launcher.level.m_45976_(FlamelingEntity.class, fireologer.m_20191_().m_82400_(24));
                if (flamelings.size() == 5 && flamelings.stream().allMatch(f -> f.getOwner() == fireologer && f.m_5448_() == launcher.player))
                    landed.add("flamelings");
                flamelings.forEach(Entity::m_146870_); // out of the way of the other attacks
                launcher.player.m_21153_(launcher.player.m_21233_());
            }
        } finally {
            // Inside finally, so the listener is unregistered and the player reset even when an
            // assertion in the loop fails.
            MinecraftForge.EVENT_BUS.unregister(onHurt);
            TestWorld.resetPlayer(launcher);
        }
        assertEquals(Set.of("magmaball", "magma_chunk", "flame_arrow", "flamelings", "sun_laser"), landed);
    }

    @Test
    void fireologerBacksAwayInsideEightBlocksAndIgnoresFireWhileAFireLayerIsOn() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 3.5, 64, 0.5);
        fireologer.m_6710_(launcher.player);
        float distance = 0;
        try {
            // The condition reads the distance before every tick, so the loop stops as soon as it
            // passes 7 and distance keeps that value for the message below; after 400 ticks it
            // holds the last reading.
            for (int t = 0; t < 400 && (distance = fireologer.m_20270_(launcher.player)) <= 7; t++) {
                launcher.tick(1);
                // Flamelings are removed each tick so that only the fireologer's own movement is
                // measured.
                for (Entity e : launcher.level.m_8583_()) if (e instanceof FlamelingEntity) e.m_146870_();
                launcher.player.m_21153_(launcher.player.m_21233_());
            }
        } finally {
            TestWorld.resetPlayer(launcher);
        }
        assertTrue(distance > 7, "backed away to " + distance);

        // With layer state 2 the hurt call returns false; the same call returns true once the
        // state is 0 again, which ties the refusal to the layer.
        fireologer.setLayerState(2);
        fireologer.m_20254_(5);
        assertFalse(fireologer.m_6469_(launcher.level.m_269111_().m_269387_(), 4));
        launcher.tick(1);
        assertFalse(fireologer.m_6060_());
        fireologer.setLayerState(0);
        float health = fireologer.m_21223_();
        assertTrue(fireologer.m_6469_(launcher.level.m_269111_().m_269387_(), 4));
        // Health drops by exactly the 4 passed in, with no change from any other source.
        assertEquals(health - 4, fireologer.m_21223_());
    }

    @Test
    void fireologerDamageToRaidersOtherThanItsTargetIsCancelled() throws Exception {
        Launcher launcher = TestWorld.launcher();
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 10, 64, 10);
        Mob pillager = (Mob) launcher.summon("minecraft:pillager", 12, 64, 10);
        // While the player is the target, the pillager is a raider other than the target, so the 5
        // from the fireologer must leave it at full health.
        fireologer.m_6710_(launcher.player);
        pillager.m_6469_(launcher.level.m_269111_().m_269333_(fireologer), 5);
        assertEquals(pillager.m_21233_(), pillager.m_21223_());
        // Zeroed before the second hit, the same step PaleAllayJobsTest takes before each repeated
        // hit.
        pillager.f_19802_ = 0;
        // Once the pillager is the fireologer's own target, the same 5 goes through.
        fireologer.m_6710_(pillager);
        pillager.m_6469_(launcher.level.m_269111_().m_269333_(fireologer), 5);
        assertEquals(pillager.m_21233_() - 5, pillager.m_21223_());
    }

    @Test
    void sunLaserBurnsTheCastersTargetAndSkipsOtherRaiders() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 10.5, 64, 0.5);
        Mob pillager = (Mob) launcher.summon("minecraft:pillager", 5.5, 64, 0.5);
        // Neither has AI, as in ReflectorJobsTest.standingVillager, so neither moves out of the
        // beam's line.
        fireologer.m_21557_(true);
        pillager.m_21557_(true);
        fireologer.m_6710_(launcher.player);
        fireologer.f_20885_ = 90; // head turned toward -x, where the player and the pillager stand
        launcher.level.m_7967_(new SunLaserEntity(ModEntities.SUN_LASER.get(), launcher.level, fireologer,
                10.5, 64 + fireologer.m_20192_() * 0.9, 0.5, (float) Math.PI, 0, 83));
        launcher.tick(22);
        try {
            // After 22 ticks the player must be down at least 1.5 and burning, while the pillager,
            // on the same side, keeps full health and no fire.
            assertTrue(launcher.player.m_21223_() <= launcher.player.m_21233_() - 1.5F);
            assertTrue(launcher.player.m_6060_());
            assertEquals(pillager.m_21233_(), pillager.m_21223_());
            assertFalse(pillager.m_6060_());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void magmaChunkHoversOverItsTargetThenFallsForEightDamageFireAndIllusionBlocks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 10.5, 64, 0.5);
        fireologer.m_21557_(true);
        fireologer.m_6710_(launcher.player);
        MagmaChunkEntity chunk = new MagmaChunkEntity(launcher.level, launcher.player, fireologer);
        launcher.level.m_7967_(chunk);
        launcher.tick(20);
        // After 20 ticks the chunk sits exactly 3 above the player's m_20227_(1.0) height, within
        // 1e-6.
        assertEquals(launcher.player.m_20227_(1.0) + 3, chunk.m_20186_(), 1e-6);
        // 40 more ticks, 60 in all: the chunk must be gone, the player down exactly 8 and its fire
        // over 60.
        launcher.tick(40);
        try {
            assertTrue(chunk.m_213877_());
            assertEquals(launcher.player.m_21233_() - 8, launcher.player.m_21223_(), 1e-6);
            assertTrue(launcher.player.m_20094_() > 60);
            int illusion = 0;
            // Scans the 3 by 5 by 3 box from -1 63 -1 to 1 67 1, 45 positions, for illusion lava
            // or illusion fire.
            for (BlockPos pos : BlockPos.m_121976_(-1, 63, -1, 1, 67, 1))
                if (launcher.level.m_8055_(pos).m_60734_() == ModBlocks.ILLUSION_LAVA.get()
                        || launcher.level.m_8055_(pos).m_60734_() == ModBlocks.ILLUSION_FIRE.get()) illusion++;
            assertTrue(illusion > 0);
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void illusionBlocksHurtOnlyWhatAFireologerTargetsLavaSlowsAndBothVanishAfter100Ticks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        // The fireologer stands 20 blocks off without AI; it only supplies the target that decides
        // whom the illusion blocks hurt.
        FireologerEntity fireologer = (FireologerEntity) launcher.summon("wip:fireologer", 20.5, 64, 0.5);
        Mob pillager = (Mob) launcher.summon("minecraft:pillager", 0.5, 64, 3.5);
        fireologer.m_21557_(true);
        pillager.m_21557_(true);
        fireologer.m_6710_(launcher.player);
        BlockPos lava = new BlockPos(0, 64, 0);
        BlockPos fire = new BlockPos(0, 64, 3);
        launcher.run("setblock 0 64 0 wip:illusion_lava");
        launcher.run("setblock 0 64 3 wip:illusion_fire");
        // Pushes the player at 0.2 along x; one tick later the check needs it under 0.1, showing
        // the lava slows.
        launcher.player.m_20256_(new Vec3(0.2, 0, 0));
        launcher.tick(1);
        try {
            assertTrue(launcher.player.m_20184_().f_82479_ < 0.1, "slowed to " + launcher.player.m_20184_());
            assertTrue(launcher.player.m_20094_() > 0);
            assertTrue(launcher.player.m_21223_() < launcher.player.m_21233_());
            launcher.player.m_6034_(0.5, 64, -5.5); // out of the lava before it kills
            launcher.tick(30);
            // The pillager beside the illusion fire is not the fireologer's target, so it keeps
            // full health and no fire.
            assertEquals(pillager.m_21233_(), pillager.m_21223_());
            assertFalse(pillager.m_6060_());
            // 1 + 30 + 59 = 90 ticks after setblock: the lava's alpha is near 0.5, within 0.051;
            // 11 more ticks, 101 in all, and both blocks and the lava's block entity are gone.
            launcher.tick(59);
            assertEquals(0.5F, assertInstanceOf(IllusionBlockEntity.class, launcher.level.m_7702_(lava)).getAlpha(), 0.051F);
            launcher.tick(11);
            assertTrue(launcher.level.m_8055_(lava).m_60795_());
            assertTrue(launcher.level.m_8055_(fire).m_60795_());
            assertNull(launcher.level.m_7702_(lava));
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void flamelingCopiesItsOwnersTargetAndItsMeleeSetsFiveSecondsOfFire() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob fireologer = (Mob) launcher.summon("wip:fireologer", 30.5, 64, 30.5);
        Mob golem = (Mob) launcher.summon("minecraft:iron_golem", 40.5, 64, 40.5);
        FlamelingEntity flameling = (FlamelingEntity) launcher.summon("wip:flameling", 39.5, 64, 40.5);
        fireologer.m_21557_(true);
        golem.m_21557_(true);
        // The flameling is given no target here; the fireologer's target is set after the owner,
        // so the assertion on the flameling's target shows it was copied.
        flameling.setOwner(fireologer);
        fireologer.m_6710_(golem);
        // Up to 100 ticks, stopping on the first tick the golem burns.
        for (int t = 0; t < 100 && !golem.m_6060_(); t++) launcher.tick(1);
        assertEquals(golem, flameling.m_5448_());
        assertTrue(golem.m_21223_() < golem.m_21233_());
        // The floor of 80 sits below the five seconds, 100 ticks, of the test name, leaving room
        // for ticks passed after the hit.
        assertTrue(golem.m_20094_() > 80);
    }

    @Test
    void flamelingSwoopsUpAboveItsTargetWhenTheMeleeGoalDoesNotStart() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        FlamelingEntity flameling = (FlamelingEntity) launcher.summon("wip:flameling", 6.5, 66, 0.5);
        double highest = 0;
        int running = 0, longest = 0;
        try {
            // Runs until the flameling has reached y 68, 2 above where it was summoned, and a
            // swoop has run for 100 ticks in a row, or until 2000 ticks pass.
            for (int t = 0; t < 2000 && (highest < 68 || longest < 100); t++) {
                launcher.tick(1);
                boolean swooping = false;
                for (WrappedGoal goal : flameling.f_21345_.m_148105_()) {
                    if (!goal.m_7620_()) continue;
                    if (goal.m_26015_() instanceof MeleeAttackGoal) flameling.m_6710_(null); // the target is found again later
                    else if (goal.m_26015_().getClass().getSimpleName().equals("FlameSwoopAttackGoal")) {
                        highest = Math.max(highest, flameling.m_20186_());
                        swooping = true;
                    }
                }
                // running counts consecutive ticks with the swoop goal running and falls back to 0
                // on any tick without it; longest keeps the best run.
                running = swooping ? running + 1 : 0;
                longest = Math.max(longest, running);
                launcher.player.m_21153_(launcher.player.m_21233_());
            }
        } finally {
            TestWorld.resetPlayer(launcher);
        }
        assertTrue(highest >= 68, "swooped up to y " + highest);
        // once the target is found again, melee does not cut the swoop short: it dives and pulls away
        assertTrue(longest >= 100, "longest swoop " + longest + " ticks");
    }

    @Test
    void idleFlamelingLosesTwoHealthEveryTwentyTicksAfter1200Ticks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // Summoned far from the other tests' entities, so it has nothing to target and stays idle.
        FlamelingEntity flameling = (FlamelingEntity) launcher.summon("wip:flameling", 500.5, 70, 500.5);
        launcher.tick(1200);
        assertEquals(15, flameling.m_21223_());
        launcher.tick(40);
        assertNull(flameling.m_5448_());
        // 40 ticks after reading 15 it reads 11: two losses of 2, one every 20 ticks.
        assertEquals(11, flameling.m_21223_());
    }
}
