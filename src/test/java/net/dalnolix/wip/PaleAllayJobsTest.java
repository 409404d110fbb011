/*
 * Tests the pale allay and its pale apple and totem by sending player-like commands through the
 * launcher, then checking the allay, the player's hand, the PaleAllayRegistry and the printed
 * output. tamed and armed give most tests their starting allay: a taming use in creative mode,
 * then for armed a sneaking use that hands an item over. reset runs after every test: it restores
 * the player, clears the weather and removes every registry entry the player owns. That keeps
 * earlier tests' allays out of counts such as the single owned allay in
 * ownedAllaysAreRecordedUntilTheyDie.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.dalnolix.wip.entity.IFreezableAllay;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.entity.PaleAllayRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import standin.Launcher;

class PaleAllayJobsTest {


    /** A pale allay summoned at x y z and tamed by the player with a pale apple in creative mode. */
    private static PaleAllayEntity tamed(Launcher launcher, double x, double y, double z) throws Exception {
        PaleAllayEntity allay = (PaleAllayEntity) launcher.summon("wip:pale_allay", x, y, z);
        // Tames in creative mode; the test below shows a survival use consumes the apple. The
        // switch back leaves every test running in survival.
        launcher.run("gamemode creative");
        launcher.run("give wip:pale_apple");
        launcher.run("use " + allay.m_19879_());
        launcher.run("gamemode survival");
        return allay;
    }

    /** A tamed pale allay at 2 64 2 that its owner has armed with the item by a sneaking use. */
    private static PaleAllayEntity armed(Launcher launcher, String item) throws Exception {
        PaleAllayEntity allay = tamed(launcher, 2, 64, 2);
        // A sneaking use with an item in hand arms the allay, while a plain use steps through the
        // commands, as paleAppleTamesAndOwnerClicksCommandAndArmIt checks.
        launcher.run("sneak on");
        launcher.run("give " + item);
        launcher.run("use " + allay.m_19879_());
        launcher.run("sneak off");
        return allay;
    }

    /** The player back as it started; the registry forgets the allays these tests gave it. */
    @AfterEach
    void reset() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        launcher.player.m_21335_(null);
        launcher.player.m_6703_(null);
        launcher.run("weather clear");
        PaleAllayRegistry registry = PaleAllayRegistry.get(launcher.level);
        // Iterates a copy, so removing entries cannot disturb the loop even if the list returned
        // is backed by the registry.
        for (PaleAllayRegistry.PaleAllayData data : new ArrayList<>(registry.getOwnedPaleAllays(launcher.player.m_20148_())))
            registry.removePaleAllay(data.entityUUID);
    }

    @Test
    void paleAppleTamesAndOwnerClicksCommandAndArmIt() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = tamed(launcher, 2, 64, 2);
        String use = "use " + allay.m_19879_();
        assertEquals(launcher.player.m_20148_(), allay.m_21805_());
        // Three plain uses must print sit, wander and follow in that order, and they leave the
        // allay on COMMAND_FOLLOW.
        String said = TestWorld.printed(launcher, use, use, use);
        assertTrue(said.matches("(?s).*command\\.sit.*command\\.wander.*command\\.follow.*"), said);
        assertEquals(PaleAllayEntity.COMMAND_FOLLOW, allay.getCommandState());
        launcher.run("sneak on");
        launcher.run("give minecraft:iron_sword");
        // The first sneaking use moves the sword from the empty-handed player to the allay; the
        // second moves it back.
        launcher.run(use);
        assertEquals(Items.f_42383_, allay.getWeapon().m_41720_());
        assertTrue(launcher.player.m_21205_().m_41619_());
        launcher.run(use);
        assertTrue(allay.getWeapon().m_41619_());
        assertEquals(Items.f_42383_, launcher.player.m_21205_().m_41720_());
        // out of creative mode the apple tames too, and is used up
        PaleAllayEntity wild = (PaleAllayEntity) launcher.summon("wip:pale_allay", 4, 64, 4);
        launcher.run("give wip:pale_apple");
        launcher.run("use " + wild.m_19879_());
        assertEquals(launcher.player.m_20148_(), wild.m_21805_());
        assertTrue(launcher.player.m_21205_().m_41619_());
    }

    @Test
    void armedAllayChargesTheOwnersTargetAndSetsItOnFire() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = armed(launcher, "minecraft:blaze_rod");
        LivingEntity target = (LivingEntity) launcher.summon("minecraft:pillager", 5, 64, 5);
        // The player's hit comes first and afterPlayerHit records health after it, so any further
        // loss comes from the allay.
        launcher.run("attack " + target.m_19879_());
        float afterPlayerHit = target.m_21223_();
        // Up to 200 ticks, stopping on the first tick the pillager burns.
        for (int t = 0; t < 200 && target.m_20094_() <= 0; t++) launcher.tick(1);
        assertEquals(target, allay.m_5448_());
        assertTrue(target.m_20094_() > 0);
        assertTrue(target.m_21223_() < afterPlayerHit);
    }

    @Test
    void anArmedAllaysHitAddsItsSwordsDamage() throws Exception {
        Launcher launcher = TestWorld.launcher();
        armed(launcher, "minecraft:iron_sword");
        LivingEntity target = (LivingEntity) launcher.summon("minecraft:pillager", 5, 64, 5);
        launcher.run("attack " + target.m_19879_());
        float afterPlayerHit = target.m_21223_();
        for (int t = 0; t < 100 && target.m_21223_() == afterPlayerHit; t++) launcher.tick(1);
        // The allay's own hit must take at least 8 beyond what the player's hit took.
        assertTrue(afterPlayerHit - target.m_21223_() >= 8.0f, "hit for " + (afterPlayerHit - target.m_21223_()));
    }

    @Test
    void weaponHitsPullTeleportAndStrikeInThunder() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = tamed(launcher, 2, 64, 2);
        List<LivingEntity> hit = new ArrayList<>();
        // Each item gets a fresh pillager at 3 64 3; hit keeps them in order and is read below by
        // index with the messages fishing rod, end rod and thunder.
        for (var item : List.of(Items.f_42523_, Items.f_42001_, Items.f_151041_)) {
            LivingEntity target = (LivingEntity) launcher.summon("minecraft:pillager", 3, 64, 3);
            allay.setWeapon(new ItemStack(item));
            // Thunder is set only for the third item, so the bolt checked below comes from that
            // hit.
            if (item == Items.f_151041_) launcher.run("weather thunder");
            assertTrue(allay.m_7327_(target));
            // A teleport into the ground fails, so the end rod gets a few more hits.
            for (int i = 0; i < 10 && item == Items.f_42001_ && target.m_20182_().equals(new Vec3(3, 64, 3)); i++) {
                target.f_19802_ = 0;
                allay.m_7327_(target);
            }
            hit.add(target);
        }
        assertTrue(hit.get(0).m_20184_().f_82480_ >= 0.7, "fishing rod knocks up");
        assertTrue(hit.get(1).m_20182_().m_82554_(new Vec3(3, 64, 3)) > 1.0, "end rod teleports");
        assertTrue(launcher.level.m_8583_().stream().anyMatch(e -> e.m_6095_() == EntityType.f_20465_), "bolt in thunder");
        // Six ticks pass before the pull check: the first target's motion must point toward the
        // allay, a positive dot product.
        launcher.tick(6);
        Vec3 toAllay = allay.m_20182_().m_82546_(hit.get(0).m_20182_());
        assertTrue(hit.get(0).m_20184_().m_82526_(toAllay) > 0, "fishing rod pulls toward the allay");
        // The third target must burn over 100 and be down more than 3, the bolt's work.
        assertTrue(hit.get(2).m_20094_() > 100 && hit.get(2).m_21223_() < hit.get(2).m_21233_() - 3);
    }

    @Test
    void allayHealsOverTimeAndDropsItsWeaponOnDeath() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = tamed(launcher, 2, 64, 2);
        launcher.run("use " + allay.m_19879_()); // sit
        allay.setWeapon(new ItemStack(Items.f_42398_));
        // Health is set to 10 and the allay is left sitting for 6000 ticks, after which it must
        // read exactly 11.
        allay.m_21153_(10.0F);
        launcher.tick(6000);
        assertEquals(11.0F, allay.m_21223_());
        allay.m_6469_(allay.m_269291_().m_269425_(), 100.0F);
        // The weapon given at the start must lie in the world as a dropped item entity after the
        // 100 damage.
        assertTrue(launcher.level.m_8583_().stream().anyMatch(e -> e instanceof ItemEntity item && item.m_32055_().m_41720_() == Items.f_42398_));
    }

    @Test
    void ownedAllaysAreRecordedUntilTheyDie() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = tamed(launcher, 2, 64, 2);
        PaleAllayRegistry registry = PaleAllayRegistry.get(launcher.level);
        PaleAllayRegistry.PaleAllayData data = registry.getPaleAllayData(allay.m_20148_());
        assertNotNull(data);
        assertEquals(launcher.player.m_20148_(), data.ownerUUID);
        // Only one owned allay is expected, which holds because reset clears the registry after
        // every test.
        assertEquals(1, registry.getOwnedPaleAllays(launcher.player.m_20148_()).size());
        allay.m_6469_(allay.m_269291_().m_269425_(), 100.0F);
        // Death must take the allay's entry out of the registry.
        assertNull(registry.getPaleAllayData(allay.m_20148_()));
    }

    @Test
    void totemBringsOwnedAllaysToThePlayerThenCoolsDown() throws Exception {
        Launcher launcher = TestWorld.launcher();
        PaleAllayEntity allay = tamed(launcher, 30, 64, 30);
        launcher.run("use " + allay.m_19879_()); // sit, so it stays away
        launcher.run("give wip:totem_of_evocation");
        // The first use summons the allay, 35 ticks later it stands within 4 of the player, and
        // the second use prints only the cooldown message.
        String said = TestWorld.printed(launcher, "use", "tick 35", "use");
        assertTrue(allay.m_20270_(launcher.player) < 4.0F);
        assertTrue(said.contains("message message.wip.pale_allays_summoned 1"), said);
        assertTrue(said.contains("message message.wip.summoning_cooldown"), said);
        // 200 ticks pass, so the use below is not stopped by the cooldown.
        launcher.tick(200);
        // an allay that is not loaded comes back as itself, under its own UUID
        allay.m_146870_();
        launcher.tick(1);
        launcher.run("use");
        launcher.tick(35);
        // The allay found under the old UUID must be a PaleAllayEntity standing within 4 of the
        // player.
        assertTrue(launcher.level.m_8791_(allay.m_20148_()) instanceof PaleAllayEntity back && back.m_20270_(launcher.player) < 4.0F);
        launcher.tick(200);
    }

    @Test
    void paleAppleFreezesAnAllayThatBecomesAnOwnedPaleAllay() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Allay allay = (Allay) launcher.summon("minecraft:allay", 3, 64, 3);
        launcher.run("sneak on");
        launcher.run("give wip:pale_apple");
        launcher.run("use " + allay.m_19879_());
        // The cast works on a vanilla allay, which must report that it is freezing after the
        // sneaking apple use.
        assertTrue(((IFreezableAllay) allay).wip$isFreezing());
        // Saved and loaded near the end of its timer: the freeze resumes from the saved count.
        CompoundTag saved = allay.m_20240_(new CompoundTag());
        // The timer starts at 0; it is set to 23990 and loaded back, so the ten ticks below end
        // the freeze.
        assertEquals(0, saved.m_128451_("FreezeTimer"));
        saved.m_128405_("FreezeTimer", 23990);
        allay.m_20258_(saved);
        String said = TestWorld.printed(launcher, "tick 10");
        assertTrue(allay.m_213877_());
        // The converted allay must be a new PaleAllayEntity owned by the player, with the old
        // allay removed and the conversion trigger printed.
        Entity converted = launcher.level.m_8583_().stream().filter(e -> e instanceof PaleAllayEntity).findFirst().orElseThrow();
        assertEquals(launcher.player.m_20148_(), ((PaleAllayEntity) converted).m_21805_());
        assertTrue(said.contains("trigger wip:pale_allay_conversion"), said);
    }

    @Test
    void eatenPaleAppleGivesPoisonNauseaAndWeakness() throws Exception {
        Launcher launcher = TestWorld.launcher();
        launcher.run("give wip:pale_apple");
        launcher.run("use");
        // Eating the apple gives three effects, two lasting 300 and the third at level 1, and
        // empties the hand.
        assertEquals(300, launcher.player.m_21124_(MobEffects.f_19614_).m_19557_());
        assertEquals(300, launcher.player.m_21124_(MobEffects.f_19604_).m_19557_());
        assertEquals(1, launcher.player.m_21124_(MobEffects.f_19613_).m_19564_());
        assertTrue(launcher.player.m_21205_().m_41619_());
    }
}
