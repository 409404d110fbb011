/*
 * Renders the sinister mob with a model baked from the mod's own layer and a 0.5 shadow radius.
 * While the entity reports charging, the texture switches to the charge variant and each frame
 * shifts the body by a small random horizontal offset. While it reports combining, the held-item
 * and head-item layers skip drawing. Three further layers for glow, charging glow and allay
 * effects are always attached after those two, so they draw after any held or worn items.
 */
package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.SinisterEntity;
import net.dalnolix.wip.entity.client.layer.sinister.SinisterAllayLayer;
import net.dalnolix.wip.entity.client.layer.sinister.SinisterChargingGlowLayer;
import net.dalnolix.wip.entity.client.layer.sinister.SinisterGlowLayer;

@OnlyIn(Dist.CLIENT)
public class SinisterRenderer extends MobRenderer<SinisterEntity, SinisterModel<SinisterEntity>> {
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("wip", "textures/entity/sinister/sinister.png");
    private static final ResourceLocation CHARGING_TEXTURE = new ResourceLocation("wip", "textures/entity/sinister/sinister_charge.png");
    private static final ResourceLocation ALLAY_TEXTURE = new ResourceLocation("wip", "textures/entity/sinister/sinister_allay.png");

    // Layers that we need to keep track of
    private ConditionalItemInHandLayer itemInHandLayer;
    private ConditionalCustomHeadLayer customHeadLayer;

    // Reusable random source for charging effects
    private final RandomSource random = RandomSource.m_216327_();

    public SinisterRenderer(EntityRendererProvider.Context context) {
        // The model parts are baked from ModModelLayers.SINISTER_LAYER; 0.5 is the shadow radius.
        super(context, new SinisterModel<>(context.m_174023_(ModModelLayers.SINISTER_LAYER)), 0.5F);

        // Create our custom layers
        this.itemInHandLayer = new ConditionalItemInHandLayer(this, context.m_234598_());
        // Both item layers share the context's item-in-hand renderer, and the head layer also
        // takes the model set it needs for head models.
        this.customHeadLayer = new ConditionalCustomHeadLayer(this, context.m_174027_(), context.m_234598_());

        // Add standard item layers
        this.m_115326_(itemInHandLayer);
        // Layers draw in the order they are added: held items first, then head items, then the
        // glow, charging glow and allay layers.
        this.m_115326_(customHeadLayer);

        // Add custom glow and allay layers
        this.m_115326_(new SinisterGlowLayer<>(this));
        this.m_115326_(new SinisterChargingGlowLayer<>(this));
        this.m_115326_(new SinisterAllayLayer<>(this));
    }

    /**
     * Gets the correct texture based on entity state
     */
    @Override
    public ResourceLocation m_5478_(SinisterEntity entity) {
        // Charging takes priority; every other state, including combining, uses the default
        // texture.
        if (entity.isCharging()) {
            return CHARGING_TEXTURE;
        }

        return DEFAULT_TEXTURE;
    }

    /**
     * Override shaking/jitter of the entity based on state
     */
    @Override
    public Vec3 m_7860_(SinisterEntity entity, float partialTicks) {
        // Add jitter when charging
        if (entity.isCharging()) {
            // Each horizontal axis gets a Gaussian sample times 0.04, so about 95% of offsets lie
            // within ±0.08 blocks; y stays 0, so the mob shakes only sideways. One random source
            // is shared by every entity this renderer draws, and a new offset is drawn on each
            // call.
            return new Vec3(
                    this.random.m_188583_() * 0.04D,
                    0.0D,
                    this.random.m_188583_() * 0.04D
            );
        }

        // Default no-offset behavior
        return super.m_7860_(entity, partialTicks);
    }

    /**
     * Nothing is hidden at this level; the combining state only affects the two conditional item
     * layers.
     */
    @Override
    public void m_7392_(SinisterEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The layers will handle the visibility based on entity state
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Custom layer that only renders items when the entity isn't combining
     */
    private static class ConditionalItemInHandLayer extends ItemInHandLayer<SinisterEntity, SinisterModel<SinisterEntity>> {
        public ConditionalItemInHandLayer(MobRenderer<SinisterEntity, SinisterModel<SinisterEntity>> renderer, ItemInHandRenderer itemInHandRenderer) {
            super(renderer, itemInHandRenderer);
        }

        /**
         * Skipping the super call is enough to hide held items, since nothing is drawn and no
         * state changes.
         */
        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SinisterEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Only render items when NOT in combining state
            if (!entity.isCombining()) {
                super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
    }

    /**
     * Custom layer that only renders head items when the entity isn't combining
     */
    private static class ConditionalCustomHeadLayer extends CustomHeadLayer<SinisterEntity, SinisterModel<SinisterEntity>> {
        public ConditionalCustomHeadLayer(MobRenderer<SinisterEntity, SinisterModel<SinisterEntity>> renderer, EntityModelSet modelSet, ItemInHandRenderer itemInHandRenderer) {
            super(renderer, modelSet, itemInHandRenderer);
        }

        /**
         * Applies the same gating as the held-item layer to whatever the head layer would draw.
         */
        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SinisterEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Only render head items when NOT in combining state
            if (!entity.isCombining()) {
                super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
    }
}
