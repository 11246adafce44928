/*
 * Fills a GuideBook with the mod's whole guide: a landing text, then categories and entries made
 * of formatted text pages, item spotlights, recipe references and lists of covered items. build
 * writes the landing text first, then calls twelve section methods in a fixed order. Each section
 * registers one category, whose id matches the method name, and then chains its entries onto that
 * category. Entries are keyed by a category id and an entry id, and the $(l:category/entry)
 * markers in the strings name those same pairs, so renaming an id means updating every link that
 * names it. Apart from one registry lookup near the end, everything here is literal text and item
 * references; the class computes none of the figures it quotes.
 */
package de.pelderix.plantations.datagen.guide;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;

/**
 * All book text in one place: how things work and why, category by category.
 */
final class GuideBookContent {
    /**
     * Private so the class is never instantiated; it only holds static methods that write into a
     * GuideBook the caller passes in.
     */
    private GuideBookContent() {}

    /**
     * The caller supplies the GuideBook and it is filled in place; nothing is returned. The
     * landing text goes in before any category, and the section calls run from basics to
     * integrations, which is also the order their categories are registered in. Links in early
     * sections can name entries that only later calls add, such as first_steps pointing at
     * market/dealer.
     */
    static void build(GuideBook book) {
        // The landing string links to basics/first_steps, which basics() registers just below; if
        // that entry id or its category id changes, this link must change with it. The sentence
        // telling players that every block and item has an entry is plain text and checks nothing.
        book.landing("A grower's notes on plants, soil and the trade. Every block and item of the mod has an entry here: look one up from your inventory, or start with $(l:basics/first_steps)First Steps$().");

        // Each call adds one category and its entries. Reordering these calls reorders the
        // categories as they are registered. A new section needs both a new method and a new call
        // here.
        basics(book);
        plants(book);
        soil(book);
        mineral(book);
        living(book);
        pests(book);
        indoor(book);
        mycology(book);
        processing(book);
        effects(book);
        market(book);
        // Runs last; its Create entry is the only one in the class whose content depends on what
        // the item registry holds at run time.
        integrations(book);
    }

    /**
     * Getting Started: the journal, a first walkthrough, the quality scale and the knife. Figures
     * stated here, such as the farmland cap of 60, the lifeless bed at 80, living soil at 90 and a
     * mature raised bed at 100, are repeated in the soil, mineral, living and indoor entries, so
     * changing one means finding its copies.
     */
    private static void basics(GuideBook book) {
        // The category arguments are, in order: the id that entries and links refer to, a title,
        // an icon item and a one-line description. The same shape opens every section below.
        book.category("basics", "Getting Started", ModItems.GROWERS_JOURNAL.get(), "Where to start, and how this journal works.");

        // entry takes the category id, the entry id, a title and an icon item, and returns a
        // builder. text, spotlight, crafting and covers each return that builder so the chain can
        // continue, and done() closes it. This entry lists its own icon item through covers
        // instead of giving it a spotlight.
        book.entry("basics", "journal", "This Journal", ModItems.GROWERS_JOURNAL.get())
                .text("Look up any block or item of the mod: hover over it in your inventory or a recipe viewer and press the book key. Every one of them has an entry.")
                .text("A book and any seeds make a new copy. Recipe viewers such as JEI or EMI show every recipe in full, so these notes stick to how things work and why.")
                .covers(ModItems.GROWERS_JOURNAL.get())
                .done();

        // The first text call has a single argument and no heading; the later calls pass a heading
        // first and then the body. The bodies link into the soil, mineral and living categories
        // and into two later sections, processing and market, and each target is an entry id
        // defined further down in this class.
        book.entry("basics", "first_steps", "First Steps", ModItems.CANNABIS_SEEDS.get())
                .text("Break grass for your first seeds: cannabis outside cold biomes, clover now and then. Wild patches of each plant grow in their home biomes, too.")
                .text("Where to plant", "Plants grow on farmland, but nobody manages farmland: growth is a little slower and quality stops at 60. A $(l:soil/growing_media)Garden Bed$() tracks nutrients, water and soil life, and lets a crop reach far higher.")
                .text("How to feed", "$(l:mineral/mineral_overview)Mineral fertilizer$() is fast and strong but salts the soil. $(l:living/living_overview)Living soil$() starts slow, improves with every harvest and reaches the best quality. Mixing them is possible, but salts kill soil life.")
                .text("What then", "Most harvests dry on a $(l:processing/drying_rack)Drying Rack$(); some are cured, ground, pressed or extracted. Every step keeps the quality, some raise it. Use the results, or sell them to the $(l:market/dealer)Dealer$().")
                .done();

        // This entry is the reference for quality figures quoted elsewhere: a range of 0 to 100,
        // caps of 60, 80, 90 and 100 by kind of soil, and steps of 5. As the text reads, a harvest
        // at quality 100 gives one and a half times the main yield, one at 0 gives half, and one
        // at 50 gives the normal amount.
        book.entry("basics", "quality", "Quality", ModItems.CURED_CANNABIS_BUD.get())
                .text("Every harvest has a quality from 0 to 100, shown in the tooltip. It is set when the crop is broken, from climate, soil, light and the plant's genetics.")
                .text("The soil sets the cap", "Plain farmland caps quality at 60, a lifeless salty bed at 80, a garden bed or pot with living soil at 90. Only a mature $(l:living/raised_bed)Raised Bed$() reaches 100.")
                .text("What it does", "Quality scales the main yield: half at 0, normal at 50, one and a half at 100. It carries through drying, curing, grinding, pressing and crafting, sets potency and the Dealer's price. It rounds to steps of 5, so items stack.")
                .done();

        // crafting takes a recipe id in the mod's namespace and a note string. The id is only a
        // plain string here; nothing in this class checks it against the recipes, so it must be
        // kept in step with the recipe by hand.
        book.entry("basics", "harvest_knife", "Harvest Knife", ModItems.KNIFE.get())
                .text("A small blade for careful work. It takes cuttings from young cannabis, khat and salvia (the plant loses a stage), trims fan leaves off flowering cannabis and scores green poppy pods.")
                .crafting("plantations:knife", "160 uses. Other mods' cutting boards accept it as a knife.")
                .covers(ModItems.KNIFE.get())
                .done();
    }

