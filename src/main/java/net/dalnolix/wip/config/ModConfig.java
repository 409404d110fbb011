/*
 * Builds the mod's Forge config spec in a static initializer with three pushed sections: entity-id
 * lists, per-wave raid spawn counts, and switches for Disorder item stealing. Each public field
 * holds the value handle returned inside its section. SPEC is built only after the last pop, so
 * the handles and the spec are all set once the class loads. String lists hold namespaced entity
 * ids and integer lists hold counts by wave position; each validator checks only the type of every
 * element.
 */
package net.dalnolix.wip.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {

    /**
     * Assigned last in the static block, after every value has been defined on the builder.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * These handles are non-final statics, each written exactly once in the static block below.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> RHINO_RIDEABLE_MOBS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> SINISTER_COMBINE_BLACKLIST;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> SHADOW_TUNE_BLACKLIST;

    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> SINISTER_RAIDCOUNT;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> SHADOMANCER_RAIDCOUNT;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> RHINO_RAIDCOUNT;
    public static ForgeConfigSpec.ConfigValue<List<? extends Integer>> FIREOLOGER_RAIDCOUNT;

    public static ForgeConfigSpec.BooleanValue DISORDER_STEALING_ENABLED;
    public static ForgeConfigSpec.BooleanValue DISORDER_STEAL_ARMOR;
    public static ForgeConfigSpec.BooleanValue DISORDER_STEAL_HOTBAR;
    public static ForgeConfigSpec.BooleanValue DISORDER_STEAL_INVENTORY;
    public static ForgeConfigSpec.BooleanValue DISORDER_STEAL_OFFHAND;

    static {
        // A single builder collects every section, and each push must be matched by a pop before
        // build().
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Misc settings
        builder.push("Misc Settings");
        // The path is given as a one-element list instead of a plain string, and any String entry
        // passes the validator.
        RHINO_RIDEABLE_MOBS = builder
                .comment("List of mobs that can ride Rhinager",
                        "Format: [\"namespace:entity_id\", ...]")
                .worldRestart()
                .defineList(Arrays.asList("rhino_rideable_mobs"), Arrays.asList(
                        "minecraft:pillager",
                        "minecraft:evoker"
                ), entry -> entry instanceof String);
        
        // By default this excludes the vanilla illusioner and six entries from another namespace.
        SINISTER_COMBINE_BLACKLIST = builder
                .comment("List of entity types that cannot be combined by Sinister",
                        "Format: [\"namespace:entity_id\", ...]",
                        "These entities will be excluded from the combining mechanic")
                .worldRestart()
                .defineList("sinister_combine_blacklist", Arrays.asList(
                        "minecraft:illusioner",
                        "illageandspillage:magispeller",
                        "illageandspillage:spiritcaller",
                        "illageandspillage:freakager",
                        "illageandspillage:preserver",
                        "illageandspillage:engineer",
                        "illageandspillage:twittollager"
                ), entry -> entry instanceof String);
        
        // The empty default means no raider is excluded until the list is edited.
        SHADOW_TUNE_BLACKLIST = builder
                .comment("List of entity types that cannot be buffed by Shadow Tune",
                        "Format: [\"namespace:entity_id\", ...]",
                        "These raiders will be excluded from receiving Shadow Tune buffs")
                .worldRestart()
                .defineList("shadow_tune_blacklist", Arrays.asList(
                        // Empty by default
                ), entry -> entry instanceof String);
        // Closes the misc section so the raid-count lists sit in their own group.
        builder.pop();

        // Raid count settings
        builder.push("Werden's Illagers Raid Wave Counts");
        builder.comment(
                "Each list controls how many of a given mob spawn per raid wave.",
                "Must contain exactly 8 integers.",
                "Requires game restart."
        );

        // Each position is one wave, read left to right. By default there are no Sinister in the
        // first five entries, then 1, 2 and 3.
        SINISTER_RAIDCOUNT = builder
                .comment("How many Sinister spawn each wave [wave1..wave7]",
                        "Requires game restart")
                .worldRestart()
                .defineList("sinister_raidcount", Arrays.asList(0, 0, 0, 0, 0, 1, 2, 3), s -> s instanceof Integer);

        // Defaults give one Shadomancer in the fifth and seventh entries and two in the eighth.
        SHADOMANCER_RAIDCOUNT = builder
                .comment("How many Shadomancer spawn each wave [wave1..wave7]",
                        "Requires game restart")
                .worldRestart()
                .defineList("shadomancer_raidcount", Arrays.asList(0, 0, 0, 0, 1, 0, 1, 2), s -> s instanceof Integer);

        // Defaults give one Rhino in the fifth and sixth entries and two in the eighth.
        RHINO_RAIDCOUNT = builder
                .comment("How many Rhino spawn each wave [wave1..wave7]",
                        "Requires game restart")
                .worldRestart()
                .defineList("rhino_raidcount", Arrays.asList(0, 0, 0, 0, 1, 1, 0, 2), s -> s instanceof Integer);

        // By default Fireologer appears only in the fifth entry (one) and the eighth (two).
        FIREOLOGER_RAIDCOUNT = builder
                .comment("How many Fireologer spawn each wave [wave1..wave7]",
                        "Requires game restart")
                .worldRestart()
                .defineList("fireologer_raidcount", Arrays.asList(0, 0, 0, 0, 1, 0, 0, 2), s -> s instanceof Integer);

        // This pop matches the raid-count push, so the Disorder group opens at the top level.
        builder.pop();

        // Disorder entity stealing settings
        builder.push("Disorder Settings");
        // Master switch; the four booleans after it choose which inventory areas may be taken
        // from.
        DISORDER_STEALING_ENABLED = builder
                .comment("Enable/disable Disorder entity stealing mechanic entirely")
                .define("disorder_stealing_enabled", true);

        // Armor is the only slot group that is off by default.
        DISORDER_STEAL_ARMOR = builder
                .comment("Allow Disorder to steal items from armor slots")
                .define("disorder_steal_armor", false);

        DISORDER_STEAL_HOTBAR = builder
                .comment("Allow Disorder to steal items from hotbar (slots 0-8)")
                .define("disorder_steal_hotbar", true);

        DISORDER_STEAL_INVENTORY = builder
                .comment("Allow Disorder to steal items from main inventory (slots 9-35)")
                .define("disorder_steal_inventory", true);

        DISORDER_STEAL_OFFHAND = builder
                .comment("Allow Disorder to steal items from offhand")
                .define("disorder_steal_offhand", true);
        // The final pop returns the builder to the root, so build() sees balanced sections.
        builder.pop();

        // Build spec
        SPEC = builder.build();
    }
}
