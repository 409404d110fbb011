// Stand-in for Forge (host), not the real class.
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

/** Handed to data providers; tells whether a resource exists, the existing-file check being on as in data runs. */
public class ExistingFileHelper {
    // exists: assets/<namespace>/<prefix>/<path><suffix> on the class path; the minecraft namespace
    // counts as present, the game's own resources being always known
    public boolean exists(ResourceLocation loc, String pathSuffix, String pathPrefix) {
        String path = "assets/" + loc.m_135827_() + "/" + pathPrefix + "/" + loc.m_135815_() + pathSuffix;
        return loc.m_135827_().equals("minecraft") || ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}
