// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

// No advancements are loaded in the stand-in: a trigger prints one line for the player.
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    // createInstance
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    // trigger
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        System.out.println("trigger " + m_7295_() + " " + player.m_7755_().getString());
    }
}
