// Stand-in for Forge (host), not the real class.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModLoadingContext;

public class ConfigScreenHandler {
    /** A mod's config screen: built from the game and the screen it is opened from. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }

    /** The config screen factory a mod registered as its extension point, if any. */
    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(String modId) {
        return ModLoadingContext.of(modId)
                .flatMap(context -> context.getExtensionPoint(ConfigScreenFactory.class))
                .map(ConfigScreenFactory::screenFunction);
    }
}
