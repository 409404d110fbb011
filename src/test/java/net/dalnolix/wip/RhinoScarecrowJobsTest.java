/*
 * Drives the rhino and the scarecrow in a live test world and checks what they leave behind:
 * raised blocks, charges, knockback, broken blocks, riders, drops and possession state. Each test
 * gets a launcher from TestWorld, resets the player, summons mobs at fixed coordinates and ticks
 * until a condition holds, then asserts. Player, camera shake, event listeners, game rules and
 * placed blocks are put back in finally blocks where a test changes them, so the next test starts
 * from the same state. The rhino helper sets the tried-spawn flag before any tick, so a test that
 * uses it gets a bare rhino with no riders.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.client.CameraShakeManager;
import net.dalnolix.wip.client.PossessionOverlayHandler;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.FallingBlockEntity;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.RhinoEntity;
import net.dalnolix.wip.entity.ScarecrowEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Launcher;

class RhinoScarecrowJobsTest {

    /** A rhino that has had its one try at riders and got none, so its own goals drive it. */
    private static RhinoEntity rhino(Launcher launcher, double x) {
        RhinoEntity rhino = (RhinoEntity) launcher.summon("wip:rhino", x, 64, 0.5);
        // This is set before the first tick, so the first-tick rider spawn checked in the riders
        // test cannot run for these rhinos.
        rhino.setTriedSpawn(true);
        return rhino;
    }

    @Test
    void rhinoSlamRaisesRowsOfGroundBlocksAndShakesTheCamera() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        // Shake left over from earlier tests is cleared, so only this rhino's slam can satisfy the
        // shake check below.
        CameraShakeManager.clear();
        RhinoEntity rhino = rhino(launcher, 8);
        try {
            // Waits, bounded by 3000 ticks, until some FallingBlockEntity lies within 16 of the
            // rhino's box; the slam comes from the rhino's own goals and not from a call here.
            TestWorld.tickUntil(launcher, 3000, () -> !launcher.level.m_45976_(FallingBlockEntity.class, rhino.m_20191_().m_82400_(16)).isEmpty());
            List<FallingBlockEntity> row = launcher.level.m_45976_(FallingBlockEntity.class, rhino.m_20191_().m_82400_(16));
            // Only the first block found is compared, so a row of mixed blocks would still pass if
            // that one matches.
            assertSame(Blocks.f_50069_, row.get(0).getBlockState().m_60734_());
            // the first row stands across the line to the target: five blocks 1.5 apart
            double acrossX = launcher.player.m_20189_() - rhino.m_20189_(), acrossZ = rhino.m_20185_() - launcher.player.m_20185_();
            // (acrossX, acrossZ) is the rhino-to-player direction turned a quarter, and each
            // block's dot product with it, divided by its length, gives the block's place along
            // the row. Five blocks 1.5 apart span 4 × 1.5 = 6, which clears the > 4 check; blocks
            // lined up along the charge line would spread close to 0.
            DoubleSummaryStatistics side = row.stream().mapToDouble(b -> (b.m_20185_() * acrossX + b.m_20189_() * acrossZ) / Math.hypot(acrossX, acrossZ)).summaryStatistics();
            assertTrue(side.getMax() - side.getMin() > 4);
            // Any positive total shake passes, and its size is not checked.
            assertTrue(CameraShakeManager.calculateTotalShake(launcher.player, 0f) > 0f);
        } finally {
            // This runs even when an assertion fails, so player and shake state do not carry into
            // later tests.
            TestWorld.resetPlayer(launcher);
            CameraShakeManager.clear();
        }
    }

    @Test
    void rhinoRamChargesAfterItsRoarAndKnocksThePlayerBack() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        RhinoEntity rhino = rhino(launcher, 8);
        // A one-element array is used because the lambda can only capture effectively final locals
        // but still has to set the flag.
        boolean[] hitWhileCharging = {false};
        Consumer<LivingHurtEvent> onHurt = event -> {
            // Only hurts to the player whose source is this rhino, landing while it charges, set
            // the flag, so an ordinary melee hit does not count.
            if (event.getEntity() == launcher.player && event.getSource().m_7639_() == rhino && rhino.isCharging()) hitWhileCharging[0] = true;
        };
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            // The test first waits for the charge to begin and then gives it 80 ticks to land a
            // hit.
            TestWorld.tickUntil(launcher, 3000, rhino::isCharging);
            TestWorld.tickUntil(launcher, 80, () -> hitWhileCharging[0]);
            Vec3 push = launcher.player.m_20184_();
            // Only the x and z parts of the player's velocity count: 0.4 along x and 0.4 along z
            // give about 0.57, which passes.
            assertTrue(Math.sqrt(push.f_82479_ * push.f_82479_ + push.f_82481_ * push.f_82481_) > 0.5);
        } finally {
            // The listener must come off the bus here, or it would keep running in later tests and
            // keep this rhino referenced.
            MinecraftForge.EVENT_BUS.unregister(onHurt);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void rhinoRamThatHitsAWallEndsThereOnce() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        RhinoEntity rhino = rhino(launcher, 8);
        // The list is declared outside try so that finally can clear whatever part of the wall got
        // placed.
        List<BlockPos> wall = new java.util.ArrayList<>();
        try {
            TestWorld.tickUntil(launcher, 3000, rhino::isCharging);
            // walls two blocks away on every side, three high
            BlockPos at = rhino.m_20183_();
            // This keeps the cells where max(|dx|, |dz|) is 2, the ring of a 5 by 5 square: 25 − 9
            // = 16 columns, times 3 heights, gives 48 blocks.
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) for (int y = 0; y < 3; y++)
                if (Math.max(Math.abs(dx), Math.abs(dz)) == 2) wall.add(at.m_7918_(dx, y, dz));
            for (BlockPos pos : wall) launcher.level.m_46597_(pos, Blocks.f_50069_.m_49966_());
            // The printed output of these ten ticks is kept so its explosion sounds are counted
            // together with those of the next 80.
            String printed = TestWorld.printed(launcher, "tick 10");
            assertFalse(rhino.isCharging());
            // No running goal may be the ram goal after the ten ticks; it is matched by its simple
            // class name.
            assertTrue(rhino.f_21345_.m_148105_().stream().noneMatch(g -> g.m_7620_() && g.m_26015_().getClass().getSimpleName().equals("RhinoRamGoal")));
            printed += TestWorld.printed(launcher, "tick 80");
            // split with limit -1 keeps trailing empty parts, so the part count minus one equals
            // the number of times the sound appears; one explosion gives 2 parts. The whole output
            // is the failure message.
            assertEquals(1, printed.split("sound minecraft:entity.generic.explode", -1).length - 1, printed);
        } finally {
            // Every wall position goes back to f_50016_ to undo the placement.
            for (BlockPos pos : wall) launcher.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void aRhinoRiddenByARaiderStillRamsThePlayer() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        RhinoEntity rhino = rhino(launcher, 8);
        // m_7998_ must return true, or the test stops before any ticking.
        assertTrue(launcher.summon("minecraft:pillager", 8, 64, 0.5).m_7998_(rhino, true));
        boolean[] hit = {false};
        // The |= keeps the flag set once the rhino has hurt the player.
        Consumer<LivingHurtEvent> onHurt = event -> hit[0] |= event.getEntity() == launcher.player && event.getSource().m_7639_() == rhino;
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            // No assertion follows, so the outcome rests on tickUntil alone.
            TestWorld.tickUntil(launcher, 400, () -> hit[0]);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(onHurt);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void rhinoBreaksLeavesInItsWayOnlyWithMobGriefing() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // The rule value is kept so the loop can flip it and finally can set it back to true.
        GameRules.BooleanValue griefing = launcher.level.m_46469_().m_46170_(GameRules.f_46132_);
        try {
            // The first round runs with griefing on and the second with it off, each with fresh
            // leaves and a fresh rhino.
            for (boolean on : new boolean[] {true, false}) {
                TestWorld.resetPlayer(launcher);
                griefing.set(on);
                BlockPos leaves = new BlockPos(4, 64, 0);
                launcher.level.m_46597_(leaves, Blocks.f_50050_.m_49966_());
                RhinoEntity rhino = rhino(launcher, 8);
                // An x below 3 means the rhino has gone past x 4, where the leaves stand.
                TestWorld.tickUntil(launcher, 600, () -> rhino.m_20185_() < 3);
                // With griefing on the leaves must be gone, and with it off they must still be
                // there.
                assertEquals(on ? Blocks.f_50016_ : Blocks.f_50050_, launcher.level.m_8055_(leaves).m_60734_());
                // The rhino and the leaves are removed so the second round starts from the same
                // ground.
                rhino.m_146870_();
                launcher.level.m_46597_(leaves, Blocks.f_50016_.m_49966_());
            }
        } finally {
            griefing.set(true);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void rhinoFirstTickBringsAtMostTwoRaiderRidersAndItDropsTwoSaddles() throws Exception {
        Launcher launcher = TestWorld.launcher();
        RhinoEntity rhino = null;
        // Rhinos are summoned 4 blocks apart along x, up to 20 of them, with one tick after each,
        // until one comes out with riders; the loop allows for rhinos that get none.
        for (int i = 0; i < 20 && (rhino == null || rhino.m_20197_().isEmpty()); i++) {
            rhino = (RhinoEntity) launcher.summon("wip:rhino", 40 + 4 * i, 64, 40);
            launcher.tick(1);
        }
        List<Entity> riders = rhino.m_20197_();
        // There must be one or two riders, and each must be a Raider.
        assertTrue(riders.size() >= 1 && riders.size() <= 2 && riders.stream().allMatch(r -> r instanceof Raider));
        Entity extra = launcher.summon("minecraft:pillager", rhino.m_20185_(), 64, 40);
        // With one rider there is room, so a second pillager must be accepted; once the rhino is
        // full, the next pillager is refused.
        if (riders.size() == 1) assertTrue(extra.m_7998_(rhino, false));
        assertFalse(launcher.summon("minecraft:pillager", rhino.m_20185_(), 64, 40).m_7998_(rhino, false));

        // 1000 damage from the player is dealt so the drops can be counted at once.
        rhino.m_6469_(launcher.level.m_269111_().m_269333_(launcher.player), 1000f);
        List<ItemEntity> drops = launcher.level.m_45976_(ItemEntity.class, rhino.m_20191_().m_82400_(4));
        // Exactly two ItemEntity stacks of f_42450_ must lie within 4 of the rhino; stacks are
        // counted, not items.
        assertEquals(2, drops.stream().filter(d -> d.m_32055_().m_41720_() == Items.f_42450_).count());

        // the client's copy of a new rhino waits for the server's riders and flag
        RhinoEntity onClient = ModEntities.RHINO.get().m_20615_(launcher.clientSide.minecraft.f_91073_);
        // After one client tick both values must still be at their start: no riders and the flag
        // false.
        onClient.m_8119_();
        assertTrue(onClient.m_20197_().isEmpty());
        assertFalse(onClient.hasAlreadyTriedSpawn());
    }

    @Test
    void scarecrowHitPossessesThePlayerUntilItLetsGoAndDies() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        ScarecrowEntity scarecrow = (ScarecrowEntity) launcher.summon("wip:scarecrow", 3, 64, 0.5);
        try {
            // Once possession begins, the client overlay and the effect on the player are checked
            // on that same tick.
            TestWorld.tickUntil(launcher, 400, scarecrow::isControlling);
            assertTrue(PossessionOverlayHandler.isPossessed());
            // The effect's remaining time must read exactly 200 when possession starts.
            assertEquals(200, launcher.player.m_21124_(ModEffects.SLOT_DISABLE.get()).m_19557_());
            Vec3 held = launcher.player.m_20182_();
            launcher.tick(10);
            assertTrue(scarecrow.m_20145_());
            // Over the next 10 ticks the held player must move more than 0.1, while the scarecrow
            // sits at exactly the player's position.
            assertTrue(launcher.player.m_20182_().m_82554_(held) > 0.1);
            assertEquals(launcher.player.m_20182_(), scarecrow.m_20182_());

            // Possession ends by itself within 200 ticks, and then the overlay must clear,
            // m_20145_ must turn false and the scarecrow must be dead.
            TestWorld.tickUntil(launcher, 200, () -> !scarecrow.isControlling());
            assertFalse(PossessionOverlayHandler.isPossessed());
            assertFalse(scarecrow.m_20145_());
            assertTrue(scarecrow.m_21224_());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void scarecrowReloadedMidPossessionFindsItsTargetAgain() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        ScarecrowEntity scarecrow = (ScarecrowEntity) launcher.summon("wip:scarecrow", 3, 64, 0.5);
        try {
            TestWorld.tickUntil(launcher, 400, scarecrow::isControlling);
            // 100 of the 200 possession ticks pass before the save, so about 100 remain afterward.
            launcher.tick(100);
            CompoundTag saved = scarecrow.m_20240_(new CompoundTag());
            scarecrow.m_146870_();
            // A fresh scarecrow is loaded from the saved tag and added to the world after the old
            // one is discarded.
            ScarecrowEntity loaded = ModEntities.SCARECROW.get().m_20615_(launcher.level);
            loaded.m_20258_(saved);
            launcher.level.m_7967_(loaded);
            // The controlled entity must already be resolved at load, before any tick has run.
            assertSame(launcher.player, loaded.getControlledEntity());
            launcher.tick(1);
            assertTrue(loaded.isControlling());
            assertEquals(launcher.player.m_20182_(), loaded.m_20182_());
            // the 200-tick possession goes on from where it was saved
            TestWorld.tickUntil(launcher, 110, () -> !loaded.isControlling());
        } finally {
            TestWorld.resetPlayer(launcher);
            // The client overlay is cleared as well, so a failure partway through does not leave
            // it set for later tests.
            PossessionOverlayHandler.endPossession();
        }
    }

    @Test
    void rhinoHitDisablesARaisedShield() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        // At x 2 the rhino starts within reach of the player.
        RhinoEntity rhino = rhino(launcher, 2);
        try {
            launcher.run("give minecraft:shield");
            launcher.run("use");
            // After the shield is given and used, m_21254_ must read true while it is raised.
            assertTrue(launcher.player.m_21254_());
            // the melee hit, as its MeleeAttackGoal lands it: the shield stays raised but stops blocking
            rhino.m_7327_(launcher.player);
            assertTrue(launcher.player.m_6117_());
            assertFalse(launcher.player.m_21254_());
        } finally {
            // m_5810_ is called on the player before the reset, undoing the use started above.
            launcher.player.m_5810_();
            TestWorld.resetPlayer(launcher);
        }
    }
}
