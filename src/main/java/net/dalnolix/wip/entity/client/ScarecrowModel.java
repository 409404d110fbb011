/*
 * Defines a still scarecrow mesh: a "scarecrow" part holding a pole and a body block, with a head
 * and two arms under it, each arm made of two horizontal bars and an upright post. m_6973_ moves
 * nothing, so the model always renders in its built pose. m_7695_ draws from the scarecrow part,
 * while m_142109_ hands out the full root.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class ScarecrowModel<T extends Entity> extends HierarchicalModel<T> {

	/**
	 * The whole baked root, kept only so m_142109_ can return it; drawing starts one level lower,
	 * at scarecrow.
	 */
	private final ModelPart root;
	private final ModelPart scarecrow;
	private final ModelPart head;
	private final ModelPart left_arm;
	private final ModelPart right_arm;
	
	public ScarecrowModel(ModelPart root) {
		this.root = root;
		this.scarecrow = root.m_171324_("scarecrow");
		this.head = scarecrow.m_171324_("head");
		this.left_arm = scarecrow.m_171324_("left_arm");
		this.right_arm = scarecrow.m_171324_("right_arm");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The pivot is at y 24, with the pole spanning y -16 to 0 and the 16-unit body cube above
		// it spanning -32 to -16.
		PartDefinition scarecrow = partdefinition.m_171599_("scarecrow", CubeListBuilder.m_171558_().m_171514_(112, 0).m_171488_(-2.0F, -16.0F, -3.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-8.0F, -32.0F, -9.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 1.0F));

		// The head's pivot is at y -32, the top of the body cube, and its box spans a further 16
		// above that pivot.
		scarecrow.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-8.0F, -16.0F, -9.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -32.0F, 0.0F));

		// The arms have a zero pose, so their coordinates are in scarecrow's frame. right_arm
		// mirrors left_arm in x, for example bars from -17 to -2 against 2 to 17, and posts at -18
		// against 14.
		scarecrow.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(94, 0).m_171488_(2.0F, -25.0F, -2.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(94, 0).m_171488_(2.0F, -31.0F, -2.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 0).m_171488_(14.0F, -32.0F, -3.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		scarecrow.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(94, 0).m_171488_(-17.0F, -25.0F, -2.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(94, 0).m_171488_(-17.0F, -31.0F, -2.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 0).m_171488_(-18.0F, -32.0F, -3.0F, 4.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The texture sheet is declared as 128 by 128.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * This is empty, so limb swing and head angles never rotate any part.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// scarecrow is the root's only child in createBodyLayer, so drawing from it covers the
		// whole mesh.
		scarecrow.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}
}