    /**
     * Plants: one entry per crop plus a genetics page. Entry icons are seeds, harvests or tools.
     * Spotlights attach a note to one item, and covers lists the plant's other items that get no
     * note of their own in the same entry.
     */
    private static void plants(GuideBook book) {
        book.category("plants", "Plants", ModItems.FRESH_CANNABIS_BUD.get(), "Where each plant grows, how to propagate it, and what it gives.");

        // Five spotlights follow, running from seed to fiber, and the genetics link points to the
        // next entry in this method. The 12/12 in the text means twelve hours of light and twelve
        // of dark, which matches the Flower mode described in the Photoperiod Timer entry.
        book.entry("plants", "cannabis", "Cannabis", ModItems.CANNABIS_SEEDS.get())
                .text("An annual of temperate to subtropical land. Seeds drop from grass outside cold biomes; wild patches grow on plains, savannas, forests and meadows.")
                .text("Short days", "Cannabis only flowers on short days. Outdoors the natural day is short enough, but a lamp lighting it at night costs that growth step. Indoors it needs a grow light on a 12/12 $(l:indoor/photoperiod_timer)Photoperiod Timer$().")
                .text("Harvest", "Plants are male or female. Females give buds, fan leaves, some hemp fiber, and seeds if they were pollinated. Males give no buds: fan leaves and more fiber. See $(l:plants/cannabis_genetics)Cannabis Genetics$().")
                .spotlight(ModItems.CANNABIS_SEEDS.get(), "Seeds carry a genome and a strain. Seeds from grass grow into the landrace of the biome they came from.")
                .spotlight(ModItems.FRESH_CANNABIS_BUD.get(), "The main harvest. Dry it on the $(l:processing/drying_rack)Drying Rack$(), then cure it in a $(l:processing/curing_jar)Curing Jar$() for the best price.")
                .spotlight(ModItems.CANNABIS_CUTTING.get(), "Taken with the Harvest Knife from a plant in its vegetative stages. A clone: same genome, strain and sex as the mother.")
                .spotlight(ModItems.CANNABIS_FAN_LEAF.get(), "Trimmed off flowering plants with the knife, or dropped at harvest. Compost it or ferment it into plant juice.")
                .spotlight(ModItems.HEMP_FIBER.get(), "Two hemp fiber make string. Males give the most.")
                .done();

        // The strain format "A × B" uses escaped quotes and a non-ASCII multiplication sign, as do
        // the 3×3 strings elsewhere, so the source has to be compiled as UTF-8 to keep these
        // characters intact. This entry gives the seed bank a spotlight and a recipe but has no
        // covers call.
        book.entry("plants", "cannabis_genetics", "Cannabis Genetics", ModItems.SEED_BANK.get())
                .text("Every cannabis plant carries a genome: potency, yield, flowering speed, hardiness, its sex and a hidden autoflower gene. Seeds and cuttings keep it.")
                .text("Pollination", "While flowering, males pollinate the females within 6 blocks. A pollinated female drops 2 to 5 seeds, each a cross of both parents, but her buds lose quality. Unpollinated females drop no seeds and gain quality.")
                .text("Crossing", "Each trait of a child lies between its parents' values, with a little room to either side and a small mutation. Sex is a coin toss. Autoflower is recessive: a plant with it from both parents ignores day length.")
                .text("Landraces", "Wild plants carry the landrace of their biome: Mountain Kush (potent, hardy, early), Jungle Haze (high yield, slow), Savanna Gold (tough), Steppe Ruderalis (weak, but autoflowering and frost-hardy), and Meadow Wildling elsewhere.")
                .text("Strains", "Seeds carry a strain name. Crossing two named plants gives \"A × B\", deeper crosses \"Hybrid\", and an inbred line keeps its name. Rename seeds in an anvil to found a line of your own.")
                .spotlight(ModItems.SEED_BANK.get(), "27 slots for seeds only. Hover a seed to see its traits as bars. Hoppers work, and it gives a comparator signal.")
                .crafting("plantations:seed_bank", "Planks around a chest, with paper below.")
                .done();

        // covers groups the seeds, all three petal colours and both pod stages under this entry,
        // while latex, resin and cake get spotlight notes. The covers argument list simply
        // continues onto the next line.
        book.entry("plants", "opium_poppy", "Opium Poppy", ModItems.OPIUM_POPPY_SEEDS.get())
                .text("A temperate annual that wants full sun. It grows leaves, flowers red, purple or white, sets a green pod and dries. Wild patches grow on plains, meadows and in flower forests.")
                .text("Petals and pods", "Break a flowering poppy for petals of its colour; they craft into dye. Score a green pod with the Harvest Knife and latex gathers on it over a few minutes. Collect it with a glass bottle.")
                .text("Seeds", "A dry pod drops a Dried Poppy Pod and a few seeds, and the dried pod crafts into 3 more. A scored pod only dries once its latex was collected. Breaking a green pod gives it as an item.")
                .spotlight(ModItems.POPPY_LATEX.get(), "Carries the plant's quality. It dries on the $(l:processing/drying_rack)Drying Rack$() into Poppy Resin.")
                .spotlight(ModItems.POPPY_RESIN.get(), "Smoked in a pipe for Numbness. It builds the strongest dependency of all, and too much in a short time can kill.")
                .spotlight(ModItems.POPPY_SEED_CAKE.get(), "2 wheat, sugar, an egg and poppy seeds bake into 2 cakes. Plain food, nothing more.")
                .covers(ModItems.OPIUM_POPPY_SEEDS.get(), ModItems.POPPY_PETALS_RED.get(), ModItems.POPPY_PETALS_PURPLE.get(),
                        ModItems.POPPY_PETALS_WHITE.get(), ModItems.GREEN_POPPY_POD.get(), ModItems.DRIED_POPPY_POD.get())
                .done();

        // Coca: the text sets a band of Y 80 to 180, and the dried-leaf note caps cured leaves at
        // 90, the same cap the Curing Jar entry gives for leaves.
        book.entry("plants", "coca", "Coca", ModItems.COCA_DRUPES.get())
                .text("A perennial shrub of warm, wet mountain slopes. It grows slowly and does best between Y 80 and 180. Wild bushes grow in jungles and on windswept savannas.")
                .text("Picking", "Right-click a bush with red drupes to pick 2 to 4 Fresh Coca Leaves and a few drupes, which are its seeds. The bush drops back to bare branches and leafs out again. An unripe bush broken gives a drupe back.")
                .spotlight(ModItems.DRIED_COCA_LEAVES.get(), "Fresh leaves dried on the rack. A Curing Jar raises their quality further, up to 90.")
                .spotlight(ModItems.COCA_TEA.get(), "2 dried leaves and a water bottle. Drink it for Stamina.")
                .spotlight(ModItems.COCA_QUID.get(), "3 dried leaves and a Llipta, chewed for a stronger dose of Stamina. Llipta is a lump of plant ash: charcoal and bone meal make 2.")
                .covers(ModItems.COCA_DRUPES.get(), ModItems.FRESH_COCA_LEAVES.get(), ModItems.LLIPTA.get())
                .done();

        // Khat: two wilting figures appear here, a quarter of the normal rate in the Ice Box and
        // half in cold biomes. The cutting is only listed under covers because it gets no note of
        // its own.
        book.entry("plants", "khat", "Khat", ModItems.KHAT_BUNDLE.get())
                .text("An evergreen shrub of dry highland savanna, warm and high up (Y 85 to 200). It grows very slowly, from cuttings only. Wild shrubs grow on savanna plateaus.")
                .text("Cuttings and harvest", "Take a cutting with the Harvest Knife from a shrub at stage 2 or later; it loses a stage. Breaking an unripe wild shrub also gives one. Right-click a mature shrub, red with young shoots, for 1 to 3 bundles.")
                .spotlight(ModItems.KHAT_BUNDLE.get(), "Chewed for Alert. Bundles wilt over two in-game days, fresh to wilting to wilted, losing potency and price as they go.")
                .spotlight(ModItems.ICE_BOX.get(), "Planks around packed ice: 27 slots that slow wilting to a quarter. Hoppers work. Cold biomes halve wilting too.")
                .covers(ModItems.KHAT_CUTTING.get())
                .done();

        // Salvia: the text gives a light band of 5 to 11. The Water Jar is spotlighted here
        // because rooting cuttings is the only use the text gives it. The dried leaf is covered
        // here, although the Extractor entry is where it gets processed.
        book.entry("plants", "salvia", "Salvia", ModItems.FRESH_SALVIA_LEAF.get())
                .text("A shade herb of humid cloud forest. It needs a very humid biome and light from 5 to 11, so it stalls in full sun. Wild salvia grows on jungle floors and in lush caves.")
                .text("Rooting", "Salvia grows from cuttings only. Take one with the Harvest Knife, put it in a Water Jar, and after a few minutes take out a rooted cutting to plant. Breaking an unripe wild plant also gives a cutting.")
                .spotlight(ModItems.WATER_JAR.get(), "Glass panes around a water bucket. Salvia cuttings root here.")
                .spotlight(ModItems.FRESH_SALVIA_LEAF.get(), "Mature plants are picked again and again. Chew a fresh leaf, or dry it for the pipe and the $(l:processing/extractor)Extractor$().")
                .covers(ModItems.SALVIA_CUTTING.get(), ModItems.ROOTED_SALVIA_CUTTING.get(), ModItems.DRIED_SALVIA_LEAF.get())
                .done();

        // Datura links to pests/weeds, which holds the self-seeding details: a range of 3 blocks,
        // with the chance lowered by organic matter and soil life. The pod crafts into seeds, the
        // poison is made from seeds and a leaf, and the arrow from the poison.
        book.entry("plants", "datura", "Datura", ModItems.DATURA_SEEDS.get())
                .text("A fast, undemanding weed of disturbed ground: plains, savannas, deserts. It roots on plain dirt and grass, and self-seeds into beds; see $(l:pests/weeds)Weeds$().")
                .text("No upside", "Datura is dangerous on purpose. Taken, it brings only Delirium: heat damage, stumbling and things that aren't there. A second dose soon after the first hurts, and a few can kill.")
                .spotlight(ModItems.DATURA_POD.get(), "The Thorn Apple, a spiny seed pod. Each crafts into 4 seeds.")
                .spotlight(ModItems.DATURA_POISON.get(), "2 seeds, a leaf and a water bottle. Not for drinking: its use is the arrow.")
                .spotlight(ModItems.DATURA_ARROW.get(), "Datura Poison tips 8 arrows. A hit brings Delirium, nausea and slowness for ten seconds.")
                .covers(ModItems.DATURA_SEEDS.get(), ModItems.DATURA_LEAF.get(), ModItems.DATURA_FLOWER.get())
                .done();

        // Clover is the shortest plant entry: one text page and one spotlight, no covers call, and
        // the spotlighted item is the same as the entry icon.
        book.entry("plants", "clover", "Clover", ModItems.CLOVER_SEEDS.get())
                .text("A cover crop, not a harvest. Grass drops Clover Seeds now and then. Sow them on a bed between crops: while clover grows, it fixes nitrogen.")
                .spotlight(ModItems.CLOVER_SEEDS.get(), "Break clover in flower to dig it in as green manure: nitrogen, potassium, organic matter and soil life.")
                .done();
    }

