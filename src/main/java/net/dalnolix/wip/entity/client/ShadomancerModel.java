/*
 * Builds the Shadomancer's part tree and 128×128 texture layout, and poses it every frame from
 * entity state. The constructor looks each part up once along the same parent chain that
 * createBodyLayer declares. Each frame, every part is reset to its declared pose. The head then
 * follows the look angles and the arms switch between the folded group and the separate arms.
 * Riding, walking or waving poses follow, and keyframe animations are layered last. The shadow
 * cube animation state is held in the model rather than the entity; the renderer toggles it
 * through setShadowCubeAnimation before each draw.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HeadedModel;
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
import net.minecraft.world.entity.AnimationState;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.entity.animations.ShadomancerAnimation;

public class ShadomancerModel<T extends ShadomancerEntity> extends HierarchicalModel<T> implements HeadedModel {
    public static final ModelLayerLocation SHADOMANCER_LOCATION =
            ModModelLayers.SHADOMANCER_LAYER;

    private final ModelPart shadomancer;
    private final ModelPart sroot;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rotation;
    private final ModelPart rotation2;
    private final ModelPart rotation3;
    private final ModelPart arms;
    private final ModelPart mirrored;
    private final ModelPart left_arm;
    private final ModelPart right_arm;
    private final ModelPart staff;
    public final ModelPart shadow_block;
    private final ModelPart left_leg;
    private final ModelPart right_leg;

    protected AnimationState attackAnimation = null;
    /** Animation state for the shadow cube idle animation */
    private AnimationState shadowCubeAnimation = null;
    /** Last age in ticks, used to compute the time delta for the shadow cube animation */
    private float shadowCubeAnimationTime = 0f;

    /**
     * Each lookup follows the parent chain built in createBodyLayer, so renaming or re-parenting a
     * part there needs the same change here; staff_r1 and staff_r2 are not looked up but still
     * render as children of staff.
     */
    public ShadomancerModel(ModelPart root) {
        this.shadomancer = root.m_171324_("shadomancer");
        this.sroot = shadomancer.m_171324_("sroot");
        this.body = sroot.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rotation = head.m_171324_("rotation");
        this.rotation2 = rotation.m_171324_("rotation2");
        this.rotation3 = rotation2.m_171324_("rotation3");
        this.arms = body.m_171324_("arms");
        this.mirrored = arms.m_171324_("mirrored");
        this.left_arm = body.m_171324_("left_arm");
        this.right_arm = body.m_171324_("right_arm");
        this.staff = right_arm.m_171324_("staff");
        this.shadow_block = staff.m_171324_("shadow_block");
        this.left_leg = sroot.m_171324_("left_leg");
        this.right_leg = sroot.m_171324_("right_leg");
    }

    /**
     * The root sits at y 24 and body at y -24 below it, so the body pivot lands at model y 0; the
     * legs hang from y -12 inside sroot and are 12 tall, reaching the root's own level.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition shadomancer = partdefinition.m_171599_("shadomancer", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition sroot = shadomancer.m_171599_("sroot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Two boxes share one origin: an 8×12×6 torso and an 8×20×6 box inflated by 0.5, which
        // hangs 8 units lower.
        PartDefinition body = sroot.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 58).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 32).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, -24.0F, 0.0F));

        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(28, 51).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
        .m_171514_(52, 51).m_171488_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
        .m_171514_(28, 32).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 11.0F, 8.0F, new CubeDeformation(0.45F))
        .m_171514_(28, 69).m_171488_(4.0F, -14.0F, -1.0F, 10.0F, 12.0F, 0.0F, new CubeDeformation(0.0F))
        .m_171514_(28, 69).m_171480_().m_171488_(-14.0F, -14.0F, -1.0F, 10.0F, 12.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // rotation, rotation2 and rotation3 are nested, so their -0.3927 rad pitches add up:
        // rotation3 ends about -1.178 rad from the head's pitch.
        PartDefinition rotation = head.m_171599_("rotation", CubeListBuilder.m_171558_().m_171514_(81, 0).m_171488_(-3.5F, -1.0F, -4.0F, 7.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -7.8F, 7.5F, -0.3927F, 0.0F, 0.0F));

        PartDefinition rotation2 = rotation.m_171599_("rotation2", CubeListBuilder.m_171558_().m_171514_(108, 0).m_171488_(-3.0F, 0.0F, -4.0F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F, 0.7F, 4.0F, -0.3927F, 0.0F, 0.0F));

        rotation2.m_171599_("rotation3", CubeListBuilder.m_171558_().m_171514_(116, 15).m_171488_(-2.0F, 2.0F, -4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 5.0F, -0.3927F, 0.0F, 0.0F));

        // The folded-arm group is pitched -0.7505 rad and is shown only when shouldShowArms is
        // false.
        PartDefinition arms = body.m_171599_("arms", CubeListBuilder.m_171558_().m_171514_(61, 32).m_171480_().m_171488_(0.0F, 2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(61, 32).m_171488_(-4.0F, 2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(37, 0).m_171488_(-4.0F, 3.0F, -1.0F, 8.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 76).m_171480_().m_171488_(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(0, 16).m_171480_().m_171488_(-7.0F, -2.0F, -1.0F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(37, 52).m_171480_().m_171488_(-5.0F, 3.0F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 2.95F, -1.05F, -0.7505F, 0.0F, 0.0F));

        // The offset cancels the box shift: y 21.05 + -23.05 = -2 and z 1.05 + -3.05 = -2. The
        // boxes therefore sit at the same local y and z as the mirrored boxes in arms, reflected
        // across x (4 versus -8).
        arms.m_171599_("mirrored", CubeListBuilder.m_171558_().m_171514_(0, 76).m_171488_(4.0F, -23.05F, -3.05F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 16).m_171488_(5.0F, -23.05F, -2.05F, 2.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
        .m_171514_(37, 52).m_171488_(4.0F, -18.05F, -2.05F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 21.05F, 1.05F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 0).m_171488_(0.0F, -1.9F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(11, 0).m_171480_().m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(0, 0).m_171480_().m_171488_(-2.0F, -1.9F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // The staff hangs from right_arm, so it follows that arm's swing, and hiding right_arm
        // also hides the staff and shadow_block.
        PartDefinition staff = right_arm.m_171599_("staff", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, 8.1F, -9.0F, 1.0F, 1.0F, 31.0F, new CubeDeformation(0.0F))
        .m_171514_(76, 40).m_171488_(-5.5F, 8.6F, -12.5F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(76, 40).m_171480_().m_171488_(-0.5F, 8.6F, -12.5F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(48, 69).m_171488_(-3.0F, 7.1F, -9.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, 0.0F, -3.0F));

        // Both side pieces are turned a quarter turn (-1.5708 rad) about Z.
        staff.m_171599_("staff_r1", CubeListBuilder.m_171558_().m_171514_(75, 48).m_171488_(-3.5F, -0.5F, 18.5F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 9.1F, -31.0F, 0.0F, 0.0F, -1.5708F));

        staff.m_171599_("staff_r2", CubeListBuilder.m_171558_().m_171514_(76, 48).m_171488_(-2.5F, -0.5F, 18.5F, 3.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 5.1F, -31.0F, 0.0F, 0.0F, -1.5708F));

        // The -0.25 deformation shrinks each side of this 2×2×2 cube by 0.25 at both ends, to 1.5.
        staff.m_171599_("shadow_block", CubeListBuilder.m_171558_().m_171514_(76, 56).m_171488_(-1.0F, -0.9F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.25F)), PartPose.m_171419_(-1.5F, 8.5F, -11.0F));

        sroot.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171488_(-2.0F, -0.1F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 0).m_171480_().m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.0F, -12.0F, 0.0F));

        sroot.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171480_().m_171488_(-2.0F, -0.1F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(0, 0).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -12.0F, 0.0F));

        // 128 by 128 must match the texture size, since every texture offset above is read against
        // it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Sets the shadow cube animation state. Call from renderer before rendering.
     * @param active Whether the shadow cube should be animating
     */
    public void setShadowCubeAnimation(boolean active) {
        // Only the switch from inactive to active creates a state; repeated true calls keep the
        // running state, so the animation keeps its progress across frames.
        if (active) {
            if (this.shadowCubeAnimation == null) {
                this.shadowCubeAnimation = new AnimationState();
                // The stored time is cleared so the first frame anchors the state at the
                // entity's current age, and each activation plays from the beginning.
                this.shadowCubeAnimation.m_216977_(0);
                this.shadowCubeAnimationTime = Float.NaN;
            }
        } else {
            // Dropping the state means the next activation builds a new one and starts again from
            // the beginning.
            this.shadowCubeAnimation = null;
        }
    }

    /**
     * Only the model-held shadow cube state is cleared; the entity's shadow_tune and shadow_bolt
     * states are untouched.
     */
    public void resetAnimations() {
        this.shadowCubeAnimation = null;
    }

    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeaderPitch) {
        // Resetting first is needed because the assignments and animations below build on the
        // current pose, which would otherwise carry over from the previous frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Degrees to radians, for example 90 gives about 1.5708.
        this.head.f_104204_ = pNetHeadYaw * ((float)Math.PI / 180F);
        this.head.f_104203_ = pHeaderPitch * ((float)Math.PI / 180F);

        // Exactly one of the folded group and the two separate arms is visible.
        this.arms.f_104207_ = !pEntity.shouldShowArms();
        this.left_arm.f_104207_ = pEntity.shouldShowArms();
        this.right_arm.f_104207_ = pEntity.shouldShowArms();

        // Riding pose: arms pitched -π/5 (-36°), legs raised to -1.4137 rad and splayed by ±π/10
        // yaw and ±0.0785 roll.
        if(this.f_102609_){
            this.right_arm.f_104203_ = -((float)Math.PI / 5F);
            this.right_arm.f_104204_ = 0.0F;
            this.right_arm.f_104205_ = 0.0F;
            this.left_arm.f_104203_ = -((float)Math.PI / 5F);
            this.left_arm.f_104204_ = 0.0F;
            this.left_arm.f_104205_ = 0.0F;
            this.right_leg.f_104203_ = -1.4137167F;
            this.right_leg.f_104204_ = ((float)Math.PI / 10F);
            this.right_leg.f_104205_ = 0.07853982F;
            this.left_leg.f_104203_ = -1.4137167F;
            this.left_leg.f_104204_ = -((float)Math.PI / 10F);
            this.left_leg.f_104205_ = -0.07853982F;
        } else {
            // Arms swing in opposite phase through the added π. With limbSwing 0 and
            // limbSwingAmount 1, the left arm gets cos(0)·1 = 1 rad and the right arm gets -1 rad.
            // Legs use 0.7 instead of 1.0 times the amount.
            this.right_arm.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 2.0F * pLimbSwingAmount * 0.5F;
            this.right_arm.f_104204_ = 0.0F;
            this.right_arm.f_104205_ = 0.0F;
            this.left_arm.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F) * 2.0F * pLimbSwingAmount * 0.5F;
            this.left_arm.f_104204_ = 0.0F;
            this.left_arm.f_104205_ = 0.0F;
            this.right_leg.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F) * 1.4F * pLimbSwingAmount * 0.5F;
            this.right_leg.f_104204_ = 0.0F;
            this.right_leg.f_104205_ = 0.0F;
            this.left_leg.f_104203_ = Mth.m_14089_(pLimbSwing * 0.6662F + (float)Math.PI) * 1.4F * pLimbSwingAmount * 0.5F;
            this.left_leg.f_104204_ = 0.0F;
            this.left_leg.f_104205_ = 0.0F;
        }

        // Waving overrides whichever arm pose was just set. It moves the arm pivots to x ±5, rolls
        // each arm ±2.356 rad (135°) to raise it overhead, and rocks the pitch by ±0.25 with age.
        if (pEntity.isWavingArms()) {
            this.right_arm.f_104202_ = 0.0F;
            this.right_arm.f_104200_ = -5.0F;
            this.left_arm.f_104202_ = 0.0F;
            this.left_arm.f_104200_ = 5.0F;
            this.right_arm.f_104203_ = Mth.m_14089_(pAgeInTicks * 0.6662F) * 0.25F;
            this.left_arm.f_104203_ = Mth.m_14089_(pAgeInTicks * 0.6662F) * 0.25F;
            this.right_arm.f_104205_ = 2.3561945F;
            this.left_arm.f_104205_ = -2.3561945F;
            this.right_arm.f_104204_ = 0.0F;
            this.left_arm.f_104204_ = 0.0F;
        }

        if (this.shadowCubeAnimation != null) {
            float timeDelta = pAgeInTicks - this.shadowCubeAnimationTime;
            // The difference is NaN only on the first frame after activation, since the stored
            // time was set to NaN and any arithmetic with NaN gives NaN.
            if (Float.isNaN(timeDelta)) {
                this.shadowCubeAnimation.m_216974_(pAgeInTicks, 0.0f);
            } else {
                this.shadowCubeAnimation.m_216974_(timeDelta, 1.0f);
            }
            this.m_233385_(this.shadowCubeAnimation, ShadomancerAnimation.idle_with_shadow_cube, pAgeInTicks, 1.0f);
            // Storing the age is what makes the next frame's difference a real delta.
            this.shadowCubeAnimationTime = pAgeInTicks;
        }

        // These entity-held states are applied last, so they layer on top of every pose set above
        // and run at the entity's own speed.
        this.m_233385_(pEntity.getAnimationState("shadow_tune"), ShadomancerAnimation.shadow_tune, pAgeInTicks, pEntity.getAnimationSpeed());
        this.m_233385_(pEntity.getAnimationState("shadow_bolt"), ShadomancerAnimation.attack, pAgeInTicks, pEntity.getAnimationSpeed());
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing starts at the topmost part, so the whole tree is drawn and any hidden part is
        // skipped together with its children.
        shadomancer.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return shadomancer;
    }

    @Override
    public ModelPart m_5585_() {
        // Returning the head part lets head layers, such as the one the renderer adds, follow the
        // head's pose.
        return head;
    }

    public void attackAnimation(boolean pAttacking) {

    }
}
