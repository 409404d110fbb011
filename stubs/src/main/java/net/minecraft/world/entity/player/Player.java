// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    // ticks the shield stays disabled after an axe hit
    private int shieldCooldown;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    // createAttributes
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1D);
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    // getAbilities
    public Abilities m_150110_() {
        return abilities;
    }

    // isCreative
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    // displayClientMessage: chat or action bar, printed as one line
    public void m_5661_(Component message, boolean actionBar) {
        // Printed to standard output with the action-bar flag ignored; in the game's player class
        // this method does nothing.
        System.out.println(messageLine(message));
    }

    private static String messageLine(Component message) {
        if (message.m_214077_() instanceof TranslatableContents t) {
            StringBuilder line = new StringBuilder("message ").append(t.m_237508_());
            for (Object arg : t.m_237523_()) {
                line.append(' ').append(arg instanceof Component c ? c.getString() : arg);
            }
            return line.toString();
        }
        return "message " + message.getString();
    }

    // canHarmPlayer: no teams here
    public boolean m_7099_(Player other) {
        // The game refuses hits between allied team members when friendly fire is off.
        return true;
    }

    // disableShield: an axe hit stops the shield for 5 seconds
    public void m_36384_(boolean becauseOfAxe) {
        // The flag is ignored here; in the game the shield is disabled only on a 25% chance,
        // raised by efficiency, and surely after an axe hit.
        shieldCooldown = 100;
    }

    @Override
    public boolean m_21254_() {
        return shieldCooldown <= 0 && super.m_21254_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (shieldCooldown > 0) {
            shieldCooldown--;
        }
    }

    // interactOn: Forge event first, then the entity, then the held item on a living target
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        InteractionResult result = target.m_6096_(this, hand);
        if (consumesAction(result)) {
            return result;
        }
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            result = stack.m_41647_(this, living, hand);
            if (consumesAction(result)) {
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    private static boolean consumesAction(InteractionResult result) {
        return result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME;
    }

    // attack: the attack damage attribute, the held weapon and its sharpness
    public void m_5706_(Entity target) {
        // No attack cooldown, critical hits, knockback or sweep here, unlike the game's attack.
        if (target.m_6469_(m_269291_().m_269333_(this), attackDamageWithWeapon())) {
            m_21335_(target);
        }
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return inventory.m_8020_(slotIndex(slot));
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slotIndex(slot), stack);
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.f_35977_;
            case OFFHAND -> Inventory.MAIN + Inventory.ARMOR;
            case FEET -> Inventory.MAIN;
            case LEGS -> Inventory.MAIN + 1;
            case CHEST -> Inventory.MAIN + 2;
            case HEAD -> Inventory.MAIN + 3;
        };
    }
}
