package net.dalnolix.wip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalnolix.wip.entity.PaleAllayEntity;
import net.dalnolix.wip.entity.PaleAllayRegistry;
import net.dalnolix.wip.item.TotemOfEvocationItem;
import net.dalnolix.wip.sound.ModSounds;

/**
 * Registers its own static listeners in the static initializer, so onServerTick only starts
 * running once this class is first loaded, for example by the first startSummoning call. All maps
 * here are static and shared across every level and player.
 */
public class PaleAllaySummoningHandler {
    /**
     * Ticks between the start of a summoning and the teleport. Also the denominator of the effect
     * progress.
     */
    private static final int SUMMONING_DURATION = 30; // 1.5 seconds (20 ticks per second)
    /**
     * Applied only when a summoning reaches its end, so a cancelled or interrupted summoning
     * leaves no cooldown.
     */
    private static final int COOLDOWN_DURATION = 200; // 10 seconds (20 ticks per second)
    /**
     * Countdown for each entry in loadedChunks. A chunk loaded again while still tracked restarts
     * at this value.
     */
    private static final int CHUNK_LOAD_DURATION = 100; // 5 seconds to keep chunks loaded
    
    // Custom ticket type for pale allay chunk loading
    public static final TicketType<ChunkPos> PALE_ALLAY_TICKET = TicketType.m_9465_(
        "pale_allay", 
        Comparator.comparingLong(ChunkPos::m_45588_),
        200 // ticket lifespan in ticks
    );
    
    /**
     * Player UUID to ticks left in the current summoning. An entry's presence is what keeps that
     * player's summoning listener alive.
     */
    private static final Map<UUID, Integer> activeSummonings = new HashMap<>();
    /**
     * Player UUID to ticks left. Entries are removed rather than kept at zero, so containsKey
     * means the player is still cooling down.
     */
    private static final Map<UUID, Integer> playerCooldowns = new HashMap<>();
    // Track loaded chunks with expiration time
    private static final Map<ServerLevel, Map<ChunkPos, Integer>> loadedChunks = new HashMap<>();

    static {
        // Register the event listener
        MinecraftForge.EVENT_BUS.register(PaleAllaySummoningHandler.class);
    }
    
