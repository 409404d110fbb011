// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.allay.Allay;

/** Root, head, body with two arms and two wings; wings flap, the body bobs. */
public class AllayModel extends HierarchicalModel<Allay> implements ArmedModel {
    private final ModelPart f_238177_;
    private final ModelPart f_233303_;
    private final ModelPart f_233308_;
    private final ModelPart f_233306_;
    private final ModelPart f_233307_;
    private final ModelPart f_233304_;
    private final ModelPart f_233305_;

    public AllayModel(ModelPart root) {
        super(RenderType::m_110473_);
        this.f_238177_ = root.m_171324_("root");
        this.f_233303_ = f_238177_.m_171324_("head");
        this.f_233308_ = f_238177_.m_171324_("body");
        this.f_233307_ = f_233308_.m_171324_("right_arm");
        this.f_233306_ = f_233308_.m_171324_("left_arm");
        this.f_233305_ = f_233308_.m_171324_("right_wing");
        this.f_233304_ = f_233308_.m_171324_("left_wing");
    }

    public static LayerDefinition m_233349_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 23.5F, 0.0F));
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0.0F, -3.99F, 0.0F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 10).m_171488_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0.0F, -4.0F, 0.0F));
        body.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(23, 0).m_171488_(-0.75F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(-1.75F, 0.5F, 0.0F));
        body.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(23, 6).m_171488_(-0.25F, -0.5F, -1.0F, 1.0F, 4.0F, 2.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(1.75F, 0.5F, 0.0F));
        body.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(-0.5F, 0.0F, 0.6F));
        body.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(16, 14).m_171488_(0.0F, 1.0F, 0.0F, 0.0F, 5.0F, 8.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0.5F, 0.0F, 0.6F));
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return f_238177_;
    }

    @Override
    public void m_6973_(Allay entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Unlike the game's model, which also reads the allay's dancing and held item and the
        // limbSwing values, this stub moves the wings, body bob and arms from ageInTicks alone.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        float toRadians = (float) Math.PI / 180.0F;
        f_233303_.f_104204_ = netHeadYaw * toRadians;
        f_233303_.f_104203_ = headPitch * toRadians;
        float flap = (float) Math.cos(ageInTicks * 20.0F * toRadians) * (float) Math.PI * 0.15F;
        f_233305_.f_104204_ = -0.7853982F - flap;
        f_233304_.f_104204_ = 0.7853982F + flap;
        f_238177_.f_104201_ += (float) Math.cos(ageInTicks * 9.0F * toRadians) * 0.25F;
        float armSwing = (float) Math.sin(ageInTicks * 9.0F * toRadians) * 0.1F;
        f_233307_.f_104205_ = 0.43633232F + armSwing;
        f_233306_.f_104205_ = -0.43633232F - armSwing;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        f_238177_.m_104299_(poseStack);
        f_233308_.m_104299_(poseStack);
        poseStack.m_252880_(0.0F, 0.0625F, 0.1875F);
        poseStack.m_85841_(0.7F, 0.7F, 0.7F);
    }
}
