// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.server;

// Loads the vanilla constant classes, so their entries are in the registries before anything looks them up.
public class Bootstrap {
    private static boolean done;

    public static void m_135870_() {
        if (done) return;
        done = true;
        for (String name : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
