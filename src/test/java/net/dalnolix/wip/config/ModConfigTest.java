/*
 * Checks the config spec's defaults: per-wave raid counts for four raiders, the two disorder
 * stealing switches and the rhino rideable mob list.
 */
package net.dalnolix.wip.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ModConfigTest {

    @Test
    void specHoldsRaidCountsAndDisorderSwitches() {
        // Each list holds one count per wave index; index 6 here gives the two sinisters
        // WorldJobsTest expects in wave 6.
        assertEquals(List.of(0, 0, 0, 0, 0, 1, 2, 3), ModConfig.SINISTER_RAIDCOUNT.get());
        assertEquals(List.of(0, 0, 0, 0, 1, 0, 1, 2), ModConfig.SHADOMANCER_RAIDCOUNT.get());
        assertEquals(List.of(0, 0, 0, 0, 1, 1, 0, 2), ModConfig.RHINO_RAIDCOUNT.get());
        assertEquals(List.of(0, 0, 0, 0, 1, 0, 0, 2), ModConfig.FIREOLOGER_RAIDCOUNT.get());
        assertTrue(ModConfig.DISORDER_STEALING_ENABLED.get());
        assertFalse(ModConfig.DISORDER_STEAL_ARMOR.get());
        assertEquals(List.of("minecraft:pillager", "minecraft:evoker"), ModConfig.RHINO_RIDEABLE_MOBS.get());
    }
}
