// Stand-in for Forge (host), not the real class.
package net.minecraftforge.common.data;

/** Handed to data providers; the stand-in checks no existing files. */
public class ExistingFileHelper {
}
