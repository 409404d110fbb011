// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return gameType;
    }

    /** Sets the game type and the player's abilities that go with it. */
    public void changeGameModeForPlayer(GameType type) {
        this.gameType = type;
        player.m_150110_().update(type);
    }
}
