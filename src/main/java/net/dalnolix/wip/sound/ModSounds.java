/*
 * Declares one DeferredRegister for sound events under the "wip" namespace and fills it with one
 * entry per public RegistryObject field, each created during static initialization through a
 * shared helper. Nothing is built at that point: the helper queues a supplier, and the SoundEvent
 * objects come into being only after register hands the DeferredRegister to the mod event bus and
 * the game fires its registry event. Other code reads a sound through the field's get(), which
 * works only after that event; calling it earlier fails because the entry is not yet filled.
 */
package net.dalnolix.wip.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state; the first use of a field or of register runs every field initializer
 * below in source order.
 */
public class ModSounds {
    /**
     * Builds the key and queues the entry; callers get back a handle whose value Forge fills in
     * later, so this method itself creates no sound event.
     */
    private static RegistryObject<SoundEvent> addSoundsToRegistry(String name) {
        // This namespace is written separately from the one given to the DeferredRegister below,
        // so both must stay the same; for name "entity_orb_bounce" the event's own location
        // becomes wip:entity_orb_bounce, matching the registry id wip:entity_orb_bounce that the
        // DeferredRegister assigns.
        ResourceLocation resourceLocation = new ResourceLocation("wip", name);
        // The lambda captures resourceLocation and runs only when Forge processes the register's
        // entries, so SoundEvent.m_262824_ is not called during class loading; reusing a name
        // already queued in this DeferredRegister is rejected by Forge with an exception.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(resourceLocation));
    }

