/*
 * Builds and animates a flat two-part mesh for BlackHoleEntity: a wide thin ring and a smaller,
 * thicker core. The constructor's root must be baked from createBodyLayer. Before each draw, the
 * animation method writes spin and scale into both parts, and then the render method draws them.
 * The renderer keeps one instance for every entity, so each call re-assigns every value it
 * touches.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.dalnolix.wip.entity.BlackHoleEntity;

public class BlackHoleModel<T extends BlackHoleEntity> extends EntityModel<T> {
    public static final ModelLayerLocation BLACK_HOLE_LAYER = 
        new ModelLayerLocation(new ResourceLocation("wip", "black_hole_layer"), "main");
    
    private final ModelPart ring;
    private final ModelPart core;
    
    /**
     * Parts are looked up by the names "ring" and "core" given in createBodyLayer, so the names
     * must match in both places.
     */
    public BlackHoleModel(ModelPart root) {
        this.ring = root.m_171324_("ring");
        this.core = root.m_171324_("core");
    }
    
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        
        partdefinition.m_171599_("ring", 
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-8.0F, -0.5F, -8.0F, 16.0F, 1.0F, 16.0F),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
            
        // The core spans -4 to 4 and -0.75 to 0.75, so it fills the middle of the ring (-8 to 8,
        // -0.5 to 0.5) and stands 0.25 proud of each face.
        partdefinition.m_171599_("core", 
            CubeListBuilder.m_171558_()
                .m_171514_(0, 17)
                .m_171481_(-4.0F, -0.75F, -4.0F, 8.0F, 1.5F, 8.0F),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
    
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The 90 degree turn is pushed and later popped so it stays out of the caller's pose. The
        // red, green and blue arguments are not used; both parts are drawn with zero colour and
        // the caller's alpha.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        
        ring.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, 0.0F, 0.0F, 0.0F, alpha);
        core.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, 0.0F, 0.0F, 0.0F, alpha);
        
        poseStack.m_85849_();
    }
   
    
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        ring.f_104204_ = ageInTicks * 0.1F;
        core.f_104204_ = -ageInTicks * 0.05F;
        
        // The pulse swings between 0.9 and 1.1 with a period of about 63 ticks; at age 15.7 the
        // sine is near 1, giving 1.1.
        float pulseScale = 1.0F + 0.1F * (float) Math.sin(ageInTicks * 0.1F);
        ring.f_233553_ = pulseScale;
        ring.f_233555_ = pulseScale;
        // The core is reset to 1 on every call so sky-portal values do not linger on the shared
        // model.
        core.f_233553_ = 1.0F;
        core.f_233555_ = 1.0F;
        
        // Make the sky portal larger
        if (entity.isSkyPortal()) {
            // The multiply relies on the pulse assigned just above, so a sky ring ranges from 1.35
            // to 1.65.
            ring.f_233553_ *= 1.5F;
            ring.f_233555_ *= 1.5F;
            core.f_233553_ = 1.5F;
            core.f_233555_ = 1.5F;
        }
    }
}