    /**
     * Drives the cooldown and chunk-release countdowns. The summoning countdown itself runs in a
     * separate listener for each summoning.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires for both phases; counting only END keeps every countdown at one
        // step per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        // Decrement cooldowns
        List<UUID> playersOnCooldown = new ArrayList<>(playerCooldowns.keySet());
        // Iterates a copy of the keys because entries are removed inside the loop, which would
        // break iteration over the HashMap itself.
        for (UUID playerUUID : playersOnCooldown) {
            int remaining = playerCooldowns.get(playerUUID) - 1;
            // A fresh cooldown of 200 reaches 0 on the 200th tick and is dropped then.
            if (remaining <= 0) {
                // Cooldown expired, remove the player from cooldown map
                playerCooldowns.remove(playerUUID);
            } else {
                playerCooldowns.put(playerUUID, remaining);
            }
        }
        
        // Handle chunk loading cleanup
        List<ServerLevel> levels = new ArrayList<>(loadedChunks.keySet());
        // Copied key list for the same reason: levels with no chunks left are removed from
        // loadedChunks inside the loop.
        for (ServerLevel level : levels) {
            Map<ChunkPos, Integer> chunks = loadedChunks.get(level);
            if (chunks != null) {
                List<ChunkPos> positions = new ArrayList<>(chunks.keySet());
                for (ChunkPos pos : positions) {
                    int remaining = chunks.get(pos) - 1;
                    // The release uses the same ticket type, position and value that loadChunk
                    // passed when adding the ticket.
                    if (remaining <= 0) {
                        // Time to unload the chunk
                        level.m_7726_().m_8438_(PALE_ALLAY_TICKET, pos, 1, pos);
                        chunks.remove(pos);
                    } else {
                        chunks.put(pos, remaining);
                    }
                }
                
                // Remove the level entry if no chunks are left
                if (chunks.isEmpty()) {
                    loadedChunks.remove(level);
                }
            }
        }
    }
    
    /**
     * Tracks the chunk for release after CHUNK_LOAD_DURATION ticks. The returned future is always
     * already complete, so anything chained on it runs at once on the calling thread.
     */
    private static CompletableFuture<Void> loadChunk(ServerLevel level, ChunkPos chunkPos) {
        // Add a ticket to keep the chunk loaded
        level.m_7726_().m_8387_(PALE_ALLAY_TICKET, chunkPos, 1, chunkPos);
        // Setup unloading after our chunk load duration
        loadedChunks.computeIfAbsent(level, k -> new HashMap<>()).put(chunkPos, CHUNK_LOAD_DURATION);
        
        // Load the chunk right away, so the returned future is already complete
        level.m_7726_().m_7587_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62314_, true);
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Checks run in order: totem in hand, then cooldown, then an active summoning. A call during
     * cooldown reports the remaining time, while a second call during a summoning returns
     * silently.
     */
    public static void startSummoning(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        Wip.LOGGER.debug("Player {} attempting to start summoning", playerUUID);

        // Check if player is holding a totem of evocation
        if (!TotemOfEvocationItem.isHoldingTotem(player)) {
            player.m_5661_(Component.m_237115_("message.wip.need_totem_in_hand"), true);
            Wip.LOGGER.debug("Player tried to summon without totem in hand: {}", playerUUID);
            return;
        }

        // Check if player is on cooldown
        if (playerCooldowns.containsKey(playerUUID)) {
            int remainingTicks = playerCooldowns.get(playerUUID);
            // 30 ticks left gives 1.5 seconds, shown as "1.5".
            float remainingSeconds = remainingTicks / 20.0f;
            Wip.LOGGER.debug("Player {} is on cooldown for {} more seconds", playerUUID, remainingSeconds);
            player.m_5661_(Component.m_237110_("message.wip.summoning_cooldown", String.format("%.1f", remainingSeconds)), true);
            
            // Play cooldown sound
            player.m_9236_().m_6263_(null, 
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12507_, 
                SoundSource.PLAYERS, 1.0f, 1.2f);
            
            return;
        }
        
        // Check if player is already summoning
        if (activeSummonings.containsKey(playerUUID)) {
            Wip.LOGGER.debug("Player {} already has an active summoning", playerUUID);
            return; // Already summoning
        }
        
        // Start the summoning process
        Wip.LOGGER.info("Starting summoning for player {}", playerUUID);
        
        // Play summoning start sound and initial effect
        startSummoningEffect(player);
        
        // Register the summoning
        activeSummonings.put(playerUUID, SUMMONING_DURATION);
        
        // Register ticker for the summoning duration
        MinecraftForge.EVENT_BUS.register(new Object() {
            // One anonymous listener per summoning. It unregisters itself when the player is gone,
            // when the entry disappears or when the countdown ends, so every exit path must call
            // unregister.
            @SubscribeEvent
            public void onServerTick(TickEvent.ServerTickEvent event) {
                if (event.phase != TickEvent.Phase.END) {
                    return;
                }
                
                // Checked before reading the entry, so a removed or dead player's entry is cleared
                // without any cooldown.
                if (player.m_213877_() || !player.m_6084_()) {
                    // Player disconnected or died, cancel summoning
                    activeSummonings.remove(playerUUID);
                    MinecraftForge.EVENT_BUS.unregister(this);
                    return;
                }
                
                Integer remaining = activeSummonings.get(playerUUID);
                // A missing entry means cancelSummoning ran, and the listener stops here.
                if (remaining == null) {
                    // Summoning was cancelled
                    MinecraftForge.EVENT_BUS.unregister(this);
                    return;
                }
                int remainingTicks = remaining;
                
                // Update summoning effect periodically
                if (remainingTicks % 5 == 0) {
                    // Calculate progress and spawn more intense particles as we progress
                    float progress = 1.0f - (remainingTicks / (float) SUMMONING_DURATION);
                    // Particles appear at 30, 25, 20, 15, 10 and 5 ticks left. Progress runs 0.0,
                    // 0.17, 0.33, 0.5, 0.67, 0.83 and never reaches 1.0.
                    spawnCastingParticles(player, progress);
                }
                
                // Decrement ticks
                remainingTicks--;
                
                // Starting from 30, this is reached on the listener's 30th tick. The cooldown is
                // set after summonPaleAllays returns, so it applies even when nothing was
                // summoned.
                if (remainingTicks <= 0) {
                    // Summoning complete, teleport pale allays
                    summonPaleAllays(player);
                    
                    // Remove from active summonings and add to cooldown
                    activeSummonings.remove(playerUUID);
                    playerCooldowns.put(playerUUID, COOLDOWN_DURATION);
                    
                    // Unregister this ticker
                    MinecraftForge.EVENT_BUS.unregister(this);
                } else {
                    // Update remaining time
                    activeSummonings.put(playerUUID, remainingTicks);
                }
            }
        });
    }
    
