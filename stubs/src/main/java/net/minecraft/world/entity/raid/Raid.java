// Stand-in for Minecraft 1.20.1 (host), not the real class.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class Raid {
    private final ServerLevel level;
    private final BlockPos center;
    private final List<Raider> raiders = new ArrayList<>();
    private int groupsSpawned;

    public Raid(ServerLevel level, BlockPos center) {
        this.level = level;
        this.center = center;
    }

    // isActive: a stand-in raid runs until the host drops it
    public boolean m_37782_() {
        return true;
    }

    // isLoss: there is no village here to lose
    public boolean m_37768_() {
        return false;
    }

    // getCenter
    public BlockPos m_37780_() {
        return center;
    }

    // getLevel
    public Level m_37769_() {
        return level;
    }

    // getGroupsSpawned
    public int m_37771_() {
        return groupsSpawned;
    }

    // getNumGroups: waves for the difficulty
    public int m_37724_(Difficulty difficulty) {
        return switch (difficulty) {
            case EASY -> 3;
            case NORMAL -> 5;
            case HARD -> 7;
            default -> 0;
        };
    }

    // Host side: spawns wave `wave` at pos, each raider type with its count for that wave; each
    // raider joins the raid, is finalized and gets its raid buffs, then enters the level.
    public List<Raider> spawnWave(int wave, BlockPos pos) {
        groupsSpawned = wave;
        List<Raider> spawned = new ArrayList<>();
        for (RaiderType type : RaiderType.values()) {
            int count = wave < type.spawnsPerWave.length ? type.spawnsPerWave[wave] : 0;
            for (int i = 0; i < count; i++) {
                Raider raider = type.entityType.m_20615_(level);
                if (raider != null) {
                    joinRaid(wave, raider, pos);
                    spawned.add(raider);
                }
            }
        }
        return spawned;
    }

    private void joinRaid(int wave, Raider raider, BlockPos pos) {
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        raider.m_37897_(true);
        raiders.add(raider);
        raider.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        raider.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        raider.m_7895_(wave, false);
        level.m_7967_(raider);
    }

    // The game keeps these in an extensible enum; Forge's create adds a type at run time.
    public static final class RaiderType {
        private static final List<RaiderType> VALUES = new ArrayList<>();

        private final String name;
        final EntityType<? extends Raider> entityType;
        // raiders of this type in each wave, by wave number
        final int[] spawnsPerWave;

        private RaiderType(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            this.name = name;
            this.entityType = entityType;
            this.spawnsPerWave = spawnsPerWave;
        }

        // An enum holds one constant per name: creating a name again replaces that constant.
        // A name already taken gives back that type unchanged, as an enum has one constant per name.
        public static RaiderType create(String name, EntityType<? extends Raider> entityType, int[] spawnsPerWave) {
            for (RaiderType type : VALUES) if (type.name.equals(name)) return type;
            RaiderType type = new RaiderType(name, entityType, spawnsPerWave);
            VALUES.add(type);
            return type;
        }

        public static RaiderType[] values() {
            return VALUES.toArray(new RaiderType[0]);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