    /**
     * Soil & Water: growing media, the stats they track, watering and pH. The ranges stated here
     * are the ones the pest, mineral and living entries rely on: stats from 0 to 100, pH from 4 to
     * 9, drought below 20 moisture, salt burn above 60 and lush growth above 40 nitrogen.
     */
    private static void soil(GuideBook book) {
        book.category("soil", "Soil & Water", ModItems.GARDEN_BED.get(), "Growing media, the soil stats, and the tools to read and water them.");

        // Compares the garden bed with the pot, then links to the raised bed and the hydro tray,
        // which have their own entries in the living and indoor categories.
        book.entry("soil", "growing_media", "Growing Media", ModItems.GARDEN_BED.get())
                .text("Plants on a growing medium draw on tracked soil: nutrients, pH, water, salts and life. Farmland works too, but growth is slower and quality stops at 60.")
                .spotlight(ModItems.GARDEN_BED.get(), "The basic bed: 2 wooden slabs over 3 dirt make 2. Balanced to start, and it takes mulch.")
                .spotlight(ModItems.GROW_POT.get(), "Terracotta and dirt. Richer at the start, but it holds half as much, drains twice as fast and takes no mulch.")
                .text("More media", "The $(l:living/raised_bed)Raised Bed$() is the top of the living-soil tree, the $(l:indoor/hydroponics)Hydro Tray$() the top of the mineral one.")
                .done();

        // The text pages follow one chain: whether demand is met, how pH limits what a plant can
        // use, water and salts, then soil life feeding nitrogen. As written, a plant at pH 6.5 can
        // use all of its share, while one at 4 or 9 sits at the far end of the falling range.
        book.entry("soil", "soil_stats", "Reading the Soil", ModItems.SOIL_PROBE.get())
                .text("Every medium tracks N, P and K, organic matter, soil life, salinity and moisture from 0 to 100, and a pH from 4 to 9.")
                .text("Nutrients and pH", "Each growth stage takes what the plant asks for. A plant whose demand is barely met grows slower; below a quarter it stalls. pH sets how much it can use: all of it from 6 to 7, less and less toward 4 or 9.")
                .text("Water and salts", "Below 20 moisture plants suffer drought. Rain and water refill a bed; water beyond saturation drains through and flushes salts. Mineral inputs add salts, which burn plants above 60 and kill soil life.")
                .text("Life and growth", "Soil life drifts toward what the soil supports: organic matter, no salts, sane water and pH. It turns organic matter into nitrogen. Nitrogen above 40 makes growth lush and faster, and draws aphids.")
                .text("Amendments", "Right-click a medium with an amendment to apply one: fertilizer, compost, castings, wood ash, bone meal and more. Check the probe before and after.")
                .spotlight(ModItems.SOIL_PROBE.get(), "Use it on a medium or a plant on one: every stat in chat, green, yellow or red. It also names pests, microbes and a raised bed's maturity.")
                .spotlight(ModItems.PH_EC_METER.get(), "A quick read of pH and salinity above the hotbar, when those two are all you need.")
                .done();

        // The can gives 8 uses per fill, each on a 3×3. The mixing barrel and compost tea links
        // point forward to living entries, which describe filling the same can with a mix.
        book.entry("soil", "watering_can", "Watering Can", ModItems.WATERING_CAN.get())
                .text("Right-click water to fill it: 8 uses. Each use waters every medium in the 3×3 around the target. A water bucket waters a single bed.")
                .text("Liquid feeds", "Filled at a $(l:living/mixing_barrel)Mixing Barrel$(), the can carries a diluted ferment and applies it with the water. It takes $(l:living/compost_tea)Compost Tea$() from the brewer the same way.")
                .crafting("plantations:watering_can", "Iron ingots around a bucket.")
                .covers(ModItems.WATERING_CAN.get())
                .done();

        // Lists the mineral pH bottles with their recipes, then adds a headed page that links to
        // living/knf_inputs for the way without salts. Both bottles are said to move pH by a full
        // point, which is a fifth of the 4 to 9 scale given in the soil stats entry.
        book.entry("soil", "ph_control", "Adjusting pH", ModItems.PH_UP.get())
                .text("Most plants want a pH from 6 to 7. Wood ash and calcium raise it, sulfur and vinegar lower it. Read it before you correct it.")
                .spotlight(ModItems.PH_UP.get(), "2 wood ash, potash and a glass bottle make 2. Raises the pH a full point, with a little potassium and a little salt.")
                .spotlight(ModItems.PH_DOWN.get(), "2 sulfur and a glass bottle make 2. Lowers the pH a full point, with a little salt.")
                .text("The living way", "Living soil corrects pH without salts: Brown Rice Vinegar lowers it, Water-Soluble Calcium raises it (see $(l:living/knf_inputs)Fermented Inputs$()). Slower, but salts cost a raised bed its maturity.")
                .done();
    }

    /**
     * Mineral Tree: the overview, the ores, wood ash, the mixer and the powered machines. Its
     * entries link into indoor/hydroponics as the top of this path.
     */
    private static void mineral(GuideBook book) {
        book.category("mineral", "Mineral Tree", ModItems.GROW_FERTILIZER.get(), "Ores, the Fertilizer Mixer and industrial machines: fast, strong and salty.");

        // The three overview pages repeat the quality cap of 80 and the salt-burn threshold of 60
        // from the quality and soil entries, and link to the mixer, hydroponics and industrial
        // entries.
        book.entry("mineral", "mineral_overview", "The Mineral Path", ModItems.GROW_FERTILIZER.get())
                .text("Mined minerals, blended into bagged fertilizer. Quick to set up, high yields, easy to automate. The price: steady inputs, and salts that build up in the soil.")
                .text("Trade-offs", "Mineral-fed soil stays lifeless, so quality caps at 80. Salts above 60 burn roots, and every point of salt kills soil life. Flush beds with plenty of water, or feed weaker, to keep salinity down.")
                .text("The way up", "Mine the four minerals, blend them in the $(l:mineral/fertilizer_mixer)Fertilizer Mixer$(), then go soilless with $(l:indoor/hydroponics)hydroponics$(). $(l:mineral/industrial)Industrial machines$() make nutrients from water and power.")
                .done();

        // The four minerals with their Y bands. Read as numbers, saltpeter spans Y -16 to 96 (112
        // blocks), apatite spans -48 to 64 (also 112 blocks, but deeper), and potash spans -16 to
        // 80 (96 blocks). covers lists the seven ore blocks: three stone and deepslate pairs plus
        // the nether sulfur ore. The four minerals themselves are spotlighted.
        book.entry("mineral", "ores", "Mineral Ores", ModItems.SALTPETER_ORE.get())
                .text("Four minerals in ores that need a stone pickaxe. Fortune raises the drops, Silk Touch keeps the block, and smelting a block gives one mineral.")
                .spotlight(ModItems.SALTPETER.get(), "Nitrogen. Saltpeter Ore in stone and deepslate, Y -16 to 96: the most common of the four.")
                .spotlight(ModItems.APATITE.get(), "Phosphorus. Apatite Ore in stone and deepslate, deeper down: Y -48 to 64.")
                .spotlight(ModItems.POTASH.get(), "Potassium. Potash Ore in stone and deepslate, Y -16 to 80. Wood ash also smelts into potash.")
                .spotlight(ModItems.SULFUR.get(), "Nether Sulfur Ore, in netherrack. No nutrient: it goes into pH Down, herbicide, pesticide and the Acidulator.")
                .text("Other mods", "Recipes take common tags, so other mods' saltpeter, apatite, potash and sulfur work too. Each ore can be turned off in the config, and from the Regular tier the Dealer sells all four.")
                .covers(ModItems.SALTPETER_ORE.get(), ModItems.DEEPSLATE_SALTPETER_ORE.get(), ModItems.APATITE_ORE.get(),
                        ModItems.DEEPSLATE_APATITE_ORE.get(), ModItems.POTASH_ORE.get(), ModItems.DEEPSLATE_POTASH_ORE.get(),
                        ModItems.NETHER_SULFUR_ORE.get())
                .done();

        // Wood ash is presented as the first mineral input. By the stated furnace rate of one ash
        // per 8 items, taking out 64 smelted items gives 8 ash.
        book.entry("mineral", "wood_ash", "Wood Ash", ModItems.WOOD_ASH.get())
                .text("The first mineral input, before any mining. Put out a lit campfire with a shovel for 1 or 2, or take smelted items out of a furnace: one ash per 8 items.")
                .spotlight(ModItems.WOOD_ASH.get(), "Right-click a bed: potassium, a little phosphorus, a slightly higher pH and a little salt. It smelts into potash.")
                .done();

        // The mixer takes 0 to 4 parts of each nutrient. Grow is mixed at 3:1:1 and Bloom at
        // 1:2:3, each giving 2 bags; any other setting gives one custom bag. CalMag is crafted
        // rather than mixed. The recipe note names the Rotation Drive, which the Create entry in
        // integrations() describes.
        book.entry("mineral", "fertilizer_mixer", "Fertilizer Mixer", ModItems.FERTILIZER_MIXER.get())
                .text("Blends minerals into bagged fertilizer. Three slots take nitrogen, phosphorus and potassium sources; set the parts of each, 0 to 4, on the screen.")
                .text("Inputs and power", "Nitrogen: saltpeter or urea. Phosphorus: apatite or superphosphate. Potassium: potash. Turn the Crank button 4 times a batch (it makes you hungry) or run it on FE. Hoppers fill it from the top and sides and empty it below.")
                .spotlight(ModItems.GROW_FERTILIZER.get(), "Mixed at 3:1:1, 2 bags. Heavy on nitrogen for vegetative growth: fast, lush and salty.")
                .spotlight(ModItems.BLOOM_FERTILIZER.get(), "Mixed at 1:2:3, 2 bags. Phosphorus and potassium for flowering.")
                .spotlight(ModItems.CUSTOM_FERTILIZER.get(), "Any other setting makes one bag of your own mix, tinted by it (green N, blue P, red K). Every part adds nutrients and a point of salt.")
                .spotlight(ModItems.CALMAG_FERTILIZER.get(), "Crafted, not mixed: 2 bone meal, saltpeter and wood ash make 2. A gentle feed that raises the pH a little.")
                .crafting("plantations:fertilizer_mixer", "It also runs on Create rotation through a Rotation Drive.")
                .covers(ModItems.FERTILIZER_MIXER.get())
                .done();

        // This entry has neither a crafting call nor a covers call. The four items are spotlighted
        // as machine and product pairs, the synthesizer with urea and the acidulator with
        // superphosphate, and each product is tied back to the mixer's nitrogen or phosphorus
        // slot.
        book.entry("mineral", "industrial", "Industrial Machines", ModItems.AMMONIA_SYNTHESIZER.get())
                .text("Machines for a grow room that runs itself. They use FE, take items by hopper and light up while working. An empty hand takes the output.")
                .text("Handling", "Items go in from the top and sides and come out below. Right-click with an empty hand to see the status. These are abstract game machines: water, minerals and power in, a fertilizer input out.")
                .spotlight(ModItems.AMMONIA_SYNTHESIZER.get(), "Water and power make Urea. With Mekanism, hydrogen can replace the water and takes less power.")
                .spotlight(ModItems.UREA.get(), "A nitrogen source for the Fertilizer Mixer, in place of saltpeter.")
                .spotlight(ModItems.ACIDULATOR.get(), "Apatite, sulfur, water and power make 2 Superphosphate.")
                .spotlight(ModItems.SUPERPHOSPHATE.get(), "A phosphorus source for the mixer that goes twice as far as apatite.")
                .done();
    }

