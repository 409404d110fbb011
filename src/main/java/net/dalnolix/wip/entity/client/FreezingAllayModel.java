/*
 * Poses a FreezingAllayEntity each frame. It resets every part, turns the head within fixed
 * limits, then applies the entity's fly and hold-item animation states. Rendering walks the whole
 * tree from root. A held item is placed by following root, body and the right arm's pitch.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.dalnolix.wip.entity.FreezingAllayEntity;
import net.dalnolix.wip.entity.animations.AllayAnimation;

/**
 * Poses the vanilla allay part tree (root, head, body, arms and wings under body) that
 * FreezingAllayRenderer bakes, with the allay-shaped fly and hold_item animations.
 */
public class FreezingAllayModel<T extends FreezingAllayEntity> extends HierarchicalModel<T> implements ArmedModel, IFreezingAllayModel {
	/**
	 * This is the child named root inside the baked tree, not the tree itself. Each lookup in the
	 * constructor must match a part name in that tree, or construction fails.
	 */
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart body;
	private final ModelPart right_arm;

	public FreezingAllayModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.head = this.root.m_171324_("head");
		this.body = this.root.m_171324_("body");
		this.right_arm = this.body.m_171324_("right_arm");
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Clears the previous frame's animated poses; one model instance serves every allay, so
		// stale offsets would otherwise carry over.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

		// Yaw is clamped to ±30° and pitch to -25..45°, then converted to radians; a 50° look
		// turns the head 30°, about 0.524 rad.
		this.head.f_104204_ = Mth.m_14036_(netHeadYaw, -30.0F, 30.0F) * ((float)Math.PI / 180F);
		this.head.f_104203_ = Mth.m_14036_(headPitch, -25.0F, 45.0F) * ((float)Math.PI / 180F);

		this.m_233385_(entity.flyAnimationState, AllayAnimation.fly, ageInTicks, 1f);
		// fly keys only the wings and body and hold_item only the arms, so both can run together
		// without touching the same part.
		this.m_233385_(entity.holdItemAnimationState, AllayAnimation.hold_item, ageInTicks, 1f);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	/**
	 * Same placement as PaleAllayModel: through root and body, tilted by the right arm for either
	 * side and scaled to 70%.
	 */
	@Override
	public void m_6002_(HumanoidArm pSide, PoseStack pPoseStack) {
		this.root.m_104299_(pPoseStack);
		this.body.m_104299_(pPoseStack);
		pPoseStack.m_252880_(0.0F, 0.0625F, 0.0625F * 3);
		// Pitches by the right arm's x rotation for either side, so an item in either hand follows
		// that arm alone.
		pPoseStack.m_252781_(Axis.f_252529_.m_252961_(right_arm.f_104203_));
		pPoseStack.m_85841_(0.7f, 0.7f, 0.7f);
		// One model unit (1/16 block) along x after the 0.7 scale, which moves the item about
		// 0.044 block.
		pPoseStack.m_252880_(1f * 0.0625F, 0,0);
	}
}
