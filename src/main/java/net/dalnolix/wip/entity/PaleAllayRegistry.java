/*
 * Keeps a saved record of pale allays, holding one snapshot each of position, dimension, command
 * state, name, health and weapon, and links it to the allay's UUID and to its owner. Both lookup
 * maps hold the same PaleAllayData objects, so register, update and remove keep them in step. The
 * record is written to and read from NBT through the world's data storage, and get hands out one
 * cached instance per storage. loadPaleAllay turns a snapshot back into a live entity: it searches
 * the levels, loads the chunk the allay was last seen in, and if that fails it creates a
 * replacement with the same UUID. Results are held in a per-thread cache until
 * clearEntityLoadingCache is called.
 */
package net.dalnolix.wip.entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.dalnolix.wip.Wip;

public class PaleAllayRegistry extends SavedData {
    private static final String DATA_NAME = "wip_pale_allay_registry";
    /**
     * Tickets are keyed by the allay's UUID, and the comparator orders those keys by their string
     * form. Each add and each removal uses this type, the same chunk, distance 3 and the same
     * UUID, so a removal matches exactly the ticket that was added for that allay.
     */
    private static final TicketType<UUID> PALE_ALLAY_TICKET = TicketType.m_9462_("wip:pale_allay", Comparator.comparing(UUID::toString));
    /**
     * Each list holds the very PaleAllayData objects stored in paleAllayEntities, so a change made
     * through one map is visible through the other.
     */
    private final Map<UUID, List<PaleAllayData>> ownerToPaleAllays = new HashMap<>();
    private final Object entityLoadLock = new Object();
    private final Map<UUID, PaleAllayData> paleAllayEntities = new HashMap<>();
    private static PaleAllayRegistry instance;
    private static DimensionDataStorage instanceStorage;
    /**
     * Each thread gets its own map, which lives until clearEntityLoadingCache runs on that thread.
     * A null value records a failed attempt, so that UUID is not tried again in the same session.
     */
    private static ThreadLocal<Map<UUID, PaleAllayEntity>> loadingCache = ThreadLocal.withInitial(HashMap::new);

    /**
     * Returns null for a null level. Within one world the stored instance is returned whatever
     * level is passed, so every level shares one registry.
     */
    public static PaleAllayRegistry get(ServerLevel level) {
        if (level == null) {
            return null;
        }

        // The storage is fetched through the server rather than the passed level, so any level of
        // one world gives the same storage. A different storage object means a different world,
        // and the cached instance is then replaced.
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        if (instance != null && instanceStorage == storage) {
            return instance;
        }

        // The storage reads the existing entry with load when there is one; otherwise it builds an
        // empty registry with the no-argument constructor.
        instance = storage.m_164861_(PaleAllayRegistry::load, PaleAllayRegistry::new, DATA_NAME);
        instanceStorage = storage;
        return instance;
    }

    /**
     * Takes a snapshot of the live entity and stores it in both maps. An allay without an owner is
     * ignored, so nothing is stored and the registry is not touched.
     */
    public void registerPaleAllay(PaleAllayEntity paleAllay) {
        if (paleAllay == null) return;

        UUID ownerUUID = paleAllay.m_21805_();
        if (ownerUUID == null) return; // PaleAllays must have owners

        // Create data entry
        PaleAllayData data = new PaleAllayData(
                paleAllay.m_20148_(),
                paleAllay.m_9236_().m_46472_().m_135782_(),
                paleAllay.m_20183_(),
                paleAllay.getCommandState()
        );

        // Add additional attributes
        data.ownerUUID = ownerUUID;
        // The name is stored only when the entity has one, so customName stays null for unnamed
        // allays.
        if (paleAllay.m_8077_()) {
            data.customName = paleAllay.m_7770_().getString();
        }
        data.health = paleAllay.m_21223_();
        data.weapon = paleAllay.getWeapon().m_41777_();

        // Register by owner
        ownerToPaleAllays.computeIfAbsent(ownerUUID, k -> new ArrayList<>()).add(data);

        // Register by entity UUID
        paleAllayEntities.put(paleAllay.m_20148_(), data);

        m_77762_();

        Wip.LOGGER.debug("Registered pale allay {} for owner {}", paleAllay.m_20148_(), ownerUUID);
    }

