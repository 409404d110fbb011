// Stand-in for Forge (host), not the real class.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; the launcher sets CLIENT for a --client run before the mod class loads. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
