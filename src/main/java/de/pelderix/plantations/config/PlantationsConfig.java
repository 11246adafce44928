/*
 * Builds the mod's single config spec in a static block and exposes each setting as a public
 * static value. The sections are plants, organic, balance, pests, processing, worldgen, effects
 * and blackMarket. The per-plant switches live in private maps keyed by plant id, filled by one
 * loop over `BuiltInPlant`; the cannabis fields point at the same value objects. `isPlantEnabled`,
 * `isOreEnabled` and `wildRarity` treat ids without an entry as enabled or, for rarity, as off.
 * Every `get` overload falls back to defaults until the spec is loaded, so early reads see the
 * values defined here.
 */
package de.pelderix.plantations.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's configuration.
 */
public final class PlantationsConfig {

    /**
     * Assigned last in the static block, after all values are defined; the `get` helpers check
     * `isLoaded` on it.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue CANNABIS_ENABLED;
    public static final ModConfigSpec.BooleanValue CANNABIS_GRASS_SEED_DROPS;
    public static final ModConfigSpec.BooleanValue DATURA_SPREADS;
    public static final ModConfigSpec.BooleanValue CANNABIS_WILD;
    public static final ModConfigSpec.IntValue CANNABIS_WILD_RARITY;
    public static final ModConfigSpec.DoubleValue DRYING_SPEED_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue CLOVER_ENABLED;
    public static final ModConfigSpec.BooleanValue PESTS_ENABLED;
    public static final ModConfigSpec.DoubleValue MINERAL_STRENGTH;
    public static final ModConfigSpec.DoubleValue LIVING_SOIL_GROWTH;
    /**
     * The default is `LIGHT` (half-speed build-up, withdrawal at most level 0).
     */
    public static final ModConfigSpec.EnumValue<DependencyMode> DEPENDENCY;
    // Worldgen ores, one switch each: turn them off when another mod (Thermal,
    // Mekanism, IE...) provides the same mineral.
    public static final Map<String, ModConfigSpec.BooleanValue> ORES = new LinkedHashMap<>();
    /**
     * The list order decides the order of the worldgen entries, and of `ORES` iteration, because
     * `ORES` is a `LinkedHashMap`.
     */
    public static final List<String> ORE_NAMES = List.of("saltpeter", "apatite", "potash", "sulfur");
    public static final ModConfigSpec.BooleanValue OVERDOSE;
    public static final ModConfigSpec.BooleanValue MARKET_ENABLED;
    public static final ModConfigSpec.EnumValue<CurrencyMode> MARKET_CURRENCY;
    /**
     * Each element is an "item_id=credits" string; validation only checks that an element is a
     * string containing '=', and an empty list is allowed.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MARKET_CUSTOM_CURRENCY;
    public static final ModConfigSpec.EnumValue<HeatMode> MARKET_HEAT;
    public static final ModConfigSpec.EnumValue<SaturationScope> MARKET_SATURATION_SCOPE;
    public static final ModConfigSpec.DoubleValue MARKET_CAPACITY_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue MARKET_DAILY_FLUCTUATION;
    public static final ModConfigSpec.BooleanValue MARKET_SHARED_STOCK;
    public static final ModConfigSpec.BooleanValue DEALER_NIGHT_SPAWNS;
    public static final ModConfigSpec.DoubleValue DEALER_SPAWN_CHANCE;
    public static final ModConfigSpec.BooleanValue HIDEOUT_ENABLED;

    /** The currency the black market uses. */
    public enum CurrencyMode { PLANTATIONS, EMERALD, NUMISMATICS, LIGHTMANS, CUSTOM }

    /**
     * `OFF` disables heat; `LIGHT` and `FULL` are described in the comment on the `heat` entry
     * below.
     */
    public enum HeatMode { OFF, LIGHT, FULL }

    /**
     * Each mode pairs a build-up rate with a withdrawal cap. For example, `OFF` has rate 0.0 and
     * cap -1, meaning no withdrawal level at all.
     */
    public enum DependencyMode {
        /** No dependency or withdrawal. */
        OFF(0.0, -1),
        /** Half-speed dependency, withdrawal stays mild. */
        LIGHT(0.5, 0),
        /** Full-speed dependency, withdrawal can get severe. */
        REALISTIC(1.0, 2);

        private final double rate;
        private final int maxWithdrawal;

        DependencyMode(double rate, int maxWithdrawal) {
            this.rate = rate;
            this.maxWithdrawal = maxWithdrawal;
        }