    /**
     * Refreshes the snapshot of a known allay in place, or registers it if the UUID is new.
     * In-place updates do not touch the owner or the weapon, and a custom name that was removed
     * stays in the snapshot.
     */
    public void updatePaleAllay(PaleAllayEntity paleAllay) {
        if (paleAllay == null) return;

        UUID entityUUID = paleAllay.m_20148_();
        if (!paleAllayEntities.containsKey(entityUUID)) {
            // If not registered yet, register it now
            registerPaleAllay(paleAllay);
            return;
        }

        // Update existing data
        PaleAllayData data = paleAllayEntities.get(entityUUID);
        // position and lastKnownPos receive the same block position, so after an update the two
        // are always equal.
        data.dimension = paleAllay.m_9236_().m_46472_().m_135782_();
        data.position = paleAllay.m_20183_();
        data.lastKnownPos = paleAllay.m_20183_();
        data.commandState = paleAllay.getCommandState();
        data.health = paleAllay.m_21223_();

        // Update name if changed
        if (paleAllay.m_8077_()) {
            data.customName = paleAllay.m_7770_().getString();
        }

        m_77762_();
    }

    /**
     * An unknown UUID returns at once, so the registry is not marked as changed.
     */
    public void removePaleAllay(UUID paleAllayUUID) {
        if (!paleAllayEntities.containsKey(paleAllayUUID)) return;

        PaleAllayData data = paleAllayEntities.get(paleAllayUUID);

        // Remove from entity map
        paleAllayEntities.remove(paleAllayUUID);

        // Remove from owner map
        if (data.ownerUUID != null) {
            List<PaleAllayData> ownedAllays = ownerToPaleAllays.get(data.ownerUUID);
            if (ownedAllays != null) {
                // The match is made by UUID rather than by object, so any duplicate entries left
                // by repeated registration are removed as well.
                ownedAllays.removeIf(allayData -> allayData.entityUUID.equals(paleAllayUUID));
                if (ownedAllays.isEmpty()) {
                    // An empty list is dropped, so owners with no allays do not keep a key in the
                    // map.
                    ownerToPaleAllays.remove(data.ownerUUID);
                }
            }
        }

        m_77762_();
        Wip.LOGGER.debug("Removed pale allay {} from registry", paleAllayUUID);
    }

    public List<PaleAllayData> getOwnedPaleAllays(UUID ownerUUID) {
        // For a known owner this returns the registry's own list, so changes made to it by the
        // caller change the registry. For an unknown owner it returns a new empty list that is not
        // stored.
        return ownerToPaleAllays.getOrDefault(ownerUUID, new ArrayList<>());
    }

    @Nullable
    public PaleAllayData getPaleAllayData(UUID paleAllayUUID) {
        return paleAllayEntities.get(paleAllayUUID);
    }

    /**
     * This clears only the calling thread's cache. Other threads keep their entries.
     */
    public void clearEntityLoadingCache() {
        loadingCache.get().clear();
        Wip.LOGGER.debug("Cleared pale allay loading cache");
    }

    /**
     * This searches only the level passed in and does not load chunks. It returns null when the
     * UUID is absent or belongs to another entity type.
     */
    @Nullable
    public PaleAllayEntity getPaleAllayEntity(UUID paleAllayUUID, ServerLevel level) {
        // Try to find the entity in the world
        Entity entity = level.m_8791_(paleAllayUUID);
        if (entity instanceof PaleAllayEntity) {
            return (PaleAllayEntity) entity;
        }
        return null;
    }

