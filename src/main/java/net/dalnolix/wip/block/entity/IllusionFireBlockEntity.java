/*
 * Holds per-block shake state for an illusion fire block: a phase timer that steps by a fixed
 * amount and wraps at 2π, and an intensity that climbs toward 1.0. tick() advances both and, when
 * f_58857_ is set and m_5776_ returns true, calls m_7260_ with flag 8. The renderer reads
 * getShakeIntensity(). Both values round-trip through the tag under "ShakeIntensity" and
 * "ShakeTimer".
 */
package net.dalnolix.wip.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class IllusionFireBlockEntity extends BlockEntity {
    /**
     * Starts at 0.5, so a new fire already has half strength; at 0.02 per tick() it reaches the
     * 1.0 cap after about 25 calls.
     */
    private float shakeIntensity = 0.5F;
    private float shakeTimer = 0;
    private static final float MAX_SHAKE_INTENSITY = 1.0F;
    private static final float SHAKE_FREQUENCY = 0.2F;

    public IllusionFireBlockEntity(@NotNull BlockEntityType<IllusionFireBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Random starting phase in [0, 2π).
        this.shakeTimer = (float)(Math.random() * Math.PI * 2);
    }

    public void tick() {
        shakeTimer += SHAKE_FREQUENCY;
        // Wraps the phase, for example 6.2 + 0.2 = 6.4 exceeds 2π (about 6.283) and becomes about
        // 0.117.
        if (shakeTimer > Math.PI * 2) {
            shakeTimer = (float)(shakeTimer - Math.PI * 2);
        }

        if (this.shakeIntensity < MAX_SHAKE_INTENSITY) {
            this.shakeIntensity = Math.min(MAX_SHAKE_INTENSITY, this.shakeIntensity + 0.02F);
        }

        // Skipped while f_58857_ is null; the same state is passed as both the old and the new
        // argument.
        if (this.f_58857_ != null && this.f_58857_.m_5776_()) {
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 8);
        }
    }

    public float getShakeIntensity() {
        return shakeIntensity;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Replaces the constructor's random phase and the 0.5 start with the saved values.
        this.shakeIntensity = tag.m_128457_("ShakeIntensity");
        this.shakeTimer = tag.m_128457_("ShakeTimer");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // These keys must match the ones read in m_142466_.
        tag.m_128350_("ShakeIntensity", this.shakeIntensity);
        tag.m_128350_("ShakeTimer", this.shakeTimer);
    }
}
