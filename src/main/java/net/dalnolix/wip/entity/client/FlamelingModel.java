/*
 * Builds and poses a small flame-creature model. createBodyLayer declares a "body" box with arms,
 * two flame planes and legs as its children, and the constructor fetches those children by the
 * same names. m_6973_ then sets their angles every frame from limb swing, age and head angles.
 * Every part hangs under body, which m_142109_ returns as the root and m_7695_ draws, so turning
 * or moving body carries all the others with it.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

public class FlamelingModel<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation FLAMELING_LOCATION = ModModelLayers.FLAMELING_LAYER;
	private final ModelPart body;
	private final ModelPart left_arm;
	private final ModelPart right_arm;
	private final ModelPart fire;
	private final ModelPart fire2;
	private final ModelPart legs;

	/**
	 * The strings here must match the names used in createBodyLayer, and each child is fetched
	 * from body rather than root because that is where it is declared.
	 */
	public FlamelingModel(ModelPart root) {
		this.body = root.m_171324_("body");
		this.left_arm = body.m_171324_("left_arm");
		this.right_arm = body.m_171324_("right_arm");
		this.fire = body.m_171324_("fire");
		this.fire2 = body.m_171324_("fire2");
		this.legs = body.m_171324_("legs");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 23.0F, 0.0F));

		body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(12, 18).m_171488_(0.0F, 0.0F, -1.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -3.0F, 0.0F, 0.0F, 0.0F, -0.2182F));

		body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(12, 18).m_171488_(0.0F, 0.0F, -1.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, -3.0F, 0.0F, 0.0F, 0.0F, 0.2182F));

		// fire and fire2 use the same zero-depth 8x6 plane, turned by -2.3213 and +2.3213 about
		// the vertical axis, so the two copies cross each other.
		body.m_171599_("fire", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-4.0F, -13.0F, 0.0F, 8.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -2.3213F, 0.0F));

		body.m_171599_("fire2", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-4.0F, -13.0F, 0.0F, 8.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, 2.3213F, 0.0F));

		body.m_171599_("legs", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-2.0F, -1.0F, 0.0F, 4.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}
	@Override
	public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		float f = pAgeInTicks * 20.0f * ((float)Math.PI / 180f) + pLimbSwing;
		float f1 = Mth.m_14089_(f) * (float)Math.PI * 0.15f + pLimbSwingAmount;
		float f2 = pAgeInTicks - (float)pEntity.f_19797_;
		float f8 = pAgeInTicks * 9.0F * 0.017453292F;
		// Limb swing amount is scaled so that 0.3 or more counts as full speed: 0.15 gives speed
		// 0.5 and idle 0.5, and 0.6 gives speed 1 and idle 0.
		float speed = Math.min(pLimbSwingAmount / 0.3F, 1.0F);
		float idle  = 1.0F - speed;
		
		this.applyHeadRotation(pNetHeadYaw, pHeadPitch);
		this.legs.f_104203_ = 0.7853982F * speed;
		float f16 = Mth.m_14179_(speed, -1.0471975511965976F, -1.134464013796314F);
		// With idle at 1 the body bobs by up to 0.25 as cos(f8) cycles with age, and the bob
		// shrinks to nothing at full speed.
		this.body.f_104201_ += (float)Math.cos(f8) * 0.25F * idle;
		this.left_arm.f_104203_ = f16;
		this.right_arm.f_104203_ = f16;
		// f10 starts at 0.43633232 and is shifted by a cosine of f8 scaled by f1, which mixes limb
		// swing with age; the arms take opposite signs so they move as a mirrored pair.
		float f10 = 0.43633232F - Mth.m_14089_(f8 + 4.712389F) * (float)Math.PI * 0.075F * f1;
		this.left_arm.f_104205_ = -f10;
		this.right_arm.f_104205_ = f10;
		this.right_arm.f_104204_ = 0.27925268F;
		this.left_arm.f_104204_ = -0.27925268F;
	}
	/**
	 * Yaw is bounded to -30..30 and pitch to -25..45 before the PI/180 conversion, and both go on
	 * body, so the whole creature turns instead of a separate head.
	 */
	private void applyHeadRotation(float pNetHeadYaw, float pHeadPitch) {
		pNetHeadYaw = Mth.m_14036_(pNetHeadYaw, -30.0F, 30.0F);
		pHeadPitch = Mth.m_14036_(pHeadPitch, -25.0F, 45.0F);
		this.body.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);
		this.body.f_104203_ = pHeadPitch * ((float)Math.PI / 180F);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public ModelPart m_142109_() {
		return body;
	}
}
