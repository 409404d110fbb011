/*
 * Implements a spell projectile that first hovers a fixed height above a target, then falls with a
 * constant per-step change in speed. On server-side contact it damages the entities it touches and
 * bursts into sound, particles, an explosion and scattered illusion lava and fire. hoverTicks
 * holds the phase. The caster and target references are each kept as a UUID, which is saved and
 * used on the server, and as a numeric id, which is sent at spawn so a client copy can resolve its
 * target. m_8119_ drives the phases, and onImpact ends the entity after its effects.
 */
package net.dalnolix.wip.entity.projectile;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.dalnolix.wip.block.ModBlocks;
import net.dalnolix.wip.entity.ModEntities;

@SuppressWarnings("null")
public class MagmaChunkEntity extends Entity implements IEntityAdditionalSpawnData
{
    /**
     * hoverTicks 1–29 follow the target, 30–39 keep the last position while collisions are
     * checked, and at 40 the target is cleared so falling can begin.
     */
    public static final int HOVER_TIME = 30;
    /**
     * Blocks added above the target's m_20227_(1.0) height, both in the constructor and on each
     * hovering call.
     */
    public static final int HOVER_DISTANCE = 3;
    public static final float DAMAGE = 8.0f;
    public static final float EXPLOSION_RADIUS = 1.5f;
    
    /**
     * Caster and target are each held twice. The UUID is saved and looked up on a ServerLevel, and
     * the int id, where 0 means none, is the fallback; only the target id reaches the client,
     * through writeSpawnData.
     */
    private UUID casterEntityUUID;
    private int casterEntity;
    private UUID targetEntityUUID;
    private int targetEntity;
    /**
     * Counts m_8119_ calls; it is saved as HoverTicks and sent at spawn so that both sides agree
     * on the phase.
     */
    private int hoverTicks;
    
    public MagmaChunkEntity(Level level, @Nullable Entity target, @Nullable Entity caster)
    {
        this(ModEntities.MAGMA_CHUNK.get(), level);

        // With a null target the entity keeps the position the type constructor gave it.
        if(target != null)
        {
            this.m_19890_(target.m_20185_(),
                target.m_20227_(1.0) + HOVER_DISTANCE,
                target.m_20189_(),
                this.m_146908_(),
                this.m_146909_()
            );
        }
        
        this.setCaster(caster);
        this.setTarget(target);
    }
    
    public MagmaChunkEntity(EntityType<MagmaChunkEntity> entityEntityType, Level level)
    {
        super(entityEntityType, level);
    }
    
    private void onImpact(HitResult result)
    {
        // Only the server plays the sound, sends the 256 particles, explodes and places blocks,
        // and the ServerLevel cast depends on this check; m_146870_ below runs regardless.
        if(!this.m_9236_().m_5776_())
        {
            BlockState state = ModBlocks.ILLUSION_LAVA.get().m_49966_();
            SoundType soundtype = state.getSoundType(this.m_9236_(), this.m_20183_(), (Entity)null);
            // Volume is the midpoint of m_56773_ and 1.0, so 1.0 stays 1.0 and 0.6 becomes 0.8;
            // pitch is scaled to 80%.
            this.m_5496_(soundtype.m_56775_(), (soundtype.m_56773_() + 1.0f) / 2.0f, soundtype.m_56774_() * 0.8f);

            ((ServerLevel)this.m_9236_()).m_8767_(
                new BlockParticleOption(ParticleTypes.f_123794_, state),
                this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                256, this.m_20205_() / 2.0, this.m_20206_() / 2.0, this.m_20205_() / 2.0, 1.0
            );
            // Radius 1.5 with ExplosionInteraction.NONE, with this entity passed as the source.
            this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSION_RADIUS,
                false, Level.ExplosionInteraction.NONE
            );

            this.placeMagmaBlocks();
        }

