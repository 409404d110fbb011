/*
 * Renders the flame arrow with ArrowRenderer's geometry, but with its own texture and a fixed
 * value of 15 from m_6086_.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.projectile.FlameArrowEntity;

public class FlameArrowRenderer extends ArrowRenderer<FlameArrowEntity>{

    public static final ResourceLocation ARROW_LOCATION = new ResourceLocation("wip", "textures/entity/fireologer/flame_arrow.png");


    public FlameArrowRenderer(EntityRendererProvider.Context pContext) { super(pContext); }

    @Override
    public ResourceLocation m_5478_(FlameArrowEntity pEntity) {
        return ARROW_LOCATION;
    }

    /**
     * Returns 15 whatever the arrow or block position is, so the surroundings never change this
     * value.
     */
    @Override
    protected int m_6086_(FlameArrowEntity pEntity, BlockPos pPos) { return 15;}
}
