package net.dalnolix.wip.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalnolix.wip.entity.ShadowPlayerEntity;

/**
 * Draws a shadow entity through a wrapper model that borrows the model of the entity it mimics,
 * tinted black and translucent.
 */
public class ShadowPlayerRenderer extends MobRenderer<ShadowPlayerEntity, EntityModel<ShadowPlayerEntity>> {
    private static final ResourceLocation SHADOW_TEXTURE = new ResourceLocation("wip",
            "textures/entity/shadomancer/shadow_mimic.png");

    // Store context for creating other models
    private final EntityRendererProvider.Context context;

    public ShadowPlayerRenderer(EntityRendererProvider.Context context) {
        super(context, new ShadowModel<>(context), 0.0f); // Set shadow size to 0
        this.context = context;
    }

    @Override
    public void m_7392_(ShadowPlayerEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShadowPlayerEntity entity) {
        return SHADOW_TEXTURE;
    }

    @Override
    protected boolean m_5936_(ShadowPlayerEntity entity) {
        return false;
    }

    @Override
    protected void m_7546_(ShadowPlayerEntity entity, PoseStack poseStack, float partialTick) {
        float swelling = entity.getSwelling(partialTick);
        // wobble is taken from the raw swelling before the clamp below. For swelling within 0..1
        // it stays within 1% of 1.
        float wobble = 1.0F + Mth.m_14031_(swelling * 100.0F) * swelling * 0.01F;

        // Clamped, then raised to the fourth power, so the rise starts slowly. Swelling 0.5
        // becomes 0.0625, giving a height of about 0.0725. Swelling 0 still leaves 0.01 rather
        // than a flat zero.
        swelling = Mth.m_14036_(swelling, 0.0F, 1.0F);
        swelling *= swelling;
        swelling *= swelling;

        // Vertical scale follows the swelling progress
        poseStack.m_85841_(1.0F, (swelling + 0.01F) / wobble, 1.0F);
    }

    /**
     * innerModel is replaced on each m_6973_ call with the mimicked entity's model, or with a
     * fresh HumanoidModel when none resolves. m_7695_ draws whichever is current.
     */
    static class ShadowModel<T extends ShadowPlayerEntity> extends EntityModel<T> {
        private EntityModel<?> innerModel;
        private final EntityRendererProvider.Context context;

        public ShadowModel(EntityRendererProvider.Context context) {
            this.innerModel = new HumanoidModel(
                    context.m_174023_(ModelLayers.f_171162_)
            );
            this.context = context;
        }