    /**
     * Plays the start sound at the player and shows the first particle frame at progress 0.
     */
    private static void startSummoningEffect(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_284548_();
        
        // Play dark summoning start sound
        level.m_6269_(null, player, 
            ModSounds.ENTITY_PLAYER_SUMMON.get(), 
            SoundSource.PLAYERS, 
            1.0f, 1.0f);
        
        // Initial particle effect
        spawnCastingParticles(player, 0.0f);
    }
    
    /**
     * Draws one frame of the casting effect. Progress is expected in 0..1 and scales height,
     * rotation and radius. Does nothing for a dead player.
     */
    private static void spawnCastingParticles(ServerPlayer player, float progress) {
        if (!player.m_6084_()) return;
        
        ServerLevel level = (ServerLevel) player.m_284548_();
        Vec3 pos = player.m_20182_();
        
        // Base position for hand rising animation
        double handY = pos.f_82480_ + 1.0 + (progress * 1.2);
        
        // Get player's direction
        float yawRad = (player.m_146908_() + 90) * ((float)Math.PI / 180F);
        // Yaw is in degrees. The two hand particles are mirrored through the player's position,
        // 0.4 blocks out along this direction, and rise from 1.0 to 2.2 blocks above the feet.
        double handOffsetX = Math.cos(yawRad) * 0.4;
        double handOffsetZ = Math.sin(yawRad) * 0.4;
        
        // Left hand
        level.m_8767_(ParticleTypes.f_123811_,
            pos.f_82479_ + handOffsetX, handY, pos.f_82481_ + handOffsetZ,
            1, 0.05, 0.05, 0.05, 0.0);
            
        // Right hand
        level.m_8767_(ParticleTypes.f_123811_,
            pos.f_82479_ - handOffsetX, handY, pos.f_82481_ - handOffsetZ,
            1, 0.05, 0.05, 0.05, 0.0);
        
        // Create a spiral of particles that rises as progress increases
        double baseRadius = 1.2;
        // The whole spiral rises from the feet to 2.0 blocks as progress goes from 0 to 1.
        double radiusOffset = progress * 2.0;
        
        // Spiral parameters
        for (int spiral = 0; spiral < 2; spiral++) {
            // Two spirals offset by half a turn, each with 8 particles spaced π/4 apart.
            double spiralOffset = spiral * Math.PI;
            
            for (int i = 0; i < 8; i++) {
                // The progress * 4π term rotates the pattern two full turns over the summoning.
                double angle = (progress * 4.0f * Math.PI) + (i * Math.PI / 4.0) + spiralOffset;
                // The radius shrinks from 1.2 at progress 0 to 0.84 at progress 1.
                double radius = baseRadius * (1.0 - (0.3 * progress));
                double x = pos.f_82479_ + Math.cos(angle) * radius;
                double y = pos.f_82480_ + radiusOffset;
                double z = pos.f_82481_ + Math.sin(angle) * radius;
                
                // Use different particle types for the spiral
                if (spiral == 0) {
                    level.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0.05, 0.05, 0.05, 0);
                } else {
                    level.m_8767_(ParticleTypes.f_123809_, x, y, z, 1, 0.05, 0.05, 0.05, 0);
                }
            }
        }
        
