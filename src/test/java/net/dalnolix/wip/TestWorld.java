package net.dalnolix.wip;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.dalnolix.wip.entity.IShadowMimicData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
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

    /** The player back as it started: at the spawn point, unmoving, unhurt, not burning or sneaking, with no effects,
     * an empty inventory and its shadow whole. */
    public static void resetPlayer(Launcher launcher) {
        ServerPlayer player = launcher.player;
        player.m_6034_(0.5, 64, 0.5);
        player.m_20256_(Vec3.f_82478_);
        player.m_21153_(player.m_21233_());
        player.m_21219_();
        player.m_20095_();
        player.m_20260_(false);
        player.f_19802_ = 0;
        player.f_19789_ = 0.0f;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        ((IShadowMimicData) player).wip$setStolenShadowAlpha(1.0f);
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
