// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.AllayModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.player.Player;

/** The registered renderer providers; the dispatcher builds its renderers from them. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> f_174031_ = new HashMap<>();

    static {
        EntityRendererProvider<Allay> allay = context -> new MobRenderer<Allay, AllayModel>(context,
                new AllayModel(context.m_174023_(ModelLayers.f_233547_)), 0.4F) {
            @Override
            public ResourceLocation m_5478_(Allay entity) {
                return new ResourceLocation("textures/entity/allay/allay.png");
            }
        };
        // Only the allay is registered, whereas Minecraft registers a renderer for each vanilla
        // entity type.
        m_174036_(EntityType.f_217014_, allay);
    }

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_174031_.put(type, provider);
    }

    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        f_174031_.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
        return renderers;
    }

    public static Map<String, EntityRenderer<? extends Player>> m_174051_(EntityRendererProvider.Context context) {
        // Both skins get the same humanoid renderer with the wide Steve texture, unlike
        // Minecraft's player renderers, where slim uses thin arms.
        return ImmutableMap.of("default", player(context), "slim", player(context));
    }

    private static EntityRenderer<Player> player(EntityRendererProvider.Context context) {
        return new LivingEntityRenderer<Player, HumanoidModel<Player>>(context,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F) {
            @Override
            public ResourceLocation m_5478_(Player entity) {
                return new ResourceLocation("textures/entity/player/wide/steve.png");
            }
        };
    }
}
