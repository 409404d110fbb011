package net.dalnolix.wip.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Carries no behaviour of its own: while it is active, AbstractContainerScreenMixin covers every
 * inventory slot of the player but the selected one with a red overlay.
 */
public class SlotDisableEffect extends MobEffect {
    public SlotDisableEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
