/*
 * Drains health each tick for any bearer except server players in creative or spectator mode: 0.05
 * per amplifier level. If the damage call removes less than that, health is set lower to make up
 * the gap. Once a player is at 4 health or below, an intensity of 0 to 4 is passed to the proxy,
 * keyed by entity id.
 */
package net.dalnolix.wip.effect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.dalnolix.wip.Wip;

public class PaleIllnessEffect extends MobEffect {

    private static final float DAMAGE_PER_TICK = 0.05F;
    private int lastDuration = -1;

    public PaleIllnessEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Skip damage for creative/spectator players
        if (livingEntity instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.f_8941_.m_9290_() == GameType.CREATIVE ||
                serverPlayer.f_8941_.m_9290_() == GameType.SPECTATOR) {
                return;
            }
        }

        // Scale damage by amplifier
        float damage = DAMAGE_PER_TICK * (amplifier + 1);
        // Amplifier 0 gives 0.05 per call, amplifier 3 gives 0.2. Health is read before damage so
        // the shortfall can be measured afterwards.
        float originalHealth = livingEntity.m_21223_();
        
        livingEntity.m_6469_(livingEntity.m_269291_().m_269425_(), damage);
        
        // Make up for damage that was reduced or blocked
        float healthAfter = livingEntity.m_21223_();
        // Example: health 10, damage 0.05, and armour leaves 9.98. The difference is 9.98 - 9.95 =
        // 0.03, so health is set to 9.95. When the damage lands in full or more, the difference is
        // zero or negative and nothing is changed.
        float healthDifference = healthAfter - (originalHealth - damage);
        if (healthDifference > 0.0F) {
            livingEntity.m_21153_(livingEntity.m_21223_() - healthDifference);
        }

        // Update intensity for each player at critical health
        if (livingEntity instanceof Player && livingEntity.m_21223_() <= 4.0f) {
            // The cast truncates: health 4 gives 0, 2.5 gives 1, 0.3 gives 3.
            Wip.PROXY.setPaleIllnessIntensity(
                livingEntity.m_19879_(),
                (int)(4.0f - livingEntity.m_21223_())
            );
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        this.lastDuration = duration;
        // Keeps the effect ticking for as long as any duration remains.
        return duration > 0;
    }
    
    @Override
    public String m_19481_() {
        return "effect.wip.pale_illness";
    }
}