    /**
     * Living Soil Tree: the largest section. It runs through compost, worms, microbes, ferments,
     * the barrel, raised beds, bokashi, mycorrhiza and compost tea. Several entries feed into each
     * other in the text; for example, IMO-4 goes into the mycorrhizal inoculant, and wheat bran
     * goes into the IMO-3 pile, bokashi bran and predatory mites.
     */
    private static void living(GuideBook book) {
        book.category("living", "Living Soil Tree", ModItems.COMPOST.get(), "Compost, worms, microbes and ferments: slow to start, better every harvest.");

        // The last overview page is a route through the tree, with five links in the order the
        // text tells the player to start: compost bin, mulch, worm bin, microbes and ferments.
        book.entry("living", "living_overview", "The Living Path", ModItems.COMPOST.get())
                .text("Feed the soil, not the plant. Compost, worms and wild microbes build soil life, which turns organic matter into nutrients. No salts, cheap inputs.")
                .text("Trade-offs", "It starts slow: the compost bin, the IMO chain and the crock take days to set up. In return the soil improves every cycle, quality climbs to 100 on a mature $(l:living/raised_bed)Raised Bed$(), and living beds resist pests.")
                .text("Mind the salts", "Any mineral salt kills soil life: fertilizer, pH Up and Down, even wood ash. On a raised bed it also costs a maturity step. Keep the two trees on separate beds.")
                .text("The way up", "Start with the $(l:living/compost_bin)Compost Bin$() and $(l:living/mulch)mulch$(), add a $(l:living/worm_bin)Worm Bin$(), catch $(l:living/imo)microbes$(), brew $(l:living/knf_inputs)ferments$(), and finish with raised beds and compost tea.")
                .done();

        // The bin takes 8 steps to fill, rots for a day and gives 4 compost. The text refers to
        // the vanilla composter for its inputs and chances rather than listing them.
        book.entry("living", "compost_bin", "Compost Bin", ModItems.COMPOST_BIN.get())
                .text("Fill it with anything the vanilla composter takes, at the same chances, in 8 steps. A full bin rots for a day, then gives 4 Compost.")
                .spotlight(ModItems.COMPOST.get(), "The everyday living-soil feed: some N, P and K, plenty of organic matter, a little life. Two between crops keep a bed going.")
                .crafting("plantations:compost_bin", "Hoppers feed it from the top and empty it below.")
                .covers(ModItems.COMPOST_BIN.get())
                .done();

        // The bin holds at most 8 worms and 32 food. By the recipe note, each pair eats one food
        // per quarter day, so a full bin of 4 pairs eats 16 food a day and a full 32 lasts two
        // days.
        book.entry("living", "worm_bin", "Worm Bin", ModItems.WORM_BIN.get())
                .text("Add Earthworms, up to 8, and feed them scraps: anything compostable, up to 32. Each pair of worms turns food into castings, and fed worms breed.")
                .spotlight(ModItems.EARTHWORM.get(), "Turns up now and then when you dig grass or dirt with a shovel. Put one on a bed for a little soil life.")
                .spotlight(ModItems.WORM_CASTINGS.get(), "Take them out with an empty hand. N, P and K, organic matter, and more soil life than compost.")
                .crafting("plantations:worm_bin", "Every quarter day each pair of worms eats one food and leaves one casting.")
                .covers(ModItems.WORM_BIN.get())
                .done();

        // Mulch has no item of its own, so its icon is vanilla oak leaves. The figure of three in
        // four weed seeds smothered is the same one the weeds entry uses.
        book.entry("living", "mulch", "Mulch", Items.OAK_LEAVES)
                .text("Right-click a garden bed or raised bed with leaves, wheat or hay. A mulch layer shows on top, adds organic matter and keeps the bed moist.")
                .text("Under cover", "Mulch halves evaporation and smothers three in four weed seeds. It rots into the soil and is gone once organic matter runs low. Pots and hydro trays take none.")
                .done();

        // The box, rice, brown sugar, the pile, IMO-4 and wheat bran are spotlighted in the order
        // the chain uses them. IMO-1 to IMO-3 are only listed under covers.
        book.entry("living", "imo", "Indigenous Microorganisms", ModItems.IMO_BOX.get())
                .text("Catch the local microbes in the wild, multiply them and bring them into your beds: IMO-1 to IMO-4, each step built on the last.")
                .spotlight(ModItems.IMO_BOX.get(), "Set it on dirt, grass or podzol with leaves within 4 blocks above, and bait it with Steamed Rice. A day later, take out 2 IMO-1.")
                .spotlight(ModItems.STEAMED_RICE.get(), "Rice from a food mod, or wheat, cooked on a campfire or in a smoker. Farmer's Delight's cooked rice baits the box too.")
                .spotlight(ModItems.BROWN_SUGAR.get(), "Smelted sugar cane. IMO-1 and brown sugar ferment into IMO-2 in the crock in half a day.")
                .spotlight(ModItems.IMO_PILE.get(), "IMO-2, 4 Wheat Bran and a water bucket. Place it, turn it with a shovel 4 times a quarter day apart, then break it for 4 IMO-3.")
                .spotlight(ModItems.IMO_4.get(), "IMO-3 and any dirt from your field make 2. Right-click a bed: a lot of soil life, some nutrients and its microbe bonus.")
                .spotlight(ModItems.WHEAT_BRAN.get(), "Wheat ground in the Mortar & Pestle. For the IMO-3 pile, Bokashi Bran and Predatory Mites.")
                .covers(ModItems.IMO_1.get(), ModItems.IMO_2.get(), ModItems.IMO_3.get())
                .done();

        // Seven biome cases are given: six named ones plus Elsewhere as the fallback. The icon is
        // IMO-4 because the text says the bonus applies when IMO-4 goes on a bed.
        book.entry("living", "microbe_profiles", "Microbe Profiles", ModItems.IMO_4.get())
                .text("Microbes carry the profile of the biome the box stood in, shown in the tooltip. The bed remembers it and the probe shows it.")
                .text("Profiles", "Each adds its bonus when IMO-4 goes on. Forest: organic matter and life. Jungle: nitrogen. Taiga: potassium, a lower pH. Swamp: nitrogen, organic matter, water. Savanna: phosphorus. Meadow: a bit of each. Elsewhere: a little life.")
                .done();

        // Eight spotlights, each giving ingredients, time and purpose. Times run from half a day
        // to two days. Brown rice vinegar is the slowest at two days, and OHN, WCA and WCAP are
        // all made with it, so they wait on it.
        book.entry("living", "knf_inputs", "Fermented Inputs", ModItems.FERMENTED_PLANT_JUICE.get())
                .text("Each input ferments in the crock, is diluted in the $(l:living/mixing_barrel)Mixing Barrel$() and goes on with the watering can. The tooltip names its job.")
                .spotlight(ModItems.FERMENTED_PLANT_JUICE.get(), "Young shoots (grass, ferns, vines, bamboo, fan leaves), sugar and a glass bottle, one day. Growth feed: nitrogen.")
                .spotlight(ModItems.FERMENTED_FRUIT_JUICE.get(), "Any fruit, sugar and a glass bottle, one day. Bloom feed: potassium and phosphorus.")
                .spotlight(ModItems.BROWN_RICE_VINEGAR.get(), "Steamed Rice and a glass bottle, two days. Lowers the pH, and is the base of OHN, WCA and WCAP.")
                .spotlight(ModItems.ORIENTAL_HERBAL_NUTRIENT.get(), "Herbs (garlic, ginger or cinnamon, else beetroot), Brown Sugar and vinegar, one day. A tonic that keeps weeds off for a day.")
                .spotlight(ModItems.LACTIC_ACID_BACTERIA.get(), "Rice or wheat, a milk bucket and a glass bottle, half a day. Soil life that breaks down salt build-up.")
                .spotlight(ModItems.WATER_SOLUBLE_CALCIUM.get(), "Roasted Eggshells and vinegar, half a day. Calcium that raises the pH of acid soil.")
                .spotlight(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE.get(), "Charred Bone and vinegar, half a day. Phosphorus for flowering.")
                .spotlight(ModItems.JADAM_MICROBIAL_SOLUTION.get(), "Leaves, a potato, a water bucket and a glass bottle, one day. Cheap, broad soil life without sugar, diluted far less.")
                .text("Shells and bones", "Eggshells are crafted from an egg and roasted in a furnace or on a campfire. Charred Bone is a bone burned the same way. Both go into the crock with vinegar.")
                .covers(ModItems.EGGSHELLS.get(), ModItems.ROASTED_EGGSHELLS.get(), ModItems.CHARRED_BONE.get())
                .done();

        // Three pages: filling the barrel, filling the can, and what an undiluted concentrate
        // does. The last page gives the penalty as the loss of two growth stages, or death for a
        // seedling.
        book.entry("living", "mixing_barrel", "Mixing Barrel", ModItems.MIXING_BARREL.get())
                .text("Ferments are concentrates. Fill the barrel with water, then right-click it with a concentrate to dilute it into many watering-can uses.")
                .text("Filling the can", "Right-click with a Watering Can to fill it with the mix, or top up a can of the same mix. Without a mix the can gets plain water. An empty hand shows what is inside. Bottles come back.")
                .text("Never neat", "Poured straight on a bed, a concentrate burns it: a rush of nutrients and pH at once, dead soil life and added salts. The crop loses two stages, and a seedling dies.")
                .crafting("plantations:mixing_barrel", "Water comes in by bucket or pipe.")
                .covers(ModItems.MIXING_BARREL.get())
                .done();

        // Maturity rises one step per harvest while soil life is at least 40 and salinity is under
        // 20, up to 5. A bed therefore needs five such harvests to be fully mature, and any salty
        // input in between takes a step away.
        book.entry("living", "raised_bed", "Raised Bed", ModItems.RAISED_BED.get())
                .text("The top of the living-soil tree: a no-till bed that gets better with every crop. It starts richer than a garden bed and holds half again as much.")
                .text("Maturity", "Every harvest on a thriving bed (soil life 40 or more, salinity under 20) matures it one step, up to 5. Each step lets soil life climb higher. A fully mature bed with good organic matter reaches quality 100.")
                .text("One bed", "Raised beds side by side share their soil life, and mycorrhiza spreads through the whole bed. The top shows the stage: young, established, thriving. Every salty input costs a maturity step.")
                .crafting("plantations:raised_bed", "Logs, compost and dirt make 2.")
                .covers(ModItems.RAISED_BED.get())
                .done();

        // Eight handfuls of scraps, sealed with bran, give four bokashi two days later. The bran
        // recipe uses wheat bran, lactic acid bacteria and brown sugar from the IMO and ferment
        // entries.
        book.entry("living", "bokashi", "Bokashi", ModItems.BOKASHI_BUCKET.get())
                .text("Right-click the bucket with eight handfuls of scraps; unlike the compost bin it takes anything, cooked food and meat too. Then seal it with Bokashi Bran.")
                .spotlight(ModItems.BOKASHI_BRAN.get(), "4 wheat bran, Lactic Acid Bacteria and Brown Sugar make 4.")
                .spotlight(ModItems.BOKASHI.get(), "Two days after sealing, an empty hand takes out 4. Nutrients, organic matter, plenty of soil life and a slightly lower pH.")
                .crafting("plantations:bokashi_bucket", "Hoppers fill it from the top and empty it below.")
                .covers(ModItems.BOKASHI_BUCKET.get())
                .done();

        // The salt limit for the fungi is 30, half of the 60 at which the soil stats entry says
        // salts burn plants. By the text, a bed with salinity between those two values can still
        // grow a crop but cannot keep the fungi.
        book.entry("living", "mycorrhiza", "Mycorrhiza", ModItems.MYCORRHIZAL_INOCULANT.get())
                .text("IMO-4, a sapling and a brown mushroom make 2 inoculants. Right-click a bed to bring in mycorrhizal fungi.")
                .spotlight(ModItems.MYCORRHIZAL_INOCULANT.get(), "Plants reach further for nutrients in lean soil and suffer half the pH lock-out. Salts above 30 kill the fungi, and they won't take in such soil.")
                .done();

        // A batch gives 8 can uses in 30 seconds. The Air page links to integrations/create, one
        // of the last entries built, for the Rotation Drive.
        book.entry("living", "compost_tea", "Compost Tea", ModItems.COMPOST_TEA_BREWER.get())
                .text("A bucket with an air pump. Add compost or worm castings, sugar or brown sugar, and water. A batch brews tea for 8 watering-can uses in 30 seconds.")
                .text("Air", "The pump runs on FE from cables, or on Create rotation through a $(l:integrations/create)Rotation Drive$(). Without power, sneak-use it with an empty hand to pump by hand.")
                .spotlight(ModItems.COMPOST_TEA.get(), "Take it with a Watering Can, or fill bottles in the bottle slot. Nutrients and a lot of soil life, and it clears powdery mildew.")
                .crafting("plantations:compost_tea_brewer", "Iron, a bucket, a piston and redstone.")
                .covers(ModItems.COMPOST_TEA_BREWER.get())
                .done();
    }