        // Add more effects once progress passes 30%
        if (progress > 0.3) {
            // Ground effect - ring of particles
            double runeRadius = 2.0;
            // Five ground particles 72° apart, rotating half a turn over the summoning. They show
            // only past 0.3, that is from the tick with 20 ticks left (progress 0.33).
            int runeCount = 5;
            
            for (int i = 0; i < runeCount; i++) {
                double angle = (i * 2 * Math.PI / runeCount) + (progress * Math.PI);
                double x = pos.f_82479_ + Math.cos(angle) * runeRadius;
                double z = pos.f_82481_ + Math.sin(angle) * runeRadius;
                level.m_8767_(ParticleTypes.f_123810_,
                    x, pos.f_82480_ + 0.1, z, 1,
                    0.1, 0.0, 0.1, 0.0);
            }
        }
    }
    
    private static ResourceKey<Level> getDimensionKey(ResourceLocation location) {
        return ResourceKey.m_135785_(Registries.f_256858_, location);
    }
    
    /**
     * Collects the chunks of every owned pale allay and keeps them loaded. It then teleports the
     * allays in batches into a circle around the player's position as taken here.
     */
    private static void summonPaleAllays(ServerPlayer player) {
        ServerLevel level = (ServerLevel) player.m_284548_();
        UUID playerUUID = player.m_20148_();
        final PaleAllayRegistry registry = PaleAllayRegistry.get(level);
        
        // Returns without any message to the player.
        if (registry == null) {
            Wip.LOGGER.error("Failed to get pale allay registry");
            return;
        }
        
        // Clear any stale entity references
        registry.clearEntityLoadingCache();
        
        // Get all owned pale allays
        List<PaleAllayRegistry.PaleAllayData> ownedPaleAllayData = registry.getOwnedPaleAllays(playerUUID);
        
        // Also guarantees totalAllays is at least 1, so angleStep never divides by zero.
        if (ownedPaleAllayData.isEmpty()) {
            // Play empty summon sound
            level.m_6263_(null, 
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11738_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
                
            player.m_5661_(Component.m_237115_("message.wip.no_pale_allays"), true);
            return;
        }
        
        List<PaleAllayRegistry.PaleAllayData> paleAllaysToSummon = ownedPaleAllayData;
        
        Wip.LOGGER.debug("Summoning all {} owned pale allays", ownedPaleAllayData.size());
        
        // Play successful summon sound
        level.m_6269_(null, player, 
            ModSounds.ENTITY_PLAYER_CAST_SPELL.get(), 
            SoundSource.PLAYERS, 1.0f, 1.0f);
            
        // Add a burst particle at the player
        level.m_8767_(ParticleTypes.f_123747_,
            player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 1,
            0.0, 0.0, 0.0, 0.0);
            
        // Track which entities we've already processed to prevent duplicates
        Set<UUID> processedEntities = new HashSet<>();
        // Track successful teleports for accurate player messaging
        List<PaleAllayEntity> successfullyTeleported = new ArrayList<>();
            
        // Calculate positions in a circle around the player
        Vec3 playerPos = player.m_20182_();
        int totalAllays = paleAllaysToSummon.size();
        // 4 allays give a step of π/2, one every 90°.
        double angleStep = 2 * Math.PI / totalAllays;
        
        // First, load all the chunks we'll need
        List<CompletableFuture<Void>> chunkLoadFutures = new ArrayList<>();
        // Keyed by level, mapping to the chunk coordinates of the allays in that level.
        Map<ServerLevel, Set<ChunkPos>> chunksToLoad = new HashMap<>();
        
        // Identify unique chunks to load
        for (PaleAllayRegistry.PaleAllayData data : paleAllaysToSummon) {
            // Skip if we've already done this entity
            if (processedEntities.contains(data.entityUUID)) {
                continue;
            }
            // This pass deduplicates by entity UUID. The set is cleared and reused the same way in
            // the teleport pass.
            processedEntities.add(data.entityUUID);
            
            ServerLevel allayLevel = level.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, data.dimension));
            if (allayLevel == null) {
                Wip.LOGGER.warn("Could not find level for dimension {}", data.dimension);
                continue;
            }
            
            // The arithmetic shift floors toward negative infinity, so block x -17 lands in chunk
            // -2 and block 15 in chunk 0.
            int chunkX = data.position.m_123341_() >> 4;
            int chunkZ = data.position.m_123343_() >> 4;
            ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
            chunksToLoad.computeIfAbsent(allayLevel, k -> new HashSet<>()).add(chunkPos);
        }
        
        // Start chunk loading operations
        for (Map.Entry<ServerLevel, Set<ChunkPos>> entry : chunksToLoad.entrySet()) {
            ServerLevel chunkLevel = entry.getKey();
            for (ChunkPos chunkPos : entry.getValue()) {
                CompletableFuture<Void> future = loadChunk(chunkLevel, chunkPos);
                chunkLoadFutures.add(future);
            }
        }
        
        // Wait for all chunks to load before teleporting
        CompletableFuture<Void> allChunksLoaded = CompletableFuture.allOf(
            chunkLoadFutures.toArray(new CompletableFuture[0]));
            
        // Schedule the actual teleportation to happen after the server has processed our chunk loading
        allChunksLoaded.thenRun(() -> {
            // Reset processed entities for the actual teleport
            processedEntities.clear();
            
            // Spawn pale allays in a circle around the player with incremental delays
            int batchSize = 3; // Process 3 entities per batch, one batch every 2 ticks
            
            // 7 allays in batches of 3 give batches 0, 1 and 2, scheduled 0, 2 and 4 ticks ahead
            // and covering indices 0-2, 3-5 and 6.
            for (int batchIndex = 0; batchIndex * batchSize < totalAllays; batchIndex++) {
            final int currentBatch = batchIndex;
                level.m_7654_().m_6937_(new TickTask(
                    level.m_7654_().m_129921_() + (2 * batchIndex),
                    () -> {
                    int start = currentBatch * batchSize;
                    int end = Math.min(start + batchSize, totalAllays);
                    
                    for (int i = start; i < end; i++) {
                        // Guards against the list being shorter than totalAllays when the batch
                        // runs.
                        if (i >= paleAllaysToSummon.size()) {
                            continue;
                        }
                        
                        PaleAllayRegistry.PaleAllayData data = paleAllaysToSummon.get(i);
                        
                        // Skip if we've already processed this entity (duplicate check)
                        if (processedEntities.contains(data.entityUUID)) {
                            Wip.LOGGER.debug("Skipping duplicate pale allay {}", data.entityUUID);
                            continue;
                        }
                        
                        // Angles come from the list index, so entries skipped below leave gaps in
                        // the circle and are not counted in the final message.
                        processedEntities.add(data.entityUUID);
                        
                        ServerLevel allayLevel = level.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, data.dimension));
                        
                        if (allayLevel == null) {
                            Wip.LOGGER.warn("Could not find level for dimension {}", data.dimension);
                            continue;
                        }
                        
                        // Verify chunk is properly loaded
                        int chunkX = data.position.m_123341_() >> 4;
                        int chunkZ = data.position.m_123343_() >> 4;
                        ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
                        
                        // Skip this allay if chunk is not loaded
                        if (!allayLevel.m_7232_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                            Wip.LOGGER.warn("Chunk at {},{} in {} is not loaded despite our attempts", 
                                chunkPos.f_45578_, chunkPos.f_45579_, data.dimension);
                            continue;
                        }
                        
                        // Load the pale allay from registry
                        PaleAllayEntity paleAllay = registry.loadPaleAllay(data, level);
                        
                        if (paleAllay == null) {
                            Wip.LOGGER.warn("Could not load pale allay entity {}", data.entityUUID);
                            continue;
                        }
                            
                        // Calculate position in circle around player
                        double angle = angleStep * i;
                        
                        // Slightly vary the distance based on index
                        double distanceFactor = 1.0 + (i / 20.0);
                        // Index 0 sits 2.0 blocks out and index 10 at 3.0. From index 30 on, the
                        // distance stays at the 5.0 cap.
                        double distance = Math.min(2.0 * distanceFactor, 5.0);
                        
                        double x = playerPos.f_82479_ + Math.cos(angle) * distance;
                        double z = playerPos.f_82481_ + Math.sin(angle) * distance;
                        double y = playerPos.f_82480_ + 1.0; // Place them above ground slightly
                        
                        // Teleport to calculated position
                        paleAllay.m_6021_(x, y, z);
                        
                        // Reset command state
                        paleAllay.setCommandState((byte)0);
                        
                        // Update registry with new position
                        registry.updatePaleAllay(paleAllay);
                        
                        // Add to successful teleports list
                        successfullyTeleported.add(paleAllay);
                        
                        // Add some particles at the teleport location
                        level.m_8767_(ParticleTypes.f_123760_,
                            x, y + 0.5, z, 20,
                            0.5, 0.5, 0.5, 0.1);
                            
                        // Add a second set of particles
                        level.m_8767_(ParticleTypes.f_123810_,
                            x, y, z, 10,
                            0.2, 0.2, 0.2, 0.05);
                    }
                    
                    // If this is the last batch, show the combined message
                    if ((currentBatch + 1) * batchSize >= totalAllays) {
                        // Only the last batch reports. The test (currentBatch + 1) * 3 >=
                        // totalAllays holds for exactly one batch, and successfullyTeleported also
                        // holds the results of all earlier batches.
                        if (successfullyTeleported.isEmpty()) {
                            player.m_5661_(Component.m_237115_("message.wip.no_pale_allays_teleported"), true);
                        } else {
                            player.m_5661_(Component.m_237110_(
                                "message.wip.pale_allays_summoned", 
                                successfullyTeleported.size()
                            ), true);
                        }
                    }
                    }
                ));
            }
        });
    }
    
    // Cancels an active summoning without applying a cooldown
    public static void cancelSummoning(ServerPlayer player) {
        UUID playerUUID = player.m_20148_();
        // Does nothing if no summoning is active. Otherwise the summoning's listener finds the
        // entry missing on its next tick and unregisters itself.
        if (activeSummonings.containsKey(playerUUID)) {
            activeSummonings.remove(playerUUID);
        }
    }
}
