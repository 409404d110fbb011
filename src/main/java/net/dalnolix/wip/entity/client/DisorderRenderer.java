/*
 * Renders DisorderEntity with DisorderModel and a 0.4 shadow radius. An item-in-hand layer draws
 * held items using the model's m_6002_ positioning.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.DisorderEntity;

@OnlyIn(Dist.CLIENT)
public class DisorderRenderer extends MobRenderer<DisorderEntity, DisorderModel<DisorderEntity>> {
    public DisorderRenderer(EntityRendererProvider.Context context) {
        super(context, new DisorderModel<>(context.m_174023_(ModModelLayers.DISORDER_LAYER)), 0.4F);
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(DisorderEntity entity) {
        // A new ResourceLocation is built on each call, but the path never changes.
        return new ResourceLocation("wip", "textures/entity/sinister/disorder.png");
    }

    @Override
    protected int m_6086_(DisorderEntity p_114491_, BlockPos p_114492_) {
        // Returns 15 for every entity and position, ignoring both arguments.
        return 15;
    }
}
