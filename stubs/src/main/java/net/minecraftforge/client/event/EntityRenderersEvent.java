// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus events around entity renderers. */
public abstract class EntityRenderersEvent extends Event {
    /** Model layers: each location gets the supplier of its LayerDefinition. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        /** Goes into the definitions the game's EntityModelSet bakes from. */
        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            Minecraft.m_91087_().m_167973_().layerDefinitions().put(layerLocation, supplier);
        }
    }

    /** Fired once the renderers exist, so layers can be added to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, EntityRenderer<? extends Player>> skinMap;
        private final EntityRendererProvider.Context context;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<String, EntityRenderer<? extends Player>> playerRenderers,
                         EntityRendererProvider.Context context) {
            this.skinMap = playerRenderers;
            this.context = context;
        }

        /** The player renderer of a skin model ("default", "slim"), or null. */
        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(String skinName) {
            return (R) skinMap.get(skinName);
        }

        public EntityRendererProvider.Context getContext() {
            return context;
        }
    }
}
