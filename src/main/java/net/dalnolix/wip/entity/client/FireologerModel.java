/*
 * Builds the fireologer's part tree (a humanoid body with a cape, a two-plane fire on the head and
 * a combined arms part) and poses it each frame. createBodyLayer defines the mesh on a 128 by 64
 * texture, and the constructor binds one field to each named part. m_6839_ derives cape angles
 * from the entity's trailing cape coordinates, body rotation and walk values at the partial tick,
 * and stores them in three fields. m_6973_ then writes those angles onto the cape, sets the head
 * look, the arm visibility, the walking or fixed limb poses and the arm wave, and applies four
 * keyframe animations. Drawing starts from the stored root part.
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
import net.minecraft.world.entity.Entity;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.animations.FireologerAnimation;

public class FireologerModel<T extends Entity> extends HierarchicalModel<T> implements HeadedModel{
    
    /**
     * Same layer location the renderer bakes this model from, exposed here as a public alias.
     */
    public static final ModelLayerLocation LAYER_LOCATION = ModModelLayers.FIREOLOGER_LAYER;
    /**
     * Holds the part named root inside the baked part passed in, not that baked part itself;
     * m_142109_ returns it and m_7695_ draws from it.
     */
    private final ModelPart root;
    private final ModelPart all;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart fire;
    private final ModelPart nose;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart cape;
    private final ModelPart arms;
    private final ModelPart arms_rotation;
    private final ModelPart arms_flipped;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Cape angles in radians, computed in m_6839_ and copied onto the cape in m_6973_; they start
     * at 0 and keep their last value when the entity is not a FireologerEntity.
     */
    private float capeXRot;
    private float capeYRot;
    private float capeZRot;

    /**
     * Each lookup uses a name declared in createBodyLayer and follows the same parent chain, so
     * renaming or re-parenting a part there needs the matching change here.
     */
    public FireologerModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.all = this.root.m_171324_("all");
        this.body = this.all.m_171324_("body");
        this.head = this.body.m_171324_("head");
        this.fire = this.head.m_171324_("fire");
        this.nose = this.head.m_171324_("nose");
        this.rightArm = this.body.m_171324_("rightArm");
        this.leftArm = this.body.m_171324_("leftArm");
        this.cape = this.body.m_171324_("cape");
        this.arms = this.body.m_171324_("arms");
        this.arms_rotation = this.arms.m_171324_("arms_rotation");
        this.arms_flipped = this.arms_rotation.m_171324_("arms_flipped");
        this.rightLeg = this.all.m_171324_("rightLeg");
        this.leftLeg = this.all.m_171324_("leftLeg");
    }

    /**
     * Offsets are relative to the parent: root sits at y 24 and all at y -24, so all's children
     * start from y 0; body then sits at y 12 and head at y -12 under it, which puts the head base
     * at y 0.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition all = root.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -24.0F, 0.0F));

        // Body, head, nose and both single arms add a second cube at deformation 0.25 with its own
        // texture offset; on the body that second cube is 18 tall rather than 12.
        PartDefinition body = all.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, -12.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 38).m_171488_(-4.0F, -12.0F, -3.0F, 8.0F, 18.0F, 6.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
        .m_171514_(62, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.25F, -12.0F, 0.0F));

        // fire holds two zero-depth 10 by 8 planes whose poses use rotations of -2.3562 and 2.3562
        // (about -135 and 135 degrees); fire_r1 is also shifted by (-6, 0, -2).
        PartDefinition fire = head.m_171599_("fire", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.75F, 14.0F, -2.0F));

        fire.m_171599_("fire_r1", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-3.75F, -32.0F, -4.0F, 10.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 0.0F, -2.0F, 0.0F, -2.3562F, 0.0F));

        fire.m_171599_("fire_r2", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(-3.75F, -32.0F, -4.0F, 10.0F, 8.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 0).m_171488_(-1.0F, 0.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, -3.0F, -4.0F));

        body.m_171599_("rightArm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(56, 46).m_171480_().m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)).m_171555_(false), PartPose.m_171419_(-5.25F, -10.0F, 0.0F));

        body.m_171599_("leftArm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
        .m_171514_(56, 46).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(5.25F, -10.0F, 0.0F));

        body.m_171599_("cape", CubeListBuilder.m_171558_().m_171514_(99, 16).m_171488_(-4.5F, -1.0F, 0.5F, 9.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -11.0F, 3.0F));

        // arms is an empty pivot, and arms_rotation is tilted by -0.7505 rad (about -43 degrees)
        // with a centre block and one side block; arms_flipped adds the other side block, its y
        // offset of 24 cancelled by the cube's y of -24.
        PartDefinition arms = body.m_171599_("arms", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -8.5F, 0.3F));

        PartDefinition arms_rotation = arms.m_171599_("arms_rotation", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-4.0F, 4.0F, -2.05F, 8.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
        .m_171514_(44, 22).m_171488_(-8.0F, 0.0F, -2.05F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.05F, -0.7505F, 0.0F, 0.0F));

        arms_rotation.m_171599_("arms_flipped", CubeListBuilder.m_171558_().m_171514_(44, 22).m_171480_().m_171488_(4.0F, -24.0F, -2.05F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Legs hang from all at x -2 and x 2, y 12, so they move with all but not with body.
        all.m_171599_("rightLeg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));

        all.m_171599_("leftLeg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        // Every texture offset above fits this size; the cape at (99, 16) is the widest, reaching
        // 119 across.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    // Computes the cape sway from the trailing cape position relative to the entity, similar to the player cape.
    @Override
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Only FireologerEntity carries cape coordinates; for other entities the cape fields keep
        // their previous values and only the super call runs.
        if (entity instanceof FireologerEntity fireologer) {
            // Each offset is the interpolated cape point minus the interpolated entity position
            // along one axis, using the double overload of interpolate.
            double offsetX = interpolate(fireologer.prevCapeX, fireologer.capeX, partialTick)
                    - interpolate(fireologer.f_19854_, fireologer.m_20185_(), partialTick);
            double offsetY = interpolate(fireologer.prevCapeY, fireologer.capeY, partialTick)
                    - interpolate(fireologer.f_19855_, fireologer.m_20186_(), partialTick);
            double offsetZ = interpolate(fireologer.prevCapeZ, fireologer.capeZ, partialTick)
                    - interpolate(fireologer.f_19856_, fireologer.m_20189_(), partialTick);
            // Body rotation is blended in degrees, then converted with PI/180; 90 degrees gives
            // about 1.5708.
            float bodyRotation = interpolate(fireologer.f_20884_, fireologer.f_20883_, partialTick);
            float radians = bodyRotation * ((float) Math.PI / 180F);
            double sinValue = (double)Mth.m_14031_(radians);
            // cosValue is the negated result of Mth.m_14089_, and the forward and lateral sums
            // below use it with that sign.
            double cosValue = (double)(-Mth.m_14089_(radians));
            // offsetY of 0.5 gives 5.0 before Mth.m_14036_ is applied with bounds -6 and 32.
            float verticalMovement = (float)offsetY * 10.0F;
            verticalMovement = Mth.m_14036_(verticalMovement, -6.0F, 32.0F);
            // Forward is offsetX*sinValue + offsetZ*cosValue and lateral is offsetX*cosValue -
            // offsetZ*sinValue, both times 100; with sinValue 0, cosValue -1 and offsetZ -0.3,
            // forward is 30 and lateral is 0.
            float forwardMovement = (float)(offsetX * sinValue + offsetZ * cosValue) * 100.0F;
            forwardMovement = Mth.m_14036_(forwardMovement, 0.0F, 150.0F);
            float lateralMovement = (float)(offsetX * cosValue - offsetZ * sinValue) * 100.0F;
            lateralMovement = Mth.m_14036_(lateralMovement, -20.0F, 20.0F);
            // The swing term is Mth.m_14031_ of walkDistance*6, times 32 and the blended swing
            // factor, so a swingFactor of 0 removes it.
            float swingFactor = interpolate(fireologer.prevCapeSwing, fireologer.capeSwing, partialTick);
            float walkDistance = interpolate(fireologer.f_19867_, fireologer.f_19787_, partialTick);
            verticalMovement += Mth.m_14031_(walkDistance * 6.0F) * 32.0F * swingFactor;
            // When m_6144_ returns true, the vertical term gains 25, which raises capeXRot by 25
            // degrees.
            if (fireologer.m_6144_()) {
               verticalMovement += 25.0F;
            }

            // The terms are summed in degrees and converted once: forwardMovement 30 and
            // verticalMovement 5 give 6 + 15 + 5 = 26 degrees, about 0.454 rad.
            this.capeXRot = (float)Math.toRadians((double)(6.0F + forwardMovement / 2.0F + verticalMovement));
            // Yaw and roll each take half the lateral term with opposite signs; lateral 20 gives
            // 10 degrees (0.1745 rad) and -0.1745 rad.
            this.capeYRot = (float)Math.toRadians(lateralMovement / 2.0F);
            this.capeZRot = (float)Math.toRadians(-lateralMovement / 2.0F);
        }

        // The superclass call runs for every entity type, after the cape fields are set.
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
    }
    
    /**
     * Linear blend by partialTick: last 10, current 14 and partialTick 0.25 give 11; 0 returns
     * last and 1 returns current.
     */
    private double interpolate(double pLast, double pCurrent, float partialTick) {
        return pLast + (pCurrent - pLast) * partialTick;
    }
    /**
     * Same blend for floats, used for body rotation, swing factor and walk distance.
     */
    private float interpolate(float pLast, float pCurrent, float partialTick) {
        return pLast + (pCurrent - pLast) * partialTick;
    }
    
    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // m_233569_ runs on each part in the stream from the root before any angle below is
        // written.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        // All posing sits inside this check, so other entity types get only the call above.
        if (entity instanceof FireologerEntity fireologer) {

            // Look angles arrive in degrees and are scaled by 0.017453292 (PI/180); a netHeadYaw
            // of 30 becomes about 0.5236.
            this.head.f_104204_ =  (netHeadYaw) * 0.017453292F;
            this.head.f_104203_ = (headPitch) * 0.017453292F;

            // These are the values stored by the latest m_6839_ call for a FireologerEntity.
            this.cape.f_104203_ = capeXRot;
            this.cape.f_104204_ = capeYRot;
            this.cape.f_104205_ = capeZRot;

            // arms gets the opposite of shouldShowArms while both single arms get it unchanged, so
            // the flag is true on exactly one of the two sets.
            this.arms.f_104207_ = !fireologer.shouldShowArms();
            this.leftArm.f_104207_ = fireologer.shouldShowArms();
            this.rightArm.f_104207_ = fireologer.shouldShowArms();

            // With f_102609_ set, limbs take fixed angles: arms -0.62831855 rad (-36 degrees),
            // legs -1.4137167 (-81 degrees) with 0.31415927 (18 degrees) and 0.07853982 (4.5
            // degrees) of opposite sign on the left and right.
            if (this.f_102609_) {
                this.rightArm.f_104203_ = -0.62831855F;
                this.rightArm.f_104204_ = 0.0F;
                this.rightArm.f_104205_ = 0.0F;
                this.leftArm.f_104203_ = -0.62831855F;
                this.leftArm.f_104204_ = 0.0F;
                this.leftArm.f_104205_ = 0.0F;
                this.rightLeg.f_104203_ = -1.4137167F;
                this.rightLeg.f_104204_ = 0.31415927F;
                this.rightLeg.f_104205_ = 0.07853982F;
                this.leftLeg.f_104203_ = -1.4137167F;
                this.leftLeg.f_104204_ = -0.31415927F;
                this.leftLeg.f_104205_ = -0.07853982F;
            } else {
                // rightArm and leftLeg add 3.1415927 to the argument that leftArm and rightLeg
                // use; arms scale by 2 × 0.5 = 1.0 of limbSwingAmount and legs by 1.4 × 0.5 = 0.7,
                // so a limbSwingAmount of 0 gives 0 everywhere.
                this.rightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * 2.0F * limbSwingAmount * 0.5F;
                this.rightArm.f_104204_ = 0.0F;
                this.rightArm.f_104205_ = 0.0F;
                this.leftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
                this.leftArm.f_104204_ = 0.0F;
                this.leftArm.f_104205_ = 0.0F;
                this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
                this.rightLeg.f_104204_ = 0.0F;
                this.rightLeg.f_104205_ = 0.0F;
                this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount * 0.5F;
                this.leftLeg.f_104204_ = 0.0F;
                this.leftLeg.f_104205_ = 0.0F;
            }
            
            // Waving overrides the arm angles from whichever branch ran: f_104200_ becomes -5 and
            // 5, f_104205_ becomes 2.3561945 and -2.3561945 (135 degrees), and f_104203_ follows
            // ageInTicks × 0.6662 with amplitude 0.25.
            if (fireologer.isWavingArms()) {
                this.rightArm.f_104202_ = 0.0F;
                this.rightArm.f_104200_ = -5.0F;
                this.leftArm.f_104202_ = 0.0F;
                this.leftArm.f_104200_ = 5.0F;
                this.rightArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
                this.leftArm.f_104203_ = Mth.m_14089_(ageInTicks * 0.6662F) * 0.25F;
                this.rightArm.f_104205_ = 2.3561945F;
                this.leftArm.f_104205_ = -2.3561945F;
                this.rightArm.f_104204_ = 0.0F;
                this.leftArm.f_104204_ = 0.0F;
            }
            

            // The four named animation states are applied last, in this order, each with the speed
            // from getAnimationSpeed, after all the hand-set angles above.
            this.m_233385_(fireologer.getAnimationState("magmaball"), FireologerAnimation.magmaball, ageInTicks, fireologer.getAnimationSpeed());
            this.m_233385_(fireologer.getAnimationState("magmachunk"), FireologerAnimation.magmachunk, ageInTicks, fireologer.getAnimationSpeed());
            this.m_233385_(fireologer.getAnimationState("arrow"), FireologerAnimation.arrow, ageInTicks, fireologer.getAnimationSpeed());
            this.m_233385_(fireologer.getAnimationState("sunlaser"), FireologerAnimation.sunlaser, ageInTicks, fireologer.getAnimationSpeed());

            

        }
    }


    
    @Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only root is drawn; every other part is reached as a descendant of it.
		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
    
	/**
	 * Returns the inner root part, which the call at the start of m_6973_ walks.
	 */
	public ModelPart m_142109_() {
		return root;
	}

	/**
	 * Returns head, the part that takes the look angles in m_6973_.
	 */
	public ModelPart m_5585_() {
		return head;
	}
}
