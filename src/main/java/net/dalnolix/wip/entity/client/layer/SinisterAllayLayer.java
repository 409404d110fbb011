/*
 * Adds an eyes-style overlay to Sinister entities that shows only while the entity is combining.
 * The render type is built once from the allay texture and returned by m_5708_ for the inherited
 * EyesLayer drawing. The override of m_6494_ lets that inherited drawing run only for entities of
 * the right type and state.
 */
package net.dalnolix.wip.entity.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.entity.client.SinisterModel;

@OnlyIn(Dist.CLIENT)
public class SinisterAllayLayer<T extends LivingEntity> extends EyesLayer<T, SinisterModel<T>> {
        /**
         * The render type is built once in a static field and shared by every instance of this
         * layer.
         */
        private static final RenderType LAYER = RenderType.m_110488_(
                        new ResourceLocation("wip", "textures/entity/sinister/sinister_allay.png"));

        public SinisterAllayLayer(RenderLayerParent<T, SinisterModel<T>> renderer) {
                super(renderer);
        }

        public RenderType m_5708_() {
                return LAYER;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
                        float headPitch) {
                // An entity that is not a SinisterEntity, or one that is not combining, draws
                // nothing from this layer. The instanceof check runs first, so the cast only ever
                // applies to SinisterEntity instances.
                if (entity instanceof SinisterEntity && ((SinisterEntity) entity).isCombining()) {
                        super.m_6494_(poseStack, bufferSource, packedLight, entity, limbSwing, limbSwingAmount,
                                        partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
        }
}
