/*
 * Builds the pale allay's mesh as a tree of named parts and drives it each frame. The root holds a
 * head (with a ring) and a body (with two arms and two wings). The constructor looks up those
 * parts by the same strings used in createBodyLayer, so the names in both places must match. The
 * per-frame method runs m_233569_ on every part, clamps and writes head angles, then plays the fly
 * and hold_item animations from entity state. Rendering and the held-item transform both start
 * from the pale_allay part.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.entity.animations.AllayAnimation;

public class PaleAllayModel<T extends Entity> extends HierarchicalModel<T> implements ArmedModel {
	/**
	 * Same layer the renderer passes to bake this model, so the baked tree comes from
	 * createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = ModModelLayers.PALE_ALLAY_LAYER;
	private final ModelPart pale_allay;
	private final ModelPart head;
	private final ModelPart ring;
	private final ModelPart body;
	private final ModelPart right_arm;
	private final ModelPart left_arm;
	private final ModelPart left_wing;
	private final ModelPart right_wing;
	public PaleAllayModel(ModelPart root) {
		this.pale_allay = root.m_171324_("pale_allay");
		this.head = pale_allay.m_171324_("head");
		this.ring = head.m_171324_("ring");
		this.body = pale_allay.m_171324_("body");
		this.right_arm = body.m_171324_("right_arm");
		this.left_arm = body.m_171324_("left_arm");
		this.left_wing = body.m_171324_("left_wing");
		this.right_wing = body.m_171324_("right_wing");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Offset 24 on y. The head and body pivots at -6 therefore sit at 18 in the root's space.
		PartDefinition pale_allay = partdefinition.m_171599_("pale_allay", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// A 5x5x5 cube centred on x and z, plus two zero-depth 2x3 planes spanning x 2.5 to 4.5
		// and -4.5 to -2.5. The second plane's UVs are mirrored.
		PartDefinition head = pale_allay.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(2.5F, -4.0F, 0.0F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171480_().m_171488_(-4.5F, -4.0F, 0.0F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		// A flat 5x5 sheet 6 units above the head pivot. As a child of head it follows the head's
		// rotation.
		head.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(10, 0).m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		// The second box starts one unit lower and is shrunk by 0.2 on every face, so it overlaps
		// the first.
		PartDefinition body = pale_allay.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 16).m_171488_(-1.5F, 1.0F, -1.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(-0.2F)), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

		// Uses the same texture area (23,12) as the left arm, mirrored.
		body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(23, 12).m_171480_().m_171488_(-1.75F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.75F, 0.5F, 0.0F));

		body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(23, 12).m_171488_(-0.25F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.75F, 0.5F, 0.0F));

		// Zero-thickness 5x8 planes that start at z 1 and extend 8 units along z.
		body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, 1.0F, 1.0F));

		body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.5F, 1.0F, 1.0F));

		// The texture is 32x32, so every UV origin above must fit inside it.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		this.applyHeadRotation(netHeadYaw,headPitch,ageInTicks);

		// The cast expects a PaleAllayEntity. Fly is applied before hold_item.
		this.m_233385_(((PaleAllayEntity) entity).flyAnimationState, AllayAnimation.fly, ageInTicks, 1f);

		if (entity instanceof PaleAllayEntity paleAllay) this.m_233385_(paleAllay.holdItemAnimationState, AllayAnimation.hold_item, ageInTicks, 1f);


	}

	private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
		// Clamps the yaw to ±30 and the pitch to -25..45 degrees, then converts them to radians.
		// For example, a yaw of 50 becomes 30, which is about 0.524 rad.
		netHeadYaw = Mth.m_14036_(netHeadYaw, -30.0F, 30.0F);
		headPitch = Mth.m_14036_(headPitch, -25.0F, 45.0F);

		this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
		this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);
	}
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		pale_allay.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
	}
	@Override
	public ModelPart m_142109_() {
		return pale_allay;
	}
	@Override
	public void m_6002_(HumanoidArm pSide, PoseStack pPoseStack) {
		float f = 1.0F;
		float f1 = 3.0F;

		// Applies the root's and body's transforms first, so the offsets below are in body space.
		this.pale_allay.m_104299_(pPoseStack);
		this.body.m_104299_(pPoseStack);
		// 0.0625 is one model unit, so this moves down 1 unit and 3 units along z (0.1875).
		pPoseStack.m_252880_(0.0F, 0.0625F, 0.0625F * 3);
		// Rotates by right_arm's stored angle for either side.
		pPoseStack.m_252781_(Axis.f_252529_.m_252961_(right_arm.f_104203_));
		// After scaling by 0.7, the next 1-unit x shift moves 0.04375 in body space.
		pPoseStack.m_85841_(0.7f, 0.7f, 0.7f);
		pPoseStack.m_252880_(1f * 0.0625F, 0,0);
	}
}