        this.m_146870_();
    }
    
    private void onImpactEntity(EntityHitResult result)
    {
        Entity entity = result.m_82443_();

        // The caster is resolved at the moment of the hit and is null if it was never set or
        // cannot be found; damage is always the fixed 8.
        entity.m_6469_(this.m_269291_().m_269104_(this, this.getCaster()), (float)DAMAGE);
        
        // m_7311_(100) applies only to living entities, while the damage above applies to any
        // entity passed in.
        if(entity instanceof LivingEntity)
        {
            entity.m_7311_(100);
        }
    }
    
    private void placeMagmaBlocks()
    {
        if(this.m_9236_().m_5776_())
        {
            return;
        }
        
        // Walks the 3×3 columns around m_20183_(). Each cell rolls independently, so a cell may
        // get lava, fire above it, both or neither.
        for(int x = -1; x <= 1; x++)
        {
            for(int z = -1; z <= 1; z++)
            {
                // 70% chance per cell to set lava at the entity's own y level; m_186460_ is then
                // given a delay of 60 plus m_188503_(40) for that block.
                if(this.f_19796_.m_188501_() < 0.7f)
                {
                    BlockState blockstate = ModBlocks.ILLUSION_LAVA.get().m_49966_();
                    this.m_9236_().m_46597_(this.m_20183_().m_7918_(x, 0, z), blockstate);

                    this.m_9236_().m_186460_(this.m_20183_().m_7918_(x, 0, z), ModBlocks.ILLUSION_LAVA.get(), 60 + this.f_19796_.m_188503_(40));
                }
                
                // A separate 50% roll for fire one block up, placed only if that state's
                // m_60795_() is true.
                if(this.f_19796_.m_188501_() < 0.5f)
                {
                    BlockState fireState = ModBlocks.ILLUSION_FIRE.get().m_49966_();
                    if(this.m_9236_().m_8055_(this.m_20183_().m_7918_(x, 1, z)).m_60795_())
                    {
                        this.m_9236_().m_46597_(this.m_20183_().m_7918_(x, 1, z), fireState);
                    }
                }
            }
        }
    }
    
    @Nullable
    public Entity getCaster()
    {
        // With a stored UUID on a ServerLevel the lookup is by UUID; otherwise the numeric id is
        // used, and 0 gives null.
        if(this.casterEntityUUID != null && this.m_9236_() instanceof ServerLevel serverLevel)
        {
            return serverLevel.m_8791_(this.casterEntityUUID);
        }
        
        return this.casterEntity != 0 ?
            this.m_9236_().m_6815_(this.casterEntity) : null;
    }
    
    public void setCaster(@Nullable Entity caster)
    {
        // Both forms are updated together so the UUID path and the id path always refer to the
        // same entity.
        this.casterEntity = caster == null ? 0 : caster.m_19879_();
        this.casterEntityUUID = caster == null ? null : caster.m_20148_();
    }
    
    @Nullable
    public Entity getTarget()
    {
        if(this.targetEntityUUID != null && this.m_9236_() instanceof ServerLevel serverLevel)
        {
            return serverLevel.m_8791_(this.targetEntityUUID);
        }
        
        return this.targetEntity != 0 ?
            this.m_9236_().m_6815_(this.targetEntity) : null;
    }
    
    public void setTarget(@Nullable Entity target)
    {
        this.targetEntity = target == null ? 0 : target.m_19879_();
        this.targetEntityUUID = target == null ? null : target.m_20148_();
    }
    
    public void m_8119_()
    {
        super.m_8119_();
        this.hoverTicks++;
        // Read once per call, so after setTarget(null) below this local still holds the old target
        // and falling only starts on the next call.
        Entity target = getTarget();

        if(this.hoverTicks < HOVER_TIME)
        {
            if(target != null)
            {
                this.m_6034_(
                    target.m_20185_(),
                    target.m_20227_(1.0) + HOVER_DISTANCE,
                    target.m_20189_()
                );
            }
            // While hovering, the server returns here and does no collision checks until
            // hoverTicks reaches 30; the client goes on to draw particles.
            if(!this.m_9236_().m_5776_())
            {
                return;
            }
            
            // Four pairs per call, each jittered by (r − 0.5) × 0.5 per axis; the first particle
            // of each pair gets a −0.1 y speed.
            for(int i = 0; i < 4; i++)
            {
                this.m_9236_().m_7106_(
                    ParticleTypes.f_123744_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    0, -0.1, 0
                );
                this.m_9236_().m_7106_(
                    ParticleTypes.f_123756_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                    0, 0, 0
                );
            }
        }
        else if(this.hoverTicks >= HOVER_TIME + 10)
        {
            // This branch runs on every call from hoverTicks 40 onward, but m_20256_ is reset to
            // Vec3.f_82478_ only while a target was still set, which is the first such call.
            if(target != null)
            {
                this.m_20256_(Vec3.f_82478_);
            }
            this.setTarget(null);
        }
        
        if(!this.m_9236_().m_5776_())
        {
            // Combines a path check from ProjectileUtil with the entities already overlapping
            // m_20191_(), both filtered by canHitEntity, so a contact along the path and one
            // inside the box both count.
            HitResult result = ProjectileUtil.m_278158_(this, this::canHitEntity);
            List<Entity> intersecting = this.m_9236_().m_6443_(Entity.class, this.m_20191_(), this::canHitEntity);
        
            if(result.m_6662_() != HitResult.Type.MISS || !intersecting.isEmpty())
            {
                // Every overlapping entity is hit. The path's entity hit is used only when nothing
                // overlaps, so the same entity is not hit twice.
                intersecting.forEach(e -> this.onImpactEntity(new EntityHitResult(e)));
                if(result.m_6662_() == HitResult.Type.ENTITY && intersecting.isEmpty())
                {
                    this.onImpactEntity((EntityHitResult)result);
                }
                // Called once per contact no matter how many entities were hit; it ends this
                // entity.
                this.onImpact(result);
            }
        }
        
        if(target == null)
        {
            // Adds −0.05 to the y of m_20184_ on each call, then moves by the new value; from
            // rest, three calls move it 0.05 + 0.10 + 0.15 = 0.30 down.
            this.m_20256_(this.m_20184_().m_82520_(0, -0.05, 0));
            this.m_6034_(
                this.m_20185_() + this.m_20184_().m_7096_(),
                this.m_20186_() + this.m_20184_().m_7098_(),
                this.m_20189_() + this.m_20184_().m_7094_()
            );
        }
    }
    
    protected boolean canHitEntity(Entity entity)
    {
        // Entities failing any of the four checks are skipped. Of the rest, only those for which
        // caster.m_20365_ is true are excluded, and with no caster every one of them passes.
        if(!entity.m_5833_() && entity.m_6084_() && entity.m_6087_() && !entity.f_19794_)
        {
            Entity caster = this.getCaster();
            
            return caster == null || !caster.m_20365_(entity);
        }
        else
        {
            return false;
        }
    }
    
    protected void m_8097_() {}
    
    protected void m_7378_(CompoundTag nbt)
    {
        // Only the UUIDs are restored and the int ids stay 0 after a load, so the server resolves
        // both references by UUID.
        this.casterEntityUUID = nbt.m_128403_("Caster") ? nbt.m_128342_("Caster") : null;
        this.targetEntityUUID = nbt.m_128403_("Target") ? nbt.m_128342_("Target") : null;
        this.hoverTicks = nbt.m_128451_("HoverTicks");
    }
    
    protected void m_7380_(CompoundTag nbt)
    {
        if(this.casterEntityUUID != null)
        {
            nbt.m_128362_("Caster", this.casterEntityUUID);
        }
        if(this.targetEntityUUID != null)
        {
            nbt.m_128362_("Target", this.targetEntityUUID);
        }
        // Always written, so a reloaded entity resumes its phase instead of hovering again from 0.
        nbt.m_128405_("HoverTicks", this.hoverTicks);
    }
    
    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Forge's spawning packet carries the extra data from writeSpawnData to clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    
    // Client sync
    @Override
    public void writeSpawnData(FriendlyByteBuf buf)
    {
        // The target id comes from getTarget on the sending side and is 0 when none is found; the
        // caster is not sent.
        Entity target = this.getTarget();
        
        buf.m_130130_(target == null ? 0 : target.m_19879_());
        buf.m_130130_(this.hoverTicks);
    }
    
    @Override
    public void readSpawnData(FriendlyByteBuf buf)
    {
        // Reads in the same order writeSpawnData writes: target id first, then hoverTicks.
        this.targetEntity = buf.m_130242_();
        this.hoverTicks = buf.m_130242_();
    }
}
