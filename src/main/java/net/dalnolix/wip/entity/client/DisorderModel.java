/*
 * Defines and animates a small winged figure for DisorderEntity. Its root holds a head and a body;
 * the head holds a ring, and the body holds the arms, the wings and an empty item anchor.
 * createBodyLayer builds this tree on a 32 by 32 texture, and the constructor fetches parts by the
 * same names, so a renamed part must change in both places. Each frame, m_6973_ sets the head
 * angles and then the fly and hold-item animations. m_6002_ walks the pose stack through the root,
 * the body and the right arm's angle for held items.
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
import net.dalnolix.wip.entity.DisorderEntity;
import net.dalnolix.wip.entity.animations.AllayAnimation;

public class DisorderModel<T extends Entity>  extends HierarchicalModel<T> implements ArmedModel {
    public static final ModelLayerLocation DISORDER_LAYER = ModModelLayers.DISORDER_LAYER;
    private final ModelPart disorder;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart ring;
    private final ModelPart left_arm;
    private final ModelPart right_arm;
    private final ModelPart right_wing;
    private final ModelPart left_wing;
    public DisorderModel(ModelPart root) {
        this.disorder = root.m_171324_("disorder");
        this.head = this.disorder.m_171324_("head");
        this.body = this.disorder.m_171324_("body");
        // The ring hangs from the head rather than the root, so it follows every head rotation.
        this.ring = this.head.m_171324_("ring");
        this.left_arm = this.body.m_171324_("left_arm");
        this.right_arm = this.body.m_171324_("right_arm");
        this.right_wing = this.body.m_171324_("right_wing");
        this.left_wing = this.body.m_171324_("left_wing");
    }


    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root sits 24 units down, and the head and body are each offset -6 from it.
        PartDefinition disorder = partdefinition.m_171599_("disorder", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        PartDefinition head = disorder.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(2.5F, -4.0F, 0.0F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

        head.m_171599_("ring", CubeListBuilder.m_171558_().m_171514_(10, 0).m_171488_(-2.5F, 0.0F, -2.5F, 3.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

        // The second body cube is shrunk by 0.2 on each side, so it sits inside the first while
        // reaching one unit further down (5 against 4).
        PartDefinition body = disorder.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 16).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(-0.2F)), PartPose.m_171419_(0.0F, -6.0F, 0.0F));

        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(23, 0).m_171488_(-0.75F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.75F, 0.5F, 0.0F));

        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(23, 12).m_171488_(-0.25F, -0.5F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.75F, 0.5F, 0.0F));

        // The wings have zero width on x, so each is a flat 5 by 8 plane.
        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(0.0F, 0.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.5F, 1.0F, 1.0F));

        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, -2.0F, 0.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.5F, 3.0F, 1.0F));

        // rightitem has no cubes and is never fetched by the constructor.
        body.m_171599_("rightitem", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part reachable from the root is processed before the head angles and the
        // animations below are applied.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        this.applyHeadRotation(netHeadYaw, headPitch, ageInTicks);
        // The fly animation runs at speed 1 on every call, driven by the entity's
        // flyAnimationState.
        this.m_233385_(((DisorderEntity)entity).flyAnimationState, AllayAnimation.fly, ageInTicks, 1.0F);

        // Animate holding item for Disorder entities
        if (entity instanceof DisorderEntity disorderEntity) {
                // The hold-item animation runs after the fly animation, so where both touch the
                // same part this one is applied last.
                this.m_233385_(disorderEntity.holdItemAnimationState, AllayAnimation.hold_item, ageInTicks, 1.0F);
            }
        }

        private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
        netHeadYaw = Mth.m_14036_(netHeadYaw, -30.0F, 30.0F);
        headPitch = Mth.m_14036_(headPitch, -25.0F, 45.0F);

        // 0.017453292 is PI/180 and converts degrees to radians; for example, 30 degrees becomes
        // about 0.5236.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing goes through the root part, which carries the head, the body and all their
        // children.
        this.disorder.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return this.disorder;
    }
    @Override
    public void m_6002_(HumanoidArm humanoidArm, PoseStack poseStack) {
        float f = 1.0F;
        float f1 = 3.0F;
        // The transforms are applied root first and then body, following the part tree so the
        // stack ends in the body's frame.
        this.disorder.m_104299_(poseStack);

        this.body.m_104299_(poseStack);
        poseStack.m_252880_(0.0F, 1.0F / 16.0F, 3.0F / 16.0F);
        // The rotation always uses right_arm's f_104203_, because the humanoidArm argument is
        // never read.
        poseStack.m_252781_(Axis.f_252529_.m_252961_(this.right_arm.f_104203_));
        // Scaling by 0.7 shrinks everything after this point, and the following 1/16 shift on x
        // happens in the scaled frame, so it moves 0.7/16.
        poseStack.m_85841_(0.7F, 0.7F, 0.7F);
        poseStack.m_252880_(1.0F / 16.0F, 0.0F, 0.0F);
    }
}
