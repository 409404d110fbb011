/*
 * Draws an OutposterBlackHoleEntity as a spinning cube sized by the entity's synced radius. The
 * cube goes through a custom render type whose shader time uniform is set from the entity's age
 * just before the cube is queued. createBodyLayer supplies the mesh that the constructor bakes
 * from ModModelLayers.OUTPOSTER_LAYER. The part name core must therefore match in both places.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.client.renderer.WipRenderTypes;
import net.dalnolix.wip.client.renderer.WipShaders;
import net.dalnolix.wip.entity.OutposterBlackHoleEntity;

/**
 * Draws the singularity as one cube baked from ModModelLayers.OUTPOSTER_LAYER, scaled by the
 * synced radius and shaded by the outposter black hole shader.
 */
@OnlyIn(Dist.CLIENT)
public class OutposterBlackHoleRenderer extends EntityRenderer<OutposterBlackHoleEntity> {
    /**
     * Only returned as the entity texture; the cube itself draws through
     * WipRenderTypes.OUTPOSTER_BLACK_HOLE.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/photonic_orb.png");
    private final ModelPart core;

    public OutposterBlackHoleRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the singularity.
        this.f_114477_ = 0.0F;
        this.core = context.m_174023_(ModModelLayers.OUTPOSTER_LAYER).m_171324_("core");
    }

    /**
     * A 16-unit cube centred on the origin, so a scale of 1 spans one block.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        partdefinition.m_171599_("core",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171481_(-8.0F, -8.0F, -8.0F, 16.0F, 16.0F, 16.0F),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Box UV for a 16-unit cube takes 2×(16+16) = 64 columns and 16+16 = 32 rows, exactly this
        // texture size.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_7392_(OutposterBlackHoleEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Age in ticks is interpolated by the partial tick so the spin and shader time move
        // smoothly between ticks. Dividing by 20 gives seconds: 40 ticks plus 0.5 is 2.025 s.
        float age = entity.getAge() + partialTicks;
        WipShaders.setOutposterBlackHoleUniforms(age / 20.0F);

        poseStack.m_85836_();
        // The radius is in blocks and the cube spans one block, so the diameter is twice the radius.
        float scale = entity.getRadius() * 2.0F;
        // Lifts the pose to the middle of the entity's box, so the centred cube surrounds the
        // entity's centre.
        poseStack.m_85837_(0.0, entity.m_20206_() / 2.0F, 0.0);
        // Spins about the vertical axis at 3° per tick, which is 60° per second.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 3.0F));
        poseStack.m_85841_(scale, scale, scale);
        // 15728880 is full block light and full sky light packed together. White colour leaves the
        // shader's output untinted.
        this.core.m_104306_(poseStack, buffer.m_6299_(WipRenderTypes.OUTPOSTER_BLACK_HOLE), 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(OutposterBlackHoleEntity entity) {
        return TEXTURE;
    }
}