        /** Dependency build-up rate multiplier. */
        public double rate() {
            return rate;
        }

        /** Highest withdrawal level reachable; -1 means none. */
        public int maxWithdrawal() {
            return maxWithdrawal;
        }
    }

    // Built-in plants with their config labels and wild-rarity defaults.
    public enum BuiltInPlant {
        /**
         * The id serves both as the config section name and as the map key; the label appears only
         * in comments. The last number is the default `wildRarity`, kept within 1 to 10000. For
         * example, 3 for liberty caps means one plant per three matching chunks on average.
         */
        CANNABIS("cannabis", "cannabis", 48),
        OPIUM_POPPY("opium_poppy", "opium poppy", 64),
        COCA("coca", "coca", 64),
        KHAT("khat", "khat", 80),
        SALVIA("salvia", "salvia", 32),
        DATURA("datura", "datura", 24),
        PSILOCYBE_CUBENSIS("psilocybe_cubensis", "Psilocybe cubensis", 32),
        PSILOCYBE_CYANESCENS("psilocybe_cyanescens", "Psilocybe cyanescens", 48),
        PSILOCYBE_SEMILANCEATA("psilocybe_semilanceata", "Psilocybe semilanceata (liberty caps)", 3);

        public final String id;
        public final String label;
        public final int wildRarity;

        BuiltInPlant(String id, String label, int wildRarity) {
            this.id = id;
            this.label = label;
            this.wildRarity = wildRarity;
        }
    }

    /**
     * Filled once in the static block with one entry per `BuiltInPlant`. All three maps share the
     * same key set, which `wildRarity` relies on.
     */
    private static final Map<String, ModConfigSpec.BooleanValue> PLANT_ENABLED = new HashMap<>();
    private static final Map<String, ModConfigSpec.BooleanValue> PLANT_WILD = new HashMap<>();
    private static final Map<String, ModConfigSpec.IntValue> PLANT_WILD_RARITY = new HashMap<>();