    /**
     * Pests: the overview, the counters and weeds. The thresholds used here, such as nitrogen
     * above 40 for aphids, repeat values from the soil stats entry.
     */
    private static void pests(GuideBook book) {
        book.category("pests", "Pests", ModItems.LADYBUG_JAR.get(), "Aphids, mites, gnats, mildew and weeds, and how each tree answers them.");

        // Severity runs from 1 to 3, and spreading to a neighbouring bed starts at 2, so by the
        // text an infestation at level 1 stays on its own bed. Monoculture is given as raising the
        // chance up to three times.
        book.entry("pests", "pests_overview", "Pests", ModItems.LADYBUG_JAR.get())
                .text("Pests live on the bed under a crop and show as particles. The probe names them with a severity from 1 to 3; each step slows growth and lowers the cap.")
                .text("Who moves in", "Aphids love lush growth: nitrogen above 40. Spider mites come to dry beds in warm biomes. Fungus gnats like wet beds rich in organic matter. Powdery mildew grows in humid biomes.")
                .text("Prevention", "Monoculture draws pests: the same crop all around raises the chance up to threefold. Living soil resists them: soil life, mycorrhiza, maturity, and neighbouring beds with mycorrhiza.")
                .text("Spread", "An infestation worsens while its conditions last and dies back once they are gone, faster on resistant soil. From severity 2 it can jump to a neighbouring bed with the same crop. The config can turn pests off.")
                .done();

        // Durations as written: ladybugs 3 days, mites 3, pesticide 4, compost tea 2 and OHN 1.
        // Pesticide is the only counter named for all four pests, and it costs quality.
        book.entry("pests", "pest_control", "Pest Control", ModItems.PESTICIDE.get())
                .text("A counter clears its pests from every bed in the 3×3 and keeps them away for a few days. Use it on the bed or the crop. The tooltip lists its targets.")
                .spotlight(ModItems.LADYBUG_JAR.get(), "A glass bottle, a small flower and sugar to lure them. Clears aphids and guards for 3 days.")
                .spotlight(ModItems.PREDATORY_MITES.get(), "Paper, wheat bran and a spider eye make 2 sachets. Each clears spider mites and fungus gnats for 3 days.")
                .spotlight(ModItems.PESTICIDE.get(), "The mineral answer. 8 sprays that clear all four pests for 4 days, at a cost of soil life and a residue that lowers quality.")
                .text("Liquids", "Compost Tea from the watering can clears powdery mildew for 2 days, and OHN clears aphids and mildew for a day. Jars and sachets are used up.")
                .done();

        // Datura self-seeds within 3 blocks. The living answer is mulch and OHN; the mineral
        // answer is herbicide, which lasts 3 days. Herbicide is the only spotlighted item and is
        // also the entry icon.
        book.entry("pests", "weeds", "Weeds", ModItems.HERBICIDE.get())
                .text("Fruiting datura self-seeds into empty farmland and beds within 3 blocks. On plain farmland it always takes; on a bed the chance falls with organic matter and life.")
                .text("The living answer", "Mulch smothers three in four weed seeds, and organic matter and soil life do the rest: a mulched living bed resists. OHN keeps weeds off every bed it waters for a day.")
                .spotlight(ModItems.HERBICIDE.get(), "The mineral answer: a glass bottle, 2 sulfur and saltpeter. A spray kills weeds in the 3×3 and keeps them out for 3 days. Costs soil life.")
                .done();
    }

