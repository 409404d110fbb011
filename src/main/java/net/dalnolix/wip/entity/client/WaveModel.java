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
import net.dalnolix.wip.entity.WaveEntity;
import net.dalnolix.wip.entity.animations.WaveAnimation;

/**
 * Part tree: circles is the root and holds ten flat rings, circle to circle10, stacked along z.
 * WaveAnimation.absorb moves circles forward and spins and scales each ring, so the names here
 * must match its bones.
 */
public class WaveModel<T extends WaveEntity> extends HierarchicalModel<T> {
    private final ModelPart circles;

    public WaveModel(ModelPart root) {
        this.circles = root.m_171324_("circles");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition circles = partdefinition.m_171599_("circles", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each ring is a 16 by 16 plane facing z, one unit behind the previous one, so the
        // animation's z spin turns it in its own plane.
        for (int i = 1; i <= 10; i++) {
            circles.m_171599_(i == 1 ? "circle" : "circle" + i, CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8.0F, -8.0F, 0.0F, 16.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 1.0F - i));
        }

        return LayerDefinition.m_171565_(meshdefinition, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        this.m_233385_(entity.getAnimationState("spawn"), WaveAnimation.absorb, ageInTicks, entity.getAnimationSpeed());
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        circles.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public ModelPart m_142109_() {
        return circles;
    }
}
