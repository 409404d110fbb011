// Stand-in for Forge (host), not the real class.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** The server running in this process, if any. */
public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host side: a server has started in this process. */
    public static void handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
    }
}
