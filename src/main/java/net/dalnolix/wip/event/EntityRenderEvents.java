package net.dalnolix.wip.event;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalnolix.wip.ShadowEffects;

/**
 * Runs only on the client. The reflected fields and the saved-value map are touched only from the
 * two render handlers below.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class EntityRenderEvents {
    /**
     * Both fields stay null if no name pair matches, and then set and restore do nothing. A
     * partial match can leave one field set, so both are always checked.
     */
    private static Field shadowRadiusField;
    private static Field shadowStrengthField;
    /**
     * Keyed by renderer instance, so every entity drawn by the same renderer shares one entry. The
     * array holds {radius, strength}.
     */
    private static final Map<EntityRenderer<?>, float[]> originalShadowValues = new HashMap<>();
    
    static {
        try {
            // Try several possible field names, falling back in order
            try {
                shadowRadiusField = EntityRenderer.class.getDeclaredField("shadowRadius");
                shadowStrengthField = EntityRenderer.class.getDeclaredField("shadowStrength");
            } catch (NoSuchFieldException e) {
                try {
                    shadowRadiusField = EntityRenderer.class.getDeclaredField("f_114477_");
                    shadowStrengthField = EntityRenderer.class.getDeclaredField("f_114478_");
                } catch (NoSuchFieldException e2) {
                    shadowRadiusField = EntityRenderer.class.getDeclaredField("shadowSize");
                    shadowStrengthField = EntityRenderer.class.getDeclaredField("shadowStrength");
                }
            }
            
            // Needed to read and write these non-public fields of EntityRenderer.
            shadowRadiusField.setAccessible(true);
            shadowStrengthField.setAccessible(true);
            
        } catch (Exception e) {
            System.err.println("Failed to initialize shadow fields via reflection: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    private static void setShadowProperties(EntityRenderer<?> renderer, float radius, float strength) {
        if (shadowRadiusField != null && shadowStrengthField != null) {
            try {
                // Only the first value is saved. A second Pre before its Post would otherwise
                // record 0 as the original.
                if (!originalShadowValues.containsKey(renderer)) {
                    float origRadius = shadowRadiusField.getFloat(renderer);
                    float origStrength = shadowStrengthField.getFloat(renderer);
                    originalShadowValues.put(renderer, new float[]{origRadius, origStrength});
                }
                shadowRadiusField.set(renderer, radius);
                shadowStrengthField.set(renderer, strength);
            } catch (IllegalAccessException e) {
                System.err.println("Failed to set shadow properties: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    private static void restoreShadowProperties(EntityRenderer<?> renderer) {
        if (shadowRadiusField != null && shadowStrengthField != null && originalShadowValues.containsKey(renderer)) {
            try {
                float[] origValues = originalShadowValues.get(renderer);
                shadowRadiusField.set(renderer, origValues[0]);
                shadowStrengthField.set(renderer, origValues[1]);
                originalShadowValues.remove(renderer);
            } catch (IllegalAccessException e) {
                System.err.println("Failed to restore shadow properties: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * HIGHEST zeroes the shadow before other Pre listeners run. The dispatcher draws the shadow
     * after Post, so the saved values are put back at the Pre of the next entity without a stolen
     * shadow, and entities sharing this renderer keep their shadow.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPreRenderLiving(RenderLivingEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        if (ShadowEffects.hasShadowStolen(entity.m_20148_())) {
            // Completely remove the shadow by setting radius and strength to 0
            setShadowProperties(event.getRenderer(), 0.0F, 0.0F);
        } else {
            restoreShadowProperties(event.getRenderer());
        }
    }
    
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPostRenderLiving(RenderLivingEvent.Post event) {
        // Called for every entity. A stolen shadow stays zeroed past Post, since the dispatcher
        // draws the shadow afterwards. Otherwise it does nothing when no original was saved.
        if (!ShadowEffects.hasShadowStolen(event.getEntity().m_20148_())) {
            restoreShadowProperties(event.getRenderer());
        }
    }
}
