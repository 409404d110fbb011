/*
 * Draws the fireologer as a mob using FireologerModel baked from ModModelLayers.FIREOLOGER_LAYER,
 * a 0.5 shadow radius and one fixed texture, with five extra render layers attached in the
 * constructor.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalnolix.wip.entity.FireologerEntity;
import net.dalnolix.wip.entity.client.layer.fireologer.FireologerFireLayer;
import net.dalnolix.wip.entity.client.layer.fireologer.FireologerMagmaGlowLayer;
import net.dalnolix.wip.entity.client.layer.fireologer.FireologerMagmaLayer;
import net.dalnolix.wip.entity.client.layer.fireologer.FireologerSunLayer;

@OnlyIn(Dist.CLIENT)
public class FireologerRenderer extends MobRenderer<FireologerEntity, FireologerModel<FireologerEntity>>{
    
    private static final ResourceLocation TEXTURE = new ResourceLocation("wip", "textures/entity/fireologer/fireologer.png");

    public FireologerRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new FireologerModel<>(pContext.m_174023_(ModModelLayers.FIREOLOGER_LAYER)), 0.5f);

        // Layers are added in this order: a custom head layer, then the magma, magma glow, sun and
        // fire layers, each given this renderer as its parent.
        this.m_115326_(new CustomHeadLayer<>(this, pContext.m_174027_(), pContext.m_234598_()));
        this.m_115326_(new FireologerMagmaLayer<>(this, pContext.m_174027_()));
        this.m_115326_(new FireologerMagmaGlowLayer<>(this));
        this.m_115326_(new FireologerSunLayer<>(this));
        this.m_115326_(new FireologerFireLayer<>(this));

    }


    @Override
    public ResourceLocation m_5478_(FireologerEntity pEntity) {
        // The same texture is returned for every fireologer, whatever its state.
        return TEXTURE;
    }
}
