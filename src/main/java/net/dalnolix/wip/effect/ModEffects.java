/*
 * Declares the mod's four harmful mob effects in a deferred register under the wip namespace. Each
 * entry builds its effect lazily from a supplier. register must be called with an event bus before
 * any RegistryObject here can be resolved with get().
 */
package net.dalnolix.wip.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "wip");

    /**
     * IllagerCurseEffect's targeting predicate calls get() on this handle, so the registry has to
     * be populated before that goal first runs.
     */
    public static final RegistryObject<MobEffect> ILLAGER_CURSE = EFFECTS.register ("illager_curse", () -> new IllagerCurseEffect(MobEffectCategory.HARMFUL, 0x8B0000));

    public static final RegistryObject<MobEffect> PALE_ILLNESS = EFFECTS.register ("pale_illness", () -> new PaleIllnessEffect(MobEffectCategory.HARMFUL, 0xE3E3E3));

    public static final RegistryObject<MobEffect> SLOT_DISABLE = EFFECTS.register ("slot_disable", () -> new SlotDisableEffect(MobEffectCategory.HARMFUL, 0xE3E3E3));

    public static final RegistryObject<MobEffect> SQUASHED = EFFECTS.register ("squashed", () -> new SquashedEffect(MobEffectCategory.HARMFUL, 0x8B4513));

    public static void register(IEventBus eventBus) {
        EFFECTS.register (eventBus);
    }
}