    /**
     * Indoor & Hydroponics: lights, the timer, tents, the hydroponic loop and the dosing
     * controller.
     */
    private static void indoor(GuideBook book) {
        book.category("indoor", "Indoor & Hydroponics", ModItems.LED_LIGHT.get(), "Grow lights, timers, tents and soilless growing.");

        // Light levels as written: 12 for fluorescent, 15 for HPS and 14 for LED. Power use is
        // compared only in words, with the LED at half an HPS; no FE figures are given.
        book.entry("indoor", "grow_lights", "Grow Lights", ModItems.LED_LIGHT.get())
                .text("Ceiling panels that shine while they get a redstone signal and have energy. Fill them from cables or with furnace fuel; an empty hand shows the energy.")
                .spotlight(ModItems.FLUORESCENT_LIGHT.get(), "Light level 12 for little power. Runs cool.")
                .spotlight(ModItems.HPS_LIGHT.get(), "Full light level 15, but the hungriest of the three, and it heats a grow tent noticeably.")
                .spotlight(ModItems.LED_LIGHT.get(), "Light level 14 for half the power of an HPS, and only a little heat.")
                .done();

        // Worked from the text: Flower mode is on for 12 hours, leaving a 12-hour night that
        // clears the 10-hour threshold, so cannabis flowers. Veg mode is on for 18 hours, leaving
        // 6 hours dark, so the plant stays vegetative.
        book.entry("indoor", "photoperiod_timer", "Photoperiod Timer", ModItems.PHOTOPERIOD_TIMER.get())
                .text("A redstone source; right-click to switch modes. Veg is on 18 hours a day from dawn, Flower 12. Wire it to the lights or put them right next to it.")
                .text("Short days", "Each light remembers its last dark period. Under a light whose last night was 10 hours or longer, cannabis has short days and flowers. Veg or constant light keeps it vegetative. Autoflowers ignore it all.")
                .crafting("plantations:photoperiod_timer", "Indoors, the timer decides the season.")
                .covers(ModItems.PHOTOPERIOD_TIMER.get())
                .done();

        // A plant counts as inside a tent when there is a panel above it and one on each of its
        // four sides, within 6 blocks. The building tip follows from the mylar facing the way the
        // player looks: walls are placed from outside, and the roof is laid while looking down.
        book.entry("indoor", "grow_tent", "Grow Tent", ModItems.GROW_TENT_WALL.get())
                .text("Panels are black canvas outside and mylar inside. The mylar faces the way you look, so build walls from outside and look down to lay the roof.")
                .text("Climate", "A plant with a panel above it and on all four sides, within 6 blocks, is inside a tent. It grows in a mild, steady climate plus the heat of the lights, and sunlight stays out: lights and timer set the day.")
                .crafting("plantations:grow_tent_wall", null)
                .covers(ModItems.GROW_TENT_WALL.get())
                .done();

        // The four parts are spotlighted in the order the solution flows: tray, reservoir, pump,
        // drip line. The tray's cap of 80 and its half capacity match the mineral overview and the
        // pot comparison.
        book.entry("indoor", "hydroponics", "Hydroponics", ModItems.HYDRO_TRAY.get())
                .text("Soilless growing: a Reservoir of nutrient solution, a Pump and Drip Lines feeding Hydro Trays. It runs on its own until the reservoir is empty.")
                .spotlight(ModItems.HYDRO_TRAY.get(), "Clay pebbles with no nutrients or life: it lives on the solution. Holds half as much as a bed, dries fast, caps quality at 80.")
                .spotlight(ModItems.RESERVOIR.get(), "16 buckets of water by bucket or pipe. Right-click with fertilizer or pH Up/Down to dissolve it. An empty hand shows N, P, K, pH and EC.")
                .spotlight(ModItems.PUMP.get(), "Next to a Reservoir and a Drip Line, it doses every medium on the line that is drying out. FE from cables or furnace fuel.")
                .spotlight(ModItems.DRIP_LINE.get(), "Tubing that joins other lines and the pump, feeding every growing medium beside or under it: trays, beds and pots.")
                .text("Balance", "Each dose brings its share of nutrients and pulls the medium's pH and salts toward the solution's. A weak solution flushes salts out; an overdosed one builds them up.")
                .done();

        // Worked from the text: with the 6.2 target, pH doses start below 5.9 or above 6.5. The EC
        // target cycles from 0.4 to 2.0, and a fertilizer item is added whenever EC is below it,
        // with a check every 5 seconds.
        book.entry("indoor", "dosing_controller", "Dosing Controller", ModItems.DOSING_CONTROLLER.get())
                .text("Next to a Reservoir it doses every 5 seconds: a fertilizer item when the EC is below target, pH Up or Down when the pH is more than 0.3 off.")
                .text("Targets", "Right-click to cycle the EC target from 0.4 to 2.0, sneak-right-click for the pH target: 5.8, 6.2 or 6.5. Hoppers keep it stocked, and each dose costs a little FE.")
                .crafting("plantations:dosing_controller", null)
                .covers(ModItems.DOSING_CONTROLLER.get())
                .done();
    }

    /**
     * Mycology: the culture chain, sterile work, the two ways of growing and the three species.
     * The monotub and the wood chips each accept one species, and the mushrooms entry maps them
     * back: cubensis to the tub, cyanescens to the chips, semilanceata to neither.
     */
    private static void mycology(GuideBook book) {
        book.category("mycology", "Mycology", ModItems.FRESH_CUBENSIS.get(), "Spores, cultures and fruiting: three mushrooms, three ways in.");

        // The chain runs print, plate, jar, then tub or chips. The spore print note gives 4 uses
        // and rules out liberty caps. Colonising takes about 5 minutes for a plate and 10 for a
        // jar.
        book.entry("mycology", "mycology_overview", "The Culture Chain", ModItems.SPORE_PRINT.get())
                .text("Mushrooms have their own chain: spore print, agar plate, grain spawn, then a monotub or a wood-chip bed. Every step can mould, so clean work pays.")
                .text("Step by step", "Inoculate an Agar Plate from a print, a Grain Spawn Jar from a colonised plate, then a Monotub or Wood Chips from a colonised jar. Cultures keep growing in chests; the tooltip shows progress.")
                .spotlight(ModItems.SPORE_PRINT.get(), "Fresh cubensis and paper, or paper used on a mature cubensis or cyanescens. 4 uses. Liberty caps give no print.")
                .spotlight(ModItems.AGAR_PLATE.get(), "Glass panes, dried kelp and a water bottle make 2. Colonises in about 5 minutes.")
                .spotlight(ModItems.GRAIN_SPAWN_JAR.get(), "A glass bottle and 2 wheat. A colonised plate inoculates it and is used up. Colonises in about 10 minutes.")
                .done();

        // Contamination odds as written: open air 1 in 2, tools or the box 1 in 10, both together
        // 1 in 50. Using both is therefore five times cleaner than using either one alone.
        book.entry("mycology", "sterile_work", "Sterile Work", ModItems.STILL_AIR_BOX.get())
                .text("Mould shows only when colonisation is done. Work in open air and half fail. Sterile tools or the Still-Air Box: one in ten. Both: one in fifty.")
                .spotlight(ModItems.STILL_AIR_BOX.get(), "Hold the source in your main hand and the target in your off hand, then right-click the box. Right-clicking the air works too, but far less cleanly.")
                .spotlight(ModItems.PRESSURE_COOKER.get(), "Sterilises empty plates and jars over a lit campfire, fire, magma or lava, about half a minute per stack.")
                .text("Bad batches", "A contaminated source always passes it on, so throw it out. Spawning a monotub carries a small risk of its own, and a contaminated tub is emptied with a right-click.")
                .done();

        // About 10 minutes to colonise, light 11 or less to fruit, and four flushes that get
        // smaller, each needing a misting first. Substrate and coir brick are spotlighted as the
        // tub's inputs.
        book.entry("mycology", "monotub", "Monotub", ModItems.MONOTUB.get())
                .text("Fill it with Bulk Substrate, add a colonised cubensis jar, and it colonises in about 10 minutes. Mist it, and in dim light and a mild climate it fruits.")
                .text("Flushes", "Mist with a water bottle or the watering can; light 11 or less. Right-click to pick. Four flushes, each smaller than the last, misted before each; then the tub is spent. It refuses cyanescens.")
                .spotlight(ModItems.BULK_SUBSTRATE.get(), "A Coir Brick, manure (bone meal by default) and a water bottle.")
                .spotlight(ModItems.COIR_BRICK.get(), "Shredded jungle log: one log makes 2.")
                .covers(ModItems.MONOTUB.get())
                .done();

        // Each log makes 4 chips. The fruiting page names a seasons mod as a limit, which matches
        // the autumn line in the other-mods entry.
        book.entry("mycology", "wood_chips", "Wood Chips", ModItems.WOOD_CHIPS.get())
                .text("A log makes 4. Lay an outdoor bed and spawn it from a colonised cyanescens jar. The mycelium spreads through touching wood chips.")
                .text("Fruiting", "Cyanescens fruits on top of the chips in cool biomes, in shade or rain. With Serene Seasons, only from early autumn to early winter. Wood chips refuse cubensis.")
                .covers(ModItems.WOOD_CHIPS.get())
                .done();

        // The general rules come first (light 12 or less, 1 to 3 mushrooms per mature one), then
        // one spotlight per fresh species. The dried forms are only listed under covers.
        book.entry("mycology", "mushrooms", "Three Mushrooms", ModItems.FRESH_CYANESCENS.get())
                .text("Each species has one way into cultivation. Mushrooms grow in shade, light 12 or less; break a mature one for 1 to 3. They dry on the rack.")
                .spotlight(ModItems.FRESH_CUBENSIS.get(), "The easy one. Wild in swamps, mangroves and jungles; grown in a monotub.")
                .spotlight(ModItems.FRESH_CYANESCENS.get(), "Wild in taigas and dark forests; grown outdoors on wood chips in the cold. The most potent.")
                .spotlight(ModItems.FRESH_SEMILANCEATA.get(), "Liberty caps can't be cultivated. In the rain, cows and sheep on pasture grass sometimes leave a few around them.")
                .text("Dried", "All three dry on the rack. Dried mushrooms are eaten for the Psychedelic effect, or brewed into Mushroom Tea.")
                .covers(ModItems.DRIED_CUBENSIS.get(), ModItems.DRIED_CYANESCENS.get(), ModItems.DRIED_SEMILANCEATA.get())
                .done();
    }

