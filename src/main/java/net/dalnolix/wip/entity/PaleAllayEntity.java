package net.dalnolix.wip.entity;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalnolix.wip.sound.ModSounds;

/**
 * Tamable flying companion whose weapon, charge flag and command state live in synced entity data.
 * Owner, wander centre and regeneration progress are plain fields.
 */
public class PaleAllayEntity extends TamableAnimal {
    /**
     * Synced so the client can read it: the tick code starts or stops the hold-item animation from
     * this value on the client side.
     */
    private static final EntityDataAccessor<ItemStack> WEAPON =
            SynchedEntityData.m_135353_(PaleAllayEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Bit field of boolean flags stored in one byte. Each flag needs its own power of two, and
     * only bits 1 to 128 fit.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID =
            SynchedEntityData.m_135353_(PaleAllayEntity.class, EntityDataSerializers.f_135027_);
            
    // Command state data accessor
    private static final EntityDataAccessor<Byte> COMMAND_STATE =
            SynchedEntityData.m_135353_(PaleAllayEntity.class, EntityDataSerializers.f_135027_);
            
    // Constants for flags
    private static final int FLAG_IS_CHARGING = 1;
    
    // Regeneration counter
    private int regenerationCounter = 0;
    
    // Command state constants
    public static final byte COMMAND_FOLLOW = 0;
    public static final byte COMMAND_SIT = 1;
    public static final byte COMMAND_WANDER = 2;
    /**
     * Must equal the number of command states, because cycleCommandState wraps with modulo this
     * value. A new state needs this count raised and a case added to the message switch in
     * m_6071_.
     */
    public static final byte COMMAND_COUNT = 3; // Total number of command states

    // Animation states
    public final AnimationState flyAnimationState = new AnimationState();
    public final AnimationState holdItemAnimationState = new AnimationState();
    
    /**
     * Not part of the synced data. It is set only through m_21816_ and by loading the "Owner" tag,
     * and tamed status is derived from it alone.
     */
    private UUID ownerUUID;

    // Center point for wandering
    private @Nullable BlockPos boundOrigin;
    
    public PaleAllayEntity(EntityType<? extends net.minecraft.world.entity.TamableAnimal> type, Level level) {
        super(type, level);
        this.f_21342_ = new PaleAllayMoveControl(this);
        this.f_21364_ = 5;
        // Set no gravity for flying entity
        this.m_20242_(true);
        
        // Set the initial command state if not tamed
        if (!this.m_21824_()) {
            // The synced command entry is registered with 0 (follow), so a fresh entity is
            // switched to wander here. A saved "CommandState" tag later overrides this on load.
            this.setCommandState(PaleAllayEntity.COMMAND_WANDER);
        }
    }

    /**
     * Empty stacks are refused. The order of the checks does not matter, since every accepted
     * branch returns true and anything unlisted returns false.
     */
    public boolean isValidWeapon(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        
        Item item = stack.m_41720_();
        
        // Check if it's a sword or axe (melee weapons)
        if (item instanceof SwordItem || item instanceof AxeItem) {
            return true;
        }
        
        // Special melee item
        if (item == Items.f_42713_) {
            return true;
        }
        
        // Check if it's a pickaxe (tool)
        if (item instanceof PickaxeItem) {
            return true;
        }
        
        // Allow shovels too
        if (item instanceof ShovelItem) {
            return true;
        }
        
        // Special acceptable items
        if (item == Items.f_42398_ || 
            item == Items.f_42585_ || 
            item == Items.f_42523_ || 
            item == Items.f_42001_ || 
            item == Items.f_151041_) {
            return true;
        }
        
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.3F)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22280_, 0.4F);
    }

    /**
     * Lower priority numbers win. Sitting (1) outranks combat (2), following (3) and wandering
     * (4), so a sit command halts the others that need MOVE.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        // This goal and the melee goal share priority 2. Neither can displace the other while
        // running, so whichever starts first keeps MOVE.
        this.f_21345_.m_25352_(2, new PaleAllayChargeAttackGoal());
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        // With these arguments, following starts once the owner is 10 blocks away and stops within
        // 2.
        this.f_21345_.m_25352_(3, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));
        this.f_21345_.m_25352_(4, new PaleAllayRandomMoveGoal());
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        
        // Set up target selection goals for combat
        this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this) {
            // Wraps the base goal with this entity's target filter, so the owner's attacker is
            // ignored when m_7757_ rejects it. It also never targets while sitting.
            @Override
            public boolean m_8036_() {
                // Don't target enemies while sitting
                if (PaleAllayEntity.this.isSitting()) {
                    return false;
                }
                
                // Check if the entity that hurt owner is valid to attack
                LivingEntity lastHurtByMob = PaleAllayEntity.this.m_269323_() != null ? 
                    PaleAllayEntity.this.m_269323_().m_21188_() : null;
                
                // Don't attack if the attacker is not a valid target
                if (lastHurtByMob != null && !PaleAllayEntity.this.m_7757_(lastHurtByMob, PaleAllayEntity.this.m_269323_())) {
                    return false;
                }
                
                // Own checks run first; the base goal still applies its usual conditions
                // afterwards.
                return super.m_8036_();
            }
        });
        
        this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Don't attack while sitting
                if (PaleAllayEntity.this.isSitting()) {
                    return false;
                }
                
                // Check if the entity owner is attacking is valid to attack
                LivingEntity lastHurtMob = PaleAllayEntity.this.m_269323_() != null ? 
                    PaleAllayEntity.this.m_269323_().m_21214_() : null;
                
                // Don't attack if the owner's target is not a valid target
                if (lastHurtMob != null && !PaleAllayEntity.this.m_7757_(lastHurtMob, PaleAllayEntity.this.m_269323_())) {
                    return false;
                }
                
                return super.m_8036_();
            }
        });
        
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Check if the attacker is valid
                LivingEntity lastHurtBy = PaleAllayEntity.this.m_21188_();
                LivingEntity owner = PaleAllayEntity.this.m_269323_();
                
                // Don't attack the owner or anything that's on the same team as owner
                if (lastHurtBy != null && owner != null && !PaleAllayEntity.this.m_7757_(lastHurtBy, owner)) {
                    return false;
                }
                
                // With no loaded owner, the filter check above is skipped and the base goal
                // decides alone.
                return super.m_8036_();
            }
        });
        
        // Only accepts the owner's current target or the owner's last attacker, filtered by
        // m_7757_. With no loaded owner it accepts nothing, so an untamed allay never picks
        // targets this way.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, true, false, entity -> {
            LivingEntity owner = m_269323_();
            if (owner == null) {
                return false;
            }
            
            // Entities the owner attacked or was attacked by
            LivingEntity ownerTarget = owner.m_21214_();
            LivingEntity ownerAttacked = owner.m_21188_();
            
            // Target if the entity is fighting the owner and is a valid target
            return (entity == ownerTarget || entity == ownerAttacked) && m_7757_(entity, owner);
        }));
    }

    @Override
    public @Nullable AgeableMob m_142606_(ServerLevel pLevel, AgeableMob pOtherParent) {
        // Produces no offspring for any partner.
        return null;
    }


    @Override
    public void m_21828_(Player player) {
        super.m_21828_(player);
        // Set boundOrigin to owner's initial position for pathfinding AI
        if (!this.m_9236_().m_5776_() && player != null) {
            // Anchors wandering where the player stood at this moment. The origin moves again only
            // when following starts or the allay is told to sit.
            this.setBoundOrigin(player.m_20183_());
        }
    }

    /**
     * Tamed means an owner UUID is stored in this class's own field.
     */
    @Override
    public boolean m_21824_() {
        // Entity is tamed if it has an owner UUID
        return m_21805_() != null;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(WEAPON, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
        // 0 is COMMAND_FOLLOW; the constructor replaces it with wander for an untamed allay.
        this.f_19804_.m_135372_(COMMAND_STATE, (byte)0);
    }
    
    public ItemStack getWeapon() {
        return this.f_19804_.m_135370_(WEAPON);
    }
    
    public void setWeapon(ItemStack weapon) {
        this.f_19804_.m_135381_(WEAPON, weapon);
    }
    
    /**
     * Reads one bit from the synced flag byte.
     */
    private boolean getPaleAllayFlag(int flagId) {
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        return (i & flagId) != 0;
    }
    
    private void setPaleAllayFlag(int flagId, boolean value) {
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            i |= flagId;
        } else {
            i &= ~flagId;
        }
        // The mask keeps the low 8 bits. For example, starting from 0 and setting flag 1 stores 1;
        // clearing it again stores 0.
        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(i & 255));
    }
    
    public boolean isCharging() {
        return getPaleAllayFlag(FLAG_IS_CHARGING);
    }
    
    public void setIsCharging(boolean charging) {
        setPaleAllayFlag(FLAG_IS_CHARGING, charging);
    }
    
    // Command state methods
    public byte getCommandState() {
        return this.f_19804_.m_135370_(COMMAND_STATE);
    }
    
    public void setCommandState(byte state) {
        this.f_19804_.m_135381_(COMMAND_STATE, state);
    }
    
    public boolean isFollowing() {
        return getCommandState() == COMMAND_FOLLOW;
    }
    
    public boolean isSitting() {
        return getCommandState() == COMMAND_SIT;
    }
    
    public boolean isWandering() {
        return getCommandState() == COMMAND_WANDER;
    }
    
    // Cycle command state to next state
    public void cycleCommandState() {
        byte currentState = getCommandState();
        // Wraps through the three states: 0 → 1 → 2 → 0, so wander (2) goes back to follow.
        byte nextState = (byte)((currentState + 1) % COMMAND_COUNT);
        setCommandState(nextState);
        
        // No per-state setup; the goals react to the new state
        switch (nextState) {
            case COMMAND_FOLLOW:
                // Follow state - the follow goal will handle it
                break;
                
            case COMMAND_SIT:
                // Sit state - will be handled by SitWhenOrderedToGoal
                break;
                
            case COMMAND_WANDER:
                break;
        }
    }

    public @Nullable BlockPos getBoundOrigin(){
        return this.boundOrigin;
    }

    public void setBoundOrigin(@Nullable BlockPos pos){
        this.boundOrigin = pos;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack mainHandItem = player.m_21120_(hand);
        ItemStack weaponStack = this.getWeapon();
        
        // Only process main hand interactions
        if (hand != InteractionHand.MAIN_HAND) {
            // Only main-hand clicks are handled. Off-hand clicks return before any owner, command
            // or weapon logic runs.
            return InteractionResult.PASS;
        }
        
        // If owned by this player
        if (this.m_21830_(player)) {
            // If not sneaking, cycle through command states
            if (!player.m_6144_()) {
                // A plain click by the owner always cycles and returns here, so handing over or
                // taking back a weapon requires sneaking.
                this.cycleCommandState();
                
                // Show a message to the player about the new command state
                String commandKey;
                // Reads the state after cycling, so the message names the new command.
                switch (this.getCommandState()) {
                    case COMMAND_FOLLOW:
                        commandKey = "message.wip.pale_allay.command.follow";
                        break;
                    case COMMAND_SIT:
                        commandKey = "message.wip.pale_allay.command.sit";
                        break;
                    case COMMAND_WANDER:
                        commandKey = "message.wip.pale_allay.command.wander";
                        break;
                    default:
                        commandKey = "message.wip.pale_allay.command.unknown";
                        break;
                }
                
                // Only send the message from the server side
                if (!this.m_9236_().f_46443_) {
                    player.m_5661_(Component.m_237115_(commandKey), true);
                }
                
                return InteractionResult.SUCCESS;
            }
            
            // If hand empty and owner: give back weapon
            if (mainHandItem.m_41619_() && !weaponStack.m_41619_()) {
                // The stored weapon and the hand are both cleared before the item goes to the
                // player, so it cannot be handed back twice.
                ItemStack weaponToGive = weaponStack.m_41777_();
                this.setWeapon(ItemStack.f_41583_);
                this.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                
                // Add weapon to player inventory
                player.m_150109_().m_150079_(weaponToGive);
                
                // Play sound
                this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                
                // Swing arm
                this.m_6674_(InteractionHand.MAIN_HAND);
                
                return InteractionResult.SUCCESS;
            }
            
            // If hand has weapon and no existing weapon: try to equip weapon
            if (!mainHandItem.m_41619_() && weaponStack.m_41619_()) {
                // Check if the item is a valid weapon for the Pale Allay
                if (isValidWeapon(mainHandItem)) {
                    // Only one item is taken. Equipping from a stack of 16 leaves the player 15
                    // outside creative mode.
                    ItemStack weaponCopy = mainHandItem.m_41777_();
                    weaponCopy.m_41764_(1); // Only take one item
                    
                    this.setWeapon(weaponCopy);
                    this.m_21008_(InteractionHand.MAIN_HAND, weaponCopy.m_41777_());
                    
                    // Play sound
                    this.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                    
                    // Swing arm
                    this.m_6674_(InteractionHand.MAIN_HAND);
                    
                    // Players with this ability flag keep their item; everyone else loses the one
                    // that was equipped.
                    if (!player.m_150110_().f_35937_) {
                        mainHandItem.m_41774_(1);
                    }
                    
                    return InteractionResult.SUCCESS;
                } else {
                    // Item is not a valid weapon, send message to player
                    if (!this.m_9236_().f_46443_) {
                        player.m_5661_(Component.m_237115_("message.wip.pale_allay.refuse_item"), true);
                    }
                    // Refuses the item without consuming it. The message goes out from the server
                    // only, so the client does not show it twice.
                    return InteractionResult.FAIL;
                }
            }
            
            // If hand has weapon and entity already has a weapon: do nothing (no swapping)
            if (!mainHandItem.m_41619_() && !weaponStack.m_41619_()) {
                // Send the message that there is a weapon being held
                if (!this.m_9236_().f_46443_) {
                    player.m_5661_(Component.m_237115_("message.wip.pale_allay.has_weapon"), true);
                }
                // No swapping: the current weapon has to be taken back with an empty hand first.
                return InteractionResult.FAIL;
            }
        }
        
        // Default interaction behavior
        return super.m_6071_(player, hand);
    }
    
    /**
     * Each tag key written here must match the key read in m_7378_. The owner, weapon and bound
     * origin are written only when present.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (ownerUUID != null) {
            compound.m_128362_("Owner", ownerUUID);
        }
        if (!this.getWeapon().m_41619_()) {
            CompoundTag weaponTag = new CompoundTag();
            this.getWeapon().m_41739_(weaponTag);
            compound.m_128365_("Weapon", weaponTag);
        }
        if (boundOrigin != null) {
            compound.m_128405_("BoundX", boundOrigin.m_123341_());
            compound.m_128405_("BoundY", boundOrigin.m_123342_());
            compound.m_128405_("BoundZ", boundOrigin.m_123343_());
        }
        
        // Save command state
        compound.m_128344_("CommandState", getCommandState());
    }
    
    @Override
    public boolean m_21827_() {
        // Derived from the command state; there is no separate sitting flag.
        return isSitting();
    }
    
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // An old save without "Owner" leaves the entity untamed.
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
        if (compound.m_128441_("Weapon")) {
            ItemStack weapon = ItemStack.m_41712_(compound.m_128469_("Weapon"));
            this.setWeapon(weapon);
        }
        if (compound.m_128441_("BoundX")) {
            // BoundY and BoundZ are read only when BoundX exists; the save path always writes the
            // three together.
            boundOrigin = new BlockPos(compound.m_128451_("BoundX"), compound.m_128451_("BoundY"), compound.m_128451_("BoundZ"));
        }
        
        // Load command state
        if (compound.m_128441_("CommandState")) {
            // Without this tag the state stays whatever the constructor set.
            setCommandState(compound.m_128445_("CommandState"));
        }
    }
    
    @Override
    public boolean m_6573_(Player player) {
        // Only the owner passes this check.
        return this.m_21830_(player);
    }
    
    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.ENTITY_PALE_ALLAY_AMBIENT.get();
    }
    
    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return ModSounds.ENTITY_PALE_ALLAY_HURT.get();
    }
    
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.ENTITY_PALE_ALLAY_DEATH.get();
    }
    
    @Override
    public void m_8119_() {
        // Disable block collision during the base tick
        this.f_19794_ = true;
        // The flag is set for the base tick only and must be reset right after. Leaving it true
        // would keep block collision off during later movement.
        super.m_8119_();
        this.f_19794_ = false;
        
        // Keep fly mode after the base tick
        this.m_20242_(true);

        if (this.m_9236_().m_5776_()) {
            // Animations run on the client only; the hold animation follows the synced weapon.
            this.flyAnimationState.m_216982_(this.f_19797_);

            // hold item animationstate
            if (!this.getWeapon().m_41619_()) {
                this.holdItemAnimationState.m_216982_(this.f_19797_);
            } else {
                this.holdItemAnimationState.m_216973_();
            }
        }

        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            // Make sure entity doesn't target owner or owner's team
            LivingEntity target = this.m_5448_();
            LivingEntity owner = this.m_269323_();
            
            // If target is dead or not a valid target, set target to null
            if (target != null && owner != null && (!target.m_6084_() || !this.m_7757_(target, owner))) {
                this.m_6710_(null);
            }
            
            // If PaleAllay has an owner and no target, try to target what the owner is fighting
            if (owner != null && !this.isSitting() && this.m_5448_() == null) {
                // Check if owner is attacking something
                LivingEntity ownerTarget = owner.m_21214_();
                // Same squared-distance scale as the 9.0 (3 blocks) check in the charge goal: 256
                // means within 16 blocks.
                if (ownerTarget != null && ownerTarget.m_6084_() && this.m_7757_(ownerTarget, owner) && this.m_20280_(ownerTarget) < 256.0D) {
                    this.m_6710_(ownerTarget);
                }
                
                // Check if owner was recently hit and should be defended
                LivingEntity ownerHurtBy = owner.m_21188_();
                // Runs after the check above, so when both qualify the owner's attacker replaces
                // the owner's target.
                if (ownerHurtBy != null && ownerHurtBy.m_6084_() && this.m_7757_(ownerHurtBy, owner) && this.m_20280_(ownerHurtBy) < 256.0D) {
                    this.m_6710_(ownerHurtBy);
                }
            }
        }
        
        if (!this.m_9236_().m_5776_()) {
            if (this.f_19797_ % 100 == 0) { // Check every 5 seconds
            // Regenerate health slowly while alive
            // Heals 1 hp after 60 of these checks
            if (!this.m_9236_().m_5776_() && this.m_6084_()) {
                regenerationCounter++;
                // The counter advances once per 100-tick check, so one point is healed every 60 ×
                // 100 = 6000 ticks. It is not saved, so progress restarts after a reload.
                if (regenerationCounter >= 60) {
                    regenerationCounter = 0;
                    this.m_5634_(1.0F); // Heal half a heart
                }
            }
            
            // Weapon management
            ItemStack weaponStack = this.getWeapon();
            ItemStack mainHandItem = this.m_21120_(InteractionHand.MAIN_HAND);
            
            // If weapon is stored but not in hand, put it in hand
            if (!weaponStack.m_41619_() && mainHandItem.m_41619_()) {
                // The stored weapon is the source of truth and the hand is made to match it.
                // Because this sits inside the 100-tick check, the hand can lag the stored value
                // by up to 100 ticks.
                this.m_21008_(InteractionHand.MAIN_HAND, weaponStack.m_41777_());
                this.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            } 
            // If no weapon is stored but the hand holds something, clear the hand
            else if (weaponStack.m_41619_() && !mainHandItem.m_41619_()) {
                this.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            }
        }
        }
    }
    
    @Override
    public void m_6478_(MoverType type, Vec3 pos) {
        super.m_6478_(type, pos);
        // Check block collisions after moving
        this.m_20101_();
    }
    
    /**
     * Get the entity's owner UUID
     */
    @Override
    @Nullable
    public UUID m_21805_() {
        return this.ownerUUID;
    }
    
    /**
     * Set the entity's owner UUID
     */
    @Override
    public void m_21816_(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
        // Records the owned allay for summoning; an allay already listed is only updated.
        if (ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) PaleAllayRegistry.get(serverLevel).updatePaleAllay(this);
    }
    
    
    @Override
    public void m_6667_(DamageSource cause) {
        // Drop equipped weapon
        ItemStack weaponStack = this.getWeapon();
        // The weapon is dropped before the stored copy and the hand are cleared, so it drops once.
        if (!weaponStack.m_41619_()) {
            this.m_19983_(weaponStack);
            this.setWeapon(ItemStack.f_41583_);
            this.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
        
        // Add particle effect when dying
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // A dead allay leaves the registry, so summoning does not bring it back.
            PaleAllayRegistry.get(serverLevel).removePaleAllay(this.m_20148_());
            // Create a burst of particles
            for (int i = 0; i < 20; ++i) {
                // 20 bursts of 10 particles each, so 200 particles scattered over the entity's
                // width and height.
                double d0 = this.f_19796_.m_188583_() * 0.02D;
                double d1 = this.f_19796_.m_188583_() * 0.02D;
                double d2 = this.f_19796_.m_188583_() * 0.02D;
                serverLevel.m_8767_(ParticleTypes.f_123760_, 
                                  this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(), 
                                  this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(), 
                                  this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(), 
                                  10, d0, d1, d2, 0.1D);
            }
            
            // Add falling particles below the entity
            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();
            
            // Find ground level below the entity
            BlockPos groundPos = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
            // Walks down through empty blocks but stops at the level's minimum height, so the loop
            // ends even over a void.
            while (serverLevel.m_46859_(groundPos) && groundPos.m_123342_() > serverLevel.m_141937_()) {
                groundPos = groundPos.m_7495_();
            }
            
            // Create a column of falling particles
            for (int i = 0; i < 20; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 1.0D;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 1.0D;
                
                double startX = x + offsetX;
                double startZ = z + offsetZ;
                
                // Start from just below the entity
                double startY = y - 0.3D;
                double endY = groundPos.m_123342_() + 1;
                
                // Create a falling trail of particles
                double distance = startY - endY;
                // Example: y = 70 with the first solid block at 64 gives endY = 65, startY = 69.7
                // and a distance of 4.7, so 5 particles from 69.7 down to 67.7 in 0.5 steps. A
                // distance of zero or less spawns none, and 10 is the cap.
                int particleCount = (int)Math.min(10, Math.ceil(distance));
                
                for (int j = 0; j < particleCount; j++) {
                    double currentY = startY - j * 0.5D;
                    
                    serverLevel.m_8767_(ParticleTypes.f_123760_, 
                                      startX, currentY, startZ, 
                                      1, 0, -0.1D, 0, 0.05D);
                }
            }
        }
        
        // Hide the entity
        this.m_6842_(true);
        
        // Call the super method to handle other death effects
        super.m_6667_(cause);
    }
    
    /**
     * Client-side counterpart of the death effects. It has no ground search and always draws 10
     * trail particles per column.
     */
    @Override
    public void m_7822_(byte id) {
        // Custom handling for death event
        if (id == 3) { // 3 is the id for the death event
            // Hide the entity
            this.m_6842_(true);
            
            // Show particles for visual feedback
            for (int i = 0; i < 20; ++i) {
                double d0 = this.f_19796_.m_188583_() * 0.02D;
                double d1 = this.f_19796_.m_188583_() * 0.02D;
                double d2 = this.f_19796_.m_188583_() * 0.02D;
                this.m_9236_().m_7106_(ParticleTypes.f_123760_, 
                                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(), 
                                this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(), 
                                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * this.m_20205_(), 
                                d0, d1, d2);
            }
            
            // Add falling particles below the entity
            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();
            
            // Create a column of falling particles
            for (int i = 0; i < 20; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5D) * 1.0D;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5D) * 1.0D;
                
                double startX = x + offsetX;
                double startZ = z + offsetZ;
                
                // Create a falling trail of particles
                for (int j = 0; j < 10; j++) {
                    double currentY = y - (j * 0.5D);
                    
                    this.m_9236_().m_7106_(ParticleTypes.f_123760_, 
                                      startX, currentY, startZ, 
                                      0, -0.1D, 0);
                }
            }
        } else {
            // For all other events, use the default handling
            super.m_7822_(id);
        }
    }
    
    /**
     * Gets the owner entity of this PaleAllay
     * @return The owner entity, or null if there is no owner, it's not loaded, or on the client
     */
    @Override
    @Nullable
    public LivingEntity m_269323_() {
        // Resolves only on the server, and only when the owner entity is loaded in this level.
        // Every owner-based check sees null otherwise.
        if (this.ownerUUID != null && !this.m_9236_().m_5776_()) {
            return ((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID) instanceof LivingEntity living ? 
                    living : null;
        }
        return null;
    }
    
    /**
     * Attack another entity using the PaleAllay's weapon or base damage
     * @param target The entity to attack
     * @return True if the attack was successful
     */
    @Override
    public boolean m_7327_(Entity target) {
        // Ensure PaleAllay doesn't attack its owner or owner's team
        if (target instanceof LivingEntity && this.m_269323_() != null) {
            // Refuses any target the filter rejects while an owner is loaded; nothing else in the
            // attack runs.
            if (!m_7757_((LivingEntity)target, this.m_269323_())) {
                return false;
            }
        }
        
        ItemStack weapon = this.getWeapon();
        float damage = 0.0F;
        
        // If holding a weapon, calculate damage based on weapon type
        if (!weapon.m_41619_()) {
            Item item = weapon.m_41720_();
            
            if (item instanceof SwordItem swordItem) {
                damage = swordItem.m_43299_() + 2.0F; // Swords get a bonus
            } else if (item instanceof AxeItem axeItem) {
                damage = axeItem.m_41008_() + 1.0F;  // Axes get a smaller bonus
            } else if (item instanceof PickaxeItem) {
                damage = 2.0F; // Base damage for pickaxes
            } else if (item instanceof ShovelItem) {
                damage = 1.5F; // Base damage for shovels
            } else if (item == Items.f_42713_) {
                damage = 5.0F; // Base melee damage
            } else {
                damage = 1.0F; // Default for other items
            }
            
            // Add sharpness damage if weapon has it
            int sharpnessLevel = EnchantmentHelper.m_44843_(Enchantments.f_44977_, weapon);
            if (sharpnessLevel > 0) {
                damage += sharpnessLevel * 0.5F;
            }
            
            // Play weapon attack sound
            this.m_5496_(SoundEvents.f_12317_, 1.0F, 1.0F);
        }
        
        // Actually attack the target
        boolean result = super.m_7327_(target);
        
        // If attack was successful and we have a weapon, apply special effects based on weapon
        if (result && target instanceof LivingEntity livingTarget && !weapon.m_41619_()) {
            // Item effects and wear apply only after a successful hit on a living target while a
            // weapon is stored.
            Item item = weapon.m_41720_();
            
            // Apply weapon-specific effects
            if (item == Items.f_42585_) {
                // Set the target on fire
                livingTarget.m_20254_(5);
                this.m_5496_(SoundEvents.f_11705_, 1.0F, 1.0F);
            } else if (item == Items.f_42523_) {
                handleFishingRodAttack(livingTarget);
            } else if (item == Items.f_42001_) {
                handleEndRodTeleport(livingTarget);
            } else if (item == Items.f_151041_) {
                handleLightningRodStrike(livingTarget);
            }
            
            // Apply durability damage to the weapon
            if (weapon.m_41763_() && this.f_19796_.m_188501_() < 0.1F) { // 10% chance to damage weapon
                // Wear is one point with a 1 in 10 chance per successful hit, and only for
                // damageable items.
                weapon.m_41622_(1, this, (entity) -> {
                    entity.m_21190_(InteractionHand.MAIN_HAND);
                });
            }
        }
        
        return result;
    }
    
    /**
     * Handles the special attack behavior for a fishing rod weapon
     * Knocks the target up, makes the PaleAllay jump, then pulls the target towards it
     */
    private void handleFishingRodAttack(LivingEntity livingTarget) {
        // Knock the target up a bit
        livingTarget.m_20256_(livingTarget.m_20184_().m_82520_(0, 0.7D, 0));
        livingTarget.f_19864_ = true; // Force motion update
        
        // Make the PaleAllay jump up
        this.m_20256_(this.m_20184_().m_82520_(0, 0.5D, 0));
        
        // Play fishing rod sound
        this.m_5496_(SoundEvents.f_11939_, 1.0F, 1.0F);
        
        // Pull the target towards the PaleAllay with a delay
        if (!this.m_9236_().m_5776_()) {
            ServerLevel serverLevel = (ServerLevel)this.m_9236_();
            
            // Schedule the pull effect 5 ticks later
            serverLevel.m_7654_().m_6937_(new TickTask(
                serverLevel.m_7654_().m_129921_() + 5, 
                () -> {
                    // Five ticks have passed, so both entities are checked again before the pull
                    // is applied.
                    if (livingTarget.m_6084_() && this.m_6084_()) {
                        // Pull the entity towards the PaleAllay
                        Vec3 pullVec = this.m_20182_().m_82546_(livingTarget.m_20182_()).m_82541_().m_82490_(0.7D);
                        livingTarget.m_20256_(livingTarget.m_20184_().m_82549_(pullVec));
                        livingTarget.f_19864_ = true;
                    }
                }
            ));
        }
    }
    
    /**
     * Handles the teleport behavior for an end rod weapon
     * Teleports the target to a random location nearby
     */
    private void handleEndRodTeleport(LivingEntity livingTarget) {
        // Horizontal offsets reach up to 16 blocks either way of the target.
        double d0 = livingTarget.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 32.0D;
        // Vertical offset is a whole number from -8 to +7.
        double d1 = livingTarget.m_20186_() + (double)(this.f_19796_.m_188503_(16) - 8);
        double d2 = livingTarget.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 32.0D;
        
        // Attempt teleport
        if (livingTarget.m_20984_(d0, d1, d2, true)) {
            this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
            
            // If it's a player, sync their position
            if (livingTarget instanceof ServerPlayer serverPlayer) {
                // Players also get their new position sent directly.
                serverPlayer.f_8906_.m_9774_(d0, d1, d2, livingTarget.m_146908_(), livingTarget.m_146909_());
            }
        }
    }
    
    /**
     * Handles the lightning effect for a lightning rod weapon
     * Summons a lightning bolt at the target's location while thundering
     */
    private void handleLightningRodStrike(LivingEntity livingTarget) {
        // A bolt is summoned only while thundering; otherwise only a sound plays.
        if (this.m_9236_().m_46470_()) {
            LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(this.m_9236_());
            if (lightningBolt != null) {
                lightningBolt.m_20219_(livingTarget.m_20182_());
                LivingEntity owner = this.m_269323_();
                ServerPlayer playerOwner = owner instanceof ServerPlayer ? (ServerPlayer)owner : null;
                lightningBolt.m_20879_(playerOwner);
                lightningBolt.m_20874_(true); // Visual only; damage is applied below
                
                if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
                    // The bolt is visual only. The 5 damage and 8 fire below skip this allay, its
                    // owner, and tamables sharing the owner's UUID; with no loaded owner, every
                    // tamable is hit.
                    serverLevel.m_7967_(lightningBolt);
                    
                    // Apply additional effects
                    if (livingTarget != this && livingTarget != owner && 
                        (!(livingTarget instanceof TamableAnimal tamable) || 
                            (tamable.m_21805_() == null || 
                             owner == null || 
                             !tamable.m_21805_().equals(owner.m_20148_())))) {
                        
                        // Only entities not owned by the same owner take damage and fire effect
                        livingTarget.m_6469_(this.m_9236_().m_269111_().m_269548_(), 5.0F);
                        livingTarget.m_20254_(8);
                    }
                }
                
                this.m_5496_(SoundEvents.f_12090_, 2.0F, 1.0F);
            }
        } else {
            // If not thundering, only play a sound effect
            this.m_5496_(SoundEvents.f_11937_, 1.0F, 1.0F);
        }
    }
    
    /**
     * Determines if a target is a valid enemy that the PaleAllay should attack
     * @param target The potential target entity
     * @param owner The owner of the PaleAllay
     * @return True if the target is a valid enemy
     */
    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {        
        // Don't target Creepers or Ghasts
        if (target instanceof Creeper
            || target instanceof Ghast) {
            // Checked first, so these two are refused even when they attack the owner.
            return false;
        }
        
        // Other PaleAllays: attack only if untamed or owned by someone else
        if (target instanceof PaleAllayEntity otherAllay) {
            // Compares owner entities by reference. A tamed allay whose owner is not loaded never
            // matches, so it counts as a valid target.
            return !otherAllay.m_21824_() || otherAllay.m_269323_() != owner;
        }
        
        // Respect the owner's ability to harm other players
        if (owner instanceof Player && target instanceof Player) {
            Player ownerPlayer = (Player)owner;
            
            // Player targets follow the owner player's own permission to hurt that player.
            if (!ownerPlayer.m_7099_((Player)target)) {
                return false;
            }
        }
        
        // Don't attack tamed horses
        if (target instanceof AbstractHorse horse) {
            // Tamed horses are refused whoever owns them.
            if (horse.m_30614_()) {
                return false;
            }
        }
        
        // Mobs owned by the same player shouldn't attack each other
        if (target instanceof TamableAnimal targetTamable) {
            UUID targetOwnerUUID = targetTamable.m_21805_();
            UUID allayOwnerUUID = this.m_21805_();
            
            // Only applies when both owner UUIDs are present; otherwise the target falls through
            // to the default true.
            if (targetTamable.m_21824_() && targetOwnerUUID != null && allayOwnerUUID != null) {
                return !targetOwnerUUID.equals(allayOwnerUUID);
            }
        }
       
        // By default, allow attacking other mobs
        return true;
    }
    
    /**
     * Flying move control for the PaleAllay
     */
    class PaleAllayMoveControl extends MoveControl {
        /**
         * Flying movement with no pathing: velocity is nudged straight toward the wanted point
         * every tick.
         */
        public PaleAllayMoveControl(PaleAllayEntity mob) {
            super(mob);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ == MoveControl.Operation.MOVE_TO) {
                Vec3 vec3 = new Vec3(this.f_24975_ - PaleAllayEntity.this.m_20185_(), 
                                    this.f_24976_ - PaleAllayEntity.this.m_20186_(), 
                                    this.f_24977_ - PaleAllayEntity.this.m_20189_());
                double distanceVector = vec3.m_82553_();
                
                // Treated as arrived once closer than the bounding box size; velocity is halved
                // each tick after that.
                if (distanceVector < PaleAllayEntity.this.m_20191_().m_82309_()) {
                    this.f_24981_ = MoveControl.Operation.WAIT;
                    PaleAllayEntity.this.m_20256_(PaleAllayEntity.this.m_20184_().m_82490_(0.5D));
                } else {
                    // The added step has length speed × 0.05. At speed 1.0 that is 0.05 blocks per
                    // tick added to velocity.
                    PaleAllayEntity.this.m_20256_(PaleAllayEntity.this.m_20184_().m_82549_(vec3.m_82490_(this.f_24978_ * 0.05D / distanceVector)));
                    // With no target the body turns to face its flight direction; with a target it
                    // faces the target instead.
                    if (PaleAllayEntity.this.m_5448_() == null) {
                        Vec3 vec32 = PaleAllayEntity.this.m_20184_();
                        PaleAllayEntity.this.m_146922_(-((float)Mth.m_14136_(vec32.f_82479_, vec32.f_82481_)) * (180F / (float)Math.PI));
                        PaleAllayEntity.this.f_20883_ = PaleAllayEntity.this.m_146908_();
                    } else {
                        double d2 = PaleAllayEntity.this.m_5448_().m_20185_() - PaleAllayEntity.this.m_20185_();
                        double d1 = PaleAllayEntity.this.m_5448_().m_20189_() - PaleAllayEntity.this.m_20189_();
                        PaleAllayEntity.this.m_146922_(-((float)Mth.m_14136_(d2, d1)) * (180F / (float)Math.PI));
                        PaleAllayEntity.this.f_20883_ = PaleAllayEntity.this.m_146908_();
                    }
                }
            }
        }
    }
    

    
    /**
     * Goal for the PaleAllay to charge at and attack its target
     */
    class PaleAllayChargeAttackGoal extends Goal {
        /**
         * Straight-line charge that claims MOVE and strikes on hitbox contact.
         */
        public PaleAllayChargeAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {            
            // Only check for targets when NOT in sit mode
            if (isSitting()) {
                return false;
            }
            
            // Get the target (if any)
            LivingEntity owner = m_269323_();
            LivingEntity target = m_5448_();
            
            // If current target is owner or on same team, clear it
            if (target != null && owner != null && !m_7757_(target, owner)) {
                m_6710_(null);
                return false;
            }
            
            // Drop targets that are dead or invalid
            if (target != null && (!target.m_6084_() || owner != null && !m_7757_(target, owner))) {
                m_6710_(null);
                target = null;
            }
            
            if (owner != null) {
                // Defend the owner against its attacker
                LivingEntity ownerAttacker = owner.m_21188_();
                // Preference order: the owner's attacker, then the owner's target, then the
                // current target. This allay is never picked as the owner's attacker.
                if (ownerAttacker != null && ownerAttacker != PaleAllayEntity.this && ownerAttacker.m_6084_()
                        && m_7757_(ownerAttacker, owner)) {
                    m_6710_(ownerAttacker);
                    return true;
                }
                
                // Help the owner against its target
                LivingEntity ownerTarget = owner.m_21214_();
                if (ownerTarget != null && ownerTarget.m_6084_() && m_7757_(ownerTarget, owner)) {
                    m_6710_(ownerTarget);
                    return true;
                }
            }
            
            // Keep charging a valid living target
            if (target != null && target.m_6084_()) {
                // With no loaded owner, only an existing living target starts a charge.
                return true;
            }
            
            return false;
        }

        /**
         * Stops once movement ends, the charge flag clears, the allay sits, or the target dies or
         * disappears.
         */
        @Override
        public boolean m_8045_() {
            // Don't continue using this goal when in Sitting mode
            if (isSitting()) {
                return false;
            }
            
            // Continue charging while move is in progress and we are charging
            return m_21566_().m_24995_() && isCharging() && 
                   m_5448_() != null && m_5448_().m_6084_();
        }

        @Override
        public void m_8056_() {
            // Set the target and start charging
            LivingEntity target = m_5448_();
            if (target != null) {
                // Set wanted position to the target's eyes instead of below feet
                Vec3 targetPos = target.m_146892_();
                // Aims at eye height so the flight ends level with the target rather than at its
                // feet.
                f_21342_.m_6849_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.0);
            }
            setIsCharging(true);
            PaleAllayEntity.this.m_5496_(ModSounds.ENTITY_PALE_ALLAY_CHARGE.get(), 1.0F, 1.0F);
        }

        @Override
        public void m_8041_() {
            setIsCharging(false);
        }

        @Override
        public boolean m_183429_() {
            // Ticks every game tick, so contact is checked without gaps.
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target != null) {
                // Check if close enough to attack
                if (m_20191_().m_82381_(target.m_20191_())) {
                    // A hit clears the charge flag, which makes the continue check fail and ends
                    // the goal.
                    m_7327_(target);
                    setIsCharging(false);
                    this.m_8041_(); // Stop charging after hitting the target
                } else {
                    // Get distance to target
                    double distance = PaleAllayEntity.this.m_20280_(target);
                    // 9.0 is squared distance, so 3 blocks. Farther away, the charge keeps the
                    // point set at start instead of tracking the target.
                    if (distance < 9.0) { // Within 3 blocks
                        // Move directly to the target position when close
                        Vec3 targetPos = target.m_146892_();
                        f_21342_.m_6849_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, 1.0);
                    }
                }
            }
        }
    }
    
    /**
     * Goal for the PaleAllay to move randomly when not doing anything else
     */
    class PaleAllayRandomMoveGoal extends Goal {
        /**
         * One-shot wander step that sets a single flight target and ends.
         */
        public PaleAllayRandomMoveGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Only use random movement when:
            // 1. Entity is in WANDER state
            // 2. or is in FOLLOW state but has no owner
            // 3. Not sitting
            // 4. Not moving
            boolean shouldWanderOnTick = isWandering() || 
                                    (isFollowing() && m_269323_() == null);
            // A 1 in 7 chance on each check, and only while the move control has no pending
            // target.
            return shouldWanderOnTick && 
                   !isSitting() && 
                   !m_21566_().m_24995_() && 
                   f_19796_.m_188503_(7) == 0;
        }

        @Override
        public boolean m_8045_() {
            // Never continues, so each start picks one spot and the move control carries the
            // flight.
            return false;
        }

        @Override
        public void m_8037_() {
            // Start from the bound origin (or current position if no bound origin)
            BlockPos origin = PaleAllayEntity.this.getBoundOrigin();
            if (origin == null) {
                origin = PaleAllayEntity.this.m_20183_();
            }
            
            // Try random positions
            for (int i = 0; i < 3; i++) {
                // Up to three random cells around the origin. If all three are not empty, nothing
                // is set this time. Speed 0.25 through the move control adds 0.0125 per tick.
                BlockPos offsetPos = origin.m_7918_(
                    f_19796_.m_188503_(15) - 7,  // X: -7 to +7 (horizontal)
                    f_19796_.m_188503_(11) - 5,  // Y: -5 to +5 (vertical)
                    f_19796_.m_188503_(15) - 7   // Z: -7 to +7 (horizontal)
                );
                
                // Check if the position is empty (we need to fly through air)
                if (PaleAllayEntity.this.m_9236_().m_46859_(offsetPos)) {
                    // Set a moderate wander speed
                    f_21342_.m_6849_(
                        offsetPos.m_123341_() + 0.5D,
                        offsetPos.m_123342_() + 0.5D,
                        offsetPos.m_123343_() + 0.5D,
                        0.25D  // Moderate wander speed
                    );
                    
                    // Look in the direction we're moving
                    if (PaleAllayEntity.this.m_5448_() == null) {
                        PaleAllayEntity.this.m_21563_().m_24950_(
                            offsetPos.m_123341_() + 0.5D,
                            offsetPos.m_123342_() + 0.5D,
                            offsetPos.m_123343_() + 0.5D,
                            180.0F,
                            20.0F
                        );
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Goal that makes the PaleAllay follow its owner around
     */
    class FollowOwnerGoal extends Goal {
        private final PaleAllayEntity paleAllay;
        private final double followSpeed;
        private final float minDist;
        private final float maxDist;
        private final boolean leavesAllowed;
        private LivingEntity owner;
        private int timeToRecalcPath;

        private float oldWaterCost;

        /**
         * Distances are in blocks and compared squared: 10 becomes 100 and 2 becomes 4.
         */
        public FollowOwnerGoal(PaleAllayEntity paleAllay, double speed, float minDist, float maxDist, boolean leavesAllowed) {
            this.paleAllay = paleAllay;
            this.followSpeed = speed;
            this.minDist = minDist;
            this.maxDist = maxDist;
            this.leavesAllowed = leavesAllowed;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Make sure we're in following mode
            if (!paleAllay.isFollowing()) {
                return false;
            }
            
            LivingEntity newOwner = this.paleAllay.m_269323_();
            if (newOwner == null) {
                return false;
            } else if (newOwner.m_5833_()) {
                return false;
            } else if (this.paleAllay.m_20280_(newOwner) < (double)(this.minDist * this.minDist)) {
                // Owner still within minDist: no need to start following.
                return false;
            }
            // Check again if we're still in following mode (could have changed)
            else if (!paleAllay.isFollowing()) {
                return false;
            } else {
                this.owner = newOwner;
                return true;
            }
        }

        @Override
        public boolean m_8045_() {
            // Continue while following and still far from the owner
            if(paleAllay.isFollowing() && this.paleAllay.m_20280_(this.owner) > (double)(this.maxDist * this.maxDist)) {
                // Keeps following while beyond maxDist. With the arguments used, it stops within 2
                // blocks (squared 4).
                return true;
            }
            else return false;
        } 

        @Override
        public void m_8056_() {
            // Starting resets the counter so the first tick sets a target immediately. It also
            // moves the wander centre to where the owner stands.
            this.timeToRecalcPath = 0;
            // Update the PaleAllay's bound origin to the owner's position
            this.paleAllay.setBoundOrigin(owner.m_20183_());
        }

        @Override
        public void m_8041_() {
            // A move request to its own position at speed 0 halts the flight when following ends.
            this.owner = null;
            
            // Stop moving
            this.paleAllay.m_21566_().m_6849_(
                this.paleAllay.m_20185_(), 
                this.paleAllay.m_20186_(), 
                this.paleAllay.m_20189_(), 
                0.0D
            );
        }

        @Override
        public void m_8037_() {
            if (--this.timeToRecalcPath <= 0) {
                // Aims one block below the owner's eyes and re-aims only every 10 ticks.
                this.timeToRecalcPath = 10; // Update path every 10 ticks
                
                // Target the entity's eye position rather than ground
                Vec3 targetPos = new Vec3(
                    owner.m_20185_(), 
                    owner.m_20186_() + owner.m_20192_(), // Eye position
                    owner.m_20189_()
                );
                
                // Position one block below the owner's eyes
                this.paleAllay.f_21342_.m_6849_(
                    targetPos.f_82479_, 
                    targetPos.f_82480_ - 1.0D,
                    targetPos.f_82481_, 
                    this.followSpeed
                );
                
                // Make sure PaleAllay looks at the owner's eyes
                this.paleAllay.m_21563_().m_24950_(
                    owner.m_20185_(),
                    owner.m_20186_() + owner.m_20192_(), // Eye position
                    owner.m_20189_(),
                    10.0F, 
                    this.paleAllay.m_8132_()
                );
            }
            
            // 16.0 is squared, so within 4 blocks the allay also turns to the owner every tick.
            if (this.paleAllay.m_20280_(owner) < 16.0D) {
                // We're close enough, just look at the owner
                this.paleAllay.m_21563_().m_24950_(
                    owner.m_20185_(),
                    owner.m_20186_() + owner.m_20192_(), // Eye position
                    owner.m_20189_(),
                    10.0F, 
                    this.paleAllay.m_8132_()
                );
            }
        }
    }
    
    /**
     * Goal that makes the PaleAllay sit still when commanded
     */
    class SitWhenOrderedToGoal extends Goal {
        private final PaleAllayEntity paleAllay;

        /**
         * Claims MOVE and JUMP, so lower-ranked goals needing MOVE cannot run while sitting.
         */
        public SitWhenOrderedToGoal(PaleAllayEntity paleAllay) {
            this.paleAllay = paleAllay;
            this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // There is no continue override, so the base goal keeps re-checking this same
            // condition and sitting lasts until the command changes.
            return this.paleAllay.isSitting();
        }

        @Override
        public void m_8056_() {
            // Stops pathing and makes the sitting spot the wander centre for when the command
            // later switches to wander.
            this.paleAllay.m_21573_().m_26573_();
            BlockPos blockPos = this.paleAllay.m_20183_();
            // Update the PaleAllay's bound origin to its sitting position
            this.paleAllay.setBoundOrigin(blockPos);
            
            // Stop all movement immediately
            this.paleAllay.m_21566_().m_6849_(
                this.paleAllay.m_20185_(), 
                this.paleAllay.m_20186_(), 
                this.paleAllay.m_20189_(), 
                0.0D
            );
        }

        /**
         * Velocity is zeroed every tick so the flying body does not drift while sitting.
         */
        @Override
        public void m_8037_() {
            // Stay still and keep velocity at 0
            this.paleAllay.m_20334_(0, 0, 0);
            
            // Occasionally look in a random direction
            if (this.paleAllay.f_19796_.m_188503_(100) == 0) {
                // A 1 in 100 chance per tick to glance at a point near itself.
                this.paleAllay.m_21563_().m_24950_(
                    this.paleAllay.m_20185_() + this.paleAllay.f_19796_.m_188583_(),
                    this.paleAllay.m_20186_() + this.paleAllay.f_19796_.m_188583_(),
                    this.paleAllay.m_20189_() + this.paleAllay.f_19796_.m_188583_(),
                    180.0F, 
                    20.0F
                );
            }
        }
    }
}
