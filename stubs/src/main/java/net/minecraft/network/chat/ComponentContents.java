// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
