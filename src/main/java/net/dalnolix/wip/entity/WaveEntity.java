/*
 * A short-lived entity that plays one spawn animation and then removes itself. On the server, the
 * tick with counter 1 sets the synced animation state to 1, and the entity is discarded once the
 * counter reaches 30. Clients pick up that change in the synced-data callback, which drives
 * spawnAnimationState from the client's own tick count. Neither synced value is saved or loaded,
 * so after a reload both go back to their defaults.
 */
package net.dalnolix.wip.entity;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.dalnolix.wip.entity.animations.ICanBeAnimated;

public class WaveEntity extends Entity implements ICanBeAnimated {
    /**
     * Synced int that only the client reacts to: 0 resets the spawn animation and 1 restarts it;
     * the switch ignores any other value.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE = SynchedEntityData.m_135353_(WaveEntity.class, EntityDataSerializers.f_135028_);  
    /**
     * Synced yaw, default 0.0; this class neither ticks nor saves it, it is only stored and read
     * back.
     */
    private static final EntityDataAccessor<Float> ROTATION_YAW = SynchedEntityData.m_135353_(WaveEntity.class, EntityDataSerializers.f_135029_);
    public final AnimationState spawnAnimationState = new AnimationState();

    public WaveEntity(EntityType<?> entityType, Level level) {
        super((EntityType<WaveEntity>) entityType, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
        this.f_19804_.m_135372_(ROTATION_YAW, 0.0F);
    }

    public void setAnimationState(int animationState) {
        this.f_19804_.m_135381_(ANIMATION_STATE, animationState);
    }

    public int getAnimationState() {
        return this.f_19804_.m_135370_(ANIMATION_STATE);
    }
    
    public float getRotationYaw() {
        return this.f_19804_.m_135370_(ROTATION_YAW);
    }
    
    public void setRotationYaw(float yaw) {
        this.f_19804_.m_135381_(ROTATION_YAW, yaw);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // No additional data to read
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // No additional data to write
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // At tick 1, start the spawn animation
        if (this.f_19797_ == 1 && !this.m_9236_().f_46443_) {
            // Only the server writes the state; clients respond through m_7350_ rather than
            // setting it here.
            this.setAnimationState(1);
        }
        
        // Remove the entity at tick 30
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= 30) {
            this.m_146870_();
        }
    }

    @Override
    public AnimationState getAnimationState(String name) {
        // Any name but "spawn" gets a fresh AnimationState that was never started, so nothing
        // plays for it.
        return Objects.equals(name, "spawn") ? this.spawnAnimationState : new AnimationState();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if(ANIMATION_STATE.equals(key) && this.m_9236_().f_46443_) {
            switch(this.getAnimationState()) {
                case 0:
                    this.spawnAnimationState.m_216973_();
                break;
                case 1:
                    // Case 1 first does the same reset as case 0, then starts from the current
                    // tick, so a repeated change restarts the animation instead of continuing it.
                    this.spawnAnimationState.m_216973_();
                    this.spawnAnimationState.m_216977_(this.f_19797_);
                break;
            }
        }
        // Called after the handling so the base class still sees every key, this one included.
        super.m_7350_(key);
    }
    
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
