// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

// Teams by name and each member's team (members are named by scoreboard name / UUID string).
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam m_83489_(String teamName) {
        return teams.get(teamName);
    }

    // getPlayersTeam
    public PlayerTeam m_83500_(String member) {
        return teamsByPlayer.get(member);
    }

    // addPlayerToTeam
    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(member, team);
        if (old != null) old.m_6809_().remove(member);
        team.m_6809_().add(member);
        return true;
    }
}