    /**
     * Tries, in order: the cache, the passed level, the level of the stored dimension, a chunk
     * load at the stored position, and a last lookup. Only when all of these fail does it create a
     * replacement entity. Each outcome, null included, is cached under the allay's UUID.
     */
    @Nullable
    public PaleAllayEntity loadPaleAllay(PaleAllayData data, ServerLevel level) {
        // An empty cache marks the start of a new loading session
        if (loadingCache.get().isEmpty()) {
            Wip.LOGGER.debug("Starting new pale allay loading session");
        }

        // Check if we've already attempted to load this pale allay
        if (loadingCache.get().containsKey(data.entityUUID)) {
            // A cached null is returned as well, so a failed attempt is not repeated until the
            // cache is cleared.
            return loadingCache.get().get(data.entityUUID);
        }

        // First, try directly finding by UUID
        Entity existingEntity = level.m_8791_(data.entityUUID);
        if (existingEntity instanceof PaleAllayEntity) {
            PaleAllayEntity paleAllay = (PaleAllayEntity) existingEntity;
            loadingCache.get().put(data.entityUUID, paleAllay);
            Wip.LOGGER.debug("Found existing loaded pale allay: {}", data.entityUUID);
            return paleAllay;
        }

        // Find correct world if needed
        if (!level.m_46472_().m_135782_().equals(data.dimension)) {
            Wip.LOGGER.debug("Looking for pale allay {} in dimension {}, not {}", 
                data.entityUUID, data.dimension, level.m_46472_().m_135782_());

            // Get the correct dimension
            ServerLevel correctLevel = null;
            try {
                ResourceKey<Level> dimKey = getDimensionKey(data.dimension);
                correctLevel = level.m_7654_().m_129880_(dimKey);
            } catch (Exception e) {
                Wip.LOGGER.warn("Error finding dimension {}: {}", data.dimension, e.getMessage());
            }

            if (correctLevel != null) {
                level = correctLevel;
                Wip.LOGGER.debug("Using correct dimension for pale allay {}: {}", 
                    data.entityUUID, level.m_46472_().m_135782_());
            } else {
                Wip.LOGGER.warn("Could not find dimension {} for pale allay {}, using current dimension", 
                    data.dimension, data.entityUUID);
                // Update the data to match the current dimension
                data.dimension = level.m_46472_().m_135782_();
            }
        }

        // Try to find entity in current chunks first
        Entity entity = level.m_8791_(data.entityUUID);
        if (entity instanceof PaleAllayEntity) {
            Wip.LOGGER.debug("Found existing pale allay entity in loaded chunks: {}", data.entityUUID);
            PaleAllayEntity paleAllay = (PaleAllayEntity) entity;
            loadingCache.get().put(data.entityUUID, paleAllay);
            return paleAllay;
        }

        // A snapshot without a position skips chunk loading and goes straight to the last lookup.
        if (data.position != null) {
            // Not found in loaded chunks, let's try loading the target chunk
            BlockPos blockPos = data.position;
            ChunkPos chunkPos = new ChunkPos(blockPos);

            // The ticket keeps the chunk around while it is fetched, so the entities stored in it
            // can be found by UUID.
            try {
                // The ticket is keyed by this allay's UUID and is released a few ticks later.
                level.m_7726_().m_8387_(
                    PALE_ALLAY_TICKET, 
                    chunkPos, 
                    3,    // Ticket distance
                    data.entityUUID  // Use entity UUID as identifier
                );

                // Load the chunk and look for the entity again
                level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
                entity = level.m_8791_(data.entityUUID);
                if (entity instanceof PaleAllayEntity) {
                    Wip.LOGGER.debug("Found pale allay {} after requesting chunk load", data.entityUUID);
                    PaleAllayEntity paleAllay = (PaleAllayEntity) entity;
                    loadingCache.get().put(data.entityUUID, paleAllay);
                    return paleAllay;
                }
            } catch (Exception e) {
                Wip.LOGGER.error("Error while loading chunk for pale allay", e);
            } finally {
                // The finally block runs on success, on failure and on exception alike, so every
                // ticket added above is queued for release.
                releasePaleAllayTicketLater(level, chunkPos, data.entityUUID);
            }
        }

        // Final check for the entity just in case
        Entity finalCheck = level.m_8791_(data.entityUUID);
        if (finalCheck instanceof PaleAllayEntity) {
            PaleAllayEntity paleAllay = (PaleAllayEntity) finalCheck;
            loadingCache.get().put(data.entityUUID, paleAllay);
            Wip.LOGGER.debug("Found pale allay after final check: {}", data.entityUUID);
            return paleAllay;
        }

        // Create new entity if original wasn't found
        Wip.LOGGER.info("Creating new pale allay instance with UUID {} as original was not found", data.entityUUID);
        // A replacement is made only after every lookup has failed. It takes the stored UUID, so
        // references by UUID still point to it.
        PaleAllayEntity newAllay = ModEntities.PALE_ALLAY.get().m_20615_(level);

        if (newAllay == null) {
            Wip.LOGGER.error("Failed to create pale allay entity");
            // The failure is cached, so later calls in this session return null without trying to
            // create the entity again.
            loadingCache.get().put(data.entityUUID, null);
            return null;
        }

        // Set UUID before the entity is added to the level
        newAllay.m_20084_(data.entityUUID);

        // The owner is copied from the snapshot and may be null for records loaded without an
        // OwnerUUID.
        newAllay.m_21816_(data.ownerUUID);

        // Set position if available
        if (data.position != null) {
            // The entity is centred on the block and raised slightly, for example block (10, 64,
            // -3) gives (10.5, 64.1, -2.5).
            newAllay.m_6034_(
                    data.position.m_123341_() + 0.5, 
                    data.position.m_123342_() + 0.1, 
                    data.position.m_123343_() + 0.5
            );
        }

        // Set additional properties
        if (data.customName != null) {
            newAllay.m_6593_(Component.m_237113_(data.customName));
        }

        // The cast keeps only the low 8 bits, for example a stored 257 becomes 1.
        newAllay.setCommandState((byte)data.commandState);

        // A stored health of zero or below leaves the entity's default health in place.
        if (data.health > 0) {
            newAllay.m_21153_(data.health);
        }

        // The weapon is applied both through setWeapon and to the main hand. An empty weapon
        // leaves both untouched.
        if (!data.weapon.m_41619_()) {
            newAllay.setWeapon(data.weapon.m_41777_());
            newAllay.m_21008_(InteractionHand.MAIN_HAND, data.weapon.m_41777_());
        }

        // Force chunk to generate and prepare it
        if (data.position != null) {
            // The chunk is fetched with a ticket before the entity is added, so the spawn happens
            // in a chunk that exists. The ticket is released a few ticks later, as above.
            ChunkPos chunkPos = new ChunkPos(data.position);
            // Make sure chunk is fully generated and loaded
            level.m_7726_().m_8387_(PALE_ALLAY_TICKET, chunkPos, 3, data.entityUUID);
            level.m_7726_().m_7587_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62314_, true);
            releasePaleAllayTicketLater(level, chunkPos, data.entityUUID);
        }

