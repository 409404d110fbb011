/*
 * A harmful effect whose constructor attaches one attribute modifier with a fixed UUID: -0.1 under
 * MULTIPLY_TOTAL. An attribute value of 10 becomes 9 while the effect is active.
 */
package net.dalnolix.wip.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SquashedEffect extends MobEffect {
    public SquashedEffect(MobEffectCategory category, int color) {
        super(category, color);
        this.m_19472_(Attributes.f_22279_, "7d8f4b3a-cd2e-4f1b-9a5e-2c8d7f4e3a1b", -0.1d, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
