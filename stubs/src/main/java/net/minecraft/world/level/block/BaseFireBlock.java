// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    private final float fireDamage;

    public BaseFireBlock(Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    // canBurn
    protected abstract boolean m_7599_(BlockState state);

    // entityInside: sets the entity alight and hurts it by the fire damage
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        entity.m_20254_(8);
        entity.m_6469_(level.m_269111_().m_269387_(), fireDamage);
    }
}
