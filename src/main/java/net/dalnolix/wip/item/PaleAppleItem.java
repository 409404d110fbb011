package net.dalnolix.wip.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.dalnolix.wip.entity.PaleAllayEntity;

/**
 * Food item that applies debuffs to players and, when used on an untamed Pale Allay, tames it.
 */
public class PaleAppleItem extends Item {

    public PaleAppleItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Non-player entities get no effects but still reach the super call, so they handle the
        // stack the same way.
        if (entity instanceof Player) {

            // Poison I for 15 seconds (300 ticks)
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19614_,
                    300,  // 15 seconds
                    0      // level 1 (amplifier 0)
            ));

            // Nausea I for 15 seconds (300 ticks)
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    300,  // 15 seconds
                    0      // level 1 (amplifier 0)
            ));

            // Weakness II for 20 seconds (400 ticks)
            entity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19613_,
                    400,  // 20 seconds
                    1     // level 2 (amplifier 1)
            ));
        }

        // Effects are applied before the base handling, and the stack returned here is the one the
        // caller keeps.
        return super.m_5922_(stack, level, entity);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = target.m_9236_();

        // Only works on non-tamed Pale Allays
        if (target instanceof PaleAllayEntity allay && !allay.m_21824_()) {
            // State changes happen only when m_5776_() is false. SUCCESS is still returned on both
            // sides, so both agree the interaction was handled.
            if (!level.m_5776_()) {
                // Tame the allay
                allay.m_21828_(player);
                allay.m_21816_(player.m_20148_());
                // Every newly tamed allay starts in command state 0, whatever it held before.
                allay.setCommandState((byte) 0);

                // Spawn heart particles at server level using ServerLevel
                if (level instanceof ServerLevel serverLevel) {
                    // This sends 15 single particles, each at its own random point. x and z are
                    // offset by (r - 0.5) times m_20205_ around the centre, and y runs from 0.5 to
                    // 0.5 plus m_20206_ above m_20186_().
                    for (int i = 0; i < 15; i++) {
                        serverLevel.m_8767_(ParticleTypes.f_123750_,
                                allay.m_20185_() + (allay.m_217043_().m_188500_() - 0.5D) * (double)allay.m_20205_(),
                                allay.m_20186_() + 0.5D + allay.m_217043_().m_188500_() * (double)allay.m_20206_(),
                                allay.m_20189_() + (allay.m_217043_().m_188500_() - 0.5D) * (double)allay.m_20205_(),
                                1, 0.0, 0.0, 0.0, 0.0);
                    }
                }

                // Consume the item if not in creative mode
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
            }

            return InteractionResult.SUCCESS;
        }

        // PASS lets other handling run when the target is not an untamed Pale Allay.
        return InteractionResult.PASS;
    }
}
