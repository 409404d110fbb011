/*
 * Tests the Shadomancer's spells and the shadow mimics they make by running them in the test world
 * and reading health, attributes, synced data and saved tags. mimicsOf finds a caster's live
 * mimics by the owner UUID they carry through IShadowMimicData. stealFromGolem sets up a caster
 * that has already copied an iron golem into three mimics, and hands the golem back through a
 * one-element array. Several checks rest on a one-third factor: a mimic's health and hits are the
 * original's scaled by 0.33, and each dead mimic gives back a third of the stolen shadow. Power is
 * checked through both the getter and the saved ShadowPower tag, along with the health and attack
 * buffs.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.entity.BlackHoleEntity;
import net.dalnolix.wip.entity.IEntityDataAccessors;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.ShadowMimicEntity;
import net.dalnolix.wip.entity.ShadowNoteEntity;
import net.dalnolix.wip.entity.ShadowPlayerEntity;
import net.dalnolix.wip.entity.projectile.ShadowBoltEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Launcher;

class ShadomancerJobsTest {

    private static List<LivingEntity> mimicsOf(Launcher launcher, ShadomancerEntity caster) {
        // The search covers 48 around the caster and keeps only live entities flagged as mimics
        // whose owner UUID equals the caster's, so mimics of other casters in the same world are
        // left out.
        return launcher.level.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(48.0),
                e -> e.m_6084_() && e instanceof IShadowMimicData d && d.wip$isShadowMimic()
                        && caster.m_20148_().equals(d.wip$getOwnerUUID()));
    }

    /** A Shadomancer that has stolen the shadow of a still iron golem beside it. */
    private static ShadomancerEntity stealFromGolem(Launcher launcher, Mob[] golem) {
        ShadomancerEntity caster = (ShadomancerEntity) launcher.summon("wip:shadomancer", 40.5, 64, 0.5);
        // The golem goes through the array because the method's return value is the caster; it
        // stands 6 blocks short of the caster along x.
        golem[0] = (Mob) launcher.summon("minecraft:iron_golem", 34.5, 64, 0.5);
        golem[0].m_21557_(true);
        // Every test that uses this helper expects exactly three mimics after one steal.
        TestWorld.tickUntil(launcher, 400, () -> mimicsOf(launcher, caster).size() == 3);
        return caster;
    }

    @Test
    void shadowStealCopiesThePlayerIntoThreeMimicsAndItsDeathGivesTheShadowBack() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        try {
            // The sword is given first so the mimics' held copies can be checked against it.
            launcher.run("give minecraft:iron_sword");
            ShadomancerEntity caster = (ShadomancerEntity) launcher.summon("wip:shadomancer", 6.5, 64, 0.5);
            TestWorld.tickUntil(launcher, 400, () -> mimicsOf(launcher, caster).size() == 3);
            IShadowMimicData shadow = (IShadowMimicData) launcher.player;
            // Effect f_19597_ must be on the player at amplifier 255 while its shadow is gone,
            // which shows as alpha 0.
            assertEquals(255, launcher.player.m_21124_(MobEffects.f_19597_).m_19564_());
            assertEquals(0.0f, shadow.wip$getStolenShadowAlpha());
            List<LivingEntity> mimics = mimicsOf(launcher, caster);
            for (LivingEntity mimic : mimics) {
                // 6.6 is 0.33 of a 20-health player.
                assertEquals(6.6f, mimic.m_21223_(), 0.01f);
                assertSame(launcher.player, ((ShadowPlayerEntity) mimic).getOriginalEntity());
                assertSame(Items.f_42383_, mimic.m_21205_().m_41720_());
            }
            // a mimic dying while its original lives gives a third of the shadow back, no power
            mimics.get(0).m_6469_(mimics.get(0).m_269291_().m_269333_(launcher.player), 20.0f);
            assertEquals(1.0f / 3.0f, shadow.wip$getStolenShadowAlpha(), 0.01f);
            assertEquals(0, caster.getShadowPower());
            // Killing the caster gives back the whole shadow at once, without the other two mimics
            // being killed one by one.
            caster.m_6074_();
            assertEquals(1.0f, shadow.wip$getStolenShadowAlpha());
            // a mimic that the player kills never drops the copy of the player's sword
            for (int i = 0; i < 100; i++) {
                // Each copy is made straight from the player, added to the world and struck for 20
                // by the player; 100 rounds let any drop chance show.
                ShadowPlayerEntity copy = ShadowPlayerEntity.createShadowOf(ModEntities.SHADOW_PLAYER.get(), launcher.player, launcher.level);
                launcher.level.m_7967_(copy);
                copy.m_6469_(copy.m_269291_().m_269333_(launcher.player), 20.0f);
            }
            // Any item entity within 8 of the player fails the test, whatever its type.
            assertTrue(launcher.level.m_45976_(ItemEntity.class, launcher.player.m_20191_().m_82400_(8)).isEmpty());
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void aMimicOfALivingMobIsAbsorbedForPowerAndBuffs() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        // The golem has 100 max health, so each mimic gets 100 × 0.33 = 33.
        for (LivingEntity mimic : mimicsOf(launcher, caster)) assertEquals(33.0f, mimic.m_21233_(), 0.01f);
        LivingEntity mimic = mimicsOf(launcher, caster).get(0);
        // 100 damage from the player is more than the mimic's 33, so it dies while its golem is
        // still alive, and that is the case that absorbs it.
        mimic.m_6469_(mimic.m_269291_().m_269333_(launcher.player), 100.0f);
        assertTrue(mimic.m_213877_());
        assertEquals(1, caster.getShadowPower());
        // The saved tag is read as well, so the power must be written on save and not only held
        // for the getter.
        assertEquals(1, caster.m_20240_(new CompoundTag()).m_128451_("ShadowPower"));
        // Max health 38.5 is the base 35 plus a tenth for one power (35 + 3.5), the same pair the
        // essence test shows; attack must read 5.5.
        assertEquals(38.5, caster.m_21133_(Attributes.f_22276_), 0.01);
        assertEquals(5.5, caster.m_21133_(Attributes.f_22281_), 0.01);
    }

    @Test
    void theShadowOfAMobComesBackAsItsMimicsDie() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        IShadowMimicData shadow = (IShadowMimicData) golem[0];
        assertEquals(0.0f, shadow.wip$getStolenShadowAlpha());
        // Each pass kills the first mimic still alive, so the alpha climbs by a third each time:
        // 1/3, 2/3, then 1 once none are left.
        for (float alpha : new float[] {1.0f / 3.0f, 2.0f / 3.0f, 1.0f}) {
            LivingEntity mimic = mimicsOf(launcher, caster).get(0);
            mimic.m_6469_(mimic.m_269291_().m_269333_(launcher.player), 100.0f);
            assertEquals(alpha, shadow.wip$getStolenShadowAlpha(), 0.01f);
        }
    }

    @Test
    void mimicsTargetOnlyTheirOriginalAreSparedByKinAndHitAtAThird() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        List<LivingEntity> mimics = mimicsOf(launcher, caster);
        Mob mimic = (Mob) mimics.get(0);
        // the "Shadow" prefix (lang key entity.wip.shadow_prefix) before the original's name
        assertEquals("entity.wip.shadow_prefix " + golem[0].m_5446_().getString(), mimic.m_5446_().getString());
        // The mimic's target is the golem, and m_6779_ accepts only the golem; the caster, a
        // sibling and the player are all refused.
        assertSame(golem[0], mimic.m_5448_());
        assertTrue(mimic.m_6779_(golem[0]));
        assertFalse(mimic.m_6779_(caster));
        assertFalse(mimic.m_6779_(mimics.get(1)));
        assertFalse(mimic.m_6779_(launcher.player));
        // neither the owner nor a sibling can hurt a mimic
        assertFalse(mimic.m_6469_(mimic.m_269291_().m_269333_(caster), 5.0f));
        assertFalse(mimic.m_6469_(mimic.m_269291_().m_269333_(mimics.get(1)), 5.0f));
        // the original takes a mimic's blow at a third
        golem[0].f_19802_ = 0;
        float before = golem[0].m_21223_();
        golem[0].m_6469_(golem[0].m_269291_().m_269333_(mimic), 9.0f);
        // 9 × 0.33 = 2.97 comes off the golem's health, not 3, because the factor is 0.33 and not
        // an exact third.
        assertEquals(before - 2.97f, golem[0].m_21223_(), 0.01f);
    }

    @Test
    void aMimicsArrowPassesItsOwnerAndSiblingsButHitsItsTarget() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        List<LivingEntity> mimics = mimicsOf(launcher, caster);
        // One arrow is fired per entity: the caster and a sibling must be passed, and the golem
        // struck.
        for (LivingEntity through : List.of(caster, mimics.get(1), golem[0])) {
            Arrow arrow = EntityType.f_20548_.m_20615_(launcher.level);
            // The first mimic owns the arrow, so it counts as that mimic's shot.
            arrow.m_5602_(mimics.get(0));
            arrow.m_20242_(true);
            arrow.m_36781_(20.0);
            arrow.m_6034_(through.m_20185_() - 1.0, through.m_20186_() + 1.0, through.m_20189_());
            // The arrow starts 1 block short in x and 1 up and moves +2 in x per tick, so one tick
            // carries it through the entity; its damage is 20.
            arrow.m_20256_(new Vec3(2.0, 0.0, 0.0));
            launcher.level.m_7967_(arrow);
            through.f_19802_ = 0;
            launcher.tick(1);
            // only the target takes the arrow; the owner and a sibling are passed, not struck and deflected
            assertEquals(through == golem[0], arrow.m_213877_(), "hit " + through);
            // An arrow that passes keeps its x speed above 1, while one turned back would not.
            assertTrue(arrow.m_20184_().f_82479_ > 1.0, "deflected by " + through);
            // The arrow is cleared each pass so the next one flies alone.
            arrow.m_146870_();
        }
    }

    @Test
    void mimicsDecayAfterTheirLifetime() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        LivingEntity mimic = mimicsOf(launcher, caster).get(0);
        float[] decay = {0};
        Consumer<LivingHurtEvent> onHurt = event -> {
            // A hurt on the mimic with no source entity is taken as the decay hit, and its amount
            // is kept.
            if (event.getEntity() == mimic && event.getSource().m_7639_() == null) decay[0] = event.getAmount();
        };
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            for (int t = 0; t < 580; t++) {
                launcher.tick(1);
                // For 580 ticks the golem is healed to full after each tick while its mimics
                // attack it, and no decay hit may come in that time.
                golem[0].m_21153_(golem[0].m_21233_());
            }
            assertEquals(0.0f, decay[0]);
            // Decay must start within the next 60 ticks, somewhere around 600 in all.
            TestWorld.tickUntil(launcher, 60, () -> {
                golem[0].m_21153_(golem[0].m_21233_());
                return decay[0] > 0;
            });
            // The decay hit is a tenth of max health, 3.3 for a 33-health mimic.
            assertEquals(mimic.m_21233_() * 0.1f, decay[0], 0.01f);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(onHurt);
        }
    }

    @Test
    void blackHolePullsTheTargetInAndDropsItFromTheSkyPortalHurt() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        // NaN marks that no matching hurt has been seen yet.
        double[] capturedY = {Double.NaN};
        Consumer<LivingHurtEvent> onHurt = event -> {
            // A 4-damage hurt on the player with no source entity is taken as the drop from the
            // sky portal, and the player's Y is recorded at that moment.
            if (event.getEntity() == launcher.player && event.getSource().m_7639_() == null && event.getAmount() == 4.0f)
                capturedY[0] = launcher.player.m_20186_();
        };
        MinecraftForge.EVENT_BUS.addListener(onHurt);
        try {
            launcher.summon("wip:shadomancer", 6.5, 64, 0.5);
            TestWorld.tickUntil(launcher, 600, () -> !Double.isNaN(capturedY[0]));
            List<BlackHoleEntity> portals = launcher.level.m_6443_(BlackHoleEntity.class,
                    launcher.player.m_20191_().m_82400_(64.0), p -> true);
            // orElseThrow fails the test if none of the portals found is a sky portal.
            BlackHoleEntity sky = portals.stream().filter(BlackHoleEntity::isSkyPortal).findFirst().orElseThrow();
            // The hurt must come within 0.5 of one block above the sky portal.
            assertEquals(sky.m_20186_() + 1.0, capturedY[0], 0.5);
            TestWorld.resetPlayer(launcher);
            // The portal list was taken before the reset; after the reset every portal in it must
            // be removed within 60 ticks.
            TestWorld.tickUntil(launcher, 60, () -> portals.stream().allMatch(BlackHoleEntity::m_213877_));
        } finally {
            MinecraftForge.EVENT_BUS.unregister(onHurt);
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void shadowTuneChargesRaidersWhoThenDodgeAHitAndSpendsThePower() throws Exception {
        Launcher launcher = TestWorld.launcher();
        ShadomancerEntity caster = (ShadomancerEntity) launcher.summon("wip:shadomancer", 40.5, 64, 0.5);
        Raider pillager = (Raider) launcher.summon("minecraft:pillager", 44.5, 64, 0.5);
        pillager.m_21557_(true);
        caster.m_20088_().m_135381_(ShadomancerEntity.DATA_SHADOW_POWER, 1);
        // Power 1 is written straight into the synced data and the buffs are applied, which skips
        // the mimic-kill setup.
        caster.applyPowerBuffs();
        IEntityDataAccessors data = (IEntityDataAccessors) pillager;
        int[] notes = {0};
        Consumer<EntityJoinLevelEvent> onJoin = event -> {
            // Every ShadowNoteEntity that joins a level while the listener is on counts, whoever
            // made it.
            if (event.getEntity() instanceof ShadowNoteEntity) notes[0]++;
        };
        MinecraftForge.EVENT_BUS.addListener(onJoin);
        try {
            TestWorld.tickUntil(launcher, 400, caster::isCastingShadowTune);
            // The test waits for the cast to begin and then to end, so all notes of one cast are
            // counted.
            TestWorld.tickUntil(launcher, 200, () -> !caster.isCastingShadowTune());
        } finally {
            MinecraftForge.EVENT_BUS.unregister(onJoin);
        }
        // A cast yields 12 notes, 8 dodge charges and a darkness value of 1.0 on the pillager, and
        // it spends the one power.
        assertEquals(12, notes[0]);
        int charges = pillager.m_20088_().m_135370_(data.getShadowTuneDodgeChargesAccessor());
        assertEquals(8, charges);
        assertEquals(1.0f, pillager.m_20088_().m_135370_(data.getShadowTuneDarknessAccessor()));
        assertEquals(0, caster.getShadowPower());
        // the hit is dodged: no damage, one charge spent, a teleport near the attacker 5 ticks later
        assertFalse(pillager.m_6469_(pillager.m_269291_().m_269333_(launcher.player), 5.0f));
        // 24 is an unhurt pillager's health, so the blocked hit did no damage.
        assertEquals(24.0f, pillager.m_21223_());
        assertEquals(charges - 1, pillager.m_20088_().m_135370_(data.getShadowTuneDodgeChargesAccessor()));
        // 6 ticks covers the 5-tick delay before the teleport.
        launcher.tick(6);
        assertTrue(pillager.m_20270_(launcher.player) < 9.0f);
    }

    @Test
    void shadowBoltHealsItsCastersMimicAndHurtsAndSlowsAnyoneElse() throws Exception {
        Launcher launcher = TestWorld.launcher();
        Mob[] golem = new Mob[1];
        ShadomancerEntity caster = stealFromGolem(launcher, golem);
        LivingEntity mimic = mimicsOf(launcher, caster).get(0);
        Mob villager = (Mob) launcher.summon("minecraft:villager", 40.5, 64, 6.5);
        villager.m_21557_(true);
        // The mimic starts at 10 of its 33 max health so the heal can show.
        mimic.m_21153_(10.0f);
        // Two bolts come from the same caster, the first at its own mimic and the second at the
        // villager, and the test waits for each to be removed.
        for (LivingEntity target : List.of(mimic, villager)) {
            ShadowBoltEntity bolt = new ShadowBoltEntity(ModEntities.SHADOW_BOLT.get(), caster, launcher.level);
            bolt.setTarget(target);
            launcher.level.m_7967_(bolt);
            TestWorld.tickUntil(launcher, 60, bolt::m_213877_);
        }
        // The mimic goes from 10 to 20, a 10-point heal, while the villager goes from 20 to 14,
        // which is 6 damage plus the f_19597_ effect.
        assertEquals(20.0f, mimic.m_21223_(), 0.01f);
        assertEquals(14.0f, villager.m_21223_(), 0.01f);
        assertNotNull(villager.m_21124_(MobEffects.f_19597_));
    }

    @Test
    void shadowEssenceRaisesAndSneakingLowersThePower() throws Exception {
        Launcher launcher = TestWorld.launcher();
        TestWorld.resetPlayer(launcher);
        try {
            launcher.run("give wip:shadow_essence");
            ShadomancerEntity caster = (ShadomancerEntity) launcher.summon("wip:shadomancer", 40.5, 64, 0.5);
            launcher.run("use " + caster.m_19879_());
            assertEquals(1, caster.m_20240_(new CompoundTag()).m_128451_("ShadowPower"));
            // One power gives 38.5 max health.
            assertEquals(38.5f, caster.m_21233_(), 0.01f);
            launcher.run("sneak on");
            launcher.run("use " + caster.m_19879_());
            // When the player sneaks, the same use takes power away, back to 0 and the base 35.
            assertEquals(0, caster.getShadowPower());
            assertEquals(35.0f, caster.m_21233_(), 0.01f);
        } finally {
            TestWorld.resetPlayer(launcher);
        }
    }

    @Test
    void shadowMimicIsSummonableAndLeavesWithNoOriginalOrOwner() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // The mimic is summoned alone, with no original and no owner.
        ShadowMimicEntity mimic = (ShadowMimicEntity) launcher.summon("wip:shadow_mimic", 3.5, 64, 3.5);
        launcher.tick(1);
        assertEquals(15.0f, mimic.m_21223_());
        // It must be removed within 20 ticks of the first.
        TestWorld.tickUntil(launcher, 20, mimic::m_213877_);
    }
}
