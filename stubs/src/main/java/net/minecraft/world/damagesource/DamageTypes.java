// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// Damage type keys (minecraft: ids). Fields the mod names keep their SRG names.
public class DamageTypes {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    // generic
    public static final ResourceKey<DamageType> f_268441_ = key("generic");
    // fell_out_of_world
    public static final ResourceKey<DamageType> f_268724_ = key("fell_out_of_world");
    // generic_kill
    public static final ResourceKey<DamageType> f_286979_ = key("generic_kill");
    // magic
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> STARVE = key("starve");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");

    // Tag membership by tag path (the stand-in's fixed data pack).
    private static final Map<String, Set<ResourceKey<DamageType>>> TAGS = Map.of(
            "is_fire", Set.of(IN_FIRE, FIREBALL),
            "is_fall", Set.of(FALL));

    private static ResourceKey<DamageType> key(String id) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(id));
    }

    // Host side: whether a damage type is in a tag.
    static boolean isInTag(ResourceKey<DamageType> type, TagKey<DamageType> tag) {
        Set<ResourceKey<DamageType>> members = TAGS.get(tag.f_203868_().m_135815_());
        return members != null && members.contains(type);
    }
}
