/*
 * Defines a static model for the magma chunk: one "body" part made of five boxes, pivoted at y 14
 * and drawn whole by m_7695_. m_6973_ is empty, so nothing moves per frame, and any motion comes
 * from the pose stack set up by MagmaChunkRenderer.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class MagmaChunkModel<T extends Entity> extends EntityModel<T> {
	/**
	 * This constant has the same namespace, path and layer name as
	 * ModModelLayers.MAGMA_CHUNK_LAYER, so both name one layer; MagmaChunkRenderer bakes from this
	 * one.
	 */
	public static final ModelLayerLocation MAGMA_CHUNK_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "magma_chunk_layer"), "main");

	private final ModelPart body;

	public MagmaChunkModel(ModelPart root) {
		this.body = root.m_171324_("body");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The overlapping boxes together span -16 to 16 on x and z and -14 to 10 on y, relative to
		// the pivot.
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(0.0F, 2.0F, -16.0F, 16.0F, 8.0F, 32.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 16).m_171488_(-16.0F, 2.0F, 0.0F, 16.0F, 8.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 66).m_171488_(-16.0F, -14.0F, -16.0F, 32.0F, 16.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 42).m_171488_(-16.0F, -6.0F, 0.0F, 32.0F, 8.0F, 16.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 98).m_171488_(0.0F, -14.0F, 0.0F, 16.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 14.0F, 0.0F));

		// The 446 by 128 texture size is the space that the UV offsets above, which reach as far
		// as (0, 98), index into.
		return LayerDefinition.m_171565_(meshdefinition, 446, 128);
	}
	@Override
	public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
