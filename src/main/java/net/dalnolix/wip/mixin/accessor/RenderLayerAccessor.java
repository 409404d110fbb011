package net.dalnolix.wip.mixin.accessor;

import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for private fields in RenderLayer
 */
@Mixin(RenderLayer.class)
public interface RenderLayerAccessor {
    /**
     * Gets the private renderer field from RenderLayer
     * @return The parent renderer
     */
    @Accessor("renderer")
    RenderLayerParent<?, ?> getRenderer();
}
