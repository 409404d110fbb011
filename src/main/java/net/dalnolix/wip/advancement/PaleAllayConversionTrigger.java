/*
 * Provides an advancement criterion that matches on the player predicate alone. Reading from JSON
 * ignores the JSON object and keeps only the composite player predicate. trigger runs the check
 * for one player, and paleAllayConversion builds an instance from the constant
 * ContextAwarePredicate.f_285567_.
 */
package net.dalnolix.wip.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PaleAllayConversionTrigger extends SimpleCriterionTrigger<PaleAllayConversionTrigger.TriggerInstance> {

    /**
     * Shared by the trigger and every TriggerInstance it builds, so both report the same
     * wip:pale_allay_conversion id.
     */
    private static final ResourceLocation ID = new ResourceLocation("wip", "pale_allay_conversion");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected TriggerInstance m_7214_(JsonObject obj, ContextAwarePredicate composite,
                                        DeserializationContext context) {
        return new TriggerInstance(composite);
    }

    public void trigger(ServerPlayer player) {
        // The filter lambda accepts every TriggerInstance, so whether a listening criterion
        // matches rests only on its player predicate.
        m_66234_(player, ti -> true);
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        public TriggerInstance(ContextAwarePredicate composite) {
            super(ID, composite);
        }

        public static TriggerInstance paleAllayConversion() {
            return new TriggerInstance(ContextAwarePredicate.f_285567_);
        }
    }
}
