/*
 * Boots the shared test world and checks that the mixin interfaces are on Allay and LivingEntity.
 * It then summons every entity type the mod registered and ticks twenty times; past the asserts,
 * the test only needs the summons and ticks not to throw.
 */
package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.dalnolix.wip.entity.IFreezableAllay;
import net.dalnolix.wip.entity.IShadowMimicData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.allay.Allay;
import standin.Launcher;

class StartTest {

    @Test
    void everyRegisteredEntitySummonsAndTicksWithMixinsApplied() throws Exception {
        Launcher launcher = TestWorld.launcher();
        assertTrue(IFreezableAllay.class.isAssignableFrom(Allay.class));
        assertTrue(IShadowMimicData.class.isAssignableFrom(LivingEntity.class));
        List<ResourceLocation> ids = BuiltInRegistries.f_256780_.m_6566_().stream()
                .filter(id -> id.m_135827_().equals(Wip.MOD_ID)).sorted().toList();
        // Guards against passing with no mod entities registered at all.
        assertFalse(ids.isEmpty());
        for (ResourceLocation id : ids) launcher.run("summon " + id + " 3 64 3");
        launcher.tick(20);
    }
}
