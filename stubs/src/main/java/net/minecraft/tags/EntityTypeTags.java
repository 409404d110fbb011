// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class EntityTypeTags {
    // raiders
    public static final TagKey<EntityType<?>> f_13121_ = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("raiders"));
}
