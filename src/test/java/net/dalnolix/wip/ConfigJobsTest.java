/*
 * Drives the mod's config screens through launcher commands and checks both the live config values
 * and the common TOML file they save to. Each test clicks through a screen by text key or widget
 * index, asserts the values that result, then reads the file to see they were written. Every test
 * that changes a value puts the earlier value back in a finally block, so later tests see the same
 * defaults.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.config.ModConfig;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.common.ForgeConfigSpec;
import standin.Launcher;

class ConfigJobsTest {
    /**
     * A path relative to the working directory, read after the launcher writes it.
     */
    private static final Path FILE = Path.of("run/config/wip-common.toml");

    @Test
    void commonConfigFileHoldsGroupsDefaultsAndComments() throws Exception {
        TestWorld.launcher();
        String toml = Files.readString(FILE);
        assertTrue(toml.contains("[\"Werden's Illagers Raid Wave Counts\"]"));
        assertTrue(toml.contains("#How many Sinister spawn each wave [wave1..wave7]"));
        // The list holds eight entries; the raid screen test below raises the one at index 1.
        assertTrue(toml.contains("sinister_raidcount = [0, 0, 0, 0, 0, 1, 2, 3]"));
        assertTrue(toml.contains("disorder_steal_armor = false"));
    }

    @Test
    void entityListEditorAddsPickedEntityOnceAndSaves() throws Exception {
        Launcher launcher = TestWorld.launcher();
        List<? extends String> before = ModConfig.RHINO_RIDEABLE_MOBS.get();
        try {
            for (String c : List.of("screen config", "click wip.config.rhino_rideable", "click wip.config.editor.add",
                    "type minecraft:pillager", "click wip.config.editor.add", "click wip.config.editor.browse", "type vex",
                    "click wip.config.selector.select", "click wip.config.editor.add", "click wip.config.editor.done",
                    "click wip.config.save"))
                launcher.run(c);
            // Evoker is never typed in these steps, so it comes from the list as it stood;
            // pillager and vex land in the order they were added.
            assertEquals(List.of("minecraft:pillager", "minecraft:evoker", "minecraft:vex"), ModConfig.RHINO_RIDEABLE_MOBS.get());
            assertTrue(Files.readString(FILE).contains("rhino_rideable_mobs = [\"minecraft:pillager\", \"minecraft:evoker\", \"minecraft:vex\"]"));

            launcher.run("screen config");
            launcher.run("click wip.config.rhino_rideable");
            // Clicking X drops pillager, leaving the other two in order.
            launcher.run("click X");
            launcher.run("click wip.config.editor.done");
            launcher.run("click wip.config.save");
            assertEquals(List.of("minecraft:evoker", "minecraft:vex"), ModConfig.RHINO_RIDEABLE_MOBS.get());
        } finally {
            // The list read at the start is set back whether or not the checks passed.
            ModConfig.RHINO_RIDEABLE_MOBS.set(before);
        }
    }

    @Test
    void raidCountScreenEditsEachRaidersWaves() throws Exception {
        Launcher launcher = TestWorld.launcher();
        List<ForgeConfigSpec.ConfigValue<List<? extends Integer>>> values = List.of(ModConfig.SINISTER_RAIDCOUNT,
                ModConfig.SHADOMANCER_RAIDCOUNT, ModConfig.RHINO_RAIDCOUNT, ModConfig.FIREOLOGER_RAIDCOUNT);
        List<List<? extends Integer>> before = values.stream().<List<? extends Integer>>map(ForgeConfigSpec.ConfigValue::get).toList();
        try {
            launcher.run("screen config");
            launcher.run("click wip.config.werden_raidcount");
            for (int row = 0; row < 4; row++) {
                // The first "▶" of a row raises its wave 1; each row holds seven "▶".
                List<AbstractWidget> up = launcher.clientSide.widgets().stream().filter(w -> w instanceof AbstractWidget a
                        && a.m_6035_().getString().equals("▶")).map(w -> (AbstractWidget) w).toList();
                launcher.run("click #" + launcher.clientSide.widgets().indexOf(up.get(row * 7)));
            }
            launcher.run("click wip.config.editor.done");
            for (int i = 0; i < 4; i++) {
                // Only index 1 rises by one: a default sinister list of 0, 0, 0, 0, 0, 1, 2, 3
                // becomes 0, 1, 0, 0, 0, 1, 2, 3, as the file check below expects.
                assertEquals(before.get(i).get(1) + 1, values.get(i).get().get(1));
                // The list keeps its eight entries.
                assertEquals(8, values.get(i).get().size());
            }
            assertTrue(Files.readString(FILE).contains("sinister_raidcount = [0, 1, 0, 0, 0, 1, 2, 3]"));
        } finally {
            for (int i = 0; i < 4; i++) values.get(i).set(before.get(i));
        }
    }

    @Test
    void disorderOptionsToggleAndGateTheSlotScreen() throws Exception {
        Launcher launcher = TestWorld.launcher();
        try {
            launcher.run("screen config");
            launcher.run("click wip.config.disorder_stealing");
            // The first click turns stealing off, so the options click that follows must leave the
            // config screen open.
            assertFalse(ModConfig.DISORDER_STEALING_ENABLED.get());
            launcher.run("click wip.config.disorder_steal_options");
            assertEquals("ConfigScreen", launcher.clientSide.minecraft.f_91080_.getClass().getSimpleName());
            // Stealing is turned back on, after which the options click opens the slot screen and
            // its armor toggle can be pressed.
            launcher.run("click wip.config.disorder_stealing");
            launcher.run("click wip.config.disorder_steal_options");
            launcher.run("click wip.config.disorder_steal_armor");
            assertTrue(ModConfig.DISORDER_STEAL_ARMOR.get());
            assertTrue(Files.readString(FILE).contains("disorder_steal_armor = true"));
        } finally {
            // Both options go back to stealing on and armor off.
            ModConfig.DISORDER_STEALING_ENABLED.set(true);
            ModConfig.DISORDER_STEAL_ARMOR.set(false);
        }
    }
}