        /**
         * The four fields are copied before any reflection, so they are already set when this
         * returns false. It returns false if there is no getAnimationState method, if that method
         * yields null, or if anything throws.
         */
        private boolean tryHandleAnimationState(T entity, LivingEntity originalEntity) {
            try {
                // First approach: try to sync properties directly
                originalEntity.f_20883_ = entity.f_20883_;
                originalEntity.f_20885_ = entity.f_20885_;
                originalEntity.f_19860_ = entity.f_19860_;
                originalEntity.f_19859_ = entity.f_19859_;

                // Look for a method that returns an "AnimationState" for animation management
                Method getAnimationState = findMethodInClassHierarchy(originalEntity.getClass(), "getAnimationState");

                if (getAnimationState == null) {
                    return false;
                }

                // Get the animation state object
                Object animState = getAnimationState.invoke(originalEntity);
                if (animState == null) {
                    return false;
                }

                // Try to find fields in the animation state that we might want to modify
                // Look for fields with varying values (like "animationTime" or similar)
                for (Field field : animState.getClass().getDeclaredFields()) {
                    // Only fields declared on the state object's own class are visited, not
                    // inherited ones. Names are matched lower-cased as substrings, so
                    // animationTime matches on both "anim" and "time".
                    field.setAccessible(true);
                    String fieldName = field.getName().toLowerCase();

                    if (field.getType() == float.class) {
                        if (fieldName.contains("time") || fieldName.contains("anim") || fieldName.contains("cycle")) {
                            // Drive animation time fields from the entity's age
                            float value = entity.f_19797_ % 60 / 60.0f; // Make time advance with entity age
                            // Cycles through 0 to 59/60. A value of 90 gives 30 / 60 = 0.5.
                            field.setFloat(animState, value);
                        }
                    } else if (field.getType() == boolean.class) {
                        // Matching flags are true only while f_19797_ % 120 lies in 61..119, and
                        // false for 0..60.
                        if (fieldName.contains("moving") || fieldName.contains("attacking")) {
                            // Toggle movement/attack flags based on the entity's age
                            field.setBoolean(animState, entity.f_19797_ % 120 > 60); // Toggle every 3 seconds
                        }
                    }
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // Helper method to find a method anywhere in the class hierarchy
        private static Method findMethodInClassHierarchy(Class<?> clazz, String methodName) {
            // Returns the first declared method with this name on clazz or a superclass below
            // Object, whatever its parameters; null if none is found. The caller invokes it with
            // no arguments, so a match that needs parameters throws and the caller returns false.
            Class<?> currentClass = clazz;
            while (currentClass != null && currentClass != Object.class) {
                try {
                    // Try to get the method from this class
                    for (java.lang.reflect.Method method : currentClass.getDeclaredMethods()) {
                        if (method.getName().equals(methodName)) {
                            method.setAccessible(true);
                            return method;
                        }
                    }
                    // Not found, move up to superclass
                    currentClass = currentClass.getSuperclass();
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        /**
         * Any failure lands in the catch, which animates innerModel with the shadow itself in
         * place of the mimicked entity.
         */
        @Override
        public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                            float ageInTicks, float netHeadYaw, float headPitch) {
            try {
                // Try to get the original entity
                LivingEntity originalEntity = entity.getOriginalEntity();

                // Try to restore the original entity if it's null but we have an ID
                if (originalEntity == null) {
                    String originalEntityId = entity.getOriginalEntityId();
                    if (originalEntityId != null) {
                        // An id that finds no type leaves originalEntity null and drops into the
                        // humanoid fallback below.
                        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(originalEntityId));
                        if (entityType != null) {
                            Entity mimicked = entityType.m_20615_(entity.m_9236_());
                            if (mimicked instanceof LivingEntity livingEntity) {
                                originalEntity = livingEntity;
                                // Cached on the shadow so later frames skip the registry lookup
                                // and creation.
                                entity.setOriginalEntity(originalEntity);
                            }
                        }
                    }

                    // Fallback: if we still don't have an original entity, use a humanoid model
                    if (originalEntity == null) {
                        ModelPart modelPart = context.m_174023_(ModelLayers.f_171162_);
                        // A new HumanoidModel is built on every call for as long as no original
                        // entity resolves.
                        innerModel = new HumanoidModel(modelPart);
                        ((EntityModel) innerModel).m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                        return;
                    }
                }

                EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_().m_114382_(originalEntity);

                // Use the original entity's model as inner model
                if (renderer instanceof LivingEntityRenderer) {
                    // When the renderer is not a LivingEntityRenderer, innerModel keeps its
                    // previous model and is not animated this call.
                    innerModel = ((LivingEntityRenderer<?, ?>) renderer).m_7200_();

                    // Try animation state handling first
                    boolean animationHandled = tryHandleAnimationState(entity, originalEntity);

                    // If advanced handling didn't work, fall back to basic approach
                    if (!animationHandled) {
                        // Still apply basic entity properties
                        originalEntity.f_20883_ = entity.f_20883_;
                        originalEntity.f_20885_ = entity.f_20885_;
                        originalEntity.f_19860_ = entity.f_19860_;
                        originalEntity.f_19859_ = entity.f_19859_;
                    }

                    // Pass everything to inner model
                    ((EntityModel) innerModel).m_6973_(originalEntity, limbSwing, limbSwingAmount,
                            ageInTicks, netHeadYaw, headPitch);
                }
            } catch (Exception e) {
                // If all else fails, at least try to animate our fallback model
                if (innerModel != null) {
                    ((EntityModel) innerModel).m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                }
            }
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            // Render inner model tinted black and translucent
            if (innerModel != null) {
                // The incoming colour is ignored: the inner model always gets zero RGB and alpha
                // 0.8.
                innerModel.m_7695_(poseStack, buffer, packedLight, packedOverlay,
                        0.0F, 0.0F, 0.0F, 0.8F);
            }
        }
    }
}
