/*
 * Draws flameling entities with a FlamelingModel baked from FLAMELING_LAYER, a 0.4 shadow size
 * passed to MobRenderer, a texture picked per entity and a light value fixed at 15 whatever the
 * position.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FlamelingEntity;

@OnlyIn(Dist.CLIENT)
public class FlamelingRenderer extends MobRenderer<FlamelingEntity, FlamelingModel<FlamelingEntity>> {
	public FlamelingRenderer(EntityRendererProvider.Context pContext) {super(pContext, new FlamelingModel<>(pContext.m_174023_(ModModelLayers.FLAMELING_LAYER)), 0.4f);}

	/**
	 * The file name ends with the entity's getTextureFrame() value, so frame 2 gives
	 * flameling2.png and the texture follows that value as it changes.
	 */
	@Override
	public ResourceLocation m_5478_(FlamelingEntity pEntity) {return new ResourceLocation("wip", "textures/entity/fireologer/flameling/flameling"+pEntity.getTextureFrame()+".png");}

	@Override
	protected int m_6086_(FlamelingEntity p_234560_, BlockPos p_234561_) {return 15;}
}
