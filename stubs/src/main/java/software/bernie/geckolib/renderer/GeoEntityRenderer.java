// Stand-in for GeckoLib (host), not the real class.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.event.GeoRenderEvent;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Renders a GeckoLib entity: its baked model, then its render layers; listeners add layers when it is first used. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    private boolean layersCompiled;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return model.getTextureResource(entity);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!layersCompiled) {
            layersCompiled = true;
            MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.CompileRenderLayers(this, entity, (List) renderLayers));
        }
        poseStack.m_85836_();
        if (!MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(this, entity, poseStack, partialTick))) {
            // No animation step runs and entityYaw does not turn the model, unlike GeckoLib, which
            // animates bones and applies the entity's body rotation first.
            BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
            RenderType renderType = RenderType.m_110458_(m_5478_(entity));
            VertexConsumer consumer = buffer.m_6299_(renderType);
            reRender(baked, poseStack, buffer, entity, renderType, consumer, partialTick, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            for (GeoRenderLayer<T> layer : renderLayers) {
                layer.render(poseStack, entity, baked, renderType, buffer, consumer, partialTick, packedLight, OverlayTexture.f_118083_);
            }
        }
        // No Post event is posted after drawing, as GeckoLib does.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** Draws each bone as one unit quad turned by its z rotation (bones keep no cubes here). */
    @Override
    public void reRender(BakedGeoModel bakedModel, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                         VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        renderBones(bakedModel.topLevelBones(), poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void renderBones(List<GeoBone> bones, PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                             float red, float green, float blue, float alpha) {
        for (GeoBone bone : bones) {
            poseStack.m_85836_();
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            // The rotation is about the origin, not the bone's pivot as in GeckoLib, and it
            // compounds down the tree because children draw inside this push.
            pose.rotateZ(bone.getRotZ());
            float[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
            for (float[] c : corners) {
                buffer.m_252986_(pose, c[0], c[1], 0f).m_85950_(red, green, blue, alpha).m_7421_(c[0], c[1])
                        .m_86008_(packedOverlay).m_85969_(packedLight).m_5601_(0f, 0f, 1f).m_5752_();
            }
            renderBones(bone.getChildBones(), poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            poseStack.m_85849_();
        }
    }
}
