package net.dalnolix.wip.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Entity that carries a copied block state and optional block entity data, spins while airborne,
 * slows after landing and then fades out. Everything a client copy needs is kept in synchronized
 * data.
 */
public class SpinningBlockEntity extends Entity {
    // Synchronized data accessors for BlockPos, BlockState, BlockData, and SpinFactor
    private static final EntityDataAccessor<BlockPos> BLOCK_POS = SynchedEntityData.m_135353_(SpinningBlockEntity.class, EntityDataSerializers.f_135038_);
    /**
     * Optional so a fresh entity can hold no state; getBlockState turns empty into the default
     * state of Blocks.f_49992_.
     */
    private static final EntityDataAccessor<Optional<BlockState>> BLOCK_STATE = SynchedEntityData.m_135353_(SpinningBlockEntity.class, EntityDataSerializers.f_268618_);
    private static final EntityDataAccessor<CompoundTag> BLOCK_DATA = SynchedEntityData.m_135353_(SpinningBlockEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Float> SPIN_FACTOR_X = SynchedEntityData.m_135353_(SpinningBlockEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SPIN_FACTOR_Y = SynchedEntityData.m_135353_(SpinningBlockEntity.class, EntityDataSerializers.f_135029_);
    private int timeOnGround;
    private int age;

    // Fade-out related fields
    private int fadeTimer = 0;
    /**
     * fadeTimer grows by one per grounded tick, so progress moves in steps of 1/80; 40 grounded
     * ticks give 0.5.
     */
    private static final int FADE_DURATION = 80; // Ticks on the ground until fully faded

    private boolean hasLandedOnce = false; // Track if we've landed at least once
    /**
     * Grounded ticks 1 to 30 scale the added rotation by 1 - t/30; tick 15 adds half the spin
     * factor and tick 30 adds none.
     */
    private static final int STOP_DURATION = 30; // Ticks on the ground to slow the spin to a halt
    
    public SpinningBlockEntity(EntityType<?> entityType, Level level) {
        super((EntityType<SpinningBlockEntity>) entityType, level);
    }

    public static SpinningBlockEntity of(Level level, BlockPos pos, BlockState blockState) {
        SpinningBlockEntity spin = (SpinningBlockEntity) ModEntities.SPINNING_BLOCK.get().m_20615_(level);
        // Position entity at block center horizontally
        spin.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        spin.setBlockPos(pos);
        
        // Drop the waterlogged state
        spin.setBlockState(blockState.m_61138_(BlockStateProperties.f_61362_) ? blockState.m_61124_(BlockStateProperties.f_61362_, false) : blockState);
        
        // If it's a block entity, save its data
        if (blockState.m_155947_()) {
            // Only asked when the state reports a block entity. A null result leaves BLOCK_DATA as
            // the empty tag set in m_8097_.
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity != null) {
                CompoundTag blockData = blockEntity.m_187482_();
                // Wrap the block entity data under its own key
                CompoundTag filteredTag = new CompoundTag();
                // The data sits under "ActualBlockData", not at the root of the tag, so readers
                // must unwrap that key.
                filteredTag.m_128365_("ActualBlockData", blockData);
                spin.setBlockData(filteredTag);
            }
        }
        
        // Each axis gets its own random rate scaled by 30; a draw of 0.5 gives 15 degrees added
        // per airborne tick.
        spin.setSpinFactorX((float) level.f_46441_.m_188500_() * 30.0F);
        spin.setSpinFactorY((float) level.f_46441_.m_188500_() * 30.0F);
        return spin;
    }

    @Override
    protected void m_8097_() {
        // Initial values for every synced key: empty state, empty data and no spin until the
        // setters run.
        this.f_19804_.m_135372_(BLOCK_POS, BlockPos.f_121853_);
        this.f_19804_.m_135372_(BLOCK_STATE, Optional.empty());
        this.f_19804_.m_135372_(BLOCK_DATA, new CompoundTag());
        this.f_19804_.m_135372_(SPIN_FACTOR_X, 0.0F);
        this.f_19804_.m_135372_(SPIN_FACTOR_Y, 0.0F);
    }

    public void setBlockPos(BlockPos pos) {
        this.f_19804_.m_135381_(BLOCK_POS, pos);
    }

    public BlockPos getBlockPos() {
        return this.f_19804_.m_135370_(BLOCK_POS);
    }

    public void setBlockState(BlockState state) {
        // Optional.of throws on null, so a null state is never stored.
        this.f_19804_.m_135381_(BLOCK_STATE, Optional.of(state));
    }

    public BlockState getBlockState() {
        Optional<BlockState> blockState = this.f_19804_.m_135370_(BLOCK_STATE);
        return blockState.orElse(Blocks.f_49992_.m_49966_());
    }

    public void setBlockData(CompoundTag data) {
        this.f_19804_.m_135381_(BLOCK_DATA, data);
    }

    public CompoundTag getBlockData() {
        return this.f_19804_.m_135370_(BLOCK_DATA);
    }

    public float getSpinFactorX() {
        return this.f_19804_.m_135370_(SPIN_FACTOR_X);
    }

    public void setSpinFactorX(float spinFactor) {
        this.f_19804_.m_135381_(SPIN_FACTOR_X, spinFactor);
    }

    public float getSpinFactorY() {
        return this.f_19804_.m_135370_(SPIN_FACTOR_Y);
    }

    public void setSpinFactorY(float spinFactor) {
        this.f_19804_.m_135381_(SPIN_FACTOR_Y, spinFactor);
    }

    /**
     * Gets the current fade progress as a value between 0.0 and 1.0.
     * 0.0 means fully visible, 1.0 means fully faded.
     */
    public float getFadeProgress() {
        // Clamped so a timer past FADE_DURATION, for example one read back from a tag, never
        // reports more than 1.0.
        if (fadeTimer >= FADE_DURATION)
            return 1.0F;
        return fadeTimer / (float) FADE_DURATION;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Read block position
        this.setBlockPos(NbtUtils.m_129239_(tag.m_128469_("BlockPos")));
        
        // Read fade state
        fadeTimer = tag.m_128451_("FadeTimer");
        
        // Read block state
        HolderGetter<Block> holderGetter = this.m_9236_().m_246945_(Registries.f_256747_);
        // A state equal to the default state of Blocks.f_49992_ is not stored. BLOCK_STATE then
        // keeps its current value, so getBlockState still returns that default.
        BlockState blockState = NbtUtils.m_247651_(holderGetter, tag.m_128469_("BlockState"));
        if (blockState != Blocks.f_49992_.m_49966_()) {
            this.setBlockState(blockState);
        }
        
        // Read block data
        this.setBlockData(tag.m_128469_("BlockData"));
        
        // Read age
        this.age = tag.m_128451_("Age");
        
        // Read spin factors
        this.setSpinFactorX(tag.m_128457_("SpinFactorX"));
        this.setSpinFactorY(tag.m_128457_("SpinFactorY"));
    }

    /**
     * timeOnGround and hasLandedOnce are not written, so after a reload the ground slowdown
     * restarts while the fade timer and age carry on.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Save block position
        tag.m_128365_("BlockPos", NbtUtils.m_129224_(this.getBlockPos()));
        
        // Save fade state
        tag.m_128405_("FadeTimer", fadeTimer);
        
        // Save block state
        tag.m_128365_("BlockState", NbtUtils.m_129202_(this.getBlockState()));
        
        // Save block data
        tag.m_128365_("BlockData", this.getBlockData());
        
        // Save age
        tag.m_128405_("Age", this.age);
        
        // Save spin factors
        tag.m_128350_("SpinFactorX", this.getSpinFactorX());
        tag.m_128350_("SpinFactorY", this.getSpinFactorY());
    }

    @Override
    public boolean m_5829_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }
    
    @Override
    public void m_8119_() {
        // Despawn if block state is air (block was removed)
        if (!this.m_9236_().f_46443_ && this.getBlockState().m_60795_()) {
            // Return at once so a removed entity neither moves nor counts age.
            this.m_146870_();
            return;
        }
        
        super.m_8119_();
        this.age++;

        // True only for the first five ticks (age 1 to 5).
        this.f_19794_ = age <= 5;

        if (!this.m_20068_()) {
            // 0.05 is added downward per tick and drag of 0.9975 applies at the end, so drag alone
            // caps fall speed near 19.95 per tick.
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.05D, 0.0D));
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (this.m_20096_()) {
            // Counts consecutive grounded ticks; the else branch resets it.
            timeOnGround++;
            
            // Slow the spin down until the stop duration is reached
            if (timeOnGround <= STOP_DURATION) {
                float decelerationFactor = 1.0F - (timeOnGround / (float) STOP_DURATION);
                decelerationFactor = Math.max(0.0F, decelerationFactor); // Keep it at least 0
                
                // Apply deceleration to spinning
                this.m_146926_(this.m_146909_() + (this.getSpinFactorX() * decelerationFactor));
                // Rotation added while grounded is not wrapped into 0-360.
                this.m_146922_(this.m_146908_() + (this.getSpinFactorY() * decelerationFactor));
                
                // Also decelerate horizontal movement
                this.m_20256_(this.m_20184_().m_82542_(0.85, 1.0, 0.85));
            }
            
            // Decay the spin factors
            this.setSpinFactorX(this.getSpinFactorX() * 0.92F); // Gradually reduce to zero
            // Applied every grounded tick. After 30 ticks the factor is 0.92^30 ≈ 0.082, so a spin
            // of 30 drops to about 2.5. The decayed value carries into the next airborne phase.
            this.setSpinFactorY(this.getSpinFactorY() * 0.92F); // Gradually reduce to zero
            
            // Check if we need to start the fade-out timer
            if (!hasLandedOnce) {
                // Mark that we've landed at least once
                hasLandedOnce = true;
            }
            
            // If we've landed at least once, start the fade timer
            if (hasLandedOnce) {
                // hasLandedOnce is set just above and never cleared, so the timer runs on every
                // grounded tick, including the first. Progress also survives bounces.
                fadeTimer++;
                
                // If we've reached the end of the fade, discard the entity
                if (fadeTimer >= FADE_DURATION) {
                    // Removed after 80 grounded ticks in total, which need not be consecutive.
                    this.m_146870_();
                }
            }
        } else {
            // Reset the stopping timer when not on ground
            timeOnGround = 0;
            
            // Update rotations based on spin factors
            this.m_146926_(this.m_146909_() + this.getSpinFactorX());
            this.m_146922_(this.m_146908_() + this.getSpinFactorY());
            
            // Keep XRot and YRot within 0-360
            while (this.m_146909_() >= 360.0F) {
                // The paired field is shifted by the same 360 so the difference between the two
                // stays the real per-tick turn. The loops handle any overshoot, though spins under
                // 30 need one pass.
                this.f_19860_ -= 360.0F;
                this.m_146926_(this.m_146909_() - 360.0F);
            }
            while (this.m_146909_() < 0.0F) {
                this.f_19860_ += 360.0F;
                this.m_146926_(this.m_146909_() + 360.0F);
            }
            while (this.m_146908_() >= 360.0F) {
                this.f_19859_ -= 360.0F;
                this.m_146922_(this.m_146908_() - 360.0F);
            }
            while (this.m_146908_() < 0.0F) {
                this.f_19859_ += 360.0F;
                this.m_146922_(this.m_146908_() + 360.0F);
            }
        }

        // Kill entities out of y range or too old
        if (!this.m_9236_().f_46443_ && ((this.age > 100 && (this.m_20183_().m_123342_() <= this.m_9236_().m_141937_() || this.m_20183_().m_123342_() > this.m_9236_().m_151558_())) || this.age > 600)) {
            this.m_146870_();
        }

        // air friction
        this.m_20256_(this.m_20184_().m_82490_(0.9975D));
    }

    
    @Override
    public boolean m_6090_() {
        return false;
    }
    
    @Override
    public boolean m_6087_() {
        return false;
    }
}
