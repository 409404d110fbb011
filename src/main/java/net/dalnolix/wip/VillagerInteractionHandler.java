package net.dalnolix.wip;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalnolix.wip.effect.ModEffects;

/**
 * Its listeners run only after init() has been called.
 */
public class VillagerInteractionHandler {
    // Register the handler on the Forge event bus
    public static void init() {
        MinecraftForge.EVENT_BUS.register(VillagerInteractionHandler.class);
    }
    
    /**
     * Runs on every entity interaction but blocks only a Villager target when the player has
     * ILLAGER_CURSE. Villager and WanderingTrader do not extend each other, so this handler and
     * the trader handler never both act on one target.
     */
    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        // Check if the interaction is with a villager
        if (event.getTarget() instanceof Villager && 
            event.getEntity().m_21023_(ModEffects.ILLAGER_CURSE.get())) {
            
            // Cancel the interaction (prevent trading)
            event.setCanceled(true);
            
            // Show error message to player
            showVillagerErrorMessage(event.getEntity());
            
            // Play villager angry sound
            playVillagerAngrySound((Villager)event.getTarget());
        }
    }
    
    /**
     * Shows the red refusal text in the action bar rather than in chat.
     */
    private static void showVillagerErrorMessage(Player player) {
        // Create translatable error component
        Component message = Component.m_237115_("msg.wip.cant_trade_villager")
            .m_130940_(ChatFormatting.RED);
            
        // Show as action bar message
        player.m_5661_(message, true);
    }
    
    /**
     * The sound plays at the villager's block position. Particles are spawned only when the level
     * is a ServerLevel.
     */
    private static void playVillagerAngrySound(Villager villager) {
        // Play the villager "no" sound
        villager.m_9236_().m_5594_(
            null, // no player source
            villager.m_20183_(), // position
            SoundEvents.f_12507_, // nope sound event
            SoundSource.NEUTRAL, // sound category
            1.0F, // volume
            1.0F // pitch
        );
        
        // Add some angry particles for additional feedback
        if (villager.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123792_, // Angry villager particles
                villager.m_20185_(), villager.m_20186_() + 1.0, villager.m_20189_(), // position above villager
                5, // count
                0.5, 0.5, 0.5, // spread
                0.0 // speed
            );
        }
    }
    
    /**
     * Same check as the villager handler, for WanderingTrader targets only.
     */
    @SubscribeEvent
    public static void onWanderingTraderInteract(PlayerInteractEvent.EntityInteract event) {
        // Check if the interaction is with a Wandering Trader
        if (event.getTarget() instanceof WanderingTrader && 
            event.getEntity().m_21023_(ModEffects.ILLAGER_CURSE.get())) {
            
            // Only cancel the interaction if the player is cursed
            event.setCanceled(true);
            // Unlike the villager branch, this also sets the result the cancelled interaction
            // reports back.
            event.setCancellationResult(InteractionResult.FAIL);
            
            // Show error message to player
            showWanderingTraderErrorMessage(event.getEntity());
            
            // Play Wandering Trader angry sound
            playWanderingTraderAngrySound((WanderingTrader)event.getTarget());
        }
    }
    
    private static void showWanderingTraderErrorMessage(Player player) {
        // Create translatable error component
        Component message = Component.m_237115_("msg.wip.cant_trade_wandering_trader")
            .m_130940_(ChatFormatting.RED);
            
        // Show as action bar message
        player.m_5661_(message, true);
    }
    
    /**
     * Mirrors playVillagerAngrySound with a different sound. Particles likewise need a
     * ServerLevel.
     */
    private static void playWanderingTraderAngrySound(WanderingTrader trader) {
        // Play the Wandering Trader angry sound
        trader.m_9236_().m_5594_(
            null, // no player source
            trader.m_20183_(), // position
            SoundEvents.f_12588_,
            SoundSource.NEUTRAL, // sound category
            1.0F, // volume
            1.0F // pitch
        );
        
        // Add some angry particles for additional feedback
        if (trader.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123792_, // Angry villager particles
                trader.m_20185_(), trader.m_20186_() + 1.0, trader.m_20189_(), // position above trader
                5, // count
                0.5, 0.5, 0.5, // spread
                0.0 // speed
            );
        }
    }
}
