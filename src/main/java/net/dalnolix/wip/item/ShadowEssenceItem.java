/*
 * Lets a player raise or lower a Shadomancer's shadow power by using this item on it, one step per
 * use, within 0 to 6. The new value is written into the entity's data under DATA_SHADOW_POWER, and
 * applyPowerBuffs then re-derives the buffs. Draining first strips two effects once the value
 * falls below their thresholds. The player gets a status message in every case.
 */
package net.dalnolix.wip.item;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.dalnolix.wip.entity.ShadomancerEntity;
import net.dalnolix.wip.sound.ModSounds;

public class ShadowEssenceItem extends Item {

    public ShadowEssenceItem(Properties properties) {
        super(properties);
    }

    @Override
    public net.minecraft.world.InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Runs only for Shadomancer targets when the level is not client-side. On the client, or
        // for any other target, the method returns PASS so other handling can run.
        if (target instanceof ShadomancerEntity shadomancer && !player.m_9236_().f_46443_) {
            if (player.m_6144_()) {
                // DRAIN POWER - removes shadow power
                int currentPower = shadomancer.getShadowPower();
                if (currentPower > 0) {
                    int newPower = currentPower - 1;
                    shadomancer.m_20088_().m_135381_(ShadomancerEntity.DATA_SHADOW_POWER, newPower);

                    // Remove effects if they no longer have enough power
                    if (newPower < 6) {
                        shadomancer.m_21195_(MobEffects.f_19605_);
                    }
                    // The thresholds are cumulative. Draining from 6 to 5 removes only the first
                    // effect, while draining from 3 to 2 removes both.
                    if (newPower < 3) {
                        shadomancer.m_21195_(MobEffects.f_19606_);
                    }

                    // Apply buffs with new power level
                    shadomancer.applyPowerBuffs();

                    shadomancer.m_5496_(SoundEvents.f_12404_, 1.0F, 1.2F);
                    player.m_5661_(Component.m_237113_("Removed shadow power: " + newPower), true);
                } else {
                    player.m_5661_(Component.m_237113_("No shadow power to remove!"), true);
                }
            } else {
                // ADD POWER - increases shadow power
                int currentPower = shadomancer.getShadowPower();
                // Capped at 6, so power never rises past it. The absorb sound's pitch runs from
                // 1.1 at power 1 to 1.6 at power 6.
                if (currentPower < 6) {
                    int newPower = currentPower + 1;
                    shadomancer.m_20088_().m_135381_(ShadomancerEntity.DATA_SHADOW_POWER, newPower);

                    // Apply buffs with new power level
                    shadomancer.applyPowerBuffs();

                    // Absorb sound with increasing pitch based on power
                    shadomancer.m_5496_(ModSounds.ENTITY_SHADOMANCER_ABSORB.get(), 1.0F, 1.0F + (newPower * 0.1F));
                    player.m_5661_(Component.m_237113_("Added shadow power: " + newPower), true);
                } else {
                    player.m_5661_(Component.m_237113_("Maximum shadow power reached!"), true);
                }
            }
            // SUCCESS is returned even when power was already at a limit, so a use at either limit
            // still counts as handled.
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        return net.minecraft.world.InteractionResult.PASS;
    }
}
