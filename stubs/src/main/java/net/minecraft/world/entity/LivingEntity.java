// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.serialization.Dynamic;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    public float f_20883_;   // yBodyRot
    public float f_20884_;   // yBodyRotO
    public float f_20885_;   // yHeadRot
    public float f_20886_;   // yHeadRotO
    public int f_20916_;     // hurtTime
    public int f_20917_;     // hurtDuration
    public int f_20919_;     // deathTime
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    public int f_20913_;     // swingTime
    public float f_20900_;   // xxa (strafe input)
    public float f_20901_;   // yya (vertical input)
    public float f_20902_;   // zza (forward input)
    protected boolean f_20899_; // jumping
    protected boolean f_20890_; // dead
    @Nullable protected Player f_20888_; // lastHurtByPlayer
    protected int f_20889_;  // lastHurtByPlayerTime
    protected Brain<?> f_20939_;

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    private float lastHurt;
    private float speed;
    private int noJumpDelay;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.m_21153_(this.m_21233_());
        this.f_20939_ = this.m_8075_(null); // no saved memories
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    // createLivingAttributes
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH, 1.0F);
    }

    // ---- brain ----

    protected Brain.Provider<?> m_5490_() {
        return Brain.m_21923_(List.of(), List.of());
    }

    protected Brain<?> m_8075_(Dynamic<?> dynamic) {
        return this.m_5490_().m_22073_(dynamic);
    }

    public Brain<?> m_6274_() {
        return this.f_20939_;
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    /** The attack-damage attribute with the main-hand weapon's damage and sharpness added, as the game's held-item
     * modifier and enchantment bonus add them to a player's and a mob's melee hit alike. */
    public float attackDamageWithWeapon() {
        ItemStack weapon = m_21205_();
        float damage = (float) m_21133_(Attributes.f_22281_);
        Item item = weapon.m_41720_();
        if (item instanceof SwordItem sword) {
            damage += sword.m_43299_();
        } else if (item instanceof DiggerItem digger) {
            damage += digger.m_41008_();
        }
        int sharpness = EnchantmentHelper.m_44843_(Enchantments.f_44977_, weapon);
        if (sharpness > 0) {
            damage += 0.5F * sharpness + 0.5F;
        }
        return damage;
    }

    public float m_21223_() {
        return this.f_19804_.m_135370_(DATA_HEALTH);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public final float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // No Forge heal event is posted here, unlike the game with Forge, where that event can
        // cancel or change the amount.
        if (this.m_21223_() > 0.0F) {
            this.m_21153_(this.m_21223_() + amount);
        }
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_();
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public boolean m_6162_() {
        return false;
    }

    public boolean m_6040_() {
        return false;
    }

    public boolean m_6126_() {
        return false;
    }

    // isBlocking: an item whose use animation is BLOCK (a shield) is in use
    public boolean m_21254_() {
        // Blocking counts from the first tick of use here; the game also needs five ticks of use
        // first.
        return this.m_6117_() && this.useItem.m_41720_().m_6164_(this.useItem) == UseAnim.BLOCK;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    public boolean m_142582_(Entity entity) {
        // Only the level and the 128-block range are checked here; the game also casts a ray and
        // fails when blocks are in the way.
        return entity.m_9236_() == this.m_9236_() && this.m_20280_(entity) < 128.0 * 128.0;
    }

    // ---- effects ----

    public boolean m_7301_(MobEffectInstance effect) {
        // Every effect is accepted here, while the game refuses regeneration and poison for undead
        // mobs.
        return true;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        if (!this.m_7301_(effect)) {
            return false;
        }
        MobEffectInstance old = this.activeEffects.get(effect.m_19544_());
        if (old == null) {
            this.activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, this.attributes, effect.m_19564_());
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (!old.m_19558_(effect)) {
            return false;
        }
        old.m_19544_().m_6386_(this, this.attributes, oldAmplifier);
        old.m_19544_().m_6385_(this, this.attributes, old.m_19564_());
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = this.activeEffects.remove(effect);
        if (removed != null) {
            effect.m_6386_(this, this.attributes, removed.m_19564_());
        }
        return removed != null;
    }

    public boolean m_21219_() {
        boolean any = !this.activeEffects.isEmpty();
        for (MobEffect effect : List.copyOf(this.activeEffects.keySet())) {
            this.m_21195_(effect);
        }
        return any;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.activeEffects;
    }

    private void tickEffects() {
        for (MobEffectInstance effect : List.copyOf(this.activeEffects.values())) {
            if (!effect.m_19552_(this, () -> {}) && !this.m_9236_().f_46443_) {
                this.activeEffects.remove(effect.m_19544_());
                effect.m_19544_().m_6386_(this, this.attributes, effect.m_19564_());
            }
        }
    }

    // ---- equipment ----

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public boolean m_7066_(ItemStack stack) {
        return this.m_21205_().m_41619_();
    }

    // ---- item in use ----

    // startUsingItem: the stack in that hand is in use until stopped or no longer held
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && !this.m_6117_()) {
            // No use timer is kept here, so the use never finishes by itself; the game counts down
            // the item's use duration and then completes it.
            this.useItem = stack;
            this.usedHand = hand;
        }
    }

    // isUsingItem
    public boolean m_6117_() {
        return !this.useItem.m_41619_();
    }

    // stopUsingItem
    public void m_5810_() {
        this.useItem = ItemStack.f_41583_;
    }

    // broadcastBreakEvent: client break particles only
    public void m_21190_(InteractionHand hand) {
    }

    // ---- swing ----

    public void m_6674_(InteractionHand hand) {
        // Swing length is fixed here at 6 ticks, with a restart allowed from tick 3; the game
        // lengthens or shortens it with mining fatigue and haste.
        if (!this.f_20911_ || this.f_20913_ >= 3 || this.f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
        }
    }

    // getAttackAnim
    public float m_21324_(float partialTick) {
        return this.f_20911_ ? Math.max(0, this.f_20913_ + partialTick) / 6.0F : 0.0F;
    }

    // ---- combat ----

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public int m_21215_() {
        return this.lastHurtMobTimestamp;
    }

    public void m_21335_(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    public boolean m_7327_(Entity target) {
        this.m_21335_(target);
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Shields are not checked here; in the game an entity blocking toward the source takes no
        // damage from it.
        if (this.m_6673_(source) || this.m_9236_().f_46443_ || this.m_21224_()) {
            return false;
        }
        boolean fresh = true;
        if (this.f_19802_ > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fresh = false;
        } else {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
        }
        if (attacker instanceof Player player) {
            this.f_20889_ = 100;
            this.f_20888_ = player;
        }
        if (fresh && attacker != null) {
            this.m_147240_(0.4, attacker.m_20185_() - this.m_20185_(), attacker.m_20189_() - this.m_20189_());
        }
        if (this.m_21224_()) {
            SoundEvent death = this.m_5592_();
            if (death != null) {
                this.m_5496_(death, this.m_6121_(), this.m_6100_());
            }
            this.m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = this.m_7975_(source);
            if (hurt != null) {
                this.m_5496_(hurt, this.m_6121_(), this.m_6100_());
            }
        }
        return true;
    }

    // actuallyHurt: Forge's LivingHurtEvent may cancel or change the amount
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
            return;
        }
        // Armor, protection, resistance and absorption do not lower the amount here, unlike the
        // game's actuallyHurt.
        this.m_21153_(this.m_21223_() - event.getAmount());
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - this.m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) {
            return;
        }
        this.f_19864_ = true;
        Vec3 motion = this.m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        this.m_20334_(motion.f_82479_ / 2.0 - push.f_82479_,
                this.m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    // die: one return at the end, so an injection at its tail runs even for an entity already removed
    public void m_6667_(DamageSource source) {
        // No Forge death event is posted and no kill credit is given here, unlike the game's die.
        if (!this.m_213877_() && !this.f_20890_) {
            this.f_20890_ = true;
            if (this.m_9236_() instanceof ServerLevel) {
                this.m_6668_(source);
            }
            this.m_9236_().m_7605_(this, (byte) 3);
        }
    }

    protected void m_6668_(DamageSource source) {
        boolean byPlayer = this.f_20889_ > 0;
        // Only the custom-loot hook runs here, with looting fixed at 0; the game also drops the
        // loot table and experience and uses the killer's looting level.
        this.m_7472_(source, 0, byPlayer);
    }

    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
    }

    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump boost does not raise the 3-block safe height here, and no fall sound plays, unlike
        // the game.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage > 0) {
            this.m_6469_(source, damage);
            return true;
        }
        return false;
    }

    public boolean m_20984_(double x, double y, double z, boolean particles) {
        Level level = this.m_9236_();
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        while (pos.m_123342_() > level.m_141937_() && level.m_8055_(pos.m_7495_()).m_60795_()) {
            pos = pos.m_7495_();
        }
        // Only air is tested here: any non-air block below counts as a floor, the entity's box is
        // not checked for collisions or liquid, and particles is ignored; the game needs a
        // motion-blocking floor and free space.
        if (level.m_8055_(pos.m_7495_()).m_60795_() || !level.m_8055_(pos).m_60795_()) {
            return false;
        }
        this.m_6021_(x, pos.m_123342_(), z);
        return true;
    }

    // ---- sounds ----

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F;
    }

    // ---- movement ----

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_6862_(boolean jumping) {
        this.f_20899_ = jumping;
    }

    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    protected void m_6135_() {
        Vec3 motion = this.m_20184_();
        // The jump is always 0.42 here; the game adds jump boost, applies the block's jump factor
        // and pushes sprinting entities forward.
        this.m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
        this.f_19864_ = true;
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    // isImmobile
    protected boolean m_6107_() {
        return this.m_21224_();
    }

    // serverAiStep; Mob runs its goals, navigation and controls here
    protected void m_6140_() {
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        if (this.f_20916_ > 0) {
            --this.f_20916_;
        }
        if (this.f_19802_ > 0) {
            --this.f_19802_;
        }
        if (this.f_20889_ > 0 && --this.f_20889_ == 0) {
            this.f_20888_ = null;
        }
        this.tickEffects();
        if (this.m_6117_() && this.m_21120_(this.usedHand) != this.useItem) {
            this.m_5810_();
        }
        if (this.m_21224_()) {
            this.m_6153_();
        }
        if (!this.m_213877_()) {
            this.m_8107_();
        }
        if (this.f_20911_ && ++this.f_20913_ >= 6) {
            this.f_20913_ = 0;
            this.f_20911_ = false;
        }
        Vec3 motion = this.m_20184_();
        if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 0.0025) {
            this.f_20883_ = this.m_146908_();
        }
    }

    public void m_8107_() {
        if (this.noJumpDelay > 0) {
            --this.noJumpDelay;
        }
        if (this.m_6107_()) {
            this.f_20899_ = false;
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (!this.m_9236_().f_46443_) {
            this.m_6140_();
        }
        if (this.f_20899_ && this.m_20096_() && this.noJumpDelay == 0) {
            this.m_6135_();
            this.noJumpDelay = 10;
        }
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
    }

    // travel: input turned by yaw, ground/air friction, gravity; Entity.move stops at the ground
    public void m_7023_(Vec3 input) {
        boolean onGround = this.m_20096_();
        // Ground friction is fixed at the ordinary block's 0.6 × 0.91 = 0.546 here, while the game
        // reads the block underfoot, so ice and slime act like stone here; water, lava and slow
        // falling are not handled either.
        float friction = onGround ? 0.546F : 0.91F;
        float accel = onGround ? this.m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        double lengthSqr = input.m_82556_();
        if (lengthSqr > 1.0E-7) {
            Vec3 v = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(accel);
            double rad = this.m_146908_() * (Math.PI / 180.0);
            double sin = Math.sin(rad);
            double cos = Math.cos(rad);
            this.m_20256_(this.m_20184_().m_82520_(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        double my = motion.f_82480_;
        if (!this.m_20068_()) {
            my -= 0.08;
        }
        this.m_20334_(motion.f_82479_ * friction, my * 0.98, motion.f_82481_ * friction);
    }

    // ---- save ----

    @Override
    public void m_7380_(CompoundTag tag) {
        // Attributes, absorption, the hurt timestamp and brain memories are not saved here, unlike
        // the game.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        if (!this.activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance effect : this.activeEffects.values()) {
                effects.add(effect.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
        if (tag.m_128441_("ActiveEffects")) {
            ListTag effects = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_82722_(effects.m_128728_(i));
                if (effect != null) {
                    this.activeEffects.put(effect.m_19544_(), effect);
                }
            }
        }
    }
}
