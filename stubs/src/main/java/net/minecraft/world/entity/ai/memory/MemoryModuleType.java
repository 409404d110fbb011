// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;

// A kind of memory a Brain can hold. The ones the mod only erases are typed loosely.
public class MemoryModuleType<U> {
    // attack target
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    // nearest attackable
    public static final MemoryModuleType<LivingEntity> f_148194_ = new MemoryModuleType<>("nearest_attackable");
    // a Warden memory the mod keeps set with a 1200-tick expiry
    public static final MemoryModuleType<Unit> f_217770_ = new MemoryModuleType<>("f_217770_");
    public static final MemoryModuleType<?> f_217782_ = new MemoryModuleType<>("f_217782_");
    public static final MemoryModuleType<?> f_217783_ = new MemoryModuleType<>("f_217783_");
    public static final MemoryModuleType<?> f_217786_ = new MemoryModuleType<>("f_217786_");
    public static final MemoryModuleType<?> f_26323_ = new MemoryModuleType<>("f_26323_");
    public static final MemoryModuleType<?> f_26326_ = new MemoryModuleType<>("f_26326_");
    public static final MemoryModuleType<?> f_26332_ = new MemoryModuleType<>("f_26332_");
    public static final MemoryModuleType<?> f_26334_ = new MemoryModuleType<>("f_26334_");
    public static final MemoryModuleType<?> f_26340_ = new MemoryModuleType<>("f_26340_");
    public static final MemoryModuleType<?> f_26383_ = new MemoryModuleType<>("f_26383_");

    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
