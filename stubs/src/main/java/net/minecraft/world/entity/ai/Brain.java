// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai;

import com.mojang.serialization.Dynamic;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

// A mob's memories: a real map (the stand-in's vanilla mobs run on goals, not on brains).
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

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
    }

    // setMemory
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    // setMemoryWithExpiry: nothing reads memories back in the stand-in, so the expiry is not kept
    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ticks) {
        memories.put(type, value);
    }

    public static final class Provider<E extends LivingEntity> {
        // makeBrain
        public Brain<E> m_22073_(Dynamic<?> dynamic) {
            return new Brain<>();
        }
    }
}