    /**
     * Processing: six machines. Every entry in this method passes null to crafting and lists its
     * block through covers.
     */
    private static void processing(GuideBook book) {
        book.category("processing", "Processing", ModItems.DRYING_RACK.get(), "Drying, curing, grinding, fermenting, pressing and extracting.");

        // The rack holds 16 items. By the text, quality is lost only to humidity and rain.
        // Everything that dries here (buds, coca and salvia leaves, mushrooms, latex) is listed on
        // one page.
        book.entry("processing", "drying_rack", "Drying Rack", ModItems.DRYING_RACK.get())
                .text("Right-click with fresh harvest to hang up to 16 items; an empty hand takes them down. Drying is slower in humid biomes and in rain.")
                .text("Keep it dry", "Drying keeps the quality, minus a little in very humid biomes and more if rain fell on the rack, so dry under a roof. Buds, coca and salvia leaves, mushrooms and poppy latex all dry here.")
                .spotlight(ModItems.DRIED_CANNABIS_BUD.get(), "Ready for the pipe, a joint, the curing jar or the press.")
                .crafting("plantations:drying_rack", null)
                .covers(ModItems.DRYING_RACK.get())
                .done();

        // Cycles last a quarter day; the first cures the contents and later ones raise quality.
        // Since improvement needs a burp within 3 cycles, a jar left alone keeps improving for at
        // most three quarters of a day after the last burp and then stalls.
        book.entry("processing", "curing_jar", "Curing Jar", ModItems.CURING_JAR.get())
                .text("Put up to 16 dried buds or leaves in. Time runs in cycles of a quarter day: the first cures the contents, and each after adds quality, up to a cap.")
                .text("Burping", "Right-click with an empty hand to burp the jar. Within 3 cycles of the last burp it keeps improving; after that it stalls, and later it moulds and loses quality. Sneak-right-click empties it.")
                .spotlight(ModItems.CURED_CANNABIS_BUD.get(), "Worth about twice a dried bud.")
                .text("Leaves", "Dried coca and salvia leaves cure too: they stay leaves, but gain quality up to 90.")
                .crafting("plantations:curing_jar", null)
                .covers(ModItems.CURING_JAR.get())
                .done();

        // Turns as written: cannabis 4, wheat 3, bone 2, with one item ground per run. A bone
        // gives 4 bone meal.
        book.entry("processing", "mortar_and_pestle", "Mortar & Pestle", ModItems.MORTAR_AND_PESTLE.get())
                .text("Right-click it holding something grindable. Each click turns the pestle once; after a few turns one item is ground into your inventory.")
                .spotlight(ModItems.GROUND_CANNABIS.get(), "Dried or cured bud, 4 turns. Keeps its quality; smoked in a pipe.")
                .text("Also", "Wheat grinds into Wheat Bran in 3 turns, and a bone into 4 bone meal in 2.")
                .crafting("plantations:mortar_and_pestle", null)
                .covers(ModItems.MORTAR_AND_PESTLE.get())
                .done();

        // Up to four ingredients, 16 of each, and as many batches as the scarcest ingredient
        // allows. The speed text gives full speed in mild biomes and a quarter at freezing. The
        // Handling page links back to living/knf_inputs.
        book.entry("processing", "fermentation_crock", "Fermentation Crock", ModItems.FERMENTATION_CROCK.get())
                .text("A jar for timed ferments: up to four ingredients, 16 of each. Right-click to put a stack in; an empty hand checks or takes the result.")
                .text("Warmth", "It ferments as many batches as the scarcest ingredient allows. Full speed in mild biomes, a quarter at freezing, slower in desert heat. Changing the ingredients starts over; sneaking takes them back.")
                .text("Handling", "Buckets and bottles come back on top of the crock. Hoppers feed the sides and take the result below. Recipes: $(l:living/knf_inputs)Fermented Inputs$() and IMO-2.")
                .crafting("plantations:fermentation_crock", null)
                .covers(ModItems.FERMENTATION_CROCK.get())
                .done();

        // Resin takes 4 dried buds pressed cold, rosin takes 4 cured buds with heat below, and oil
        // takes 8 seeds. Rosin is the only product that needs a heat source.
        book.entry("processing", "press", "Press", ModItems.PRESS.get())
                .text("Right-click holding enough of something pressable. Each click pulls the handle; after a few pulls the items become the product, quality kept.")
                .spotlight(ModItems.CANNABIS_RESIN.get(), "4 dried buds, pressed cold.")
                .spotlight(ModItems.CANNABIS_ROSIN.get(), "4 cured buds on hot plates: a lit campfire, magma, fire or lava under the press. The most valuable cannabis product.")
                .spotlight(ModItems.HEMP_SEED_OIL.get(), "8 cannabis seeds. A use for spare seeds, and it burns as fuel.")
                .crafting("plantations:press", null)
                .covers(ModItems.PRESS.get())
                .done();

        // For salvia the number of leaves equals the tier's factor: 5, 10 or 20 leaves for 5×, 10×
        // and 20×. Coca takes 8 leaves. Only the 5× extract is spotlighted; the other two are
        // covered together with the machine.
        book.entry("processing", "extractor", "Extractor", ModItems.EXTRACTOR.get())
                .text("An abstract machine: a stack of dried leaves in, a concentrated extract out over a minute or more. FE from cables, or furnace fuel.")
                .text("Tiers", "All extracts of one input are its tiers. Three buttons on the screen pick one and show how many items it takes. Hoppers put inputs in from the top and fuel from the sides, and take extracts below.")
                .spotlight(ModItems.SALVIA_EXTRACT_5X.get(), "5, 10 or 20 dried salvia leaves make the 5×, 10× and 20× extracts, each stronger in the pipe. Quality is kept.")
                .spotlight(ModItems.COCA_EXTRACT.get(), "8 dried coca leaves. Drunk for a strong dose of Stamina.")
                .crafting("plantations:extractor", null)
                .covers(ModItems.EXTRACTOR.get(), ModItems.SALVIA_EXTRACT_10X.get(), ModItems.SALVIA_EXTRACT_20X.get())
                .done();
    }

    /**
     * Products & Effects: ways to consume, the list of effects, tolerance and screen effects.
     */
    private static void effects(GuideBook book) {
        book.category("effects", "Products & Effects", ModItems.PIPE.get(), "Using what you grow: effects, tolerance, and the screen settings.");

        // The pipe, joint, brownie and mushroom tea are spotlighted with their recipes. Rolling
        // paper is covered, since it appears only in the joint note, where one paper makes 3.
        book.entry("effects", "consumables", "Using Products", ModItems.PIPE.get())
                .text("Teas are drunk; leaves, quids and dried mushrooms chewed; the brownie eaten; buds, resins and dried leaves smoked. Tooltips name the effect.")
                .text("Strength", "Extracts and resins hit harder than leaves, and quality raises potency. A stronger dose lasts longer, can raise the effect's level, and brings a longer comedown when it ends.")
                .spotlight(ModItems.PIPE.get(), "A stick and a brick. Smokes one item from your other hand, or the first one in your inventory. Lasts 128 uses.")
                .spotlight(ModItems.JOINT.get(), "A dried bud in Rolling Paper (a paper makes 3). Hold right-click to smoke. As good as its bud.")
                .spotlight(ModItems.CANNABIS_BROWNIE.get(), "A dried bud, 2 wheat, cocoa beans, an egg and sugar make 2. A stronger dose than a joint.")
                .spotlight(ModItems.MUSHROOM_TEA.get(), "2 dried mushrooms of any kind and a water bottle. Drink it for the Psychedelic effect.")
                .covers(ModItems.ROLLING_PAPER.get())
                .done();

        // Seven effects are spread over three headed pages, two or three per page, and each names
        // its plant in parentheses.
        book.entry("effects", "effect_list", "The Effects", ModItems.DRIED_CUBENSIS.get())
                .text("Every plant has its effect. Strength grows with dose and quality, and a comedown follows when it wears off.")
                .text("Relaxed, Stamina, Alert", "Relaxed (cannabis): slow regeneration, faster hunger, a little slower. Stamina (coca): faster, less hunger from exertion, none at all from Y 100 up. Alert (khat): faster mining and attacks, no hunger, and beds refuse you.")
                .text("Numbness, Psychedelic", "Numbness (poppy): less damage taken, slower movement and mining. Psychedelic (mushrooms): more experience, and at high levels waves of nausea.")
                .text("Dissociation, Delirium", "Dissociation (salvia): short; you can't use, place, break or attack anything, and move slowly. Delirium (datura): no upside. Heat damage every few seconds, stumbling, and at higher levels it can kill.")
                .done();

        // Dependency by plant as written: poppy is strongest; khat, cannabis and coca are milder;
        // mushrooms, salvia and datura build none. Overdose is named only for poppy resin and
        // datura, matching the warnings in their plant entries.
        book.entry("effects", "tolerance", "Tolerance and Dependency", ModItems.POPPY_RESIN.get())
                .text("Each use builds tolerance to that substance, which weakens later doses. It fades over a day or two, and the action bar warns when it runs high.")
                .text("Dependency", "Poppy, and more mildly khat, cannabis and coca, build dependency. Once dependent, half a day without brings Withdrawal: slower, weaker, hungrier. A dose ends it. Mushrooms, salvia and datura build none.")
                .text("Overdose", "Too much poppy resin or datura in a short time overdoses: nausea, blindness, and damage that can kill. Space your doses.")
                .text("Settings", "The common config sets dependency to Off, Light (default: half as fast, withdrawal stays mild) or Realistic, and can turn overdose off. All of it is kept through death.")
                .done();

        // Gentle mode caps strength at half and makes every change four times slower. Intensity
        // runs from 0 to 1, and 0 shows nothing.
        book.entry("effects", "visuals", "Screen Effects", ModItems.DRIED_SALVIA_LEAF.get())
                .text("Psychedelic, Dissociation and Delirium change what you see: ripples and drifting colour, a twisting screen, or blur and figures at the edge of sight.")
                .text("Before the first", "The first time visuals would play, a warning explains them and offers Show them, Gentle or Off. Gentle is the photosensitivity mode: half strength at most, every change four times slower.")
                .text("Settings", "The client config, also in the Mods screen, sets the intensity from 0 to 1 (0 shows nothing), the photosensitive mode, and whether datura hallucinations (figures, sounds, phantom items) appear.")
                .done();
    }