    static {
        // Each `push` nests the following keys until its `pop`, so entries become paths such as
        // plants.cannabis.enabled; pushes and pops must stay balanced.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("plants");
        // These are locals because only the cannabis and datura iterations define them; they are
        // copied to the final fields after the loop.
        ModConfigSpec.BooleanValue grassSeeds = null;
        ModConfigSpec.BooleanValue daturaSpreads = null;
        for (BuiltInPlant plant : BuiltInPlant.values()) {
            // Opens one subsection per plant id, closed by the `pop` at the end of the iteration.
            builder.push(plant.id);
            PLANT_ENABLED.put(plant.id, builder
                    .comment("Enable " + plant.label + ". When false its items leave the creative tab"
                                    + " and recipe viewers,",
                            "its seeds stop dropping, its recipes are disabled and its crops stop growing.")
                    .define("enabled", true));
            // Defined inside the cannabis subsection, so its key is
            // plants.cannabis.grassSeedDrops.
            if (plant == BuiltInPlant.CANNABIS) {
                grassSeeds = builder
                        .comment("Cannabis seeds can drop when breaking grass outside cold biomes.")
                        .define("grassSeedDrops", true);
            }
            // Defined inside the datura subsection, so its key is plants.datura.spreads.
            if (plant == BuiltInPlant.DATURA) {
                daturaSpreads = builder
                        .comment("Fruiting datura self-seeds into nearby empty farmland and beds."
                                + " Mulch, soil life and herbicide stop it.")
                        .define("spreads", true);
            }
            // Each plant gets a wild switch and a rarity; `wildRarity()` consults both, plus the
            // plant's enabled switch.
            PLANT_WILD.put(plant.id, builder
                    .comment("Wild " + plant.label + " generates in new chunks (biome tag plantations:has_wild/" + plant.id + ").")
                    .define("wild", true));
            // The default comes from the constant; the allowed range 1 to 10000 keeps zero free
            // for "off" in `wildRarity()`.
            PLANT_WILD_RARITY.put(plant.id, builder
                    .comment("Wild " + plant.label + " appears on average in one of this many chunks of a matching biome.")
                    .defineInRange("wildRarity", plant.wildRarity, 1, 10000));
            builder.pop();
        }
        builder.pop();
        // Copied from locals because a static final field cannot be assigned inside a loop body.
        CANNABIS_GRASS_SEED_DROPS = grassSeeds;
        DATURA_SPREADS = daturaSpreads;
        // These are the same value objects as the map entries, so `get(CANNABIS_ENABLED)` and
        // `isPlantEnabled("cannabis")` always agree.
        CANNABIS_ENABLED = PLANT_ENABLED.get("cannabis");
        CANNABIS_WILD = PLANT_WILD.get("cannabis");
        CANNABIS_WILD_RARITY = PLANT_WILD_RARITY.get("cannabis");

        // Calling `comment` before `push` attaches the comment to the section itself rather than
        // to a value.
        builder.comment("Living-soil basics, see docs/SOIL.md").push("organic");
        CLOVER_ENABLED = builder
                .comment("Clover, the nitrogen-fixing cover crop: seeds drop from grass.")
                .define("clover", true);
        builder.pop();

        builder.comment("Balancing the two tech trees, see docs/balancing.md").push("balance");
        // Clamped to 0.1 to 10.0 with 1.0 as neutral, so mineral inputs can be weakened at most
        // tenfold.
        MINERAL_STRENGTH = builder
                .comment("Multiplies the N, P and K of mineral (salt-carrying) inputs:"
                        + " fertilizer bags, pH up/down. Higher is faster mineral growing.")
                .defineInRange("mineralStrength", 1.0, 0.1, 10.0);
        LIVING_SOIL_GROWTH = builder
                .comment("Multiplies the soil life every input adds: compost, IMO, ferments, tea."
                        + " Higher builds living soil faster.")
                .defineInRange("livingSoilGrowth", 1.0, 0.1, 10.0);
        builder.pop();

        builder.comment("Pests and their counters, see docs/SOIL.md").push("pests");
        PESTS_ENABLED = builder
                .comment("Aphids, spider mites, fungus gnats and powdery mildew on crops in beds."
                        + " Off: no pests at all.")
                .define("enabled", true);
        builder.pop();

        builder.push("processing");
        // At the lower bound 0.01, drying takes a hundred times as long as at 1.0.
        DRYING_SPEED_MULTIPLIER = builder
                .comment("Drying rack speed multiplier. 2.0 dries twice as fast.")
                .defineInRange("dryingSpeedMultiplier", 1.0, 0.01, 100.0);
        builder.pop();

        builder.comment("Our own ores. Turn them off when another mod (Thermal, Mekanism, IE)"
                        + " provides the same minerals;", "recipes take the c: tags, and the Dealer sells them too.")
                .push("worldgen");
        // Produces one key per ore, such as worldgen.saltpeter; only sulfur's comment mentions the
        // Nether.
        for (String ore : ORE_NAMES) {
            ORES.put(ore, builder
                    .comment("Generate " + ore + " ore" + (ore.equals("sulfur") ? " in the Nether." : "."))
                    .define(ore, true));
        }
        builder.pop();

        builder.comment("Consequences of repeated use, see docs/EFFECTS.md").push("effects");
        // Stored by constant name; the default is `LIGHT`.
        DEPENDENCY = builder
                .comment("OFF: no dependency or withdrawal. LIGHT: dependency builds at half speed"
                        + " and withdrawal stays mild.",
                        "REALISTIC: full speed, and withdrawal can get severe (strongest for poppy).")
                .defineEnum("dependency", DependencyMode.LIGHT);
        OVERDOSE = builder
                .comment("Too much poppy resin or Datura in a short time hurts and can kill.")
                .define("overdose", true);
        builder.pop();

        builder.comment("Black market, see docs/BLACK_MARKET.md").push("blackMarket");
        MARKET_ENABLED = builder
                .comment("Enable the black market (Dealer, Burner Phone, Dead Drop, hideouts).")
                .define("enabled", true);
        // Stored by constant name; the default is `PLANTATIONS`.
        MARKET_CURRENCY = builder
                .comment("PLANTATIONS: banknotes/rolls/bricks. EMERALD: 1 emerald = 40 credits.",
                        "NUMISMATICS: Create: Numismatics coins, 1 spur = 1 credit."
                                + " LIGHTMANS: Lightman's Currency coins, 1 copper coin = 1 credit.",
                        "Both fall back to PLANTATIONS while their mod is missing.",
                        "CUSTOM: the items listed in customCurrency.")
                .defineEnum("currency", CurrencyMode.PLANTATIONS);
        MARKET_CUSTOM_CURRENCY = builder
                .comment("Currency items for CUSTOM mode as \"item_id=credits\".",
                        "Numismatics example: numismatics:spur=1, numismatics:bevel=8, numismatics:sprocket=16, numismatics:cog=64, numismatics:crown=512, numismatics:sun=4096",
                        "Lightman's Currency example: lightmanscurrency:coin_copper=1, lightmanscurrency:coin_iron=10, lightmanscurrency:coin_gold=100, lightmanscurrency:coin_emerald=1000")
                .defineListAllowEmpty("customCurrency", List.of("minecraft:emerald=40"), () -> "minecraft:emerald=40",
                        o -> o instanceof String s && s.contains("="));
        MARKET_HEAT = builder
                .comment("OFF: no heat. LIGHT: high heat lowers prices and the Dealer stops answering calls.",
                        "FULL: like LIGHT, plus enforcer raids at maximum heat.")
                .defineEnum("heat", HeatMode.LIGHT);
        MARKET_SATURATION_SCOPE = builder
                .comment("WORLD: one shared market. PLAYER: each player floods only their own market.")
                .defineEnum("saturationScope", SaturationScope.WORLD);
        MARKET_CAPACITY_MULTIPLIER = builder
                .comment("Scales how much of a product the market absorbs per day before prices drop.")
                .defineInRange("capacityMultiplier", 1.0, 0.1, 100.0);
        MARKET_DAILY_FLUCTUATION = builder
                .comment("Daily ±15 % price swings and a hot product of the day.")
                .define("dailyFluctuation", true);
        MARKET_SHARED_STOCK = builder
                .comment("Offer stock is shared by all players instead of per player.")
                .define("sharedStock", false);
        DEALER_NIGHT_SPAWNS = builder
                .comment("Dealers appear at night near villages.")
                .define("dealerNightSpawns", true);
        // 0.0 means no night spawns from checks, while 1.0 means one on every check.
        DEALER_SPAWN_CHANCE = builder
                .comment("Chance per check (every 30 s at night, per player near a village) that a Dealer appears.")
                .defineInRange("dealerSpawnChance", 0.1, 0.0, 1.0);
        HIDEOUT_ENABLED = builder
                .comment("Generate rare hideouts with a permanent Dealer in new chunks.")
                .define("hideouts", true);
        builder.pop();

        // Built after every section has been popped; values only reflect the file once this spec
        // is loaded.
        SPEC = builder.build();
    }

