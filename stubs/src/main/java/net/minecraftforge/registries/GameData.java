// Stand-in for Forge (host), not the real class.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    /** Host: posts a RegisterEvent per built-in registry on the mod bus, blocks first, then items, then the rest. */
    public static void postRegisterEvents(IEventBus modBus) {
        List<Registry<?>> order = new ArrayList<>();
        order.add(BuiltInRegistries.f_256975_);
        order.add(BuiltInRegistries.f_257033_);
        for (Registry<?> registry : BuiltInRegistries.f_257047_) {
            if (!order.contains(registry)) order.add(registry);
        }
        for (Registry<?> registry : order) {
            modBus.post(new RegisterEvent(registry.m_123023_()));
        }
    }
}