    /**
     * Although the helper appears above, it reads this field, and static initializers run top to
     * bottom, so this declaration has to stay above every field that calls the helper; moved below
     * them, the first call would find SOUND_EVENTS null and class initialization would fail with a
     * NullPointerException.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "wip");

    /**
     * From here on each field queues one entry whose registry path is exactly the string passed
     * in, grouped by the entity its prefix names; field order only changes the order of queueing,
     * not the ids.
     */
    public static final RegistryObject<SoundEvent> ENTITY_DISORDER_AMBIENT = addSoundsToRegistry("entity_disorder_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_DISORDER_STEAL = addSoundsToRegistry("entity_disorder_steal");
    public static final RegistryObject<SoundEvent> ENTITY_DISORDER_HURT = addSoundsToRegistry("entity_disorder_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_DISORDER_DEATH = addSoundsToRegistry("entity_disorder_death");

    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_AMBIENT = addSoundsToRegistry("entity_rhinager_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_STEP = addSoundsToRegistry("entity_rhinager_step");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_ATTACK = addSoundsToRegistry("entity_rhinager_attack");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_HURT = addSoundsToRegistry("entity_rhinager_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_DEATH = addSoundsToRegistry("entity_rhinager_death");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_CELEBRATE = addSoundsToRegistry("entity_rhinager_celebrate");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_PREPARE_SLAM = addSoundsToRegistry("entity_rhinager_prepare_slam");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_PRE_RAM = addSoundsToRegistry("entity_rhinager_pre_ram");
    public static final RegistryObject<SoundEvent> ENTITY_RHINAGER_ROAR = addSoundsToRegistry("entity_rhinager_roar");

    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_AMBIENT = addSoundsToRegistry("entity_sinister_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_SUMMON = addSoundsToRegistry("entity_sinister_summon");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_CAST_SPELL = addSoundsToRegistry("entity_sinister_cast_spell");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_CURSE = addSoundsToRegistry("entity_sinister_curse");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_CONVERT = addSoundsToRegistry("entity_sinister_convert");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_HURT = addSoundsToRegistry("entity_sinister_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_DEATH = addSoundsToRegistry("entity_sinister_death");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_CELEBRATE = addSoundsToRegistry("entity_sinister_celebrate");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_CHARGE = addSoundsToRegistry("entity_sinister_charge");
    public static final RegistryObject<SoundEvent> ENTITY_SINISTER_COMBINE = addSoundsToRegistry("entity_sinister_combine");

    public static final RegistryObject<SoundEvent> ENTITY_FLAMELING_AMBIENT = addSoundsToRegistry("entity_flameling_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_FLAMELING_ATTACK = addSoundsToRegistry("entity_flameling_attack");
    public static final RegistryObject<SoundEvent> ENTITY_FLAMELING_HURT = addSoundsToRegistry("entity_flameling_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_FLAMELING_DEATH = addSoundsToRegistry("entity_flameling_death");

    public static final RegistryObject<SoundEvent> ENTITY_PALE_ALLAY_AMBIENT = addSoundsToRegistry("entity_pale_allay_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_PALE_ALLAY_CHARGE = addSoundsToRegistry("entity_pale_allay_charge");
    public static final RegistryObject<SoundEvent> ENTITY_PALE_ALLAY_HURT = addSoundsToRegistry("entity_pale_allay_hurt");
    /**
     * The field name and the registry path differ here: code playing ENTITY_PALE_ALLAY_DEATH plays
     * the event registered as wip:entity_pale_allay_disappear, so asset keys must use the
     * "disappear" path.
     */
    public static final RegistryObject<SoundEvent> ENTITY_PALE_ALLAY_DEATH = addSoundsToRegistry("entity_pale_allay_disappear");

    public static final RegistryObject<SoundEvent> ENTITY_PLAYER_SUMMON = addSoundsToRegistry("entity_player_summon");
    public static final RegistryObject<SoundEvent> ENTITY_PLAYER_CAST_SPELL = addSoundsToRegistry("entity_player_cast_spell");

    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_STEAL = addSoundsToRegistry("entity_shadomancer_steal");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_SUMMON = addSoundsToRegistry("entity_shadomancer_summon");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_PREPARE_BLACKHOLE = addSoundsToRegistry("entity_shadomancer_prepare_blackhole");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_BLACKHOLE_START = addSoundsToRegistry("entity_shadomancer_blackhole_start");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_BLACKHOLE = addSoundsToRegistry("entity_shadomancer_blackhole");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_CAST_SPELL = addSoundsToRegistry("entity_shadomancer_cast_spell");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_ABSORB = addSoundsToRegistry("entity_shadomancer_absorb");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_SHADOW_TUNE = addSoundsToRegistry("entity_shadomancer_shadow_tune");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_SHADOW_BOLT = addSoundsToRegistry("entity_shadomancer_shadow_bolt");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_AMBIENT = addSoundsToRegistry("entity_shadomancer_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_CELEBRATE = addSoundsToRegistry("entity_shadomancer_celebrate");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_HURT = addSoundsToRegistry("entity_shadomancer_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_SHADOMANCER_DEATH = addSoundsToRegistry("entity_shadomancer_death");

    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_HURT = addSoundsToRegistry("entity_reflector_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_DEATH = addSoundsToRegistry("entity_reflector_death");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_ORB = addSoundsToRegistry("entity_reflector_orb");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_ABSORB = addSoundsToRegistry("entity_reflector_absorb");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_REFLECT = addSoundsToRegistry("entity_reflector_reflect");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_ACTIVATE = addSoundsToRegistry("entity_reflector_activate");
    public static final RegistryObject<SoundEvent> ENTITY_REFLECTOR_DEACTIVATE = addSoundsToRegistry("entity_reflector_deactivate");

    public static final RegistryObject<SoundEvent> ENTITY_ORB_BOUNCE = addSoundsToRegistry("entity_orb_bounce");

    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_AMBIENT = addSoundsToRegistry("entity_outposter_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_HURT = addSoundsToRegistry("entity_outposter_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_DEATH = addSoundsToRegistry("entity_outposter_death");
    /**
     * A separate entry from ENTITY_OUTPOSTER_DEATH on the line above, with its own id
     * wip:entity_outposter_death_animation, so each can be played and mapped to sound files
     * independently.
     */
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_DEATH_ANIMATION = addSoundsToRegistry("entity_outposter_death_animation");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_EXPLODE = addSoundsToRegistry("entity_outposter_explode");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_FUSE = addSoundsToRegistry("entity_outposter_fuse");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_DING = addSoundsToRegistry("entity_outposter_ding");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_STEP = addSoundsToRegistry("entity_outposter_step");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_EYE_CHANGE = addSoundsToRegistry("entity_outposter_eye_change");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_ARROW_RAIN = addSoundsToRegistry("entity_outposter_arrow_rain");
    public static final RegistryObject<SoundEvent> ENTITY_OUTPOSTER_SCARECROW = addSoundsToRegistry("entity_outposter_scarecrow");

    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_AMBIENT = addSoundsToRegistry("entity_fireologer_ambient");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_CELEBRATE = addSoundsToRegistry("entity_fireologer_celebrate");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_HURT = addSoundsToRegistry("entity_fireologer_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_DEATH = addSoundsToRegistry("entity_fireologer_death");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_ARROW_START = addSoundsToRegistry("entity_fireologer_arrow_start");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_ARROW = addSoundsToRegistry("entity_fireologer_arrow");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_SUMMON = addSoundsToRegistry("entity_fireologer_summon");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_FIRE = addSoundsToRegistry("entity_fireologer_fire");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_MAGMABALL_START = addSoundsToRegistry("entity_fireologer_magmaball_start");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_MAGMABALL = addSoundsToRegistry("entity_fireologer_magmaball");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_SUNLASER_START = addSoundsToRegistry("entity_fireologer_sunlaser_start");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_SUNLASER = addSoundsToRegistry("entity_fireologer_sunlaser");
    public static final RegistryObject<SoundEvent> ENTITY_FIREOLOGER_MAGMACHUNK = addSoundsToRegistry("entity_fireologer_magmachunk");


    /**
     * These last entries carry no entity_ prefix; their ids are the bare paths, for example
     * wip:boss_spawn, because the prefix above is only part of each passed string and the helper
     * adds nothing to it.
     */
    public static final RegistryObject<SoundEvent> CONVERSION_AMBIENT = addSoundsToRegistry("conversion_ambient");
    public static final RegistryObject<SoundEvent> MINIBOSS_SPAWN = addSoundsToRegistry("miniboss_spawn");
    public static final RegistryObject<SoundEvent> BOSS_SPAWN = addSoundsToRegistry("boss_spawn");
    public static final RegistryObject<SoundEvent> CONVERSION_START = addSoundsToRegistry("conversion_start");
    public static final RegistryObject<SoundEvent> CONVERSION_COMPLETE = addSoundsToRegistry("conversion_complete");

    /**
     * Has to be called with the mod event bus during mod setup; until then the queued suppliers
     * never run and every field's get() stays unusable.
     */
    public static void register(IEventBus eventBus) {
        // Attaches the DeferredRegister as a listener so that, when the game registers sound
        // events, Forge runs each queued supplier and binds the results to the RegistryObject
        // fields.
        SOUND_EVENTS.register(eventBus);
    }
}
