// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.event;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Events GeckoLib renderers post on the Forge bus. */
public interface GeoRenderEvent {
    GeoRenderer<?> getRenderer();

    /** Events of entity renderers. */
    abstract class Entity extends Event implements GeoRenderEvent {
        private final GeoRenderer<?> renderer;
        private final net.minecraft.world.entity.Entity entity;

        protected Entity(GeoRenderer<?> renderer, net.minecraft.world.entity.Entity entity) {
            this.renderer = renderer;
            this.entity = entity;
        }

        @Override
        public GeoRenderer<?> getRenderer() {
            return renderer;
        }

        public net.minecraft.world.entity.Entity getEntity() {
            return entity;
        }

        /** Posted once per renderer, so listeners can add layers to it. */
        public static class CompileRenderLayers extends Entity {
            private final List<GeoRenderLayer<?>> layers;

            public CompileRenderLayers(GeoRenderer<?> renderer, net.minecraft.world.entity.Entity entity, List<GeoRenderLayer<?>> layers) {
                super(renderer, entity);
                this.layers = layers;
            }

            public void addLayer(GeoRenderLayer<?> renderLayer) {
                layers.add(renderLayer);
            }
        }

        /** Posted before an entity is rendered; cancelled, it is not. */
        @Cancelable
        public static class Pre extends Entity {
            /**
             * This Pre carries only the pose stack and partial tick, while GeckoLib's Pre also
             * gives the baked model, buffer source and packed light; there is no matching Post
             * event here.
             */
            private final PoseStack poseStack;
            private final float partialTick;

            public Pre(GeoRenderer<?> renderer, net.minecraft.world.entity.Entity entity, PoseStack poseStack, float partialTick) {
                super(renderer, entity);
                this.poseStack = poseStack;
                this.partialTick = partialTick;
            }

            public PoseStack getPoseStack() {
                return poseStack;
            }

            public float getPartialTick() {
                return partialTick;
            }
        }
    }
}
