// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai;

import com.mojang.serialization.Dynamic;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

// A mob's memories: a real map, values with an expiry count down in tick().
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> timeToLive = new HashMap<>();

    public Brain() {
    }

    // provider: the stand-in brain keeps any memory, so the lists are not needed
    public static <E extends LivingEntity> Provider<E> m_21923_(Collection<? extends MemoryModuleType<?>> memoryTypes,
            Collection<?> sensorTypes) {
        return new Provider<>();
    }

    // eraseMemory
    public void m_21936_(MemoryModuleType<?> type) {
        memories.remove(type);
        timeToLive.remove(type);
    }

    // setMemory
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
        timeToLive.remove(type);
    }

    // setMemoryWithExpiry
    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ticks) {
        memories.put(type, value);
        timeToLive.put(type, ticks);
    }

    // Host side: one tick of memory expiry.
    public void tick() {
        timeToLive.replaceAll((type, ticks) -> ticks - 1);
        timeToLive.entrySet().removeIf(e -> {
            if (e.getValue() <= 0) {
                memories.remove(e.getKey());
                return true;
            }
            return false;
        });
    }

    public static final class Provider<E extends LivingEntity> {
        // makeBrain
        public Brain<E> m_22073_(Dynamic<?> dynamic) {
            return new Brain<>();
        }
    }
}
