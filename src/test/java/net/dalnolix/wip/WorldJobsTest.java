/*
 * Drives the booted game through mod features: two effects, raid waves built from config counts,
 * spawn rules, the creative tab with its eggs, and data generation. Each test starts from
 * TestWorld.launcher(), which removes every entity but the player and ticks once. The raid test
 * restores the config it changes.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.effect.ModEffects;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.item.ModCreativeModTabs;
import net.dalnolix.wip.item.Moditems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.level.LevelEvent;
import standin.Launcher;

class WorldJobsTest {

    @Test
    void paleIllnessHurtsEachTickByAmplifierAndReportsLowHealth() throws Exception {
        Launcher launcher = TestWorld.launcher();
        LivingEntity villager = (LivingEntity) launcher.summon("minecraft:villager", 3, 64, 3);
        // Amplifier 1 on a 20-health villager must, after 20 ticks, leave it at exactly 18.
        villager.m_7292_(new MobEffectInstance(ModEffects.PALE_ILLNESS.get(), 200, 1));
        launcher.tick(20);
        assertEquals(18.0f, villager.m_21223_(), 0.01f);

        // The player starts at low health (4.5) with amplifier 3; after 10 ticks the proxy, keyed
        // by entity id, must report intensity 1.
        launcher.player.m_21153_(4.5f);
        launcher.player.m_7292_(new MobEffectInstance(ModEffects.PALE_ILLNESS.get(), 40, 3));
        launcher.tick(10);
        assertEquals(1, Wip.PROXY.getPaleIllnessIntensity(launcher.player.m_19879_()));
        // Clearing the effect and healing to 20 gives the creative check below a known baseline.
        launcher.player.m_21195_(ModEffects.PALE_ILLNESS.get());
        launcher.player.m_21153_(20f);

        // a creative player is spared
        launcher.run("gamemode creative");
        launcher.run("effect player wip:pale_illness 2 1");
        launcher.tick(20);
        // Survival is restored before asserting so later tests keep a normal player; health must
        // still be the 20 set above.
        launcher.run("gamemode survival");
        assertEquals(20.0f, launcher.player.m_21223_(), 0.01f);
    }

    @Test
    void squashedSlowsAndShrinksTheHitbox() throws Exception {
        Launcher launcher = TestWorld.launcher();
        LivingEntity villager = (LivingEntity) launcher.summon("minecraft:villager", 3, 64, 3);
        double speed = villager.m_21133_(Attributes.f_22279_);
        double height = villager.m_20191_().m_82376_();
        // Amplifier 1 should cut speed to 0.8 and hitbox height to 0.7 of the values read just
        // before; a 1.95-high villager becomes about 1.37.
        villager.m_7292_(new MobEffectInstance(ModEffects.SQUASHED.get(), 100, 1));
        launcher.tick(2);
        assertEquals(speed * 0.8, villager.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(height * 0.7, villager.m_20191_().m_82376_(), 0.01);
        villager.m_21195_(ModEffects.SQUASHED.get());
        launcher.tick(2);
        assertEquals(height, villager.m_20191_().m_82376_(), 0.01);
    }

    @Test
    void raidWaveSpawnsConfiguredCountsWithBuffs() throws Exception {
        Launcher launcher = TestWorld.launcher();
        // Wave 6 reads index 6 of each count list: with the defaults that is 2 sinisters, 1
        // shadomancer and 0 rhinos and fireologers, and types with no spawns are absent from the
        // map.
        Map<String, Long> wave6 = wave(launcher, 6);
        assertEquals(Map.of("wip:sinister", 2L, "wip:shadomancer", 1L), wave6);
        // The first sinister within 8 blocks carries the wave buffs: 52 max health and an iron
        // sword.
        Raider sinister = launcher.level.m_45976_(Raider.class, launcher.player.m_20191_().m_82400_(8)).stream()
                .filter(r -> r.m_6095_() == ModEntities.SINISTER.get()).findFirst().orElseThrow();
        assertEquals(52.0f, sinister.m_21233_());
        assertEquals("minecraft:iron_sword", BuiltInRegistries.f_257033_.m_7981_(sinister.m_21205_().m_41720_()).toString());

        // The counts read at start stay until the next start, whatever a level load finds changed.
        List<? extends Integer> counts = ModConfig.RHINO_RAIDCOUNT.get();
        // Index 6 now asks for 3 rhinos and a level load follows, yet the next wave must match the
        // first, so the counts are not reread on load.
        ModConfig.RHINO_RAIDCOUNT.set(List.of(0, 0, 0, 0, 0, 0, 3, 0));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(launcher.level));
        try {
            TestWorld.launcher();
            assertEquals(wave6, wave(launcher, 6));
        } finally {
            // Restores the saved counts and posts a load again so later tests see the defaults.
            ModConfig.RHINO_RAIDCOUNT.set(counts);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(launcher.level));
        }
    }

    /**
     * Spawns the given wave from a new raid centred on the player's block, keeps only mod raiders
     * by their entity.wip. description id, and counts them per registry id.
     */
    private static Map<String, Long> wave(Launcher launcher, int wave) {
        return new Raid(launcher.level, launcher.player.m_20183_()).spawnWave(wave, launcher.player.m_20183_()).stream()
                .filter(r -> r.m_6095_().m_20675_().startsWith("entity.wip."))
                .collect(Collectors.groupingBy(r -> EntityType.m_20613_(r.m_6095_()).toString(), Collectors.counting()));
    }

    @Test
    void spawnRulesPlaceRaidBossesOnTheGround() throws Exception {
        Launcher launcher = TestWorld.launcher();
        for (EntityType<?> type : List.of(ModEntities.SINISTER.get(), ModEntities.SHADOMANCER.get(), ModEntities.RHINO.get())) {
            // Each raid boss needs on-ground placement and must pass its check at 0,64,0.
            assertEquals(SpawnPlacements.Type.ON_GROUND, SpawnPlacements.m_21752_(type));
            assertTrue(SpawnPlacements.m_217074_(type, launcher.level, MobSpawnType.COMMAND, new BlockPos(0, 64, 0), launcher.level.f_46441_));
        }
    }

    @Test
    void creativeTabListsSpawnEggsAndItems() throws Exception {
        Launcher launcher = TestWorld.launcher();
        List<String> items = ModCreativeModTabs.TUTORIAL_TAB.get().m_260957_().stream()
                .map(ItemStack::m_41720_).map(BuiltInRegistries.f_257033_::m_7981_).map(Object::toString).toList();
        // The six eggs come first, in alphabetical order, then the two items; the loop below
        // relies on that order.
        assertEquals(List.of("wip:disorder_spawn_egg", "wip:fireologer_spawn_egg", "wip:pale_allay_spawn_egg",
                "wip:rhinager_spawn_egg", "wip:shadomancer_spawn_egg", "wip:sinister_spawn_egg", "wip:pale_apple",
                "wip:totem_of_evocation"), items);
        assertEquals(Moditems.LOGO.get(), ModCreativeModTabs.TUTORIAL_TAB.get().m_40787_().m_41720_());

        // each egg, used on a block, spawns its type on top of it and is used up
        for (int i = 0; i < 6; i++) {
            launcher.run("give " + items.get(i));
            launcher.run("useon " + (4 * i) + " 63 20");
            // Item id to entity id; the rhinager egg spawns wip:rhino.
            String type = items.get(i).replace("_spawn_egg", "").replace("rhinager", "rhino");
            assertEquals(1, launcher.level.m_45976_(LivingEntity.class, new AABB(4 * i, 64, 20, 4 * i + 1, 65, 21)).stream()
                    .filter(e -> EntityType.m_20613_(e.m_6095_()).toString().equals(type)).count(), type);
            // The main hand is empty afterwards, so the egg was consumed.
            assertTrue(launcher.player.m_21205_().m_41619_());
        }
    }

    @Test
    void dataGenerationWritesIllusionBlockStatesAndModels(@TempDir Path out) throws Exception {
        Launcher launcher = TestWorld.launcher();
        GatherDataEvent gather = new GatherDataEvent(out);
        // Posting the event on the mod bus lets the mod add its providers; running the generator
        // then writes their files under the temp dir.
        launcher.modBus.post(gather);
        gather.getGenerator().m_123917_();
        for (String name : List.of("illusion_fire", "illusion_lava")) {
            assertTrue(Files.readString(out.resolve("assets/wip/blockstates/" + name + ".json")).contains("wip:block/" + name));
            // the one model of each block is the model provider's: translucent, with its _block texture
            String model = Files.readString(out.resolve("assets/wip/models/block/" + name + ".json"));
            assertTrue(model.contains("wip:block/" + name + "_block") && model.contains("translucent"), model);
        }
    }
}
