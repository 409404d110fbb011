/*
 * Supplies animation states looked up by string key, plus an overridable speed value.
 */
package net.dalnolix.wip.entity.animations;

import net.minecraft.world.entity.AnimationState;

public interface ICanBeAnimated {
    public AnimationState getAnimationState(String key);

    /**
     * Returns 1.0 unless an implementer overrides it.
     */
    public default float getAnimationSpeed() {
        return 1.0f;
    }
}
