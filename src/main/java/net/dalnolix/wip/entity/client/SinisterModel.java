package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.entity.animations.ModAnimationDefinitions;

/**
 * Part tree: sinister is the root and bodyroot turns the whole figure during a combine. body holds
 * head (with the ring above it), both arms and both wings; legs holds both legs and trails behind
 * while flying. Part names must match the bones in ModAnimationDefinitions.
 */
public class SinisterModel<T extends LivingEntity> extends HierarchicalModel<T> implements ArmedModel, HeadedModel {
    private final ModelPart sinister;
    private final ModelPart bodyroot;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart right_arm;

    /**
     * charge and casting are single-pose definitions, so one state per model serves every entity:
     * it is started or stopped from the entity's flag on each frame before it is applied.
     */
    private final AnimationState chargeAnimationState = new AnimationState();
    private final AnimationState castingAnimationState = new AnimationState();

    public SinisterModel(ModelPart root) {
        this.sinister = root.m_171324_("sinister");
        this.bodyroot = sinister.m_171324_("bodyroot");
        this.body = bodyroot.m_171324_("body");
        this.head = body.m_171324_("head");
        this.right_arm = body.m_171324_("right_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root sits 24 units down; body and legs are placed back up from it, so the feet rest
        // at the root's origin.
        PartDefinition sinister = partdefinition.m_171599_("sinister", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition bodyroot = sinister.m_171599_("bodyroot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition body = bodyroot.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, new CubeDeformation(0.0F))
        .m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, -24.0F, 0.0F));

        PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, new CubeDeformation(0.0F))
        .m_171514_(24, 0).m_171488_(-1.0F, -3.0F, -6.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The ring is a flat 10 by 10 halo two units above the head, so it follows the head's turn.
        head.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(0, 96).m_171488_(-5.0F, 0.0F, -5.0F, 10.0F, 0.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171480_().m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 46).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Both wings have zero width, so each is a flat 12 by 16 plane behind the shoulders.
        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 12.0F, 16.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-1.5F, 2.0F, 3.0F));

        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 12.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 2.0F, 3.0F));

        PartDefinition legs = bodyroot.m_171599_("legs", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        legs.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(-2.0F, 0.0F, 0.0F));

        legs.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
        this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);

        // Layers bound to any LivingEntity share this model; only a SinisterEntity is animated.
        if (entity instanceof SinisterEntity sinisterEntity) {
            this.m_233385_(sinisterEntity.flyAnimationState, ModAnimationDefinitions.fly, ageInTicks, 1.0F);

            if (sinisterEntity.isCharging()) this.chargeAnimationState.m_216982_(sinisterEntity.f_19797_);
            else this.chargeAnimationState.m_216973_();
            this.m_233385_(this.chargeAnimationState, ModAnimationDefinitions.charge, ageInTicks, 1.0F);

            if (sinisterEntity.isCastingSpell()) this.castingAnimationState.m_216982_(sinisterEntity.f_19797_);
            else this.castingAnimationState.m_216973_();
            this.m_233385_(this.castingAnimationState, ModAnimationDefinitions.casting, ageInTicks, 1.0F);

            // combine runs last, so its arm and ring keys win over the poses above.
            this.m_233385_(sinisterEntity.combineAnimationState, ModAnimationDefinitions.combine, ageInTicks, 1.0F);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        sinister.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return sinister;
    }

    @Override
    public ModelPart m_5585_() {
        return head;
    }

    /**
     * Walks the parent chain down to the right arm for either side, so a held item follows the
     * combine spin and the arm's own animation.
     */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.sinister.m_104299_(poseStack);
        this.bodyroot.m_104299_(poseStack);
        this.body.m_104299_(poseStack);
        this.right_arm.m_104299_(poseStack);
    }
}
