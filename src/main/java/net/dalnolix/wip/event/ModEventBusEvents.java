/*
 * Registers on the mod bus what the mod's entities and block assets need at load time. Each custom
 * entity type is paired with the attribute set built by its own createAttributes. Data generation
 * adds block state and block model providers, which share the generator's pack output and
 * existing-file helper.
 */
package net.dalnolix.wip.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalnolix.wip.ModBlockModelProvider;
import net.dalnolix.wip.ModBlockStateProvider;
import net.dalnolix.wip.entity.DisorderEntity;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.FlamelingEntity;
import net.dalnolix.wip.entity.ModEntities;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.entity.ReflectorEntity;
import net.dalnolix.wip.entity.RhinoEntity;
import net.dalnolix.wip.entity.ScarecrowEntity;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.ShadowMimicEntity;
import net.dalnolix.wip.entity.ShadowPlayerEntity;
import net.dalnolix.wip.entity.SinisterEntity;

/**
 * Uses the MOD bus because attribute creation and data gathering are mod-loading events rather
 * than game events.
 */
@Mod.EventBusSubscriber(modid = "wip", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * Eleven entity types each receive the finished set that m_22265_ returns from their builder.
     * Each type is taken from ModEntities with get only when this event fires, so the registry
     * objects must already exist by then.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.SINISTER.get(), SinisterEntity.createAttributes().m_22265_());
        event.put(ModEntities.SHADOMANCER.get(), ShadomancerEntity.createAttributes().m_22265_());
        event.put(ModEntities.RHINO.get(), RhinoEntity.createAttributes().m_22265_());
        event.put(ModEntities.DISORDER.get(), DisorderEntity.createAttributes().m_22265_());
        event.put(ModEntities.FLAMELING.get(), FlamelingEntity.createAttributes().m_22265_());
        event.put(ModEntities.FIREOLOGER.get(), FireologerEntity.createAttributes().m_22265_());
        event.put(ModEntities.PALE_ALLAY.get(), PaleAllayEntity.createAttributes().m_22265_());
        event.put(ModEntities.SCARECROW.get(), ScarecrowEntity.createAttributes().m_22265_());
        event.put(ModEntities.SHADOW_PLAYER.get(), ShadowPlayerEntity.createAttributes().m_22265_());
        event.put(ModEntities.SHADOW_MIMIC.get(), ShadowMimicEntity.createAttributes().m_22265_());
        event.put(ModEntities.REFLECTOR.get(), ReflectorEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        // Block states and block models are client resources, so both run only for client data.
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(generator.getPackOutput(), event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new ModBlockModelProvider(generator.getPackOutput(), event.getExistingFileHelper()));
    }

}
