// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The client's own player; the server tells it its game type. */
public class LocalPlayer extends Player {
    private GameType gameType = GameType.SURVIVAL;

    public LocalPlayer(ClientLevel level) {
        super(EntityType.f_20532_, level);
    }

    /** The server's game-type change: the type and the abilities that go with it. */
    public void setGameMode(GameType type) {
        this.gameType = type;
        m_150110_().update(type);
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }
}
