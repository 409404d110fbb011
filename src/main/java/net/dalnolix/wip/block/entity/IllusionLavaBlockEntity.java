/*
 * Holds per-block shake state for an illusion lava block: a phase timer stepping by 0.2 and
 * wrapping at 2π, and an intensity rising from 0 toward 0.7. tick() advances both and, when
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

public class IllusionLavaBlockEntity extends BlockEntity {
    /**
     * Starts at 0, unlike fire's 0.5, so lava has no shake until its first tick(); at 0.02 per
     * call it reaches 0.7 after about 35 calls.
     */
    private float shakeIntensity = 0.0F;
    private float shakeTimer = 0;
    /**
     * Lower cap than fire's 1.0, which keeps the lava renderer's jitter, scale and rotation
     * smaller.
     */
    private static final float MAX_SHAKE_INTENSITY = 0.7F;
    private static final float SHAKE_FREQUENCY = 0.2F;

    public IllusionLavaBlockEntity(@NotNull BlockEntityType<IllusionLavaBlockEntity> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        this.shakeTimer = (float)(Math.random() * Math.PI * 2);
    }

    public void tick() {
        shakeTimer += SHAKE_FREQUENCY;
        // Keeps the phase in [0, 2π]: 6.2 + 0.2 = 6.4 becomes about 0.117.
        if (shakeTimer > Math.PI * 2) {
            shakeTimer = (float)(shakeTimer - Math.PI * 2);
        }

        if (this.shakeIntensity < MAX_SHAKE_INTENSITY) {
            this.shakeIntensity = Math.min(MAX_SHAKE_INTENSITY, this.shakeIntensity + 0.02F);
        }

        // Skipped while f_58857_ is null; passes the same state as both old and new, with flag 8.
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
        // Replaces the random phase and the zero start with the saved values.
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
