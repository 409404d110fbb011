/*
 * Draws a cage entity with one fixed texture and shows allay or golem contents according to the
 * cage's type. Each frame it finds the nearest living non-cage entity and turns the offset to it
 * into yaw and pitch in degrees. It hands those angles, the visibility flags and a light value to
 * the cage model before drawing it. Allay cages use a fixed light value instead of the one passed
 * in.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.entity.CageEntity;

public class CageRenderer extends EntityRenderer<CageEntity> {
    private static final ResourceLocation CAGE_TEXTURE = new ResourceLocation("wip", "textures/entity/outposter/cage.png");
    private final CageModel<CageEntity> model;

    public CageRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CageModel<>(context.m_174023_(ModModelLayers.CAGE_LAYER));
    }

    @Override
    public void m_7392_(CageEntity cage, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Always use the same texture
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110452_(CAGE_TEXTURE));

        // Determine which contents to show
        int cageType = cage.getCageType();
        // Any type value other than these two constants leaves both flags false, so neither
        // content is shown.
        boolean showAllay = (cageType == CageEntity.TYPE_ALLAY);
        boolean showGolem = (cageType == CageEntity.TYPE_GOLEM);

        // Get the target entity to look at
        Entity targetEntity = getTargetEntity(cage);

        // Calculate head look angles
        float yaw = 0.0f;
        // Both angles stay 0 when no target is found, so the contents keep their default facing.
        float pitch = 0.0f;

        if (targetEntity != null) {
            Vec3 cagePos = cage.m_20182_();
            Vec3 targetPos = targetEntity.m_20182_();
            Vec3 direction = targetPos.m_82546_(cagePos);

            // Calculate yaw (horizontal rotation)
            yaw = (float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 180.0 / Math.PI) - 90.0F;

            // Calculate pitch (vertical rotation)
            double horizontalDistance = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
            // Pitch pairs the vertical offset with the horizontal distance, which is never
            // negative, so it depends only on height against ground distance and not on compass
            // direction.
            pitch = (float) (Mth.m_14136_(direction.f_82480_, horizontalDistance) * 180.0 / Math.PI);
        }

        // Set bright light for Allay despite being "inside"
        int light = packedLight;
        if (showAllay) {
            light = 15728880; // Maximum brightness (15 block light, 15 sky light)
        }

        // Update model visibility based on cage type
        this.model.setVisibility(showAllay, showGolem);

        // Apply transformations
        this.model.setHeadRotation(yaw, pitch, yaw, pitch);

        // The time argument is the cage's f_19797_ plus partialTick, so it moves between ticks;
        // the two leading float arguments are fixed at 0.
        this.model.m_6973_(cage, 0, 0, cage.f_19797_ + partialTick, yaw, pitch);
        this.model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // The superclass receives the original packedLight, not the allay override.
        super.m_7392_(cage, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Only LivingEntity instances that are not CageEntity are kept, so cages never aim at each
     * other; returns null when nothing matches.
     */
    private Entity getTargetEntity(CageEntity cage) {
        List<Entity> nearbyEntities = cage.m_9236_().m_6249_(
                cage,
                cage.m_20191_().m_82400_(16.0D),
                entity -> entity instanceof LivingEntity && !(entity instanceof CageEntity)
        );

        // Find the closest entity
        Entity closest = null;
        double closestDistance = Double.MAX_VALUE;

        for (Entity entity : nearbyEntities) {
            double distance = cage.m_20280_(entity);
            // The strict comparison keeps the earlier entity in list order when two are equally
            // close.
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = entity;
            }
        }

        return closest;
    }

    @Override
    public ResourceLocation m_5478_(CageEntity cage) {
        return CAGE_TEXTURE;
    }
}
