// Stand-in for Forge (host), not the real class.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game-event bus (the mod bus is per mod, see FMLJavaModLoadingContext). */
    public static final IEventBus EVENT_BUS = new EventBus();
}
