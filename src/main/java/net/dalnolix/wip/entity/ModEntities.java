/*
 * Declares the mod's entity types in a deferred register under the "wip" namespace, sets ground
 * spawn rules for three of its monsters, and turns four raider types into raid wave members whose
 * per-wave counts come from config. Each type is built lazily by its supplier once register has
 * attached Entity_TYPES to an event bus, so no RegistryObject.get() here may run before that
 * registry event. registerSpawnPlacements then runs as a static listener on the same bus.
 * registerWaveMembers must be called separately, after registration and once the config values can
 * be read; it fills the four raider fields and CUSTOM_RAID_MEMBERS.
 */
package net.dalnolix.wip.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalnolix.wip.config.ModConfig;
import net.dalnolix.wip.entity.projectile.FlameArrowEntity;
import net.dalnolix.wip.entity.projectile.MagmaChunkEntity;
import net.dalnolix.wip.entity.projectile.MagmaballEntity;
import net.dalnolix.wip.entity.projectile.OutposterArrowEntity;
import net.dalnolix.wip.entity.projectile.PhotonicOrbEntity;
import net.dalnolix.wip.entity.projectile.ShadowBoltEntity;
import net.dalnolix.wip.entity.projectile.SunLaserEntity;

public class ModEntities {
    	
    /**
     * Every RegistryObject below comes from this register, and the "wip" namespace gives each
     * entry an id of the form "wip:<name>", such as "wip:sun_laser".
     */
    public static final DeferredRegister<EntityType<?>> Entity_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "wip");

    /**
     * Grows by one entry per translateToWaves call, and nothing in this class removes entries, so
     * a second registerWaveMembers call adds four more.
     */
    public static final List<Raid.RaiderType> CUSTOM_RAID_MEMBERS = new ArrayList<>();

    /**
     * These four fields stay null until registerWaveMembers assigns them.
     */
    public static Raid.RaiderType SINISTER_RAIDER;
    public static Raid.RaiderType SHADOMANCER_RAIDER;
    public static Raid.RaiderType RHINO_RAIDER;
    public static Raid.RaiderType FIREOLOGER_RAIDER;


    //Misc/miscellaneous entities
    public static final RegistryObject<EntityType<SunLaserEntity>> SUN_LASER = Entity_TYPES.register("sun_laser", //Sun Laser
            () -> EntityType.Builder.<SunLaserEntity>m_20704_(SunLaserEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(64).m_20712_("sun_laser"));
    /**
     * This is the only builder in this class that passes setShouldReceiveVelocityUpdates(false).
     */
    public static final RegistryObject<EntityType<OutposterBlackHoleEntity>> OUTPOSTER_BLACK_HOLE = Entity_TYPES.register("outposter_black_hole", //Outposter's mini-singularity
            () -> EntityType.Builder.m_20704_(OutposterBlackHoleEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(10).m_20717_(1).setShouldReceiveVelocityUpdates(false).m_20712_("outposter_black_hole"));
    public static final RegistryObject<EntityType<CageEntity>> CAGE = Entity_TYPES.register("cage", //Double cage
            () -> EntityType.Builder.m_20704_(CageEntity::new, MobCategory.MISC).m_20699_(3.0f, 4.0f).m_20702_(10).m_20717_(1).m_20712_("cage"));

    //Mobs
    /*Sinister*/
    public static final RegistryObject<EntityType<ShadowPlayerEntity>> SHADOW_PLAYER = Entity_TYPES.register("shadow_player",
            () -> EntityType.Builder.m_20704_(ShadowPlayerEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20702_(8).m_20712_("shadow_player"));
    public static final RegistryObject<EntityType<ShadowMimicEntity>> SHADOW_MIMIC = Entity_TYPES.register("shadow_mimic",
            () -> EntityType.Builder.m_20704_(ShadowMimicEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f).m_20702_(8).m_20712_("shadow_mimic"));
    /**
     * Uses MobCategory.MISC rather than MONSTER, unlike the two entries above it.
     */
    public static final RegistryObject<EntityType<ShadowNoteEntity>> SHADOW_NOTE = Entity_TYPES.register("shadow_note",
            () -> EntityType.Builder.m_20704_(ShadowNoteEntity::new, MobCategory.MISC).m_20699_(0.4f, 0.4f).m_20702_(8).m_20717_(1).m_20712_("shadow_note"));
    
    
    /*Outposter*/
    public static final RegistryObject<EntityType<OutposterArrowEntity>> OUTPOSTER_ARROW = Entity_TYPES.register("outposter_arrow",
            () -> EntityType.Builder.<OutposterArrowEntity>m_20704_(OutposterArrowEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(10).m_20717_(1).m_20712_("outposter_arrow"));
    public static final RegistryObject<EntityType<ShadowBoltEntity>> SHADOW_BOLT = Entity_TYPES.register("shadow_bolt",
            () -> EntityType.Builder.<ShadowBoltEntity>m_20704_(ShadowBoltEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(10).m_20717_(1).m_20712_("shadow_bolt"));
    public static final RegistryObject<EntityType<SinisterEntity>> SINISTER = Entity_TYPES.register("sinister",
            () -> EntityType.Builder.m_20704_(SinisterEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("sinister"));
    public static final RegistryObject<EntityType<ReflectorEntity>> REFLECTOR = Entity_TYPES.register("reflector",
            () -> EntityType.Builder.m_20704_(ReflectorEntity::new, MobCategory.MONSTER).m_20699_(2.0F, 2.0F).m_20712_("reflector"));
    /**
     * SPINNING_BLOCK, FALLING_BLOCK and MAGMA_CHUNK pass the same Integer.MAX_VALUE argument and a
     * namespaced "wip:..." string to the final builder call, while most other entries pass the
     * bare name.
     */
    public static final RegistryObject<EntityType<SpinningBlockEntity>> SPINNING_BLOCK = Entity_TYPES.register("spinning_block",
            () -> EntityType.Builder.m_20704_(SpinningBlockEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(8).m_20717_(Integer.MAX_VALUE).m_20712_("wip:spinning_block"));
    /**
     * FallingBlockEntity resolves to the class in this package, since no other class of that name
     * is imported, and its "falling_block" path sits under the "wip" namespace.
     */
    public static final RegistryObject<EntityType<FallingBlockEntity>> FALLING_BLOCK = Entity_TYPES.register("falling_block",
            () -> EntityType.Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(8).m_20717_(Integer.MAX_VALUE).m_20712_("wip:falling_block"));
    
    
    public static final RegistryObject<EntityType<ScarecrowEntity>> SCARECROW = Entity_TYPES.register("scarecrow",
            () -> EntityType.Builder.m_20704_(ScarecrowEntity::new, MobCategory.MISC).m_20699_(0.4f, 0.8f).m_20702_(8).m_20712_("scarecrow"));
    
    
    /*Magma Man*/
    public static final RegistryObject<EntityType<FlameArrowEntity>> FLAME_ARROW = Entity_TYPES.register("flame_arrow",
            () -> EntityType.Builder.<FlameArrowEntity>m_20704_(FlameArrowEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("flame_arrow"));
    public static final RegistryObject<EntityType<MagmaChunkEntity>> MAGMA_CHUNK = Entity_TYPES.register("magma_chunk",
            () -> EntityType.Builder.<MagmaChunkEntity>m_20704_(MagmaChunkEntity::new, MobCategory.MISC).m_20699_(2.2F, 1.0F).m_20702_(8).m_20717_(Integer.MAX_VALUE).m_20712_("wip:magma_chunk"));
    public static final RegistryObject<EntityType<MagmaballEntity>> MAGMABALL = Entity_TYPES.register("magmaball",
            () -> EntityType.Builder.<MagmaballEntity>m_20704_(MagmaballEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20712_("magmaball"));
    public static final RegistryObject<EntityType<ShadomancerEntity>> SHADOMANCER = Entity_TYPES.register("shadomancer",
            () -> EntityType.Builder.m_20704_(ShadomancerEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("shadomancer"));
    public static final RegistryObject<EntityType<RhinoEntity>> RHINO = Entity_TYPES.register("rhino",
            () -> EntityType.Builder.m_20704_(RhinoEntity::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F).m_20712_("rhino"));
    public static final RegistryObject<EntityType<DisorderEntity>> DISORDER = Entity_TYPES.register("disorder",
            () -> EntityType.Builder.m_20704_(DisorderEntity::new, MobCategory.MONSTER).m_20699_(.35f, .6f).m_20712_("disorder"));
    public static final RegistryObject<EntityType<FlamelingEntity>> FLAMELING = Entity_TYPES.register("flameling",
            () -> EntityType.Builder.m_20704_(FlamelingEntity::new, MobCategory.MONSTER).m_20699_(.35f, .5f).m_20712_("flameling"));
    public static final RegistryObject<EntityType<FireologerEntity>> FIREOLOGER = Entity_TYPES.register("fireologer",
            () -> EntityType.Builder.m_20704_(FireologerEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("fireologer"));
        

    


    //Allies
    public static final RegistryObject<EntityType<PaleAllayEntity>> PALE_ALLAY = Entity_TYPES.register("pale_allay",
            () -> EntityType.Builder.m_20704_(PaleAllayEntity::new, MobCategory.CREATURE).m_20699_(0.35F, 0.6F).m_20702_(8).m_20712_("pale_allay"));
    
    
    
    
    //* Experimental Ideas Section or WIP Section */
    /////////////////////////////////////////////////
    /*Outposter's Singularity*/
    public static final RegistryObject<EntityType<BlackHoleEntity>> BLACK_HOLE = Entity_TYPES.register("black_hole", 
            () -> EntityType.Builder.<BlackHoleEntity>m_20704_(BlackHoleEntity::new, MobCategory.MISC).m_20699_(3.5f, 0.8f).m_20702_(10).m_20712_("black_hole"));
			


    /*Ultimate Art/Deathwave*/
    public static final RegistryObject<EntityType<WaveEntity>> WAVE = Entity_TYPES.register("wave", 
            () -> EntityType.Builder.m_20704_(WaveEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(10).m_20717_(1).m_20712_("wave"));
    /**
     * The id string comes from a ResourceLocation, and new ResourceLocation("wip",
     * "photonic_orb").toString() gives "wip:photonic_orb", the same form the block entries write
     * out by hand.
     */
    public static final RegistryObject<EntityType<PhotonicOrbEntity>> PHOTONIC_ORB = Entity_TYPES.register("photonic_orb", 
            () -> EntityType.Builder.<PhotonicOrbEntity>m_20704_(PhotonicOrbEntity::new, MobCategory.MISC).m_20699_(0.5f, 0.5f).m_20702_(8).m_20717_(1).m_20712_(new ResourceLocation("wip", "photonic_orb").toString()));
    
    


    /////////////////////////////////////////////////

   

    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
    

        // Operation.AND combines this predicate with any other one registered for the type, so a
        // spawn must pass both. MOTION_BLOCKING_NO_LEAVES takes the spawn height from the top
        // motion-blocking block, ignoring leaves.
        event.register(SINISTER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.AND);
        event.register(SHADOMANCER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.AND);
        event.register(RHINO.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_, SpawnPlacementRegisterEvent.Operation.AND);
        
    }   
    	


    
    /**
     * Must run after Entity_TYPES has been registered, because each get() resolves a
     * RegistryObject, and after ModConfig is loaded, because each RAIDCOUNT list is read here
     * once. The counts are copied into new arrays, so later edits to the config lists do not reach
     * the raider types already created.
     */
    public static void registerWaveMembers() {
        SINISTER_RAIDER = translateToWaves(SINISTER.get(), ModConfig.SINISTER_RAIDCOUNT.get());
        SHADOMANCER_RAIDER = translateToWaves(SHADOMANCER.get(), ModConfig.SHADOMANCER_RAIDCOUNT.get());
        RHINO_RAIDER = translateToWaves(RHINO.get(), ModConfig.RHINO_RAIDCOUNT.get());
        FIREOLOGER_RAIDER = translateToWaves(FIREOLOGER.get(), ModConfig.FIREOLOGER_RAIDCOUNT.get());
    }

    // Builds a raider type from the per-wave counts (eight entries) and remembers it
    private static Raid.RaiderType translateToWaves(EntityType<? extends Raider> type, List<? extends Integer> counts) {
        // Each list must hold at least eight values. A shorter list makes counts.get throw
        // IndexOutOfBoundsException, and a null entry fails when unboxed into the int array. The
        // values are copied position by position, so [0,0,1,1,2,2,2,3] becomes
        // int[]{0,0,1,1,2,2,2,3}, and any entries after the eighth are ignored.
        Raid.RaiderType wip = Raid.RaiderType.create(type.m_20675_(),
            type,
            new int[]{counts.get(0),
                      counts.get(1),
                      counts.get(2),
                      counts.get(3),
                      counts.get(4),
                      counts.get(5),
                      counts.get(6),
                      counts.get(7)});
    
        // Because registerWaveMembers calls this in a fixed sequence, the list ends up ordered
        // Sinister, Shadomancer, Rhino, Fireologer.
        CUSTOM_RAID_MEMBERS.add(wip);
    
        return wip;
        
    }
    

    /**
     * Takes the bus that the registry events fire on. Attaching Entity_TYPES there is what makes
     * the suppliers above run at registry time.
     */
    public static void register(IEventBus event) {
        Entity_TYPES.register(event);
        // Puts the static registerSpawnPlacements listener on the same bus.
        event.register(ModEntities.class);
    }
}
