// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.level;

public class ServerBossEvent {
    private boolean visible = true;

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

}
