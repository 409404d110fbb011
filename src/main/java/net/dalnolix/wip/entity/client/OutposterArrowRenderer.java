/*
 * Draws outposter arrows with the standard ArrowRenderer and changes only the texture, which is
 * ARROW_LOCATION for every arrow.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.projectile.OutposterArrowEntity;

public class OutposterArrowRenderer extends ArrowRenderer<OutposterArrowEntity> {
	/**
	 * This string carries no namespace, so the one-argument ResourceLocation resolves it in the
	 * default "minecraft" namespace, which is the vanilla arrow texture.
	 */
	public static final ResourceLocation ARROW_LOCATION = new ResourceLocation("textures/entity/projectiles/arrow.png");

	public OutposterArrowRenderer(EntityRendererProvider.Context p_173917_) {
		super(p_173917_);
	}

	@Override
	public ResourceLocation m_5478_(OutposterArrowEntity outposterArrowEntity) {
		return ARROW_LOCATION;
	}
}
