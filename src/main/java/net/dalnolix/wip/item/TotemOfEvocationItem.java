/*
 * Starts the Pale Allay summoning from a use of this item in either hand. The use method reads the
 * stack in the hand passed in and returns m_19098_ if that stack fails the check. Otherwise it
 * splits on level.f_46443_: one branch passes a ServerPlayer to
 * PaleAllaySummoningHandler.startSummoning, and the other only logs. Both branches return m_19090_
 * with the same stack. The static isHoldingTotem checks both hands by item type alone.
 */
package net.dalnolix.wip.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.PaleAllaySummoningHandler;
import net.dalnolix.wip.Wip;

public class TotemOfEvocationItem extends Item {
    
    public TotemOfEvocationItem(Properties properties) {
        super(properties);
    }
    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The stack comes from the hand that was used, so an off-hand use is checked against the
        // off-hand stack.
        ItemStack itemStack = player.m_21120_(hand);
        
        // Check if the totem is valid
        if (itemStack.m_41619_() || !(itemStack.m_41720_() instanceof TotemOfEvocationItem)) {
            // Rejected stacks return here, before any logging or summoning.
            return InteractionResultHolder.m_19098_(itemStack);
        }
        
        // Only start Pale Allay summoning on the server side
        if (!level.f_46443_) {
            Wip.LOGGER.debug("Server starting Pale Allay summoning for player {}", player.m_20148_());
            
            // Start the Pale Allay summoning sequence on the server
            if (player instanceof ServerPlayer) {
                ServerPlayer serverPlayer = (ServerPlayer) player;
                PaleAllaySummoningHandler.startSummoning(serverPlayer);
            }
            
            // This is reached whether or not the player was a ServerPlayer, so a non-ServerPlayer
            // gets the same result with no summoning started.
            return InteractionResultHolder.m_19090_(itemStack);
        } else {
            Wip.LOGGER.debug("Client detected totem use by player {}", player.m_20148_());
            return InteractionResultHolder.m_19090_(itemStack);
        }
    }
    
    /**
     * Checks if a player is currently holding a totem of evocation
     */
    public static boolean isHoldingTotem(Player player) {
        ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHand = player.m_21120_(InteractionHand.OFF_HAND);
        
        // Only the item is compared, so the stack size doesn't matter, and either hand alone is
        // enough to return true.
        return (mainHand.m_41720_() instanceof TotemOfEvocationItem) || 
               (offHand.m_41720_() instanceof TotemOfEvocationItem);
    }
}
