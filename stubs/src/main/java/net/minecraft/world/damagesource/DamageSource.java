// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

// A hit: its damage type, the entity that caused it and the entity that dealt it (e.g. the arrow).
public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(ResourceKey<DamageType> type) {
        this(type, null, null);
    }

    // getEntity: the causing entity
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    // getDirectEntity
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    // is(ResourceKey)
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type == key;
    }

    // is(TagKey)
    public boolean m_269533_(TagKey<DamageType> tag) {
        return DamageTypes.isInTag(type, tag);
    }

    // getMsgId
    public String m_19385_() {
        return type.m_135782_().m_135815_();
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
