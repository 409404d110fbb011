/*
 * Gathers the model layer identifiers for the mod's entity models and renderers, each pairing a
 * path in the "wip" namespace with the layer name "main". A model's layer definition and the
 * renderer that bakes it must use equal identifiers. FlamelingModel and FlamelingRenderer both do
 * this by reading FLAMELING_LAYER.
 */
package net.dalnolix.wip.entity.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
	public static final ModelLayerLocation SINISTER_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "sinister_layer"), "main");
	public static final ModelLayerLocation SHADOMANCER_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "shadomancer_layer"), "main");
	/**
	 * This identifier carries the path "rhinager_layer", not the name of the constant.
	 */
	public static final ModelLayerLocation RHINO_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "rhinager_layer"), "main");
	public static final ModelLayerLocation DISORDER_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "disorder_layer"), "main");

	public static final ModelLayerLocation FLAMELING_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "flameling_layer"), "main");
	public static final ModelLayerLocation FIREOLOGER_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "fireologer_layer"), "main");
	public static final ModelLayerLocation PALE_ALLAY_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "pale_allay_layer"), "main");
	/**
	 * MagmaChunkModel declares its own constant with this same value, and MagmaChunkRenderer reads
	 * that one instead of this.
	 */
	public static final ModelLayerLocation MAGMA_CHUNK_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "magma_chunk_layer"), "main");
	public static final ModelLayerLocation BLACK_HOLE_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "black_hole_layer"), "main");
	public static final ModelLayerLocation VEX_WINGS_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "vex_wings_layer"), "main");
	public static final ModelLayerLocation OUTPOSTER_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "outposter_layer"), "main");
	public static final ModelLayerLocation SCARECROW_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "scarecrow_layer"), "main");
	public static final ModelLayerLocation CAGE_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "cage_layer"), "main");
	public static final ModelLayerLocation REFLECTOR_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "reflector_layer"), "main");
	public static final ModelLayerLocation WAVE_LAYER = new ModelLayerLocation(new ResourceLocation("wip", "wave_layer"), "main");
}
