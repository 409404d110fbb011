// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final BakedModel CUBE = new BakedModel() { };
    private final ModelBlockRenderer f_110900_ = new ModelBlockRenderer();

    public BakedModel m_110910_(BlockState state) {
        // Returns one shared empty model for every state, unlike Minecraft.
        return CUBE;
    }

    public ModelBlockRenderer m_110937_() {
        return f_110900_;
    }
}
