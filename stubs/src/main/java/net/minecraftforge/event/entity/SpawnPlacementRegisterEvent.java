// Stand-in for Forge (host), not the real class.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus; entity types get their spawn rules in SpawnPlacements. */
public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
        /** Keeps an existing predicate and requires this one too. */
        AND,
        /** Either predicate suffices. */
        OR,
        REPLACE
    }

    /** Each type gets one rule here, so the operation has no earlier predicate to combine with. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.m_21754_((EntityType<Mob>) (EntityType) entityType, placementType, heightmap, (SpawnPlacements.SpawnPredicate<Mob>) (SpawnPlacements.SpawnPredicate) predicate);
    }
}
