// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Collections;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> f_114362_ = Collections.emptyMap();
    private Map<String, EntityRenderer<? extends Player>> f_114363_ = Collections.emptyMap();
    private final BlockRenderDispatcher f_234576_;
    private final ItemInHandRenderer f_234577_;
    private final EntityModelSet f_173996_;
    private final Font f_114365_;
    private Level f_114366_;
    public Camera f_114358_;
    private Quaternionf f_114359_ = new Quaternionf();
    private EntityRendererProvider.Context context;

    public EntityRenderDispatcher(BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer,
                                  EntityModelSet modelSet, Font font) {
        this.f_234576_ = blockRenderDispatcher;
        this.f_234577_ = itemInHandRenderer;
        this.f_173996_ = modelSet;
        this.f_114365_ = font;
    }

    /** (Re)builds every renderer from the registered providers, as the game does on a resource reload. */
    public void m_6213_() {
        context = new EntityRendererProvider.Context(this, f_234576_, f_234577_, f_173996_, f_114365_);
        this.f_114362_ = EntityRenderers.m_174049_(context);
        this.f_114363_ = EntityRenderers.m_174051_(context);
    }

    /** Host side: the context the renderers were built with (Forge's AddLayers hands it on). */
    public EntityRendererProvider.Context context() {
        return context;
    }

    /** Forge: the player renderers by skin name. */
    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return Collections.unmodifiableMap(f_114363_);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Every player gets the "default" renderer here, whereas Minecraft picks by the player's
        // skin model, so "slim" is never chosen.
        if (entity instanceof Player) {
            return (EntityRenderer<? super T>) f_114363_.get("default");
        }
        return (EntityRenderer<? super T>) f_114362_.get(entity.m_6095_());
    }

    public void m_114406_(Level level) {
        this.f_114366_ = level;
    }

    /**
     * The crosshair entity is ignored here, unlike Minecraft, which keeps it.
     */
    public void m_114408_(Level level, Camera camera, Entity crosshairPickEntity) {
        this.f_114366_ = level;
        this.f_114358_ = camera;
        this.f_114359_ = camera.m_253121_();
    }

    public Quaternionf m_253208_() {
        return f_114359_;
    }

    /** Draws the entity through its renderer at x y z (relative to the camera). */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        // A missing renderer is skipped silently, and no shadow, fire or hitbox is drawn, unlike
        // Minecraft.
        if (renderer == null) {
            return;
        }
        Vec3 offset = renderer.m_7860_(entity, partialTick);
        poseStack.m_85836_();
        poseStack.m_85837_(x + offset.f_82479_, y + offset.f_82480_, z + offset.f_82481_);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
