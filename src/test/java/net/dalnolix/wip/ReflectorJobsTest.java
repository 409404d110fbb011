/*
 * Tests the reflector mob and the entities around it: waves, photonic orbs, cages, the outposter
 * black hole, outposter arrows and spinning blocks. Each test summons into the shared world, ticks
 * exact counts and asserts on state. all lists live entities of one type, and standingVillager
 * gives a target that stays put. Timers are checked one tick before and at their limit, so a timer
 * off by one tick fails.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.entity.CageEntity;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.OutposterBlackHoleEntity;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.SpinningBlockEntity;
import net.dalnolix.wip.entity.WaveEntity;
import net.dalnolix.wip.entity.projectile.OutposterArrowEntity;
import net.dalnolix.wip.entity.projectile.PhotonicOrbEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import standin.Launcher;

class ReflectorJobsTest {

    private static <T extends Entity> List<T> all(Launcher launcher, Class<T> type) {
        // Keeps only entities of the given type that are not yet removed, cast to that type.
        return launcher.level.m_8583_().stream().filter(type::isInstance).map(type::cast).filter(e -> !e.m_213877_()).toList();
    }

    /** A villager without AI, so it stays where the test puts it. */
    private static Mob standingVillager(Launcher launcher, double x, double y, double z) {
        Mob villager = (Mob) launcher.summon("minecraft:villager", x, y, z);
        villager.m_21557_(true);
        return villager;
    }

    @Test
    void reflectorAbsorbsAHitSpawnsAWaveAndReflectsTheDamageAfterItsDelay() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        try {
            ReflectorEntity reflector = (ReflectorEntity) launcher.summon("wip:reflector", 2.5, 64, 0.5);
            launcher.run("give minecraft:iron_sword");
            launcher.run("attack " + reflector.m_19879_());
            // One sword hit leaves health at 100 while the shield drops from 100 to 94, so 6 is
            // absorbed.
            assertEquals(100.0F, reflector.m_21223_());
            assertEquals(94, reflector.getReflectionHealth());
            WaveEntity wave = all(launcher, WaveEntity.class).get(0);
            // The wave faces the attacker, yaw 90.
            assertEquals(90.0F, wave.getRotationYaw(), 1e-3F); // the attacker stands due -X
            launcher.tick(19);
            assertEquals(20.0F, launcher.player.m_21223_());
            launcher.tick(1);
            // At tick 19 the player still has 20; at tick 20 it has 14, the same 6 the shield
            // absorbed.
            assertEquals(14.0F, launcher.player.m_21223_());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void reflectorShieldTakesAtMost30AHitThenLetsHitsThroughUntilItRefills() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ReflectorEntity reflector = (ReflectorEntity) launcher.summon("wip:reflector", 8, 64, 8);
        Mob villager = standingVillager(launcher, 12, 64, 8);
        // Each hit of 45 takes at most 30 from the shield: 100 to 70 to 40 to 10, then the last 10
        // to 0, and the hurt call returns false every time.
        for (int shield : new int[] {70, 40, 10, 0}) {
            assertFalse(reflector.m_6469_(reflector.m_269291_().m_269333_(villager), 45.0F));
            assertEquals(shield, reflector.getReflectionHealth());
        }
        // With the shield empty, the fifth hit of 45 goes through: 100 - 45 = 55.
        reflector.m_6469_(reflector.m_269291_().m_269333_(villager), 45.0F);
        assertEquals(55.0F, reflector.m_21223_());
        // The shield stays at 0 for 79 ticks and refills to 100 on the 80th.
        launcher.tick(79);
        assertEquals(0, reflector.getReflectionHealth());
        launcher.tick(1);
        assertEquals(100, reflector.getReflectionHealth());
    }

    @Test
    void reflectorFliesInStraightLegsAlongOneAxisAtATime() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ReflectorEntity reflector = (ReflectorEntity) launcher.summon("wip:reflector", 6, 64, 6);
        Set<Object> legs = new HashSet<>();
        for (int t = 0; t < 200; t++) {
            launcher.tick(1);
            // On every tick exactly one of the three deltas is non-zero; currentMoveDirection is
            // collected to show at least two legs were flown.
            int axes = (reflector.targetDeltaX != 0 ? 1 : 0) + (reflector.targetDeltaY != 0 ? 1 : 0) + (reflector.targetDeltaZ != 0 ? 1 : 0);
            assertEquals(1, axes);
            legs.add(reflector.currentMoveDirection);
        }
        assertTrue(legs.size() >= 2, "legs " + legs);
        assertTrue(reflector.m_20182_().m_82554_(new Vec3(6, 64, 6)) > 3.0);
    }

    @Test
    void waveLives30TicksAndItsClientCopyStartsTheSpawnAnimation() throws Exception {
        Launcher launcher = TestWorld.launcher();
        WaveEntity wave = (WaveEntity) launcher.summon("wip:wave", 3, 65, 3);
        launcher.tick(1);
        // The animation state is 1 after the first tick; the wave is still there after 29 ticks
        // and removed on the 30th.
        assertEquals(1, wave.getAnimationState());
        launcher.tick(28);
        assertFalse(wave.m_213877_());
        launcher.tick(1);
        assertTrue(wave.m_213877_());
        // The copy is built on the client level; setting state 1 must start its "spawn" animation.
        WaveEntity clientCopy = new WaveEntity(ModEntities.WAVE.get(), launcher.clientSide.minecraft.f_91073_);
        clientCopy.setAnimationState(1);
        assertTrue(clientCopy.getAnimationState("spawn").m_216984_());
    }

    @Test
    void photonicOrbByDayBlastsAndBurnsWhatItTouches() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob villager = standingVillager(launcher, 8, 64, 8);
        // Summoned 2 above the villager with the world's time unchanged; one tick later the orb is
        // gone and the villager hurt, burning and given the effect.
        PhotonicOrbEntity orb = (PhotonicOrbEntity) launcher.summon("wip:photonic_orb", 8, 66, 8);
        launcher.tick(1);
        assertTrue(orb.m_213877_());
        assertTrue(villager.m_21223_() < 20.0F);
        assertTrue(villager.m_20094_() > 0);
        assertTrue(villager.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void photonicOrbByNightLiftsWhatItTouchesInASpiralThenBlasts() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // Time is saved and restored in finally, because 13000 is set on the shared level for this
        // test.
        long time = launcher.level.m_46468_();
        try {
            launcher.level.m_8615_(13000L);
            Mob owner = (Mob) launcher.summon("minecraft:pillager", 20, 64, 20);
            Mob villager = standingVillager(launcher, 8, 64, 8);
            PhotonicOrbEntity orb = new PhotonicOrbEntity(launcher.level, owner, villager);
            orb.m_6034_(8, 66, 8);
            launcher.level.m_7967_(orb);
            launcher.tick(1);
            assertTrue(orb.isPulling());
            assertSame(villager, orb.getPulledEntity());
            launcher.tick(30);
            // After 1 + 30 ticks the villager is at 68 within 0.3, 4 above its start.
            assertEquals(68.0, villager.m_20186_(), 0.3); // halfway: 4 above where it was caught
            // 31 more ticks, 62 in all: the orb must be gone and the villager hurt.
            launcher.tick(31);
            assertTrue(orb.m_213877_());
            assertTrue(villager.m_21223_() < 20.0F);
        } finally {
            launcher.level.m_8615_(time);
        }
    }

    @Test
    void photonicOrbHitReflectsHalfTheDamageToTheAttacker() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        try {
            PhotonicOrbEntity orb = (PhotonicOrbEntity) launcher.summon("wip:photonic_orb", 3, 70, 0.5);
            launcher.run("give minecraft:iron_sword");
            launcher.run("attack " + orb.m_19879_());
            // 20 - 17 = 3, half of the 6 the same sword hit puts on the reflector in the first
            // test.
            assertEquals(17.0F, launcher.player.m_21223_());
            assertTrue(orb.m_213877_());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void emptyCageRisesAndTrapsWhatItTouchesFor60Ticks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        CageEntity cage = (CageEntity) launcher.summon("wip:cage", 8, 64, 8);
        Mob villager = standingVillager(launcher, 8, 64, 8);
        launcher.tick(20);
        assertEquals(CageEntity.STATE_WAITING, cage.getCageState());
        // After 20 ticks the cage waits at 66, 2 above where it was summoned; on tick 21 it has
        // trapped the villager.
        assertEquals(66.0, cage.m_20186_());
        launcher.tick(1);
        assertEquals(CageEntity.STATE_TRAPPING, cage.getCageState());
        assertTrue(cage.hasTrappedEntity());
        villager.m_21557_(false); // falls like any mob while trapped
        // Trapping lasts 60 ticks: still trapping after 59, returning on the 60th, and gone 20
        // ticks later.
        launcher.tick(59);
        assertEquals(CageEntity.STATE_TRAPPING, cage.getCageState());
        launcher.tick(1);
        assertEquals(CageEntity.STATE_RETURNING, cage.getCageState());
        launcher.tick(20);
        assertTrue(cage.m_213877_());
        // released held still: at most a short drop's damage
        launcher.tick(20);
        assertTrue(villager.m_6084_());
        assertTrue(villager.m_21223_() >= 18.0f);
    }

    @Test
    void golemCageExplodesOnTouchAndAnUntouchedCageFallsAfterWaiting() throws Exception {
        Launcher launcher = TestWorld.launcher();
        CageEntity golemCage = (CageEntity) launcher.summon("wip:cage", 8, 64, 8);
        while (golemCage.getCageType() != CageEntity.TYPE_GOLEM) golemCage.initializeCage(new Vec3(8, 64, 8), new Vec3(8, 66, 8));
        golemCage = (CageEntity) launcher.reload(golemCage);
        Mob villager = standingVillager(launcher, 8, 64, 8);
        CageEntity lonely = (CageEntity) launcher.summon("wip:cage", -20, 64, -20);
        // 21 ticks: the golem cage must be gone and the villager hurt.
        launcher.tick(21);
        assertTrue(golemCage.m_213877_());
        assertTrue(villager.m_21223_() < 20.0F);
        // The lonely cage touches nothing: it is falling after 220 ticks in all, and 20 ticks
        // later it is gone at y 62.
        launcher.tick(199);
        assertEquals(CageEntity.STATE_FALLING, lonely.getCageState());
        launcher.tick(20);
        assertTrue(lonely.m_213877_());
        assertEquals(62.0, lonely.m_20186_());
    }

    @Test
    void outposterBlackHoleGrowsTowardRadius3AndLives100Ticks() throws Exception {
        Launcher launcher = TestWorld.launcher();
        OutposterBlackHoleEntity hole = (OutposterBlackHoleEntity) launcher.summon("wip:outposter_black_hole", 3, 66, 3);
        launcher.tick(20);
        // After 20 ticks the radius is 2.88 within 0.01; after 100 the hole is still there below
        // 3, and on tick 101 it is gone.
        assertEquals(2.88F, hole.getRadius(), 0.01F);
        launcher.tick(80);
        assertFalse(hole.m_213877_());
        assertTrue(hole.getRadius() < 3.0F);
        launcher.tick(1);
        assertTrue(hole.m_213877_());
    }

    @Test
    void outposterArrowPassesItsOwnersAllyHitsAStrangerAndIsGone10TicksAfterLanding() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob owner = (Mob) launcher.summon("minecraft:pillager", -20, 64, -20);
        Mob ally = standingVillager(launcher, 8, 64, 8);
        Mob stranger = standingVillager(launcher, -8, 64, 8);
        PlayerTeam team = new PlayerTeam("outposter_arrow_test");
        // Owner and ally share a team while the stranger does not, which decides which arrow hits.
        launcher.level.m_6188_().m_6546_(owner.m_6302_(), team);
        launcher.level.m_6188_().m_6546_(ally.m_6302_(), team);
        OutposterArrowEntity overAlly = (OutposterArrowEntity) launcher.summon("wip:outposter_arrow", 8, 67, 8);
        OutposterArrowEntity overStranger = (OutposterArrowEntity) launcher.summon("wip:outposter_arrow", -8, 67, 8);
        overAlly.m_5602_(owner);
        overStranger.m_5602_(owner);
        // falls through the ally into the ground; gone on its tenth tick there
        for (int t = 0; t < 40 && !overAlly.m_20240_(new CompoundTag()).m_128471_("inGround"); t++) launcher.tick(1);
        assertEquals(20.0F, ally.m_21223_());
        assertTrue(stranger.m_21223_() < 20.0F);
        assertTrue(overStranger.m_213877_());
        // Counting that first tick in the ground, 8 more make 9 with the arrow still there and the
        // next makes 10, when it is gone.
        launcher.tick(8);
        assertFalse(overAlly.m_213877_());
        launcher.tick(1);
        assertTrue(overAlly.m_213877_());
    }

    @Test
    void spinningBlockSpawnerDropsFourSpinningBlocksThatFadeOut() throws Exception {
        Launcher launcher = TestWorld.launcher();
        try {
            launcher.run("give wip:spinning_block_spawner");
            launcher.run("useon 0 63 3");
            List<SpinningBlockEntity> blocks = all(launcher, SpinningBlockEntity.class);
            // One use of the spawner must leave exactly four spinning blocks, each at y 78 with
            // the same block.
            assertEquals(4, blocks.size());
            for (SpinningBlockEntity block : blocks) {
                assertEquals(78.0, block.m_20186_());
                assertSame(Blocks.f_50745_, block.getBlockState().m_60734_());
            }
            launcher.tick(20);
            // After 20 ticks each block must have turned and dropped below 78; after 60 more each
            // is on the ground fading, and 80 later, 160 in all, none is left.
            for (SpinningBlockEntity block : blocks) assertTrue(block.m_146909_() != 0.0F && block.m_20186_() < 78.0);
            launcher.tick(60);
            for (SpinningBlockEntity block : blocks) assertTrue(block.m_20096_() && block.getFadeProgress() > 0.0F);
            launcher.tick(80);
            assertTrue(all(launcher, SpinningBlockEntity.class).isEmpty());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }
}
