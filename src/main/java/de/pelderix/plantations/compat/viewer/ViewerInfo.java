/*
 * Holds fixed English texts on where items come from, keyed by bare item id without namespace. The
 * static block fills TEXTS once at class load. Because it is a LinkedHashMap, iteration follows
 * the order of the puts. key turns an id into its lang key, and item looks the same id up in the
 * item registry under the Plantations namespace, so a caller can pair each entry with its
 * translation key and its item.
 */
package de.pelderix.plantations.compat.viewer;

import de.pelderix.plantations.Plantations;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * Static where-it-comes-from texts for the viewers, keyed by item id. The
 * matching lang key is `info.plantations.<id>`.
 */
public final class ViewerInfo {
    /**
     * Every key below is put exactly once, so no entry overwrites an earlier one, and iteration
     * runs in the order written.
     */
    public static final Map<String, String> TEXTS = new LinkedHashMap<>();

    static {
        // One shared text serves all six overworld ores, stone and deepslate variants alike, so
        // editing it changes every one of them.
        String ore = "Generates underground; mine it with a stone pickaxe or better (Fortune works). Turn it off under worldgen in the config.";
        // Each id in this array maps to the same string object.
        for (String mineral : new String[]{"saltpeter_ore", "deepslate_saltpeter_ore",
                "apatite_ore", "deepslate_apatite_ore", "potash_ore", "deepslate_potash_ore"})
            TEXTS.put(mineral, ore);
        // The Nether ore gets its own text, which lacks the config sentence that the overworld
        // ores carry.
        TEXTS.put("nether_sulfur_ore",
                "Generates in the Nether; mine it with a stone pickaxe or better (Fortune works).");
        // Amounts, chances and timings in these texts are fixed prose; nothing here derives or
        // checks them against the game's values.
        TEXTS.put("wood_ash", "Put out a lit campfire with a shovel (1-2), or take smelted items out of a furnace (one per 8 items).");
        TEXTS.put("urea", "Made by the Ammonia Synthesizer from water and FE (250 mB and 4000 FE each). A nitrogen source for the Fertilizer Mixer.");
        TEXTS.put("superphosphate", "Made by the Acidulator from apatite, sulfur and water (two each). A phosphorus source that goes twice as far as apatite.");
        TEXTS.put("custom_fertilizer", "Made by the Fertilizer Mixer from any N:P:K setting that isn't Grow or Bloom; the bag carries its mix.");
        // Seed and crop texts follow, grouped by plant: cannabis, poppy, coca, khat, salvia,
        // datura and the mushrooms.
        TEXTS.put("cannabis_seeds", "Breaking tall grass sometimes drops them, and wild cannabis grows in temperate biomes. Pollinated females drop more.");
        TEXTS.put("fresh_cannabis_bud", "Harvest a mature female cannabis plant. Dry the buds on the Drying Rack, then cure them in a Curing Jar.");
        TEXTS.put("cannabis_fan_leaf", "Harvest cannabis (males and females), or trim 1-2 off a flowering plant with the Harvest Knife.");
        TEXTS.put("hemp_fiber", "Harvest cannabis: males give 2-4, females 0-2. Two craft into string.");
        TEXTS.put("cannabis_cutting", "Use the Harvest Knife on a cannabis plant in its vegetative stages; the cutting keeps the mother's genes.");
        TEXTS.put("green_poppy_pod", "Break an opium poppy with a green pod. Score the pod with the Harvest Knife for latex instead.");
        TEXTS.put("dried_poppy_pod", "Break an opium poppy once its pod has dried; it also drops 1-3 seeds. A dried pod crafts into 3 seeds.");
        TEXTS.put("poppy_latex", "Score a green poppy pod with the Harvest Knife; once the latex has gathered (a few minutes), collect it with a glass bottle.");
        TEXTS.put("poppy_petals_red", "Break a flowering red opium poppy. Crafts into red dye.");
        TEXTS.put("poppy_petals_purple", "Break a flowering purple opium poppy. Crafts into purple dye.");
        TEXTS.put("poppy_petals_white", "Break a flowering white opium poppy. Crafts into white dye.");
        TEXTS.put("coca_drupes", "Right-click a fruiting coca bush (red drupes) to pick 0-2 with the leaves. They are the seeds; wild coca grows on warm mountains.");
        TEXTS.put("fresh_coca_leaves", "Right-click a fruiting coca bush to pick 2-4. The bush regrows for more harvests.");
        TEXTS.put("khat_cutting", "Use the Harvest Knife on a khat shrub, or break an unripe one. Khat grows only from cuttings, on dry highland savanna.");
        TEXTS.put("khat_bundle", "Harvest a mature khat shrub. Fresh bundles wilt within days; an Ice Box slows that down.");
        TEXTS.put("salvia_cutting", "Use the Harvest Knife on a salvia plant, or break an unripe wild one (jungle floor, lush caves).");
        TEXTS.put("rooted_salvia_cutting", "Put a Salvia Cutting into a Water Jar (glass panes around a water bucket); after a few minutes it has rooted.");
        TEXTS.put("fresh_salvia_leaf", "Harvest a mature salvia plant in the shade.");
        TEXTS.put("datura_pod", "Harvest a fruiting datura. It grows wild on disturbed ground and spreads into empty beds.");
        TEXTS.put("datura_leaf", "Harvest datura.");
        TEXTS.put("datura_flower", "Harvest a flowering datura.");
        TEXTS.put("fresh_cubensis", "Pick a flush from a colonised Monotub in a warm, humid spot. Four flushes, each smaller.");
        TEXTS.put("fresh_cyanescens", "Fruits on a colonised Wood Chips bed in cool, shady or rainy places.");
        TEXTS.put("fresh_semilanceata", "Forage liberty caps on grass in pasture biomes.");
        // Soil-building inputs follow: compost, castings, worms, clover, the IMO stages, bokashi
        // and compost tea.
        TEXTS.put("compost", "Fill a Compost Bin with compostable scraps (8 steps); a full bin rots for a day and gives 4.");
        TEXTS.put("worm_castings", "Keep Earthworms in a Worm Bin and feed them scraps; every quarter day each two worms make a casting.");
        TEXTS.put("earthworm", "Dig grass or dirt with a shovel: now and then (6 %) a worm turns up. A well-fed Worm Bin breeds more.");
        TEXTS.put("clover_seeds", "Breaking grass sometimes drops them (5 %). Clover fixes nitrogen into a bed.");
        TEXTS.put("imo_1", "Bait an IMO Box with Steamed Rice on natural ground under leaves; a day later take out 2, with the biome's microbes.");
        TEXTS.put("imo_3", "Turn a placed IMO-3 Pile with a shovel 4 times, a quarter day apart, then break it for 4.");
        TEXTS.put("bokashi", "Fill a Bokashi Bucket with 8 scraps or food, seal it with Bokashi Bran and wait two days for 4.");
        TEXTS.put("compost_tea", "Put glass bottles into a brewing Compost Tea Brewer, or fill a Watering Can straight from it.");
        // The last two entries cover the Dealer's cash brick and spawn egg.
        TEXTS.put("cash_brick", "Paid out by the Dealer for big sales; crafts into 10 cash rolls.");
        TEXTS.put("dealer_spawn_egg", "Creative only. Dealers appear near villages at night, live in hideouts, and come when called with a Burner Phone.");
    }

    /**
     * No instances; all members are static.
     */
    private ViewerInfo() {}

    /** Catalog keys: `info.plantations.<id>`. */
    public static String key(String id) {
        // Prefixes the bare id, so wood_ash gives info.plantations.wood_ash.
        return "info.plantations." + id;
    }

    /** A Plantations item by its catalog id. */
    public static Item item(String id) {
        // The id is resolved under the Plantations namespace through Plantations.id, which is why
        // the keys in TEXTS carry no namespace.
        return BuiltInRegistries.ITEM.get(Plantations.id(id));
    }
}
