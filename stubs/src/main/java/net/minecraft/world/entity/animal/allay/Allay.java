// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.animal.allay;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A flying mob that takes one item from a player and gives it back to an empty hand.
public class Allay extends PathfinderMob {
    private static final SoundEvent AMBIENT_WITH_ITEM =
            SoundEvent.m_262824_(new ResourceLocation("entity.allay.ambient_with_item"));
    private static final SoundEvent AMBIENT_WITHOUT_ITEM =
            SoundEvent.m_262824_(new ResourceLocation("entity.allay.ambient_without_item"));

    // MEMORY_TYPES and SENSOR_TYPES for its brain (the stand-in has no sensors)
    protected static final List<MemoryModuleType<?>> f_218301_ = List.of(MemoryModuleType.f_26332_);
    protected static final List<?> f_218297_ = List.of();

    public Allay(EntityType<? extends Allay> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public static AttributeSupplier.Builder m_218388_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22280_, 0.1D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    // The next four only pass on; they are declared here so mixins can target Allay's own methods.
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    protected SoundEvent m_7515_() {
        return this.m_21205_().m_41619_() ? AMBIENT_WITHOUT_ITEM : AMBIENT_WITH_ITEM;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack offered = player.m_21120_(hand);
        ItemStack held = this.m_21120_(InteractionHand.MAIN_HAND);
        // Taking an item here plays no sound and does not remember the giver as its liked player,
        // as the game's allay does.
        if (held.m_41619_() && !offered.m_41619_()) {
            ItemStack taken = offered.m_41777_();
            taken.m_41764_(1);
            this.m_21008_(InteractionHand.MAIN_HAND, taken);
            if (!player.m_150110_().f_35937_) {
                offered.m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        }
        // Here either hand can take the item back, straight into that hand; the game's allay
        // answers only the main hand and adds the item to the inventory.
        if (!held.m_41619_() && offered.m_41619_()) {
            this.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_21008_(hand, held);
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }
}