    /**
     * A nested enum is its own class, so declaring it after the static block still lets
     * `defineEnum` use it there.
     */
    public enum SaturationScope { WORLD, PLAYER }

    /**
     * Static holder only, with no instances.
     */
    private PlantationsConfig() {
    }

    /** Enablement for any plant id; ids without a config entry count as enabled. */
    public static boolean isPlantEnabled(String plant) {
        // Returns `null` for ids outside `BuiltInPlant`, which then count as enabled; for example,
        // "clover" returns true here.
        ModConfigSpec.BooleanValue value = PLANT_ENABLED.get(plant);
        return value == null || get(value);
    }

    public static boolean isOreEnabled(String ore) {
        // Unknown ore names count as enabled, just as unknown plant ids do.
        ModConfigSpec.BooleanValue value = ORES.get(ore);
        return value == null || get(value);
    }

    /**
     * The plant's wild rarity (chunks per plant, matching-biome average), or 0
     * when wild generation for it is off — by its own entry or by the plant's.
     */
    public static int wildRarity(String plant) {
        // A disabled plant reports 0 even when its wild switch is on.
        if (!isPlantEnabled(plant)) {
            return 0;
        }
        ModConfigSpec.BooleanValue wild = PLANT_WILD.get(plant);
        // For datura, enabled and wild with default rarity 24, this returns 24; with wild off it
        // returns 0. A non-null wild entry implies a rarity entry, since both are filled in the
        // same loop.
        return wild != null && get(wild) ? get(PLANT_WILD_RARITY.get(plant)) : 0;
    }

    // Until the spec is loaded, read the default values instead.
    public static boolean get(ModConfigSpec.BooleanValue value) {
        // Before loading, this returns the default given at definition, for example true for every
        // plant's enabled switch.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static double get(ModConfigSpec.DoubleValue value) {
        // Same fallback for doubles, for example 1.0 for the balance multipliers.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static int get(ModConfigSpec.IntValue value) {
        // Same fallback for ints, such as the per-plant wild rarity defaults.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static <T extends Enum<T>> T get(ModConfigSpec.EnumValue<T> value) {
        // Same fallback for enums, for example `DependencyMode.LIGHT`.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static List<? extends String> get(ModConfigSpec.ConfigValue<List<? extends String>> value) {
        // Same fallback for string lists, where the custom currency list defaults to a single
        // emerald entry.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }
}
