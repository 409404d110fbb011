/*
 * Client-only renderer that bakes PaleAllayModel from the shared layer and adds a held-item layer.
 * It returns a fixed texture and a fixed light level.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.PaleAllayEntity;

@OnlyIn(Dist.CLIENT)
public class PaleAllayRenderer extends MobRenderer<PaleAllayEntity, PaleAllayModel<PaleAllayEntity>> {
	public PaleAllayRenderer(EntityRendererProvider.Context context) {
		// 0.4f is the shadow radius.
		super(context, new PaleAllayModel<PaleAllayEntity>(context.m_174023_(ModModelLayers.PALE_ALLAY_LAYER)), 0.4f);
		// The held-item layer places items through the model's m_6002_ transform.
		this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
	}

	@Override
	public ResourceLocation m_5478_(PaleAllayEntity entity) {
		return new ResourceLocation("wip", "textures/entity/pale_allay.png");
	}

	@Override
	protected int m_6086_(PaleAllayEntity entity, BlockPos pos) {
		// Returns 15 at every position, the top of the 0–15 light range.
		return 15;
	}
}