    /**
     * Black Market: the dealer, prices, cash, reputation, contracts, the phone, the dead drop and
     * heat.
     */
    private static void market(GuideBook book) {
        book.category("market", "Black Market", ModItems.BANKNOTE.get(), "Selling your produce to the Dealer for the resources you need.");

        // The icon is the dealer spawn egg, which also gets the only spotlight in this entry.
        book.entry("market", "dealer", "The Dealer", ModItems.DEALER_SPAWN_EGG.get())
                .text("A hooded trader who turns up at night near villages and leaves at dawn. He buys produce and sells basic resources. Rare hideouts keep one for good.")
                .text("The screen", "Sell: put produce in the slot to see its live price and why. Buy: the offers for your reputation, with stock that refills each morning. Contracts: his current requests.")
                .text("No loops", "He never buys back what he sells and never sells produce, so growing is the only way to profit. The whole market can be turned off in the config.")
                .spotlight(ModItems.DEALER_SPAWN_EGG.get(), "For creative mode and map makers.")
                .done();

        // A hot product pays half again as much, which is 1.5 times the price. The icon is the
        // cured bud, which the curing jar entry values at about twice a dried bud.
        book.entry("market", "prices", "Prices", ModItems.CURED_CANNABIS_BUD.get())
                .text("Value comes from work. Raw harvests are worth least; drying, curing, pressing and extracting each add value. Quality scales the price.")
                .text("The market", "Selling a lot of one product floods the market and its price drops, recovering over a day or so. Prices swing a little each day, and one hot product pays half again as much. Growing several plants pays.")
                .text("Exceptions", "Fresh produce sells, but drying is always worth it. Khat sells for less as it wilts. Datura is nearly worthless: only the poison sells.")
                .done();

        // Denominations are 1, 10 and 100 credits. A brick crafts into 10 rolls and each roll into
        // 10 notes, so one brick becomes 100 banknotes, in line with its stated value.
        book.entry("market", "cash", "Cash", ModItems.CASH_ROLL.get())
                .text("The Dealer pays in cash items, so money stores, automates and trades like anything else. Change below one note waits on your ledger.")
                .spotlight(ModItems.BANKNOTE.get(), "One credit, about a tenth of an iron ingot.")
                .spotlight(ModItems.CASH_ROLL.get(), "Ten credits. Crafts into 10 banknotes.")
                .spotlight(ModItems.CASH_BRICK.get(), "A hundred credits. Crafts into 10 cash rolls.")
                .text("Other currencies", "The config can switch the currency to emeralds, Create: Numismatics coins, Lightman's Currency coins, or any items a pack chooses.")
                .done();

        // Tiers in order: Newcomer, Regular, Trusted, Connected, Kingpin. Regular unlocks the
        // phone and Trusted the dead drop, as the phone and dead drop entries repeat. The icon is
        // a vanilla emerald.
        book.entry("market", "reputation", "Reputation", Items.EMERALD)
                .text("Every credit you sell earns reputation. The tiers: Newcomer, Regular, Trusted, Connected, Kingpin. Each improves his prices and has an advancement.")
                .text("Unlocks", "Newcomers sell raw and dried goods. Regular: cured goods, teas and edibles, more offers, and the phone answers. Trusted: concentrates, the Dead Drop, diamonds. Higher tiers: rare seeds, more stock, the best prices.")
                .done();

        // One to three contracts a day, each with an amount, a minimum quality and a deadline. The
        // icon is vanilla paper.
        book.entry("market", "contracts", "Contracts", Items.PAPER)
                .text("The Dealer offers one to three contracts a day, scaled to your tier: an amount of one product, a minimum quality and a few days to deliver.")
                .text("Payment", "Accept one on the Contracts tab. Delivering pays well above the market price, plus reputation, and sometimes an item. Letting a contract expire costs reputation.")
                .done();

        // The phone needs the Regular tier, works once a day and adds heat; the heat entry at the
        // end of this method describes what heat does.
        book.entry("market", "burner_phone", "Burner Phone", ModItems.BURNER_PHONE.get())
                .text("Calls a Dealer to you; he arrives within a minute or so. It is only answered once he knows you (Regular), works once a day, and every call adds heat.")
                .crafting("plantations:burner_phone", null)
                .covers(ModItems.BURNER_PHONE.get())
                .done();

        // Available from Trusted, with up to 3 orders, selling each morning. Its price sits a
        // little below the dealer's.
        book.entry("market", "dead_drop", "Dead Drop", ModItems.DEAD_DROP.get())
                .text("Put produce in by hand, hopper or pipe. It sells overnight for a little less than the Dealer pays, even while you are offline. From Trusted.")
                .text("Orders", "Sneak-use it with an item the Dealer sells to order one more bundle a day, up to 3 orders; with an empty hand to list them. Each morning it sells, pays the orders, and leaves the goods and change inside.")
                .crafting("plantations:dead_drop", null)
                .covers(ModItems.DEAD_DROP.get())
                .done();

        // Two heat modes are named: Light, the default, and Full, which adds raids. A vanilla
        // torch is the icon.
        book.entry("market", "heat", "Heat", Items.TORCH)
                .text("Sales and phone calls raise heat; it cools day by day. On Light, the default, high heat lowers prices and the Dealer stops answering.")
                .text("Raids", "On Full, at the top of the scale, enforcers raid at night. Each one beaten lowers heat; dying to them costs reputation. Heat can also be turned off in the config.")
                .done();
    }

    /**
     * Integrations: the auto-harvester, the Create entry and a page on other mods.
     */
    private static void integrations(GuideBook book) {
        book.category("integrations", "Integrations", ModItems.AUTO_HARVESTER.get(), "Automation, and how the mod works with others.");

        // Works every 2 seconds on a 3×3 area two blocks in front of it, at its own height, into 9
        // slots.
        book.entry("integrations", "auto_harvester", "Auto-Harvester", ModItems.AUTO_HARVESTER.get())
                .text("Every 2 seconds it harvests ripe plants in the 3×3 area two blocks in front of it, at its height, into its 9 slots.")
                .text("Replanting", "Shrubs drop back to regrow, and annuals are replanted with their genes. Vanilla crops work too. It runs on FE from cables, a little per plant, and hoppers can empty it.")
                .crafting("plantations:auto_harvester", null)
                .covers(ModItems.AUTO_HARVESTER.get())
                .done();

        // The builder is kept in a variable instead of chaining straight to done(), so the
        // optional covers call below can run after the text pages and before the entry is closed.
        // By the text, each RPM becomes 1 FE/t, so the 16 RPM named for the mixer give it 16 FE/t.
        GuideBook.EntryBuilder create = book.entry("integrations", "create", "Create", ModItems.FERTILIZER_MIXER.get())
                .text("With Create, its Mechanical Harvester works on every crop of the mod: shrubs regrow, annuals are replanted with their genes, and beds count the harvest.")
                .text("Rotation Drive", "Andesite casing, a shaft, a copper ingot and redstone. Place it against an FE machine of this mod and run a shaft into its back: each RPM becomes 1 FE/t for that machine. 16 RPM run the mixer.")
                .text("Recipes", "Crushing Wheels grind wheat into bran, charcoal into wood ash and the mod's ores into extra minerals. The Mechanical Mixer blends Grow and Bloom like the Fertilizer Mixer.");
        // The Rotation Drive item only exists when Create is loaded.
        BuiltInRegistries.ITEM.getOptional(Plantations.id("rotation_drive"))
                .ifPresent(create::covers);
        // Closes the Create entry whether or not the lookup found an item. When the Optional is
        // empty, ifPresent skips covers and the entry ends with its text pages only.
        create.done();

        // The book ends here, under a vanilla book icon, with three pages. The seasons and
        // hydrogen notes repeat the wood chips and ammonia synthesizer entries; the late-summer
        // timing for outdoor cannabis appears only here.
        book.entry("integrations", "other_mods", "Other Mods", Items.BOOK)
                .text("Recipe viewers (JEI, EMI, REI) show every machine recipe and the Dealer's offers and values. Jade and WTHIT show growth, quality and soil stats.")
                .text("Farming mods", "Farmer's Delight rice steams for the IMO Box, its rich soil works as a growing medium, and its cutting board and cooking pot take some recipes. Botany Pots grows every plant.")
                .text("Seasons and more", "With Serene Seasons, outdoor cannabis flowers from late summer and cyanescens fruits in autumn. Mekanism hydrogen feeds the Ammonia Synthesizer. Common tags let other mods' minerals in.")
                .done();
    }
}
