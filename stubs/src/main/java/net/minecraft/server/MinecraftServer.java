// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

// The server: its levels, players, tick count and queued work.
public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final List<Runnable> pending = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    // tell: queues the task; it runs once the tick count reaches its tick
    public void m_6937_(TickTask task) {
        pending.add(task);
    }

    // execute: queued, run at the start of the next tick
    @Override
    public void execute(Runnable runnable) {
        pending.add(runnable);
    }

    /** One server tick: tick count + 1, due queued work, then every level's tick. */
    public void m_5705_() {
        tickCount++;
        List<Runnable> due = new ArrayList<>();
        for (Runnable r : new ArrayList<>(pending)) {
            if (!(r instanceof TickTask t) || t.m_136254_() <= tickCount) due.add(r);
        }
        pending.removeAll(due);
        due.forEach(Runnable::run);
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tickLevel();
    }
}
