package net.dalnolix.wip;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.Entity;
import standin.Launcher;

/** The mod booted once per test run, server and client, through the launcher; each test starts on an empty world. */
public final class TestWorld {
    private static Launcher launcher;

    private TestWorld() {
    }

    public static synchronized Launcher launcher() throws Exception {
        if (launcher == null) {
            // A fresh game folder, so the config file starts from the mod's defaults.
            Files.deleteIfExists(Path.of("run/config/wip-common.toml"));
            launcher = new Launcher(true, Path.of("run"), null);
        }
        for (Entity e : launcher.level.m_8583_()) if (e != launcher.player) e.m_146870_();
        launcher.tick(1);
        return launcher;
    }
}
