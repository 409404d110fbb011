/*
 * Runs a short-lived cage through a fixed, tick-driven sequence of states. It rises from a hidden
 * base to a target height, then waits up to 200 ticks for a living entity to touch it. After that
 * it either sinks and removes itself, explodes (golem type), ignores the contact (allay type), or
 * holds the entity for 60 ticks before sinking and removing itself. Each tick reads the synched
 * CAGE_STATE and dispatches to one handler, which resets stateTicks when it changes state. Heights
 * interpolate between targetPosition's Y and originalPosition's Y minus 2.0, and counters, state,
 * type and both positions round-trip through the compound tag.
 */
package net.dalnolix.wip.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CageEntity extends Entity {
    // Entity data accessors
    private static final EntityDataAccessor<Integer> CAGE_STATE = SynchedEntityData
            .m_135353_(CageEntity.class,
                    EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CAGE_TYPE = SynchedEntityData
            .m_135353_(CageEntity.class,
                    EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> HAS_TRAPPED_ENTITY = SynchedEntityData
            .m_135353_(CageEntity.class,
                    EntityDataSerializers.f_135035_);

    // Animation states
    public static final int STATE_RISING = 0;
    /**
     * These numbers are saved under CageState and matched in the tick switch, so renumbering them
     * changes how stored cages resume.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_FALLING = 2;
    public static final int STATE_TRAPPING = 3;
    public static final int STATE_RETURNING = 4;

    // Cage types
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ALLAY = 1;
    public static final int TYPE_GOLEM = 2;

    /**
     * Ticks spent in the current state; every transition resets it so each handler measures from
     * zero.
     */
    private int stateTicks = 0;
    /**
     * Start point; its Y minus 2.0 is the low end of every rise and fall.
     */
    private Vec3 originalPosition;
    private Vec3 targetPosition;
    private Entity trappedEntity;
    /**
     * Counts only while trapping and is reset with stateTicks when trapping ends; entering the
     * trapping state does not reset it, so it relies on being zero at that point.
     */
    private int trapTimer = 0;
    private final int TRAP_DURATION = 60; // 3 seconds to trap entity

    @Nullable
    Mob owner; // Mob that owns this cage

    public CageEntity(EntityType<?> entityType, Level level) {
        super((EntityType<CageEntity>) entityType, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        // Starting values are a rising, empty cage with nothing trapped; initializeCage overwrites
        // only the type.
        this.f_19804_.m_135372_(CAGE_STATE, STATE_RISING);
        this.f_19804_.m_135372_(CAGE_TYPE, TYPE_EMPTY);
        this.f_19804_.m_135372_(HAS_TRAPPED_ENTITY, false);
    }

    /**
     * Initialize cage position and properties
     */
    public void initializeCage(Vec3 startPos, Vec3 targetPos) {
        this.originalPosition = startPos;
        this.targetPosition = targetPos;
        // Starts the cage 2.0 below startPos, the same base height handleRising interpolates from,
        // so the first rising tick does not jump.
        this.m_6034_(startPos.f_82479_, startPos.f_82480_ - 2.0, startPos.f_82481_);

        // Randomly determine cage type
        int random = this.f_19796_.m_188503_(100);
        // The roll splits three ways: below 30 gives ALLAY, 30 to 59 gives GOLEM, anything else
        // EMPTY; for example, a roll of 45 yields GOLEM.
        if (random < 30) {
            this.f_19804_.m_135381_(CAGE_TYPE, TYPE_ALLAY);
        } else if (random < 60) {
            this.f_19804_.m_135381_(CAGE_TYPE, TYPE_GOLEM);
        } else {
            this.f_19804_.m_135381_(CAGE_TYPE, TYPE_EMPTY);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        int state = this.f_19804_.m_135370_(CAGE_STATE);
        // Counting before dispatch means a handler sees 1 on its first tick in a state.
        stateTicks++;

        switch (state) {
            case STATE_RISING -> handleRising();
            case STATE_WAITING -> handleWaiting();
            case STATE_FALLING -> handleFalling();
            case STATE_TRAPPING -> handleTrapping();
            case STATE_RETURNING -> handleReturning();
        }

        // Check for entity collision during waiting
        if (state == STATE_WAITING && !this.f_19804_.m_135370_(HAS_TRAPPED_ENTITY)) {
            checkForEntityCollision();
        }
    }

    private void handleRising() {
        // Fallbacks for when initializeCage was never called: the current position becomes the
        // origin and the target sits 2.0 above it.
        if (originalPosition == null) {
            originalPosition = this.m_20182_();
            if (targetPosition == null) {
                targetPosition = this.m_20182_().m_82520_(0, 2, 0);
            }
        }

        // Rise for 20 ticks (1 second)
        if (stateTicks >= 20) {
            // Snaps exactly to the target so the cage waits at full height rather than at the last
            // interpolated step.
            this.m_6034_(targetPosition.f_82479_, targetPosition.f_82480_, targetPosition.f_82481_);
            this.f_19804_.m_135381_(CAGE_STATE, STATE_WAITING);
            stateTicks = 0;
        } else {
            // With origin Y 64 and target Y 66, the base is 62 and the span 4; at stateTicks 10
            // the progress is 0.5 and Y is 64. Only Y changes, while X and Z keep their current
            // values.
            double progress = stateTicks / 20.0;
            double newY = originalPosition.f_82480_ - 2.0 + (targetPosition.f_82480_ - (originalPosition.f_82480_ - 2.0))
                    * progress;
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        }
    }

    private void handleWaiting() {
        // Stay visible and check for targets for 10 seconds
        if (stateTicks >= 200) {
            // After 200 ticks without a trap or explosion the cage starts falling.
            this.f_19804_.m_135381_(CAGE_STATE, STATE_FALLING);
            stateTicks = 0;
        }
    }

    private void handleFalling() {
        if (originalPosition == null) {
            originalPosition = this.m_20182_();
        }

        // Fall back down for 20 ticks (1 second)
        if (stateTicks >= 20) {
            // Lands on the base height before removal.
            this.m_6034_(this.m_20185_(), originalPosition.f_82480_ - 2.0, this.m_20189_());
            this.m_146870_(); // Remove entity from world
        } else {
            // This mirrors the rise, going from the target at progress 0 down to the base at 1;
            // with target 66 and origin 64, stateTicks 5 gives 66 − 4 × 0.25 = 65.
            double progress = stateTicks / 20.0;
            double newY = targetPosition.f_82480_
                    - (targetPosition.f_82480_ - (originalPosition.f_82480_ - 2.0)) * progress;
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        }
    }

    private void handleTrapping() {
        // Uses trapTimer instead of stateTicks; with TRAP_DURATION 60, release happens on the 60th
        // trapping tick.
        trapTimer++;

        if (trapTimer >= TRAP_DURATION) {
            // Return trapped entity after 3 seconds
            if (trappedEntity != null && trappedEntity.m_6084_()) {
                Vec3 returnPos = trappedEntity.m_20182_();
                // Release lifts the entity 1.0 above where it was held, and only when it is on a
                // server level.
                if (trappedEntity.m_9236_() instanceof ServerLevel serverLevel) {
                    // Teleport slightly away from cage
                    trappedEntity.m_6021_(returnPos.f_82479_, returnPos.f_82480_ + 1, returnPos.f_82481_);
                }
            }

            // Both counters reset together so RETURNING starts from zero.
            this.f_19804_.m_135381_(CAGE_STATE, STATE_RETURNING);
            stateTicks = 0;
            trapTimer = 0;
        } else if (trappedEntity != null && trappedEntity.m_6084_()) {
            // Keep entity positioned above cage center, held still so no fall builds up
            trappedEntity.m_6034_(this.m_20185_(), this.m_20186_() + 1, this.m_20189_());
            // The entity is re-pinned one block above the cage centre every tick with its velocity
            // cleared, so it cannot drift away during the hold.
            trappedEntity.m_20256_(Vec3.f_82478_);
            trappedEntity.f_19789_ = 0.0F;
        }
    }

    private void handleReturning() {
        // Descend back to original position
        if (originalPosition == null) {
            originalPosition = this.m_20182_();
        }
        // Same fallbacks as rising, so the descent has both heights even if neither was set
        // earlier.
        if (targetPosition == null) {
            targetPosition = this.m_20182_().m_82520_(0, 2, 0);
        }

        // Descends over 20 ticks with the same formula as falling, starting from target height
        // because trapping never moves the cage itself.
        if (stateTicks >= 20) {
            // At original position, remove the cage
            this.m_146870_();
        } else {
            double progress = stateTicks / 20.0;
            double newY = targetPosition.f_82480_
                    - (targetPosition.f_82480_ - (originalPosition.f_82480_ - 2.0)) * progress;
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        }
    }

    private void checkForEntityCollision() {
        // Check if any entity is touching the cage (AABB slightly larger than the
        // cage)
        AABB boundingBox = this.m_20191_().m_82400_(0.5);
        // Only living entities other than cages qualify.
        List<Entity> entities = m_9236_().m_6249_(this, boundingBox,
                entity -> entity instanceof LivingEntity &&
                        entity != this &&
                        !(entity instanceof CageEntity));

        if (!entities.isEmpty()) {
            // Only the first entity in the list is acted on; any others touching at the same time
            // are ignored.
            Entity entity = entities.get(0);
            int cageType = this.f_19804_.m_135370_(CAGE_TYPE);

            // Golem cage explodes
            if (cageType == TYPE_GOLEM) {
                // Golem type explodes with power 3.0 and ExplosionInteraction.NONE at the cage
                // centre, then removes the cage without trapping anything.
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        3.0F, Level.ExplosionInteraction.NONE);
                this.m_146870_();
            } else if (cageType != TYPE_ALLAY) {
                // Empty cage and other types trap the entity
                trappedEntity = entity;
                // Reached for EMPTY and for any type value other than GOLEM or ALLAY, including
                // one read from a tag. Setting the flag stops further collision checks.
                this.f_19804_.m_135381_(HAS_TRAPPED_ENTITY, true);
                this.f_19804_.m_135381_(CAGE_STATE, STATE_TRAPPING);
                stateTicks = 0;

                // Play trap sound
                this.m_9236_().m_5594_(null, this.m_20183_(),
                        SoundEvents.f_12055_,
                        SoundSource.BLOCKS,
                        1.0F, 1.0F);
            }
            // Allay cage: do nothing
        }
    }

    public int getCageState() {
        return this.f_19804_.m_135370_(CAGE_STATE);
    }

    public int getCageType() {
        return this.f_19804_.m_135370_(CAGE_TYPE);
    }

    public boolean hasTrappedEntity() {
        return this.f_19804_.m_135370_(HAS_TRAPPED_ENTITY);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.stateTicks = compound.m_128451_("StateTicks");
        this.trapTimer = compound.m_128451_("TrapTimer");
        this.f_19804_.m_135381_(CAGE_STATE, compound.m_128451_("CageState"));
        this.f_19804_.m_135381_(CAGE_TYPE, compound.m_128451_("CageType"));
        this.f_19804_.m_135381_(HAS_TRAPPED_ENTITY, compound.m_128471_("HasTrappedEntity"));

        // Positions come back only when all three coordinates are present; otherwise the origin
        // becomes the current position and the target 2.0 above it, matching the handlers'
        // defaults.
        if (compound.m_128441_("OriginalPosX") && compound.m_128441_("OriginalPosY")
                && compound.m_128441_("OriginalPosZ")) {
            this.originalPosition = new Vec3(
                    compound.m_128459_("OriginalPosX"),
                    compound.m_128459_("OriginalPosY"),
                    compound.m_128459_("OriginalPosZ"));
        } else {
            this.originalPosition = this.m_20182_();
        }

        if (compound.m_128441_("TargetPosX") && compound.m_128441_("TargetPosY")
                && compound.m_128441_("TargetPosZ")) {
            this.targetPosition = new Vec3(
                    compound.m_128459_("TargetPosX"),
                    compound.m_128459_("TargetPosY"),
                    compound.m_128459_("TargetPosZ"));
        } else {
            this.targetPosition = this.originalPosition.m_82520_(0, 2, 0);
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // trappedEntity and owner are not written, so a cage reloaded mid-trap only counts
        // trapTimer to 60 without holding anything.
        compound.m_128405_("StateTicks", this.stateTicks);
        compound.m_128405_("TrapTimer", this.trapTimer);
        compound.m_128405_("CageState", this.f_19804_.m_135370_(CAGE_STATE));
        compound.m_128405_("CageType", this.f_19804_.m_135370_(CAGE_TYPE));
        compound.m_128379_("HasTrappedEntity", this.f_19804_.m_135370_(HAS_TRAPPED_ENTITY));

        // Each position is written only when set, and reading falls back to defaults when its keys
        // are absent.
        if (originalPosition != null) {
            compound.m_128347_("OriginalPosX", originalPosition.f_82479_);
            compound.m_128347_("OriginalPosY", originalPosition.f_82480_);
            compound.m_128347_("OriginalPosZ", originalPosition.f_82481_);
        }

        if (targetPosition != null) {
            compound.m_128347_("TargetPosX", targetPosition.f_82479_);
            compound.m_128347_("TargetPosY", targetPosition.f_82480_);
            compound.m_128347_("TargetPosZ", targetPosition.f_82481_);
        }
    }

    /**
     * Get the owner of this cage
     */
    @Nullable
    public Mob getOwner() {
        // Null until setOwner is called, and also after loading, since the owner is not stored in
        // the tag.
        return this.owner;
    }

    /**
     * Set the owner of this cage
     */
    public void setOwner(Mob owner) {
        this.owner = owner;
    }
}
