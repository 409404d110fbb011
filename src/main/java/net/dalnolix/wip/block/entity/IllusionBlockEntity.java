/*
 * Keeps a per-block jitter offset and a fade-out timer, with a static tick method that advances
 * ticksExisted and redraws the three offsets on each call; getAlpha and the offset getters expose
 * this state for rendering. Only ticksExisted and shakeIntensity are written to and read from the
 * tag, so the offsets are zero after loading until the next tick.
 */
package net.dalnolix.wip.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class IllusionBlockEntity extends BlockEntity {
    private int ticksExisted = 0;
    private float shakeIntensity = 0.05f;
    private double offsetX = 0;
    private double offsetY = 0;
    private double offsetZ = 0;
    
    public IllusionBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ILLUSION_BLOCK_ENTITY.get(), pos, state);
    }
    
    public static void tick(Level level, BlockPos pos, BlockState state, IllusionBlockEntity blockEntity) {
        blockEntity.ticksExisted++;
        
        // Each axis takes its own draw from level.f_46441_ multiplied by shakeIntensity, so the
        // offsets are replaced every tick rather than accumulated.
        if (level != null && level.f_46441_ != null) {
            blockEntity.offsetX = level.f_46441_.m_188583_() * blockEntity.shakeIntensity;
            blockEntity.offsetY = level.f_46441_.m_188583_() * blockEntity.shakeIntensity;
            blockEntity.offsetZ = level.f_46441_.m_188583_() * blockEntity.shakeIntensity;
        }
    }
    
    // Fully opaque for 80 ticks, then fades out over the next 20
    public float getAlpha() {
        // At 90 ticks this gives 1 - 10/20 = 0.5, and at 100 ticks it gives 0.0.
        if (ticksExisted >= 80) {
            return 1.0f - ((float)(ticksExisted - 80) / 20.0f);
        }
        return 1.0f;
    }
    
    public double getOffsetX() {
        return offsetX;
    }
    
    public double getOffsetY() {
        return offsetY;
    }
    
    public double getOffsetZ() {
        return offsetZ;
    }
    
    public float getShakeIntensity() {
        return shakeIntensity;
    }
    
    public void setShakeIntensity(float intensity) {
        this.shakeIntensity = intensity;
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("TicksExisted", ticksExisted);
        tag.m_128350_("ShakeIntensity", shakeIntensity);
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads back the same two keys written above, so renaming a key in one method means
        // renaming it in the other.
        ticksExisted = tag.m_128451_("TicksExisted");
        shakeIntensity = tag.m_128457_("ShakeIntensity");
    }
}
