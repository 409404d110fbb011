// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * A flat world (stone below y 64, air above) with changed blocks in a map, block entities with their
 * tickers, scheduled block ticks, entities, game/day time, weather flag and game rules.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final int GROUND_Y = 64;

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private final Scoreboard scoreboard = new Scoreboard();
    private long gameTime;
    private long dayTime;
    private float rainLevel;
    private float thunderLevel;
    private Difficulty difficulty = Difficulty.NORMAL;

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    // ---- sides, time, weather, rules ----

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }

    // isDay: the first 13000 ticks of each 24000-tick day
    public boolean m_46461_() {
        // Minecraft decides day from sky darkness, which rain and thunder also raise, so a stormy
        // daytime can count as night there, while here weather never affects it.
        return Math.floorMod(dayTime, 24000L) < 13000L;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public void setRainLevel(float level) {
        this.rainLevel = level;
    }

    // isThundering: the thunder level, scaled by the rain level, above 0.9
    public boolean m_46470_() {
        return thunderLevel * rainLevel > 0.9F;
    }

    // setThunderLevel
    public void m_46707_(float level) {
        this.thunderLevel = level;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public Scoreboard m_6188_() {
        return scoreboard;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    // holderLookup
    public <T> HolderGetter<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        return m_9598_().m_175515_(key);
    }

    /**
     * The position is ignored, while Minecraft builds this from the difficulty, day time, moon
     * phase and time spent in the chunk.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    // ---- blocks ----

    @Override
    public int m_141937_() {
        return -64;
    }

    @Override
    public int m_151558_() {
        return 320;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return y < GROUND_Y && y >= m_141937_() ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /**
     * Always false, even where water has been set, while Minecraft checks the fluid in each block
     * of the box.
     */
    @Override
    public boolean m_46855_(AABB box) {
        return false;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    // getChunk: every chunk of the flat world is loaded
    public void m_6325_(int chunkX, int chunkZ) {
    }

    // setBlock: places the state, swaps the block entity, runs onPlace and the neighbours' updateShape
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            BlockEntity oldEntity = blockEntities.remove(pos);
            tickers.remove(pos);
            if (oldEntity != null) oldEntity.m_7651_();
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) {
                    blockEntity.m_142339_(this);
                    blockEntities.put(pos, blockEntity);
                    @SuppressWarnings("unchecked")
                    BlockEntityTicker<BlockEntity> ticker = entityBlock.m_142354_(this, state,
                            (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.m_58903_());
                    if (ticker != null) tickers.put(pos, ticker);
                }
            }
            state.m_60734_().m_6807_(state, this, pos, old, false);
        }
        // Flags are only passed on, so neighbour shapes are always updated and no neighborChanged
        // is sent, whereas Minecraft skips or sends these by flag and caps how deep the updates
        // recurse.
        for (Direction dir : Direction.values()) {
            BlockPos next = pos.m_121945_(dir);
            BlockState neighbour = m_8055_(next);
            if (neighbour.m_60795_()) continue;
            BlockState updated = neighbour.m_60728_(opposite(dir), state, this, next, pos);
            if (updated != neighbour) m_7731_(next, updated, flags);
        }
        return true;
    }

    private static Direction opposite(Direction dir) {
        return Direction.m_122376_(dir.m_122411_() ^ 1);
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // destroyBlock (no drops in the stand-in)
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        if (m_8055_(pos).m_60795_()) return false;
        return m_7471_(pos, false);
    }

    // sendBlockUpdated: nothing to send to
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) {
        // A repeat schedule for the same block and position is kept and runs again, while
        // Minecraft ignores it as long as one is pending.
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    // getHeightmapPos: the position above the top non-air block of the column
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored and every non-air block counts, while Minecraft's types
        // differ on leaves, fluids and non-blocking blocks.
        int y = m_151558_() - 1;
        while (y >= m_141937_() && m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) y--;
        return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
    }

    private boolean collides(BlockPos pos, Entity entity) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        CollisionContext context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        return !state.m_60734_().m_5939_(state, this, pos, context).m_83281_();
    }

    // clip: marches along the ray to the first block with a collision shape, hit where the ray enters it
    @Override
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        // Samples points 0.05 apart instead of Minecraft's exact block-by-block walk, and tests
        // the full cube rather than the block's own shape.
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (collides(pos, null)) {
                AABB box = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
                Vec3 entry = box.m_82371_(from, to).orElse(at);
                return new BlockHitResult(entry, face(box, entry, delta), pos, false);
            }
        }
        // A miss faces UP here, while Minecraft gives the direction nearest to the reversed ray.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // the face of the box the point lies on, against the ray's direction
    private static Direction face(AABB box, Vec3 at, Vec3 delta) {
        double e = 1.0E-7;
        if (Math.abs(at.f_82480_ - box.f_82292_) < e && delta.f_82480_ < 0) return Direction.UP;
        if (Math.abs(at.f_82480_ - box.f_82289_) < e && delta.f_82480_ > 0) return Direction.DOWN;
        if (Math.abs(at.f_82479_ - box.f_82291_) < e && delta.f_82479_ < 0) return Direction.EAST;
        if (Math.abs(at.f_82479_ - box.f_82288_) < e && delta.f_82479_ > 0) return Direction.WEST;
        if (Math.abs(at.f_82481_ - box.f_82293_) < e && delta.f_82481_ < 0) return Direction.SOUTH;
        if (Math.abs(at.f_82481_ - box.f_82290_) < e && delta.f_82481_ > 0) return Direction.NORTH;
        return Direction.UP;
    }

    // noCollision: no block with a collision shape inside the box
    public boolean m_45756_(Entity entity, AABB box) {
        // A cell counts if its block has any collision shape, even one that does not reach into
        // the box, and entities and the world border are not checked as Minecraft does.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (collides(new BlockPos(x, y, z), entity)) return false;
        return true;
    }

    // noCollision of the entity's own box
    public boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    // ---- entities ----

    // addFreshEntity: posts EntityJoinLevelEvent, then adds unless it was cancelled
    public boolean m_7967_(Entity entity) {
        // An entity whose id or UUID is already present replaces the earlier one in the maps,
        // while Minecraft refuses a duplicate UUID and returns false.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        entitiesByUuid.put(entity.m_20148_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    protected void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_());
        entitiesByUuid.remove(entity.m_20148_(), entity);
        entity.onRemovedFromWorld();
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    protected Entity byUuid(UUID id) {
        return id == null ? null : entitiesByUuid.get(id);
    }

    public List<Entity> m_8583_() {
        return new ArrayList<>(entities.values());
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p) players.add(p);
        return players;
    }

    public Player m_46003_(UUID id) {
        return byUuid(id) instanceof Player p ? p : null;
    }

    // getNearestPlayer within distance (negative = any distance), spectators left out
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || !p.m_6084_()) continue;
            double d = p.m_20280_(entity);
            if ((distance < 0 || d < distance * distance) && d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    // getEntities: every entity but except whose box meets the given one
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) list.add(e);
        }
        return list;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) list.add(type.cast(e));
        }
        return list;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    // getNearbyEntities
    public <T extends LivingEntity> List<T> m_45971_(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        return m_6443_(type, box, e -> conditions.m_26885_(source, e));
    }

    // broadcastEntityEvent: there is no client to send it to
    public void m_7605_(Entity entity, byte event) {
    }

    // ---- explosions, sounds, particles ----

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    // explode: hurts living entities in range; the stand-in breaks no blocks
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire);
        explosion.m_46061_();
        return explosion;
    }

    // playSound: prints the sound's id
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position, volume, pitch and the excluded player are ignored.
        System.out.println("sound " + sound.m_11660_());
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    // playLocalSound: client-side only, nothing on the server
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    // addParticle: client-side only, nothing on the server
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    protected static String particleId(ParticleOptions particle) {
        return String.valueOf(BuiltInRegistries.f_257034_.m_7981_(particle.m_6012_()));
    }

    // ---- ticking ----

    /** One tick of this level: entities (riders after their vehicle), block entities, due block ticks, then time + 1. */
    protected void tickLevel() {
        // Minecraft advances time and runs due block ticks before the entities, while here both
        // come after the entities and block entities.
        for (Entity entity : m_8583_()) {
            if (entity.m_213877_()) {
                removeEntity(entity);
                continue;
            }
            if (entity.m_20159_()) continue;
            entity.m_8119_();
            tickPassengers(entity);
        }
        for (Entity entity : m_8583_()) if (entity.m_213877_()) removeEntity(entity);
        for (Map.Entry<BlockPos, BlockEntity> e : new ArrayList<>(blockEntities.entrySet())) {
            BlockEntityTicker<BlockEntity> ticker = tickers.get(e.getKey());
            if (ticker != null && !e.getValue().m_58901_()) ticker.m_155252_(this, e.getKey(), m_8055_(e.getKey()), e.getValue());
        }
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.due() <= gameTime) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60734_() == t.block() && this instanceof ServerLevel server) {
                t.block().m_213897_(state, server, t.pos(), f_46441_);
            }
        }
        gameTime++;
        // Day time always advances, while Minecraft stops it when the daylight-cycle game rule is
        // off.
        dayTime++;
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : new ArrayList<>(vehicle.m_20197_())) {
            // Minecraft makes a removed or departed passenger stop riding, while here it is only
            // skipped.
            if (passenger.m_213877_() || passenger.m_20202_() != vehicle) continue;
            passenger.m_6083_();
            tickPassengers(passenger);
        }
    }

    /**
     * Only NONE exists here, while Minecraft also has BLOCK, MOB and TNT to decide how blocks
     * break, and the argument is ignored anyway.
     */
    public enum ExplosionInteraction {
        NONE
    }
}
