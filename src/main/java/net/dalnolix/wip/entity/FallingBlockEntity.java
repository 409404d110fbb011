/*
 * Runs a short-lived copy of a block. Each tick, the server and the client both move it under
 * gravity and drag, and only the server removes it once its age reaches the lifetime. The block
 * state reaches clients through synced entity data. The block state, age and lifetime are also
 * written to the save tag and read back from it.
 */
package net.dalnolix.wip.entity;

import java.util.Optional;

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
import net.minecraft.world.level.block.state.BlockState;

/**
 * Short-lived copy of a block that is pushed up out of the ground, falls back under gravity and
 * is removed once its lifetime in ticks has run out. It never places or breaks a block.
 */
public class FallingBlockEntity extends Entity {
    /**
     * Synced so the client renderer draws the same block; empty reads as the default state of
     * Blocks.f_49992_.
     */
    private static final EntityDataAccessor<Optional<BlockState>> BLOCK_STATE = SynchedEntityData.m_135353_(FallingBlockEntity.class, EntityDataSerializers.f_268618_);
    /**
     * Ticks since creation; it is counted on both sides, but only the server compares it with
     * lifetime.
     */
    private int age;
    /**
     * Ticks the entity lives: 20 unless the position constructor or a save tag sets another value.
     */
    private int lifetime = 20;

    public FallingBlockEntity(EntityType<?> entityType, Level level) {
        super((EntityType<FallingBlockEntity>) entityType, level);
    }

    /**
     * Lifetime is in ticks and may be any int; 0 or less removes the entity on its first server
     * tick.
     */
    public FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState, int lifetime) {
        this(ModEntities.FALLING_BLOCK.get(), level);
        this.m_6034_(x, y, z);
        this.setBlockState(blockState);
        this.lifetime = lifetime;
    }

    @Override
    protected void m_8097_() {
        // Starts empty, so a client that has not yet received the state still draws the fallback
        // block.
        this.f_19804_.m_135372_(BLOCK_STATE, Optional.empty());
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, Optional.of(state));
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE).orElse(Blocks.f_49992_.m_49966_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.age++;

        // Gravity of 0.04 per tick is skipped for entities flagged as having no gravity.
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        }
        // Moves by the current velocity with collision, so the copy stops against blocks instead
        // of passing through them.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Drag is applied after the move: an upward 0.5 becomes 0.46 after gravity, moves that
        // far, then keeps 0.4508 for the next tick.
        this.m_20256_(this.m_20184_().m_82490_(0.98D));

        // Only the server discards the entity; clients lose their copy through the server's
        // removal.
        if (!this.m_9236_().f_46443_ && this.age >= this.lifetime) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        HolderGetter<Block> holderGetter = this.m_9236_().m_246945_(Registries.f_256747_);
        this.setBlockState(NbtUtils.m_247651_(holderGetter, tag.m_128469_("BlockState")));
        // Missing keys read as 0, so a tag without Lifetime makes the entity expire on its next
        // server tick.
        this.age = tag.m_128451_("Age");
        this.lifetime = tag.m_128451_("Lifetime");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("BlockState", NbtUtils.m_129202_(this.getBlockState()));
        tag.m_128405_("Age", this.age);
        tag.m_128405_("Lifetime", this.lifetime);
    }
}
