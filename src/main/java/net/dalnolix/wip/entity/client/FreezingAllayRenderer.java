/*
 * Draws the freezing allay entity on the client. The constructor builds the model from a baked
 * vanilla model layer, passes 0.4F as the shadow radius and attaches an item-in-hand layer. The
 * overrides then supply one fixed texture and a fixed value of 15 for every entity.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FreezingAllayEntity;

@OnlyIn(Dist.CLIENT)
public class FreezingAllayRenderer extends MobRenderer<FreezingAllayEntity, FreezingAllayModel<FreezingAllayEntity>> {

    /**
     * This path has no namespace, so it resolves in the default minecraft namespace and reuses the
     * vanilla allay texture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/allay/allay.png");

    public FreezingAllayRenderer(EntityRendererProvider.Context context) {
        super(context, new FreezingAllayModel<>(context.m_174023_(ModelLayers.f_233547_)), 0.4F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(FreezingAllayEntity entity) {
        return TEXTURE;
    }

    @Override
    protected int m_6086_(FreezingAllayEntity entity, BlockPos pos) {
        // The value is constant for every entity and position; both arguments are ignored.
        return 15;
    }
}
