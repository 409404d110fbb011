// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;

// Strikes on its first tick (thunder; unless visual only, 5 damage and 8 s of fire to
// entities within 3 blocks) and is gone a few ticks later.
public class LightningBolt extends Entity {
    private int life = 3;
    private boolean visualOnly;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    // setVisualOnly
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    // setCause
    public void m_20879_(ServerPlayer cause) {
        this.cause = cause;
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        if (f_19797_ == 1) {
            m_5496_(SoundEvents.f_12090_, 10000.0F, 0.8F);
            if (!visualOnly) {
                for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82400_(3.0D), e -> e.m_6084_())) {
                    entity.m_20254_(8);
                    entity.m_6469_(m_269291_().m_269548_(), 5.0F);
                }
            }
        }
        if (--life < 0) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
