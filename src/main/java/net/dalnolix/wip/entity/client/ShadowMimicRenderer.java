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
import net.dalnolix.wip.entity.ShadowMimicEntity;

public class ShadowMimicRenderer extends MobRenderer<ShadowMimicEntity, EntityModel<ShadowMimicEntity>> {
    private static final ResourceLocation SHADOW_TEXTURE = new ResourceLocation("wip", "textures/entity/shadomancer/shadow_mimic.png");
    private final EntityRendererProvider.Context context;
    
    public ShadowMimicRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0 means no ground shadow is drawn under the mimic.
        super(context, new ShadowModel<>(context), 0.0F);
        this.context = context;
    }
    
    @Override
    public void m_7392_(ShadowMimicEntity entity, float entityYaw, float partialTicks, 
                      PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
    
    @Override
    public ResourceLocation m_5478_(ShadowMimicEntity entity) {
        // Always use the shadow texture
        return SHADOW_TEXTURE;
    }
    
    @Override
    protected boolean m_5936_(ShadowMimicEntity entity) {
        return false; // Never show the shadow name
    }
    
    // Vertical scale follows the swelling progress
    @Override
    protected void m_7546_(ShadowMimicEntity entity, PoseStack poseStack, float partialTickTime) {
        float f2 = entity.getSwelling(partialTickTime);
        // Computed before the clamp below, so it uses the raw swelling value. At swelling 0 the
        // product is 0, so this is exactly 1.
        float f3 = 1.0F + Mth.m_14031_(f2 * 100.0F) * f2 * 0.01F;
        f2 = Mth.m_14036_(f2, 0.0F, 1.0F);
        f2 = f2 * f2;
        f2 = f2 * f2;
        // This is swelling to the fourth power plus 0.01, divided by f3. At swelling 0 it gives
        // 0.01, so the mimic is nearly flat. At swelling 0.5 it gives (0.0625 + 0.01) / f3, which
        // is 0.0725 / f3.
        float f4 = (f2 + 0.01F) / f3;
        poseStack.m_85841_(1.0F, f4, 1.0F);
    }
    
    // Model that renders the mimicked entity's model darkened and translucent
    static class ShadowModel<T extends ShadowMimicEntity> extends EntityModel<T> {
        private EntityModel<?> innerModel;
        private final EntityRendererProvider.Context context;
        
        public ShadowModel(EntityRendererProvider.Context context) {
            // Gives the draw method a model before the first setup call. Setup may replace it on
            // every frame.
            innerModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)); // Default inner model
            this.context = context;
        }
        
        /**
         * Try to access and set the animation state via reflection, without compile-time dependencies.
         * Returns true if an animation state was found and updated, false otherwise
         */
        private boolean tryHandleAnimationState(T entity, LivingEntity originalEntity) {
            try {
                // Set basic animation parameters that most LivingEntity models use
                originalEntity.f_20883_ = entity.f_20883_;
                originalEntity.f_20885_ = entity.f_20885_;
                originalEntity.f_19860_ = entity.f_19860_;
                originalEntity.f_19859_ = entity.f_19859_;
                
                // Look up an animation state accessor via reflection
                Method getAnimationState = findMethodInClassHierarchy(originalEntity.getClass(), "getAnimationState");
                // Only the name is matched. If the found method needs arguments, invoke throws and
                // the catch returns false.
                if (getAnimationState == null) {
                    return false; // Method not found
                }
                
                // If the method exists, try to access the animation state
                Object animState = getAnimationState.invoke(originalEntity);
                if (animState == null) {
                    return false; // The animation state object is null
                }
                
                // Try to find and set animation properties on the state
                // We'll use reflection to find standard animation controller fields
                for (Field field : animState.getClass().getDeclaredFields()) {
                    // Only fields declared on the state's own class are visited, not inherited
                    // ones.
                    field.setAccessible(true);
                    
                    // Try to set basic animation values
                    String fieldName = field.getName().toLowerCase();
                    if (field.getType() == float.class) {
                        if (fieldName.contains("time") || fieldName.contains("anim") || fieldName.contains("cycle")) {
                            // With a non-negative counter the value is in [0, 1). For example, 90
                            // gives 30 / 60 = 0.5.
                            float value = entity.f_19797_ % 60 / 60.0f;
                            field.setFloat(animState, value);
                        }
                    } else if (field.getType() == boolean.class) {
                        if (fieldName.contains("moving") || fieldName.contains("attacking")) {
                            // True when the remainder is 61 to 119. For example, 90 is true and 30
                            // is false.
                            field.setBoolean(animState, (entity.f_19797_ % 120) > 60);
                        }
                    }
                }
                
                // Returns true even if no field name matched and nothing was written.
                return true;
            } catch (Exception e) {
                // Any exception means we couldn't handle the animation state
                return false;
            }
        }
        
        /**
         * Search the class hierarchy for a method
         * This allows us to find methods defined in parent classes
         */
        private static Method findMethodInClassHierarchy(Class<?> clazz, String methodName) {
            Class<?> currentClass = clazz;
            // The search stops before Object, so its methods are never returned. A subclass
            // declaration is found before a superclass one.
            while (currentClass != null && currentClass != Object.class) {
                try {
                    for (Method method : currentClass.getDeclaredMethods()) {
                        if (method.getName().equals(methodName)) {
                            method.setAccessible(true);
                            return method;
                        }
                    }
                    currentClass = currentClass.getSuperclass();
                } catch (Exception e) {
                    // Any exception means we should stop searching
                    return null;
                }
            }
            return null;
        }

        @Override
        public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            try {
                LivingEntity originalEntity = entity.getOriginalEntity();
                
                // If no original entity, try to get from stored ID
                if (originalEntity == null) {
                    String originalEntityId = entity.getOriginalEntityId();
                    if (originalEntityId != null) {
                        // A malformed id makes this constructor throw. The outer catch then falls
                        // back to the current inner model.
                        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(originalEntityId));
                        if (entityType != null) {
                            // The created entity is built in the mimic's level but is not added to
                            // it here. It is cached on the mimic so later frames skip this lookup.
                            Entity mimicked = entityType.m_20615_(entity.m_9236_());
                            if (mimicked instanceof LivingEntity livingEntity) {
                                originalEntity = livingEntity;
                                entity.setOriginalEntity(livingEntity);
                            }
                        }
                    }
                    
                    // If we still don't have an original entity, use a basic model
                    if (originalEntity == null) {
                        // This path builds a new humanoid model on every call while no original is
                        // available.
                        ModelPart modelPart = context.m_174023_(ModelLayers.f_171162_);
                        innerModel = new HumanoidModel<>(modelPart);
                        ((EntityModel) innerModel).m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                        return;
                    }
                }
                
                // Get the renderer for the original entity
                @SuppressWarnings("unchecked")
                EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_().m_114382_(originalEntity);
                // For any other renderer, innerModel keeps its previous value and is not set up
                // this frame.
                if (renderer instanceof LivingEntityRenderer<?,?> livingRenderer) {
                    
                    // Get the model from the original entity's renderer
                    innerModel = livingRenderer.m_7200_();
                    
                    // Try to handle animation state if available
                    boolean animationHandled = tryHandleAnimationState(entity, originalEntity);      
                    
                    // Only if we couldn't use the animation state, set the rotations directly
                    if (!animationHandled) {
                        originalEntity.f_20883_ = entity.f_20883_;
                        originalEntity.f_20885_ = entity.f_20885_;
                        originalEntity.f_19860_ = entity.f_19860_;
                        originalEntity.f_19859_ = entity.f_19859_;
                    }
                    
                    // Setup the animation
                    ((EntityModel) innerModel).m_6973_(originalEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                }
            } catch (Exception e) {
                // Fallback in case of any errors
                if (innerModel != null) {
                    ((EntityModel) innerModel).m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                }
            }
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, 
                                 int packedOverlay, float red, float green, float blue, float alpha) {
            // Render using the inner model, black and translucent
            if (innerModel != null) {
                // The incoming colour is ignored. The model is always drawn black at alpha 0.8.
                innerModel.m_7695_(poseStack, buffer, packedLight, packedOverlay, 0.0f, 0.0f, 0.0f, 0.8f);
            }
        }
    }
}
