package net.dalnolix.wip.mixin.accessor;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for private fields in EntityRenderDispatcher
 */
@Mixin(EntityRenderDispatcher.class)
public interface EntityRenderDispatcherAccessor {
    /**
     * Gets the private level field from EntityRenderDispatcher
     * @return The client level
     */
    @Accessor("level")
    Level getLevel();
}
