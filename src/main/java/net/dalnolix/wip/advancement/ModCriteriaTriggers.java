package net.dalnolix.wip.advancement;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Registers the Pale Allay conversion trigger with the vanilla criteria
 * trigger registry.
 */
public class ModCriteriaTriggers {
    public static final PaleAllayConversionTrigger PALE_ALLAY_CONVERSION = new PaleAllayConversionTrigger();

    /**
     * Call this once during setup, because the vanilla registry rejects a second trigger with the
     * same ID.
     */
    public static void register(IEventBus modEventBus) {
        CriteriaTriggers.m_10595_(PALE_ALLAY_CONVERSION);
    }
}
