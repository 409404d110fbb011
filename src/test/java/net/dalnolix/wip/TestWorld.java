package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import standin.Launcher;

/** The mod booted once per test JVM (each test class has its own), server and client, through the launcher; each test
 * starts on an empty world. */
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

    /** Runs the commands and returns what they printed. */
    public static String printed(Launcher launcher, String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String command : commands) launcher.run(command);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** Ticks, keeping the player whole, until the condition holds; fails after max ticks. */
    public static void tickUntil(Launcher launcher, int max, BooleanSupplier done) {
        for (int t = 0; t < max && !done.getAsBoolean(); t++) {
            launcher.tick(1);
            launcher.player.m_21153_(launcher.player.m_21233_());
        }
        assertTrue(done.getAsBoolean(), "condition not reached in " + max + " ticks");
    }
}
