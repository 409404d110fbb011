// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.AllayModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions by location; each bake builds a fresh part tree. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> f_171100_ = new HashMap<>();

    public EntityModelSet() {
        f_171100_.put(ModelLayers.f_171162_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64));
        f_171100_.put(ModelLayers.f_233547_, AllayModel::m_233349_);
    }

    /** Host side: where Forge's RegisterLayerDefinitions puts the mods' layer definitions. */
    public Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions() {
        return f_171100_;
    }

    public ModelPart m_171103_(ModelLayerLocation location) {
        Supplier<LayerDefinition> definition = f_171100_.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.get().m_171564_();
    }
}
