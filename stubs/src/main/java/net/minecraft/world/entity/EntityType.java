// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    // Vanilla types; each registers under its minecraft: id when this class initializes.
    // Pillager and evoker have no own stand-in class, so they are anonymous subclasses.
    public static final EntityType<Allay> f_217014_ = register("allay",
            Builder.<Allay>m_20704_(Allay::new, MobCategory.CREATURE).m_20699_(0.35F, 0.6F));
    public static final EntityType<Arrow> f_20548_ = register("arrow",
            Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F));
    public static final EntityType<SpellcasterIllager> f_20568_ = register("evoker",
            Builder.<SpellcasterIllager>m_20704_((type, level) -> new SpellcasterIllager(type, level) {
                @Override
                protected SoundEvent m_7894_() {
                    return null;
                }

                @Override
                public SoundEvent m_7930_() {
                    return null;
                }

                @Override
                public void m_7895_(int wave, boolean unused) {
                }
            }, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<IronGolem> f_20460_ = register("iron_golem",
            Builder.<IronGolem>m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F));
    public static final EntityType<ItemEntity> f_20461_ = register("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt",
            Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F));
    /**
     * This pillager has no celebration sound and its raid-wave hook does nothing, while the game's
     * pillager plays a sound and may enchant its crossbow on later waves.
     */
    public static final EntityType<AbstractIllager> f_20513_ = register("pillager",
            Builder.<AbstractIllager>m_20704_((type, level) -> new AbstractIllager(type, level) {
                @Override
                public SoundEvent m_7930_() {
                    return null;
                }

                @Override
                public void m_7895_(int wave, boolean unused) {
                }
            }, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    // The launcher makes the player itself; the type cannot create one.
    public static final EntityType<Player> f_20532_ = register("player",
            Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<Vex> f_20491_ = register("vex",
            Builder.<Vex>m_20704_(Vex::new, MobCategory.MONSTER).m_20699_(0.4F, 0.8F));
    public static final EntityType<Villager> f_20492_ = register("villager",
            Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F));
    public static final EntityType<WanderingTrader> f_20550_ = register("wandering_trader",
            Builder.<WanderingTrader>m_20704_(WanderingTrader::new, MobCategory.CREATURE).m_20699_(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.m_122961_(BuiltInRegistries.f_256780_, id, builder.m_20712_(id));
    }

    // getKey
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.f_256780_.m_7981_(type);
    }

    // create: a new entity of this type at 0 0 0, not yet added to the level
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    // getCategory
    public MobCategory m_20674_() {
        return category;
    }

    // getDescriptionId: "entity.<namespace>.<path>" of the registry id
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation key = m_20613_(this);
            descriptionId = "entity." + (key == null ? "unregistered_sadface" : key.m_135827_() + "." + key.m_135815_());
        }
        return descriptionId;
    }

    // getDescription
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    // getDimensions
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    // is: member of the tag as bound in the entity type registry
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.f_256780_.m_203431_(tag).map(set -> set.contains(this)).orElse(false);
    }

    @Override
    public String toString() {
        ResourceLocation key = m_20613_(this);
        return key == null ? "EntityType[unregistered]" : key.toString();
    }

    public interface EntityFactory<T extends Entity> {
        // create
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        // of
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        // sized
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        // clientTrackingRange, updateInterval and (Forge) setShouldReceiveVelocityUpdates tune
        // network tracking, which the stand-in has none of.
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        // build: the id names the type for data fixers only; the registry gives its key
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}
