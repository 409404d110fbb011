// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> BLOCK_RENDER_TYPES = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        BLOCK_RENDER_TYPES.put(block, type);
    }
}
