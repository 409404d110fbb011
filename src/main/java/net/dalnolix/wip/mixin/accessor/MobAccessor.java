/*
 * Exposes a Mob's navigation and move control for reading and replacing, so other code can swap
 * them on a live mob; the getters let the previous objects be kept before a swap.
 */
package net.dalnolix.wip.mixin.accessor;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to allow swapping of Mob's navigation and move control.
 */
@Mixin(Mob.class)
public interface MobAccessor {
    /**
     * Mutable allows this setter to assign the field even though Mob declares it final.
     */
    @Mutable
    @Accessor("navigation")
    void wip$setNavigation(PathNavigation navigation);

    @Accessor("navigation")
    PathNavigation wip$getNavigation();

    @Mutable
    @Accessor("moveControl")
    void wip$setMoveControl(MoveControl moveControl);

    @Accessor("moveControl")
    MoveControl wip$getMoveControl();
}
