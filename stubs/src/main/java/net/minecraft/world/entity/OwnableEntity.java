// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface OwnableEntity {
    // getOwnerUUID
    @Nullable
    UUID m_21805_();

    // getOwner
    @Nullable
    LivingEntity m_269323_();
}