        // Now add to level
        if (!level.m_7967_(newAllay)) {
            // The failure is cached as null. The new entity is not kept anywhere.
            Wip.LOGGER.error("Failed to add new pale allay entity to world");
            loadingCache.get().put(data.entityUUID, null);
            return null;
        }

        // Caching the new entity stops a second replacement from being created for the same UUID
        // in this session.
        loadingCache.get().put(data.entityUUID, newAllay);
        return newAllay;
    }

    /**
     * Schedules a server task for the current tick count plus 5, for example tick 1000 gives 1005.
     * The task removes the ticket with the same type, chunk, distance and UUID that were used to
     * add it.
     */
    private static void releasePaleAllayTicketLater(ServerLevel level, ChunkPos chunkPos, UUID entityUUID) {
        level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 5,
                () -> level.m_7726_().m_8438_(PALE_ALLAY_TICKET, chunkPos, 3, entityUUID)));
    }

    /**
     * Builds a key in the dimension registry from the location. It does not check whether the
     * server has that dimension.
     */
    private ResourceKey<Level> getDimensionKey(ResourceLocation location) {
        return ResourceKey.m_135785_(Registries.f_256858_, location);
    }

    /**
     * Returns true when the entity is found. Otherwise it returns whether the chunk load finished
     * without an exception, so a true result alone does not mean the entity was found.
     */
    private boolean forceLoadChunkAndFindEntity(ServerLevel level, ChunkPos chunkPos, UUID entityUUID) {
        boolean chunkLoaded = false;
        try {
            // Add a ticket that will keep the chunk loaded
            level.m_7726_().m_8387_(
                PALE_ALLAY_TICKET, 
                chunkPos, 
                3,    // Ticket distance
                entityUUID  // Use entity UUID as identifier
            );

            // Now make sure chunk is loaded
            level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
            chunkLoaded = true;

            level.m_7654_().m_129921_();

            Wip.LOGGER.debug("Forced chunk load at {} for pale allay {}", chunkPos, entityUUID);

            // Now try to find the entity after force-loading
            Entity entity = level.m_8791_(entityUUID);
            if (entity instanceof PaleAllayEntity) {
                Wip.LOGGER.debug("Successfully found pale allay {} after forcing chunk load", entityUUID);
                return true;
            }

        } catch (Exception e) {
            Wip.LOGGER.error("Error while force loading chunk for pale allay", e);
        } finally {
            // The release is scheduled only when the chunk load finished, so after an earlier
            // exception the ticket is not queued for removal.
            if (chunkLoaded) {
                // Remove the ticket again a few ticks later
                releasePaleAllayTicketLater(level, chunkPos, entityUUID);
            }
        }
        return chunkLoaded;
    }

    // Creates a new PaleAllay with the specified UUID
    private PaleAllayEntity createNewPaleAllayInstance(PaleAllayData data, ServerLevel level) {
        // Create new entity instance with the original UUID
        PaleAllayEntity paleAllay = ModEntities.PALE_ALLAY.get().m_20615_(level);
        // The returned entity is not added to any level and gets no weapon. A caller must add it
        // itself.
        if (paleAllay == null) {
            Wip.LOGGER.error("Failed to create pale allay entity");
            return null;
        }

        // Set the original UUID using reflection
        ReflectionHelper.setEntityUUID(paleAllay, data.entityUUID);

        // Set up owner and position data
        paleAllay.m_21816_(data.ownerUUID);
        // The position uses the same block-centre offsets as loadPaleAllay.
        if (data.position != null) {
            paleAllay.m_6034_(
                data.position.m_123341_() + 0.5, 
                data.position.m_123342_() + 0.1, 
                data.position.m_123343_() + 0.5
            );
        }

        // Restore saved properties
        if (data.customName != null) {
            paleAllay.m_6593_(Component.m_237113_(data.customName));
        }
        paleAllay.setCommandState((byte)data.commandState);
        if (data.health > 0) {
            paleAllay.m_21153_(data.health);
        }

        return paleAllay;
    }

    // Helper class to set UUID on entity using reflection
    private static class ReflectionHelper {
        /**
         * Looks up the fields by the names given and writes them directly, bypassing access
         * checks. If "uuid" cannot be set, the error is logged and the entity keeps the UUID it
         * was created with.
         */
        public static void setEntityUUID(Entity entity, UUID uuid) {
            try {
                Field uuidField = Entity.class.getDeclaredField("uuid");
                uuidField.setAccessible(true);
                uuidField.set(entity, uuid);

                // Also try to set stringUUID if it exists
                try {
                    // A missing stringUUID field is ignored, but any other failure here is caught
                    // by the outer catch and logged.
                    Field stringUUIDField = Entity.class.getDeclaredField("stringUUID");
                    stringUUIDField.setAccessible(true);
                    stringUUIDField.set(entity, uuid.toString());
                } catch (NoSuchFieldException e) {
                    // Ignore if the field doesn't exist
                }
            } catch (Exception e) {
                Wip.LOGGER.error("Failed to set entity UUID via reflection", e);
            }
        }
    }

    /**
     * Writes one compound per entry of paleAllayEntities, so each UUID is saved once even when
     * owner lists hold duplicates.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag allayList = new ListTag();

        for (PaleAllayData data : paleAllayEntities.values()) {
            CompoundTag allayTag = new CompoundTag();

            allayTag.m_128362_("EntityUUID", data.entityUUID);
            if (data.ownerUUID != null) {
                allayTag.m_128362_("OwnerUUID", data.ownerUUID);
            }

            // The dimension is always written, while owner, position, name and weapon are written
            // only when present.
            allayTag.m_128359_("Dimension", data.dimension.toString());
            if (data.position != null) {
                allayTag.m_128405_("PosX", data.position.m_123341_());
                allayTag.m_128405_("PosY", data.position.m_123342_());
                allayTag.m_128405_("PosZ", data.position.m_123343_());
            }

            allayTag.m_128405_("CommandState", data.commandState);
            if (data.customName != null) {
                allayTag.m_128359_("CustomName", data.customName);
            }
            // Health is always written, so a save followed by a load keeps it even when it equals
            // the default.
            allayTag.m_128350_("Health", data.health);

            if (!data.weapon.m_41619_()) {
                CompoundTag weaponTag = new CompoundTag();
                data.weapon.m_41739_(weaponTag);
                allayTag.m_128365_("Weapon", weaponTag);
            }

            allayList.add(allayTag);
        }

        tag.m_128365_("PaleAllays", allayList);
        return tag;
    }

    /**
     * Rebuilds both maps from the saved list. Each owner list gets the same objects that are
     * stored in paleAllayEntities.
     */
    public static PaleAllayRegistry load(CompoundTag tag) {
        PaleAllayRegistry registry = new PaleAllayRegistry();

        if (tag.m_128441_("PaleAllays")) {
            // 10 = compound tag type
            ListTag allayList = tag.m_128437_("PaleAllays", 10);

            for (int i = 0; i < allayList.size(); i++) {
                CompoundTag allayTag = allayList.m_128728_(i);

                UUID entityUUID = allayTag.m_128342_("EntityUUID");
                UUID ownerUUID = allayTag.m_128441_("OwnerUUID") ? allayTag.m_128342_("OwnerUUID") : null;

                ResourceLocation dimension = new ResourceLocation(allayTag.m_128461_("Dimension"));

                BlockPos position = null;
                // A position is restored only when all three coordinates are present; otherwise it
                // stays null.
                if (allayTag.m_128441_("PosX") && allayTag.m_128441_("PosY") && allayTag.m_128441_("PosZ")) {
                    position = new BlockPos(
                            allayTag.m_128451_("PosX"),
                            allayTag.m_128451_("PosY"),
                            allayTag.m_128451_("PosZ")
                    );
                }

                // A missing CommandState reads as 0, the NBT default for a missing int.
                int commandState = allayTag.m_128451_("CommandState");

                PaleAllayData data = new PaleAllayData(entityUUID, dimension, position, commandState);
                data.ownerUUID = ownerUUID;

                // Load optional attributes
                if (allayTag.m_128441_("CustomName")) {
                    data.customName = allayTag.m_128461_("CustomName");
                }

                if (allayTag.m_128441_("Health")) {
                    // Without a Health key the default of 20.0 from the constructor stays.
                    data.health = allayTag.m_128457_("Health");
                }

                if (allayTag.m_128441_("Weapon")) {
                    data.weapon = ItemStack.m_41712_(allayTag.m_128469_("Weapon"));
                }

                registry.paleAllayEntities.put(entityUUID, data);

                // Entries without an owner are kept in paleAllayEntities but are not in any owner
                // list.
                if (ownerUUID != null) {
                    registry.ownerToPaleAllays.computeIfAbsent(ownerUUID, k -> new ArrayList<>()).add(data);
                }
            }
        }

        return registry;
    }

    /**
     * A mutable snapshot of one allay. Its public fields are read and written directly by the
     * registry.
     */
    public static class PaleAllayData {
        public UUID entityUUID;
        public UUID ownerUUID;
        public ResourceLocation dimension;
        public ResourceKey dimensions;
        public BlockPos position;
        public BlockPos lastKnownPos;
        public int commandState;
        public String customName;
        public float health;
        public net.minecraft.world.item.ItemStack weapon;

        public PaleAllayData(UUID entityUUID, ResourceLocation dimension, BlockPos position, int commandState) {
            this.entityUUID = entityUUID;
            this.dimension = dimension;
            this.dimensions = dimensions;
            this.position = position;
            // lastKnownPos starts equal to position.
            this.lastKnownPos = position;
            this.commandState = commandState;
            // Health starts at 20.0 and weapon at a shared ItemStack constant rather than null.
            // This lets the save code and loadPaleAllay call methods on weapon without a null
            // check.
            this.health = 20.0f;
            this.weapon = net.minecraft.world.item.ItemStack.f_41583_;
        }
    }
}
