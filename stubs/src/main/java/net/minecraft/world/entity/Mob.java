// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Imitates the game's base AI mob, keeping controls, goal selectors, equipment, drop chances and
 * save data in plain fields; a mob riding a mob hands navigation, movement and jumping to its
 * vehicle.
 */
public abstract class Mob extends LivingEntity {
    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
            EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};

    public final GoalSelector f_21345_; // goalSelector
    public final GoalSelector f_21346_; // targetSelector
    protected PathNavigation f_21344_;  // navigation
    public MoveControl f_21342_;        // moveControl
    protected LookControl f_21365_;     // lookControl
    protected JumpControl f_21343_;     // jumpControl
    protected int f_21364_;             // xpReward
    public int f_21363_;                // ambientSoundTime
    protected final float[] f_21347_ = new float[2]; // handDropChances
    protected final float[] f_21348_ = new float[4]; // armorDropChances

    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = this.m_6037_(level);
        Arrays.fill(this.f_21347_, 0.085F);
        Arrays.fill(this.f_21348_, 0.085F);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    // createMobAttributes
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    // registerGoals
    protected void m_8099_() {
    }

    // createNavigation
    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    // A mob riding a mob steers it: navigation, move and jump control are the vehicle's.
    public PathNavigation m_21573_() {
        return this.m_20202_() instanceof Mob vehicle ? vehicle.m_21573_() : this.f_21344_;
    }

    public MoveControl m_21566_() {
        return this.m_20202_() instanceof Mob vehicle ? vehicle.m_21566_() : this.f_21342_;
    }

    public LookControl m_21563_() {
        return this.f_21365_;
    }

    public JumpControl m_21569_() {
        return this.m_20202_() instanceof Mob vehicle ? vehicle.m_21569_() : this.f_21343_;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        int i = slotIndex(slot);
        return i < 2 ? this.handItems[i] : this.armorItems[i - 2];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        int i = slotIndex(slot);
        if (i < 2) {
            this.handItems[i] = stack;
        } else {
            this.armorItems[i - 2] = stack;
        }
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        int i = slotIndex(slot);
        if (i < 2) {
            this.f_21347_[i] = chance;
        } else {
            this.f_21348_[i - 2] = chance;
        }
    }

    public void m_21441_(BlockPathTypes type, float malus) {
        this.pathfindingMalus.put(type, malus);
    }

    // getMaxHeadXRot
    public int m_8132_() {
        return 40;
    }

    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        this.m_21564_(speed);
    }

    // finalizeSpawn
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Returns the group data unchanged, whereas the game's version also rolls left-handedness
        // and a random follow-range bonus here.
        return spawnData;
    }

    // populateDefaultEquipmentSlots
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    public boolean m_6914_(LevelReader level) {
        return true;
    }

    public boolean m_6573_(Player player) {
        return true;
    }

    public boolean m_7243_(ItemStack stack) {
        return this.m_7252_(stack);
    }

    public boolean m_7252_(ItemStack stack) {
        return true;
    }

    // onItemPickup
    public void m_21053_(ItemEntity itemEntity) {
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    public void m_8032_() {
        SoundEvent sound = this.m_7515_();
        if (sound != null) {
            this.m_5496_(sound, this.m_6121_(), this.m_6100_());
        }
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!this.m_6084_()) {
            return InteractionResult.PASS;
        }
        // Goes straight to the mob interaction, whereas the game's version first handles leashing.
        return this.m_6071_(player, hand);
    }

    // mobInteract
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Damage and knockback come only from attributes here; the game also adds enchantment
        // damage and knockback and sets the target on fire for Fire Aspect.
        float damage = this.attackDamageWithWeapon();
        float knockback = (float) this.m_21133_(Attributes.f_22282_);
        boolean hit = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                double rad = this.m_146908_() * (Math.PI / 180.0);
                living.m_147240_(knockback * 0.5F, Math.sin(rad), -Math.cos(rad));
                this.m_20256_(this.m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            this.m_21335_(target);
        }
        return hit;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
            this.m_8022_();
        }
        if (this.m_6084_() && this.f_19796_.m_188503_(1000) < this.f_21363_++) {
            this.f_21363_ = -80;
            this.m_8032_();
        }
    }

    // updateControlFlags: a mob rider steers, so this mob's own goals give up move, jump and look
    protected void m_8022_() {
        boolean free = !(this.m_6688_() instanceof Mob);
        this.f_21345_.m_25360_(Goal.Flag.MOVE, free);
        // Jump is freed on the same flag as move, whereas the game also keeps jumping off while
        // this mob rides a boat.
        this.f_21345_.m_25360_(Goal.Flag.JUMP, free);
        this.f_21345_.m_25360_(Goal.Flag.LOOK, free);
    }

    @Override
    public void m_8107_() {
        if (this.noAi) {
            return; // no AI: held in place, no travel or gravity
        }
        super.m_8107_();
    }

    @Override
    protected final void m_6140_() {
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.m_8024_();
        this.f_21342_.m_8126_();
        this.f_21365_.m_8128_();
        this.f_21343_.m_8124_();
    }

    // customServerAiStep
    protected void m_8024_() {
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        super.m_7472_(source, looting, hitByPlayer);
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = this.m_6844_(slot);
            float chance = this.dropChance(slot);
            // Unlike the game, an item with Curse of Vanishing still drops, and an item with a
            // drop chance of at most 1 drops without random wear.
            if (!stack.m_41619_() && (hitByPlayer || chance > 1.0F)
                    && Math.max(this.f_19796_.m_188501_() - looting * 0.01F, 0.0F) < chance) {
                this.m_19983_(stack);
                this.m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    private float dropChance(EquipmentSlot slot) {
        int i = slotIndex(slot);
        return i < 2 ? this.f_21347_[i] : this.f_21348_[i - 2];
    }

    private static int slotIndex(EquipmentSlot slot) {
        for (int i = 0; i < SLOTS.length; i++) {
            if (SLOTS[i] == slot) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
        if (this.noAi) {
            tag.m_128379_("NoAI", true);
        }
        // Hand and armor drop chances are neither written here nor read back, whereas the game
        // saves them as HandDropChances and ArmorDropChances.
        ListTag hands = new ListTag();
        ListTag armor = new ListTag();
        for (int i = 0; i < SLOTS.length; i++) {
            CompoundTag item = new CompoundTag();
            ItemStack stack = this.m_6844_(SLOTS[i]);
            if (!stack.m_41619_()) {
                stack.m_41739_(item);
            }
            (i < 2 ? hands : armor).add(item);
        }
        tag.m_128365_("HandItems", hands);
        tag.m_128365_("ArmorItems", armor);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
        this.noAi = tag.m_128471_("NoAI");
        ListTag hands = tag.m_128437_("HandItems", 10);
        ListTag armor = tag.m_128437_("ArmorItems", 10);
        for (int i = 0; i < SLOTS.length; i++) {
            ListTag items = i < 2 ? hands : armor;
            int j = i < 2 ? i : i - 2;
            if (j < items.size()) {
                this.m_8061_(SLOTS[i], ItemStack.m_41712_(items.m_128728_(j)));
            }
        }
    }
}
