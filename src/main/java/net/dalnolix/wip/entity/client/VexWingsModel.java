/*
 * Defines and animates two flat wing boxes under one parent part. createBodyLayer builds the mesh
 * on a 64 by 64 texture, and the constructor looks the parts up by those same names. m_6973_ sets
 * each wing's f_104205_ from ageInTicks, and m_7695_ hands every drawing argument to the parent,
 * which carries both wings.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class VexWingsModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation VEX_WINGS_LAYER = ModModelLayers.VEX_WINGS_LAYER;
	private final ModelPart vexwings;
	private final ModelPart left_wing;
	private final ModelPart right_wing;

	public VexWingsModel(ModelPart root) {
		this.vexwings = root.m_171324_("vexwings");
		this.left_wing = vexwings.m_171324_("left_wing");
		this.right_wing = vexwings.m_171324_("right_wing");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The parent sits 24 up, and each wing is posed at (0, -24, 2) relative to it, so both
		// wing pivots end up at (0, 0, 2) from the root.
		PartDefinition vexwings = partdefinition.m_171599_("vexwings", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// The left box runs from x 0 to 20 and the right from -20 to 0, each 12 tall and 1 deep.
		// Both therefore meet at the pivot and read the texture from (0, 32).
		vexwings.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -24.0F, 2.0F));

		vexwings.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-20.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -24.0F, 2.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The Mth value is scaled by π/4, about 0.785. The two wings take opposite signs of the
		// same angle so they move as mirror images.
		float wingFlap = Mth.m_14089_(ageInTicks * 0.5F) * (float)Math.PI * 0.25F;
		left_wing.f_104205_ = wingFlap;
		right_wing.f_104205_ = -wingFlap;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		vexwings.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
