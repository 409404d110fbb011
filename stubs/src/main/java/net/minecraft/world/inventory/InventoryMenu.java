// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryMenu {
    // BLOCK_ATLAS
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
