/*
 * Renders the magma chunk with MagmaChunkModel under a pose that is raised by 0.2 and scaled up
 * with the entity's age, at a fixed light value of 15. It then calls the base renderer's m_7392_.
 * m_7860_ returns a new small random vector on each call.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.projectile.MagmaChunkEntity;

public class MagmaChunkRenderer extends EntityRenderer<MagmaChunkEntity> {
	public static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("wip", "textures/entity/fireologer/magma_chunk.png");
	private final Random random = new Random();
	private final MagmaChunkModel<MagmaChunkEntity> model;

	public MagmaChunkRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.f_114477_ = 0.5f;
		this.model = new MagmaChunkModel<>(context.m_174023_(MagmaChunkModel.MAGMA_CHUNK_LAYER));
	}

	@Override
	public Vec3 m_7860_(MagmaChunkEntity magmaChunk, float partialTicks) {
		// Each axis is an independent Gaussian sample times 0.02, so the values are usually within
		// a few hundredths and differ on every call.
		return new Vec3(this.random.nextGaussian() * 0.02, this.random.nextGaussian() * 0.02, this.random.nextGaussian() * 0.02);
	}

	@Override
	public void m_7392_(MagmaChunkEntity magmaChunk, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Scale grows linearly over the first 25 ticks and then holds: tick 10 gives 0.4, tick 25
		// and later give 1.0, and at tick 0 the model is drawn at zero size.
		float age = (float)(magmaChunk.f_19797_) / 25.0F;
		float scale = Math.min(age, 1.0F);
		
		// The push here and the pop below must stay paired so that the translate and scale do not
		// carry over into super's drawing or into later entities.
		poseStack.m_85836_();

		poseStack.m_85837_(0.0, 0.2, 0.0);
		poseStack.m_85841_(scale, scale, scale);
		VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(this.m_5478_(magmaChunk)));
		this.model.m_6973_(magmaChunk, 0.0f, 0.0f, magmaChunk.f_19797_+partialTicks, 0.0f, 0.0f);
		this.model.m_7695_(poseStack, vertexConsumer, packedLight, getOverlayCoords(magmaChunk, 0.0f), 1.0f, 1.0f, 1.0f, 1.0f);

		poseStack.m_85849_();

		super.m_7392_(magmaChunk, entityYaw, partialTicks, poseStack, bufferSource, packedLight); 
	}
	// packed overlay with no hurt or white flash tint
	private int getOverlayCoords(MagmaChunkEntity entity, float u) {
		return 655360;
	}
	@Override
	public ResourceLocation m_5478_(MagmaChunkEntity magmaChunkEntity) {
		return TEXTURE_LOCATION;
	}
	@Override
	protected int m_6086_(MagmaChunkEntity p_234560_, BlockPos p_234561_) {
		return 15;
	}
}
