/*
 * Generates the English (en_us) language file for the plantations namespace when data generation
 * runs, mapping translation keys to the names and messages the mod shows. addTranslations passes
 * every pair through the inherited add methods. addBlock, addItem, addEffect and addEntityType
 * build their keys from registered objects, and most other keys are literal strings. A few keys
 * come from item description ids, a small capitalising loop, the guide book's English text and the
 * recipe viewer's info texts. The order of the calls does not change what is written, but each key
 * must be added only once, because NeoForge's LanguageProvider throws on a repeated key and the
 * data run stops.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.compat.viewer.ViewerInfo;
import de.pelderix.plantations.datagen.guide.GuideBook;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;
import java.util.Locale;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

/**
 * Each instance writes exactly one locale, because the locale code is fixed in the constructor.
 * The feature groups below only help a maintainer find a key; they have no effect on the generated
 * file.
 */
public class ModLanguageProvider extends LanguageProvider {

    public ModLanguageProvider(PackOutput output) {
        super(output, "plantations", "en_us");
    }

    @Override
    protected void addTranslations() {
        // Literal key for a creative tab title. It only shows if the tab's title component asks
        // for exactly this string.
        add("itemGroup.plantations", "Plantations");

        // Blocks.
        addBlock(ModBlocks.CANNABIS, "Cannabis");
        addBlock(ModBlocks.GARDEN_BED, "Garden Bed");
        addBlock(ModBlocks.GROW_POT, "Grow Pot");
        addBlock(ModBlocks.SEED_BANK, "Seed Bank");
        // The container title is its own literal key, separate from the block name that addBlock
        // derives, so the screen title and the block name can change apart even though both read
        // Seed Bank.
        add("container.plantations.seed_bank", "Seed Bank");
        add("container.plantations.seed_bank.hint", "Hover a seed for its traits");
        // Short trait labels under genetics.plantations.short, three letters each; THC is already
        // short and is kept as it is.
        add("genetics.plantations.short.potency", "Pot");
        add("genetics.plantations.short.yield", "Yld");
        add("genetics.plantations.short.flowering", "Flw");
        add("genetics.plantations.short.hardiness", "Hrd");
        add("genetics.plantations.short.thc", "THC");
        addBlock(ModBlocks.DRYING_RACK, "Drying Rack");
        addBlock(ModBlocks.DEAD_DROP, "Dead Drop");

        // Cannabis items.
        addItem(ModItems.CANNABIS_SEEDS, "Cannabis Seeds");
        addItem(ModItems.FRESH_CANNABIS_BUD, "Fresh Cannabis Bud");
        addItem(ModItems.DRIED_CANNABIS_BUD, "Dried Cannabis Bud");
        addItem(ModItems.CANNABIS_FAN_LEAF, "Cannabis Fan Leaf");
        addItem(ModItems.HEMP_FIBER, "Hemp Fiber");
        addItem(ModItems.CANNABIS_CUTTING, "Cannabis Cutting");
        addItem(ModItems.KNIFE, "Harvest Knife");
        // Literal key, not derived from ModItems.KNIFE, so it only reaches the item if the reading
        // code spells the same string. The display name is Harvest Knife, while the key segment is
        // knife.
        add("item.plantations.knife.tooltip",
                "Takes cuttings from young plants, trims fan leaves from flowering cannabis, scores green poppy pods.");
        add("item.plantations.knife.not_vegetative", "Cuttings only come from plants in their vegetative stages");
        // One argument, the strain name, so Strain: %s filled with Jungle Haze reads Strain:
        // Jungle Haze.
        add("genetics.plantations.strain", "Strain: %s");
        // Two arguments joined by a multiplication sign. Filled with two of the landrace names
        // below, it would read Mountain Kush × Jungle Haze.
        add("strain.plantations.cross", "%s × %s");
        add("strain.plantations.hybrid", "Hybrid");
        add("landrace.plantations.mountain_kush", "Mountain Kush");
        add("landrace.plantations.jungle_haze", "Jungle Haze");
        add("landrace.plantations.savanna_gold", "Savanna Gold");
        add("landrace.plantations.steppe_ruderalis", "Steppe Ruderalis");
        add("landrace.plantations.meadow_wildling", "Meadow Wildling");

        // Opium poppy.
        addBlock(ModBlocks.OPIUM_POPPY, "Opium Poppy");
        // The seed item's name, Poppy Seeds, is shorter than the block's Opium Poppy. The seed tag
        // text near the end says Opium Poppy Seeds.
        addItem(ModItems.OPIUM_POPPY_SEEDS, "Poppy Seeds");
        addItem(ModItems.POPPY_PETALS_RED, "Red Poppy Petals");
        addItem(ModItems.POPPY_PETALS_PURPLE, "Purple Poppy Petals");
        addItem(ModItems.POPPY_PETALS_WHITE, "White Poppy Petals");
        addItem(ModItems.GREEN_POPPY_POD, "Green Poppy Pod");
        addItem(ModItems.DRIED_POPPY_POD, "Dried Poppy Pod");
        addItem(ModItems.POPPY_LATEX, "Poppy Latex");
        addItem(ModItems.POPPY_RESIN, "Poppy Resin");
        addItem(ModItems.POPPY_SEED_CAKE, "Poppy Seed Cake");
        // Filed with the poppy entries but keyed under the knife's literal prefix,
        // item.plantations.knife, next to not_vegetative above.
        add("item.plantations.knife.not_scorable", "Only green poppy pods can be scored");

        // Coca.
        addBlock(ModBlocks.COCA, "Coca");
        addItem(ModItems.COCA_DRUPES, "Coca Drupes");
        addItem(ModItems.FRESH_COCA_LEAVES, "Fresh Coca Leaves");
        addItem(ModItems.DRIED_COCA_LEAVES, "Dried Coca Leaves");
        addItem(ModItems.LLIPTA, "Llipta");
        addItem(ModItems.COCA_TEA, "Coca Tea");

        // Khat.
        addBlock(ModBlocks.KHAT, "Khat");
        addItem(ModItems.KHAT_CUTTING, "Khat Cutting");
        addItem(ModItems.KHAT_BUNDLE, "Khat Bundle");
        // In these format strings %s takes a value and %% prints one literal percent sign, so an
        // argument of 80 renders Freshness: 80 %.
        add("tooltip.plantations.freshness", "Freshness: %s %%");
        addBlock(ModBlocks.ICE_BOX, "Ice Box");
        add("container.plantations.ice_box", "Ice Box");

        // Salvia.
        addBlock(ModBlocks.SALVIA, "Salvia");
        addItem(ModItems.SALVIA_CUTTING, "Salvia Cutting");
        addItem(ModItems.ROOTED_SALVIA_CUTTING, "Rooted Salvia Cutting");
        addItem(ModItems.FRESH_SALVIA_LEAF, "Fresh Salvia Leaf");
        addItem(ModItems.DRIED_SALVIA_LEAF, "Dried Salvia Leaf");
        addBlock(ModBlocks.WATER_JAR, "Water Jar");

        // Datura.
        addBlock(ModBlocks.DATURA, "Datura");
        addItem(ModItems.DATURA_SEEDS, "Datura Seeds");
        // The pod's display name is Thorn Apple, although its field is DATURA_POD. The key comes
        // from the item's description id, not from the field name.
        addItem(ModItems.DATURA_POD, "Thorn Apple");
        addItem(ModItems.DATURA_LEAF, "Datura Leaf");
        addItem(ModItems.DATURA_FLOWER, "Datura Flower");
        addItem(ModItems.DATURA_POISON, "Datura Poison");
        addItem(ModItems.DATURA_ARROW, "Datura Arrow");
        addItem(ModItems.HERBICIDE, "Herbicide");
        // The three-day span is written into the text, not passed as an argument. If the real
        // duration changes, this text has to be edited by hand to match.
        add("item.plantations.herbicide.tooltip",
                "Spray a bed: kills weeds around it and keeps them out for 3 days. Harms soil life.");

        // Mushrooms.
        addBlock(ModBlocks.STILL_AIR_BOX, "Still-Air Box");
        addBlock(ModBlocks.PRESSURE_COOKER, "Pressure Cooker");
        // Literal message key placed under the block's own prefix, next to the name that addBlock
        // derives. The heat sources listed here include plain fire, which the Press message
        // further down leaves out.
        add("block.plantations.pressure_cooker.needs_heat",
                "Needs heat underneath: a lit campfire, fire, magma or lava");
        addBlock(ModBlocks.MONOTUB, "Monotub");
        // The light level 11 is part of the text, not an argument, so it only matches the real
        // threshold while both agree.
        add("block.plantations.monotub.needs_dim", "It fruits in dim light (11 or less) and a mild climate");
        addItem(ModItems.SPORE_PRINT, "Spore Print");
        addItem(ModItems.AGAR_PLATE, "Agar Plate");
        addItem(ModItems.GRAIN_SPAWN_JAR, "Grain Spawn Jar");
        addItem(ModItems.COIR_BRICK, "Coir Brick");
        addItem(ModItems.BULK_SUBSTRATE, "Bulk Substrate");
        addItem(ModItems.FRESH_CUBENSIS, "Fresh Cubensis");
        // Species names have their own keys. For semilanceata they differ from the block and item
        // names, which call it Liberty Cap.
        add("species.plantations.cubensis", "Psilocybe cubensis");
        add("species.plantations.cyanescens", "Psilocybe cyanescens");
        add("species.plantations.semilanceata", "Psilocybe semilanceata");
        addBlock(ModBlocks.PSILOCYBE_CUBENSIS, "Psilocybe cubensis");
        addBlock(ModBlocks.PSILOCYBE_CYANESCENS, "Psilocybe cyanescens");
        addBlock(ModBlocks.PSILOCYBE_SEMILANCEATA, "Liberty Cap");
        addBlock(ModBlocks.WOOD_CHIPS, "Wood Chips");
        addItem(ModItems.FRESH_CYANESCENS, "Fresh Cyanescens");
        addItem(ModItems.FRESH_SEMILANCEATA, "Fresh Liberty Caps");
        addItem(ModItems.DRIED_CUBENSIS, "Dried Cubensis");
        addItem(ModItems.DRIED_CYANESCENS, "Dried Cyanescens");
        addItem(ModItems.DRIED_SEMILANCEATA, "Dried Liberty Caps");
        addItem(ModItems.MUSHROOM_TEA, "Mushroom Tea");
        add("mycology.plantations.sterile", "Sterile");
        add("mycology.plantations.unsterile", "Not sterile: sterilise it in a Pressure Cooker");
        // One argument with a spaced literal percent, so 40 gives Colonising: 40 %.
        add("mycology.plantations.colonising", "Colonising: %s %%");
        add("mycology.plantations.colonised", "Fully colonised");
        add("mycology.plantations.contaminated", "Contaminated");
        add("mycology.plantations.open_air", "Inoculated in open air: a Still-Air Box would be cleaner");
        addItem(ModItems.CURED_CANNABIS_BUD, "Cured Cannabis Bud");
        addItem(ModItems.GROUND_CANNABIS, "Ground Cannabis");
        addItem(ModItems.WHEAT_BRAN, "Wheat Bran");
        addBlock(ModBlocks.CURING_JAR, "Curing Jar");
        add("block.plantations.curing_jar.burped", "You burp the jar: fresh air in, moisture out");
        add("block.plantations.curing_jar.mouldy", "A musty smell: the jar was closed too long");
        addBlock(ModBlocks.MORTAR_AND_PESTLE, "Mortar & Pestle");

        // Smoking.
        addItem(ModItems.PIPE, "Pipe");
        add("item.plantations.pipe.tooltip", "Smokes one item from your other hand or your inventory.");
        add("item.plantations.pipe.empty", "Nothing to smoke");
        addItem(ModItems.CANNABIS_BROWNIE, "Cannabis Brownie");
        addItem(ModItems.COCA_QUID, "Coca Quid");
        // One argument, filled with whatever effect name the caller passes.
        add("tooltip.plantations.dose", "Effect: %s");

        // Effects.
        addEffect(ModEffects.PSYCHEDELIC, "Psychedelic");
        addEffect(ModEffects.STAMINA, "Stamina");
        addEffect(ModEffects.NUMBNESS, "Numbness");
        addEffect(ModEffects.ALERT, "Alert");
        // Literal key placed under the alert effect's key space, beside the derived name key for
        // ALERT, but not tied to that effect object.
        add("effect.plantations.alert.no_sleep", "You're far too awake to sleep");
        addEffect(ModEffects.DISSOCIATION, "Dissociation");
        addEffect(ModEffects.DELIRIUM, "Delirium");
        addEffect(ModEffects.WITHDRAWAL, "Withdrawal");
        add("screen.plantations.visuals_warning.title", "Visual effects ahead");
        // The message names the Gentle and Off choices, so its wording has to keep matching the
        // button labels defined just below.
        add("screen.plantations.visuals_warning.message",
                "Some effects in this mod change what you see: colours shift and pulse, the picture warps and drifts, the edges blur and darken, and you may see figures that aren't there. If you are sensitive to flashing or moving images, choose Gentle or Off. You can change this any time in the mod's client config.");
        add("screen.plantations.visuals_warning.keep", "Show them");
        add("screen.plantations.visuals_warning.gentle", "Gentle");
        add("screen.plantations.visuals_warning.off", "Off");
        add("substance.plantations.tolerance", "It barely works any more: your tolerance is high");

        // Death messages.
        add("death.attack.plantations.overdose", "%1$s took too much");
        // Vanilla uses the .player variant when there is a killer and fills %2$s with the
        // attacker's name, for example Steve took too much while fighting Zombie.
        add("death.attack.plantations.overdose.player", "%1$s took too much while fighting %2$s");
        add("death.attack.plantations.hyperthermia", "%1$s overheated in a Datura delirium");
        add("death.attack.plantations.hyperthermia.player", "%1$s overheated in a Datura delirium while fighting %2$s");

        // IMO fermentation.
        addBlock(ModBlocks.IMO_BOX, "IMO Box");
        add("block.plantations.imo_box.not_wild", "Set the box on natural ground under trees");
        add("block.plantations.imo_box.empty", "Bait the box with Steamed Rice");
        // The one-day wait is part of the text, not an argument.
        add("block.plantations.imo_box.baited", "The rice is gathering microorganisms (about a day)");
        add("block.plantations.imo_box.colonized", "The rice is furred with white mould");
        addBlock(ModBlocks.IMO_PILE, "IMO-3 Pile");
        add("block.plantations.imo_pile.resting", "Let the pile rest before turning it again");
        add("block.plantations.imo_pile.done", "The pile is colonized: break it for IMO-3");
        addItem(ModItems.STEAMED_RICE, "Steamed Rice");
        addItem(ModItems.BROWN_SUGAR, "Brown Sugar");
        addItem(ModItems.IMO_1, "IMO-1");
        addItem(ModItems.IMO_2, "IMO-2");
        addItem(ModItems.IMO_3, "IMO-3");
        addItem(ModItems.IMO_4, "IMO-4");

        // Soil life and organic matter.
        add("tooltip.plantations.microbes", "Microbes: %s");
        add("soil.plantations.microbes", "Microbes: %s");
        // Two arguments in order, harvests so far and then the target, so 2 and 5 give No-till:
        // 2/5 thriving harvests.
        add("soil.plantations.maturity", "No-till: %s/%s thriving harvests");
        add("soil.plantations.mycorrhiza", "Mycorrhiza");
        add("block.plantations.soil.too_salty_for_fungi", "Too salty: the fungi die here");
        addBlock(ModBlocks.RAISED_BED, "Raised Bed");

        // Bokashi fermentation.
        addBlock(ModBlocks.BOKASHI_BUCKET, "Bokashi Bucket");
        // Two arguments, the current fill and the capacity, so 3 and 8 read Bokashi bucket: 3/8
        // full.
        add("block.plantations.bokashi_bucket.filling", "Bokashi bucket: %s/%s full");
        add("block.plantations.bokashi_bucket.seal", "Full: seal it with Bokashi Bran");
        // There is no space before the sign here, so 40 renders Fermenting: 40%, unlike the spaced
        // %s %% forms elsewhere in this file.
        add("block.plantations.bokashi_bucket.fermenting", "Fermenting: %s%%");

        // Compost tea.
        addBlock(ModBlocks.COMPOST_TEA_BREWER, "Compost Tea Brewer");
        // Four arguments in order: water in mB, energy, a percentage with a literal %%, and uses.
        // For example, 1000, 500, 25 and 8 render Water 1000 mB · 500 FE · 25% · tea for 8 uses.
        add("block.plantations.compost_tea_brewer.status",
                "Water %s mB · %s FE · %s%% · tea for %s uses");
        add("block.plantations.compost_tea_brewer.no_tea", "No tea brewed yet");
        addItem(ModItems.BOKASHI_BRAN, "Bokashi Bran");
        addItem(ModItems.BOKASHI, "Bokashi");
        addItem(ModItems.MYCORRHIZAL_INOCULANT, "Mycorrhizal Inoculant");
        addItem(ModItems.COMPOST_TEA, "Compost Tea");

        // Beneficial fauna and pest control.
        addItem(ModItems.LADYBUG_JAR, "Ladybug Jar");
        addItem(ModItems.PREDATORY_MITES, "Predatory Mites");
        addItem(ModItems.PESTICIDE, "Pesticide Sprayer");
        add("pest.plantations.aphids", "Aphids");
        add("pest.plantations.spider_mites", "Spider Mites");
        add("pest.plantations.fungus_gnats", "Fungus Gnats");
        add("pest.plantations.powdery_mildew", "Powdery Mildew");
        // Three arguments: a pest name, then two numbers shown as a fraction, so Aphids with 2 and
        // 4 gives Pests: Aphids (2/4).
        add("soil.plantations.pest", "Pests: %s (%s/%s)");
        add("soil.plantations.protected", "Protected against pests: %s more day(s)");
        add("tooltip.plantations.pest_control", "Treats: %s");
        add("tooltip.plantations.pest_control_cost", "Costs soil life and crop quality");

        // Microbe profiles, named after the profile id with a capital first letter.
        for (String profile : List.of("forest", "jungle", "taiga", "swamp", "savanna", "meadow", "wild")) {
            // Locale.ROOT keeps the upper-casing the same on every machine, whatever the default
            // locale of the JVM running the data generation.
            add("microbes.plantations." + profile, profile.substring(0, 1).toUpperCase(Locale.ROOT) + profile.substring(1));
        }

        // Composting.
        addBlock(ModBlocks.COMPOST_BIN, "Compost Bin");
        // Two arguments, current fill over capacity, in the same shape as the bokashi bucket line.
        add("block.plantations.compost_bin.filling", "Compost bin: %s/%s full");
        add("block.plantations.compost_bin.rotting", "The compost is rotting down (about a day)");
        addBlock(ModBlocks.WORM_BIN, "Worm Bin");
        // Two arguments in order: the worm count, then the food amount.
        add("block.plantations.worm_bin.status", "Worm bin: %s worms, %s food");
        addItem(ModItems.COMPOST, "Compost");
        addItem(ModItems.WORM_CASTINGS, "Worm Castings");
        addItem(ModItems.EARTHWORM, "Earthworm");

        // Clover ley.
        addBlock(ModBlocks.CLOVER, "Clover");
        addItem(ModItems.CLOVER_SEEDS, "Clover Seeds");

        // Fertilizer industry.
        addBlock(ModBlocks.AMMONIA_SYNTHESIZER, "Ammonia Synthesizer");
        addBlock(ModBlocks.ACIDULATOR, "Acidulator");
        addBlock(ModBlocks.DOSING_CONTROLLER, "Dosing Controller");
        addBlock(ModBlocks.AUTO_HARVESTER, "Auto-Harvester");
        addItem(ModItems.UREA, "Urea");
        addItem(ModItems.SUPERPHOSPHATE, "Superphosphate");
        // A generic machine key shared by whichever machines use it, with three arguments: water,
        // energy and a percentage. The ammonia synthesizer has its own four-argument line further
        // down that adds hydrogen.
        add("block.plantations.machine.status", "Water %s mB · %s FE · %s%%");
        add("block.plantations.dosing_controller.status",
                "Target EC %s, pH %s · %s FE (right-click: EC, sneak: pH)");
        add("block.plantations.auto_harvester.status", "Auto-Harvester: %s FE");

        // Grow lights and environment.
        addBlock(ModBlocks.FLUORESCENT_LIGHT, "Fluorescent Grow Light");
        addBlock(ModBlocks.HPS_LIGHT, "HPS Grow Light");
        addBlock(ModBlocks.LED_LIGHT, "LED Grow Light");
        // Three arguments: stored energy, capacity, and the per-tick draw while the light is on.
        add("block.plantations.grow_light.status", "Grow light: %s/%s FE, uses %s FE/t while on");
        addBlock(ModBlocks.PHOTOPERIOD_TIMER, "Photoperiod Timer");
        // Each timer label has its light schedule, 18/6 or 12/12, written into the text rather
        // than passed in.
        add("block.plantations.photoperiod_timer.veg", "Timer: Veg (18/6)");
        add("block.plantations.photoperiod_timer.flower", "Timer: Flower (12/12)");
        addBlock(ModBlocks.GROW_TENT_WALL, "Grow Tent Panel");

        // Hydroponics.
        addBlock(ModBlocks.HYDRO_TRAY, "Hydro Tray");
        addBlock(ModBlocks.RESERVOIR, "Reservoir");
        // Seven arguments in this order: solution amount, capacity, N, P and K per 1000 mB, pH and
        // EC.
        add("block.plantations.reservoir.status",
                "Solution %s/%s mB · per 1000 mB N %s P %s K %s · pH %s · EC %s");
        add("block.plantations.reservoir.no_water", "Fill the reservoir with water first");
        addBlock(ModBlocks.PUMP, "Pump");
        // Three arguments: stored energy, capacity, and the number of growing media being fed.
        add("block.plantations.pump.status", "Pump: %s/%s FE, feeding %s growing media");
        addBlock(ModBlocks.DRIP_LINE, "Drip Line");

        // Fertilizer crafting.
        addBlock(ModBlocks.FERTILIZER_MIXER, "Fertilizer Mixer");
        add("container.plantations.fertilizer_mixer.crank", "Crank");
        addItem(ModItems.GROW_FERTILIZER, "Grow Fertilizer");
        addItem(ModItems.BLOOM_FERTILIZER, "Bloom Fertilizer");
        addItem(ModItems.CALMAG_FERTILIZER, "Cal-Mag");
        addItem(ModItems.CUSTOM_FERTILIZER, "Custom Fertilizer");
        addItem(ModItems.PH_UP, "pH Up");
        addItem(ModItems.PH_DOWN, "pH Down");
        // Three ratio arguments in N, P, K order, so 3, 1 and 2 give N:P:K 3:1:2.
        add("tooltip.plantations.fertilizer_mix", "N:P:K %s:%s:%s");
        addItem(ModItems.SALTPETER, "Saltpeter");
        addItem(ModItems.APATITE, "Apatite");
        addItem(ModItems.POTASH, "Potash");
        addItem(ModItems.SULFUR, "Sulfur");
        addItem(ModItems.WOOD_ASH, "Wood Ash");

        // Minerals in the world.
        addBlock(ModBlocks.SALTPETER_ORE, "Saltpeter Ore");
        addBlock(ModBlocks.DEEPSLATE_SALTPETER_ORE, "Deepslate Saltpeter Ore");
        addBlock(ModBlocks.APATITE_ORE, "Apatite Ore");
        addBlock(ModBlocks.DEEPSLATE_APATITE_ORE, "Deepslate Apatite Ore");
        addBlock(ModBlocks.POTASH_ORE, "Potash Ore");
        addBlock(ModBlocks.DEEPSLATE_POTASH_ORE, "Deepslate Potash Ore");
        addBlock(ModBlocks.NETHER_SULFUR_ORE, "Nether Sulfur Ore");

        // Extraction.
        addBlock(ModBlocks.PRESS, "Press");
        add("block.plantations.press.not_enough", "Hold more of it to fill the press");
        // The heat sources listed here are campfire, magma and lava. Plain fire, named in the
        // pressure cooker message, is not in this text.
        add("block.plantations.press.needs_heat", "The plates need heat: a lit campfire, magma or lava below");
        addBlock(ModBlocks.EXTRACTOR, "Extractor");
        // Four arguments: one before from, two after it, and a time in seconds at the end.
        add("container.plantations.extractor.tier", "%s from %s %s (%s s)");
        add("container.plantations.extractor.energy", "%s / %s FE");
        addItem(ModItems.CANNABIS_RESIN, "Cannabis Resin");
        addItem(ModItems.CANNABIS_ROSIN, "Cannabis Rosin");
        addItem(ModItems.HEMP_SEED_OIL, "Hemp Seed Oil");
        addItem(ModItems.COCA_EXTRACT, "Coca Extract");
        // The multiplication sign, and the other non-ASCII signs in this file (·, ₡, …, ≥, →),
        // come through correctly only if the source is compiled as UTF-8.
        addItem(ModItems.SALVIA_EXTRACT_5X, "Salvia Extract 5×");
        addItem(ModItems.SALVIA_EXTRACT_10X, "Salvia Extract 10×");
        addItem(ModItems.SALVIA_EXTRACT_20X, "Salvia Extract 20×");

        // Liquid feeds and the mixing barrel.
        addBlock(ModBlocks.FERMENTATION_CROCK, "Fermentation Crock");
        // Two arguments, a name and a percentage with no space before the sign.
        add("block.plantations.fermentation_crock.progress", "Fermenting %s: %s%%");
        add("block.plantations.fermentation_crock.no_recipe", "These don't ferment together");
        add("block.plantations.fermentation_crock.empty", "Empty. Put the ingredients in.");
        addBlock(ModBlocks.MIXING_BARREL, "Mixing Barrel");
        add("block.plantations.mixing_barrel.status", "Water: %s/%s mB");
        // Three arguments: the mix's name, the uses left, and the water left in mB.
        add("block.plantations.mixing_barrel.status_mix", "Diluted %s: %s uses (water left: %s mB)");
        add("block.plantations.mixing_barrel.other_mix", "The barrel already holds diluted %s");
        add("block.plantations.mixing_barrel.full", "The barrel can't hold more mix");
        // The amount of water needed comes in as the argument, not as fixed text.
        add("block.plantations.mixing_barrel.needs_water", "Needs %s mB of water");
        add("block.plantations.mixing_barrel.can_holds_other", "Empty the watering can first");
        // A watering-can message filed among the mixing barrel keys. Its key still lives under the
        // item's own prefix.
        add("item.plantations.watering_can.full", "The watering can is full");
        add("block.plantations.soil.burned", "Undiluted, it burned the bed! Dilute it in a Mixing Barrel");
        // One argument, the water part of the ratio, so 10 gives Concentrate: dilute 1:10 in a
        // Mixing Barrel.
        add("tooltip.plantations.dilution", "Concentrate: dilute 1:%s in a Mixing Barrel");
        addItem(ModItems.FERMENTED_PLANT_JUICE, "Fermented Plant Juice");
        // Each fermented feed gets its name through addItem and a literal .effect key. The literal
        // repeats the item's path by hand, so it lines up only while the registry path and this
        // string agree.
        add("item.plantations.fermented_plant_juice.effect", "Growth feed: nitrogen");
        addItem(ModItems.FERMENTED_FRUIT_JUICE, "Fermented Fruit Juice");
        add("item.plantations.fermented_fruit_juice.effect", "Bloom feed: potassium and phosphorus");
        addItem(ModItems.ORIENTAL_HERBAL_NUTRIENT, "Oriental Herbal Nutrient");
        add("item.plantations.oriental_herbal_nutrient.effect", "Tonic for soil life; keeps weeds out for a day");
        addItem(ModItems.LACTIC_ACID_BACTERIA, "Lactic Acid Bacteria");
        add("item.plantations.lactic_acid_bacteria.effect", "Soil life that breaks down salt build-up");
        addItem(ModItems.WATER_SOLUBLE_CALCIUM, "Water-Soluble Calcium");
        add("item.plantations.water_soluble_calcium.effect", "Calcium: raises the pH of acid soil");
        addItem(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE, "Water-Soluble Calcium Phosphate");
        add("item.plantations.water_soluble_calcium_phosphate.effect", "Phosphorus for flowering");
        addItem(ModItems.BROWN_RICE_VINEGAR, "Brown Rice Vinegar");
        add("item.plantations.brown_rice_vinegar.effect", "Lowers the pH; the base of OHN, WCA and WCAP");
        addItem(ModItems.JADAM_MICROBIAL_SOLUTION, "JADAM Microbial Solution");
        add("item.plantations.jadam_microbial_solution.effect", "Cheap, broad soil life and organic matter");
        addItem(ModItems.EGGSHELLS, "Eggshells");
        addItem(ModItems.ROASTED_EGGSHELLS, "Roasted Eggshells");
        addItem(ModItems.CHARRED_BONE, "Charred Bone");

        // Tools and items.
        addItem(ModItems.ROLLING_PAPER, "Rolling Paper");
        addItem(ModItems.JOINT, "Joint");
        // The key is built from the item's own description id, so it follows the item's registry
        // name if that name changes. Calling get() here also needs the item registered by the time
        // translations are built.
        add(ModItems.JOINT.get().getDescriptionId() + ".tooltip", "Hold right-click to smoke");
        addItem(ModItems.SOIL_PROBE, "Soil Probe");
        // Same pattern as the joint: the tooltip key is derived from the probe's description id.
        add(ModItems.SOIL_PROBE.get().getDescriptionId() + ".tooltip",
                "Use on a growing medium or a plant to read its soil.");
        addItem(ModItems.PH_EC_METER, "pH/EC Meter");
        // The key is derived from the meter's description id, as for the joint and the probe, so
        // no item path is written by hand.
        add(ModItems.PH_EC_METER.get().getDescriptionId() + ".tooltip",
                "Use on a growing medium: pH and salinity.");
        addItem(ModItems.WATERING_CAN, "Watering Can");
        // Three arguments: a content name such as Water from the key below, then an amount over a
        // capacity, so Water, 3 and 8 give Water: 3/8.
        add("item.plantations.watering_can.tooltip", "%s: %s/%s");
        add("item.plantations.watering_can.tooltip.empty", "Empty. Right-click water to fill.");
        add("item.plantations.watering_can.water", "Water");
        add("item.plantations.watering_can.empty", "The watering can is empty");
        // The text is only the argument, so the header the caller supplies shows unchanged while
        // still passing through a translation key.
        add("soil.plantations.header", "%s");
        add("soil.plantations.n", "N %s");
        add("soil.plantations.p", "P %s");
        add("soil.plantations.k", "K %s");
        add("soil.plantations.organic", "Organic matter %s");
        add("soil.plantations.life", "Soil life %s");
        add("soil.plantations.ph", "pH %s");
        add("soil.plantations.salinity", "Salinity %s");
        add("soil.plantations.moisture", "Moisture %s");
        // One argument with a spaced literal percent.
        add("soil.plantations.quality_cap", "Quality cap %s %%");

        // Black market.
        addItem(ModItems.BANKNOTE, "Banknote");
        addItem(ModItems.CASH_ROLL, "Cash Roll");
        addItem(ModItems.CASH_BRICK, "Cash Brick");
        addItem(ModItems.GROWERS_JOURNAL, "Grower's Journal");
        // The suffix is added to the journal's description id, so this message key always matches
        // the item even if its id changes.
        add(ModItems.GROWERS_JOURNAL.get().getDescriptionId() + ".needs_patchouli",
                "The journal needs the Patchouli mod to open.");

        // Grower's Journal.
        GuideBook.get().english().forEach(this::add);
        addItem(ModItems.BURNER_PHONE, "Burner Phone");
        add(ModItems.BURNER_PHONE.get().getDescriptionId() + ".tooltip",
                "Calls a Dealer. Only answered once the Dealer knows you (Regular).");
        addItem(ModItems.DEALER_SPAWN_EGG, "Dealer Spawn Egg");
        // The same Quality: %s %% text appears again under market.plantations.quality. Each caller
        // uses its own key.
        add("tooltip.plantations.quality", "Quality: %s %%");
        // Three percentages in the order potency, yield, hardiness, each followed by a literal
        // percent sign.
        add("genetics.plantations.traits", "Potency %s %% · Yield %s %% · Hardiness %s %%");
        // Three arguments: a flowering word, then the two parts of the THC:CBD ratio. Filled with
        // fast, 20 and 1, it reads Flowering fast · THC:CBD 20:1.
        add("genetics.plantations.flowering", "Flowering %s · THC:CBD %s:%s");
        add("genetics.plantations.flowering.fast", "fast");
        add("genetics.plantations.flowering.normal", "normal");
        add("genetics.plantations.flowering.slow", "slow");
        add("genetics.plantations.autoflower", "Autoflowering");
        add("genetics.plantations.vigor", "Vigor %s");
        addEffect(ModEffects.RELAXED, "Relaxed");

        // Dealer.
        addEntityType(ModMarket.DEALER, "Dealer");
        add("entity.plantations.enforcer", "Enforcer");
        add("container.plantations.black_market", "Black Market");
        add("container.plantations.dead_drop", "Dead Drop");
        add("market.plantations.sell", "Sell");
        add("market.plantations.tab.buy", "Buy");
        add("market.plantations.tab.contracts", "Contracts");
        add("market.plantations.loading", "Talking to the Dealer…");
        // ₡ is the currency sign used in every price text on the market screen and in the recipe
        // viewer lines.
        add("market.plantations.cash", "Cash: %s ₡");
        add("market.plantations.sell_hint", "Put produce in the slot to see what the Dealer pays.");
        add("market.plantations.total", "Total: %s ₡");
        add("market.plantations.each", "Each: %s ₡");
        add("market.plantations.quality", "Quality: %s %%");
        // The 1.5 multiplier is written into the label, not passed in.
        add("market.plantations.hot", "Hot today! ×1.5");
        add("market.plantations.flooded", "Market flooded (%s %%)");
        add("market.plantations.demand", "Demand: %s %%");
        add("market.plantations.hot_today", "Hot today:");
        add("market.plantations.no_offers", "Nothing for sale.");
        add("market.plantations.no_contracts", "No contracts today.");
        add("market.plantations.offer", "%s ₡ · %s left");
        add("market.plantations.offer.locked", "Needs %s");
        add("market.plantations.offer.sold_out", "Sold out (%s ₡)");
        // Three arguments: minimum quality, payout and days. For example, 70, 500 and 3 give
        // Accept: ≥70% → 500 ₡, 3d. The deliver line has the same shape.
        add("market.plantations.contract.offer", "Accept: ≥%s%% → %s ₡, %sd");
        add("market.plantations.contract.deliver", "Deliver: ≥%s%% → %s ₡, %sd");
        add("market.plantations.reason.disabled", "The black market is disabled.");
        add("market.plantations.reason.empty", "Nothing to sell.");
        add("market.plantations.reason.not_wanted", "The Dealer doesn't want this.");
        add("market.plantations.reason.tier_locked", "The Dealer doesn't trust you with this yet.");
        // Same wording as reason.disabled above, but under result, so each path that reports the
        // market being off has its own key.
        add("market.plantations.result.disabled", "The black market is disabled.");
        add("market.plantations.result.invalid", "That deal is gone.");
        add("market.plantations.result.locked", "The Dealer doesn't trust you enough for that.");
        add("market.plantations.result.sold_out", "Sold out until tomorrow.");
        add("market.plantations.result.no_money", "Not enough cash.");
        add("market.plantations.result.bought", "Deal.");
        add("market.plantations.result.sold", "Sold.");
        add("market.plantations.result.not_sold", "The Dealer won't take that.");
        // The limit of three contracts is written into this text, while the Dead Drop order limit
        // further down comes in as an argument.
        add("market.plantations.result.too_many_contracts", "Finish a contract first (3 at most).");
        add("market.plantations.result.contract_accepted", "Contract accepted.");
        add("market.plantations.result.contract_delivered", "Contract delivered!");
        add("market.plantations.result.missing_items", "You don't have enough of that quality.");
        add("market.plantations.tier.newcomer", "Newcomer");
        add("market.plantations.tier.regular", "Regular");
        add("market.plantations.tier.trusted", "Trusted");
        add("market.plantations.tier.connected", "Connected");
        add("market.plantations.tier.kingpin", "Kingpin");
        add("stat.plantations.contracts_completed", "Contracts Completed");
        add("plantations.projecte.mapper", "Plantations Black Market");
        // Each advancement has a title key and a description key sharing the same prefix; the tier
        // lines differ only in the tier segment.
        add("advancements.plantations.black_market.newcomer.title", "Cash Only");
        add("advancements.plantations.black_market.newcomer.description", "Sell something to a Dealer");
        add("advancements.plantations.black_market.regular.title", "A Regular");
        add("advancements.plantations.black_market.regular.description", "Reach the Regular reputation tier: refined products sell");
        add("advancements.plantations.black_market.trusted.title", "Trusted");
        add("advancements.plantations.black_market.trusted.description", "Reach the Trusted tier: concentrates sell, diamonds are on offer, and the Burner Phone and Dead Drop work for you");
        add("advancements.plantations.black_market.connected.title", "Connected");
        add("advancements.plantations.black_market.connected.description", "Reach the Connected tier");
        add("advancements.plantations.black_market.kingpin.title", "Kingpin");
        add("advancements.plantations.black_market.kingpin.description", "Reach the top of the market");
        add("message.plantations.market.tier_up", "The Dealer trusts you more: %s");
        add("message.plantations.market.tier_down", "The Dealer trusts you less: %s");
        // Two arguments in order, such as an amount and an item name, joined by a multiplication
        // sign.
        add("message.plantations.market.contract_expired", "Contract expired: %s × %s. The Dealer is disappointed.");
        add("message.plantations.phone.no_answer", "Nobody picks up. The Dealer doesn't know you yet.");
        // The escaped quotes make the Dealer's lines show with quotation marks in the game.
        add("message.plantations.phone.too_hot", "\"Too hot right now. Lay low.\"");
        add("message.plantations.phone.cooldown", "\"I just saw you. Tomorrow.\"");
        add("message.plantations.phone.on_the_way", "\"On my way.\"");
        add("message.plantations.phone.hot", "\"Bring %s if you have it.\"");
        add("message.plantations.phone.arrived", "The Dealer has arrived.");
        add("message.plantations.phone.no_spot", "The Dealer couldn't find a way to you. Try again in the open.");
        add("message.plantations.dealer.nearby", "You hear someone whistling nearby…");
        // Three arguments: for example, a count, an amount and an item name, giving the order
        // placed each morning.
        add("message.plantations.dead_drop.ordered", "Standing order: %s × %s %s every morning");
        add("message.plantations.dead_drop.order_removed", "Standing order for %s cancelled");
        add("message.plantations.dead_drop.not_offered", "The Dealer doesn't sell %s to you");
        add("message.plantations.dead_drop.orders_full", "A Dead Drop holds at most %s standing orders");
        add("message.plantations.dead_drop.orders", "Standing orders (paid each morning from the box's cash):");
        add("message.plantations.dead_drop.no_orders", "No standing orders. Sneak-use the Dead Drop with an item the Dealer sells to order it.");
        // The required tier name comes in as the argument.
        add("message.plantations.dead_drop.needs_tier", "Dead Drops only get collected once the Dealer trusts you (%s).");
        add("message.plantations.raid.incoming", "Enforcers are coming for you!");

        // Four arguments: water, hydrogen, energy, and a percentage with no space before the sign.
        add("block.plantations.ammonia_synthesizer.status",
                "Water %s mB · Hydrogen %s mB · %s FE · %s%%");

        // Written as a literal block key rather than through addBlock, so it does not call get()
        // on a registered block here. The string must match by hand whatever reads it.
        add("block.plantations.rotation_drive", "Rotation Drive");
        add("block.plantations.rotation_drive.status", "%s RPM · %s FE/t to the machine");

        // Jade.
        add("config.jade.plugin_plantations.info", "Plantations: soil, crops and machines");
        // Three arguments: a growth percentage, then the current stage over the stage count.
        add("jade.plantations.growth", "Growth: %s %% (stage %s/%s)");
        add("jade.plantations.mature", "Mature");
        add("jade.plantations.quality", "Quality if harvested now: %s %%");
        add("jade.plantations.sneak", "Sneak for genetics");

        add("jade.plantations.progress_energy", "Progress: %s %% · %s FE");
        add("jade.plantations.drying", "Drying %s: %s %%");
        // Three arguments: the item, the quality percentage, and the cycles since the last burp.
        add("jade.plantations.curing", "Curing %s: quality %s %%, %s cycle(s) since the last burp");
        add("jade.plantations.ready", "Ready: take it out with an empty hand");
        // Two arguments, turns done over turns needed.
        add("jade.plantations.imo_pile", "Turned %s/%s times");
        // Four arguments. One of the state words below can fill a slot, for example reading
        // colonising, with picked flushes over the total at the end.
        add("jade.plantations.monotub", "%s: %s, %s/%s flushes picked");
        add("jade.plantations.monotub.empty", "empty");
        add("jade.plantations.monotub.substrate", "waiting for spawn");
        add("jade.plantations.monotub.colonising", "colonising");
        add("jade.plantations.monotub.colonised", "colonised, waiting for dim light");
        add("jade.plantations.monotub.fruiting", "fruiting");
        add("jade.plantations.monotub.contaminated", "contaminated");
        add("jade.plantations.sterilising", "Sterilising %s: %s %%");
        add("jade.plantations.sterile", "%s is sterile");

        // Item tag names.
        add("tag.item.c.crops.cannabis", "Cannabis Crops");
        add("tag.item.c.dusts.potash", "Potash Dusts");
        add("tag.item.c.dusts.saltpeter", "Saltpeter Dusts");
        add("tag.item.c.dusts.sulfur", "Sulfur Dusts");
        add("tag.item.c.dusts.wood_ash", "Wood Ash Dusts");
        add("tag.item.c.gems.apatite", "Apatite Gems");
        add("tag.item.c.ores.apatite", "Apatite Ores");
        add("tag.item.c.ores.potash", "Potash Ores");
        add("tag.item.c.ores.saltpeter", "Saltpeter Ores");
        add("tag.item.c.ores.sulfur", "Sulfur Ores");
        add("tag.item.c.seeds.cannabis", "Cannabis Seeds");
        add("tag.item.c.seeds.coca", "Coca Seeds");
        add("tag.item.c.seeds.datura", "Datura Seeds");
        add("tag.item.c.seeds.opium_poppy", "Opium Poppy Seeds");
        // The same pattern applies to this mod's own tags, so plantations:compost_tea/bases maps
        // to tag.item.plantations.compost_tea.bases.
        add("tag.item.plantations.compost_tea.bases", "Compost Tea Bases");
        add("tag.item.plantations.compost_tea.sugars", "Compost Tea Sugars");
        add("tag.item.plantations.dried_psilocybe", "Dried Psilocybe");
        add("tag.item.plantations.imo_baits", "IMO Baits");
        add("tag.item.plantations.fertilizer_inputs.nitrogen", "Nitrogen Sources");
        add("tag.item.plantations.fertilizer_inputs.phosphorus", "Phosphorus Sources");
        add("tag.item.plantations.fertilizer_inputs.potassium", "Potassium Sources");
        add("tag.item.plantations.manure", "Manure");
        add("tag.item.plantations.mulch.leaf", "Leaf Mulch");
        add("tag.item.plantations.mulch.straw", "Straw Mulch");
        add("tag.item.plantations.mycorrhizal_inoculants", "Mycorrhizal Inoculants");
        add("tag.item.plantations.ohn_herbs", "OHN Herbs");
        add("tag.item.plantations.smokable", "Smokables");
        add("tag.item.plantations.steamable", "Steamable Grains");
        add("tag.item.plantations.weed_repellents", "Weed Repellents");
        add("tag.item.plantations.young_shoots", "Young Shoots");

        // Recipe viewer categories and their notes.
        add("viewer.plantations.drying", "Drying");
        add("viewer.plantations.curing", "Curing");
        add("viewer.plantations.grinding", "Grinding");
        add("viewer.plantations.fermenting", "Fermenting");
        add("viewer.plantations.pressing", "Pressing");
        add("viewer.plantations.extracting", "Extracting");
        add("viewer.plantations.fertilizer_blend", "Fertilizer Blending");
        add("viewer.plantations.soil_amendment", "Soil Amendments");
        add("viewer.plantations.pest_control", "Pest Control");
        add("viewer.plantations.drying.note", "%s min on the Drying Rack");
        // Three arguments: minutes between burps, quality gained per cycle, and the quality
        // ceiling, so 10, 5 and 90 read Burp every 10 min: +5 % quality per cycle, up to 90 %.
        add("viewer.plantations.curing.note", "Burp every %s min: +%s %% quality per cycle, up to %s %%");
        add("viewer.plantations.grinding.note", "%s turns of the pestle");
        add("viewer.plantations.fermenting.note", "%s day(s) in the crock at full speed");
        add("viewer.plantations.pressing.note", "%s pulls of the lever");
        // A variant of the pressing note for recipes that need heat, with the same single
        // argument.
        add("viewer.plantations.pressing.heated", "%s pulls of the lever, over heat");
        add("viewer.plantations.extracting.note", "%s s in the Extractor");
        add("viewer.plantations.fertilizer_blend.note", "Mixer set to %s:%s:%s (N:P:K)");
        add("viewer.plantations.soil_amendment.direct", "Right-click a bed");
        add("viewer.plantations.soil_amendment.diluted",
                "Dilute 1:%s in a Mixing Barrel for %s watering-can uses; this is per use");
        add("viewer.plantations.pest_control.days", "Keeps them away for %s day(s), in the 3×3");
        // Two arguments: a soil-life cost, then a quality-cap cost with a literal percent.
        add("viewer.plantations.pest_control.cost", "Costs %s soil life and %s %% quality cap");

        // Soil stat labels in the recipe viewer.
        add("viewer.plantations.stat.n", "N %s");
        add("viewer.plantations.stat.p", "P %s");
        add("viewer.plantations.stat.k", "K %s");
        add("viewer.plantations.stat.organic", "organic %s");
        add("viewer.plantations.stat.life", "life %s");
        add("viewer.plantations.stat.salinity", "salts %s");
        add("viewer.plantations.stat.ph", "pH %s");
        add("viewer.plantations.stat.moisture", "moisture %s");

        // Recipe viewer info texts.
        ViewerInfo.TEXTS.forEach(
                (id, text) -> add(ViewerInfo.key(id), text));

        // JEI.
        add("jei.plantations.black_market_offer", "Black Market: Offers");
        add("jei.plantations.black_market_value", "Black Market: Values");
        add("jei.plantations.price", "%s ₡");
        // The 50 % quality basis is written into the text. The two arguments are an approximate
        // value and a label in parentheses.
        add("jei.plantations.value", "≈ %s ₡ at 50 %% quality (%s)");

        // Jade plugin and its config category.
        add("jade.plantations.dealer.tier", "Your standing: %s");
        add("jade.plantations.dealer.hot", "Hot today: %s");
        add("config.jade.plugin_plantations.dealer", "Dealer");

        // Config screen.
        String config = "plantations.configuration.";
        add(config + "title", "Plantations Configuration");
        add(config + "plants", "Plants");
        add(config + "cannabis", "Cannabis");
        add(config + "enabled", "Enabled");
        // The key holds no section name, so this one text and tooltip cover any entry named
        // enabled that looks up this key.
        add(config + "enabled.tooltip", "Turns this feature on or off.");
        add(config + "grassSeedDrops", "Seeds From Grass");
        add(config + "grassSeedDrops.tooltip", "Cannabis seeds can drop when breaking grass outside cold biomes.");
        add(config + "processing", "Processing");
        add(config + "dryingSpeedMultiplier", "Drying Speed Multiplier");
        // The tooltip explains the multiplier with a worked value: 2.0 means drying twice as fast.
        add(config + "dryingSpeedMultiplier.tooltip", "2.0 dries twice as fast.");
        add(config + "blackMarket", "Black Market");
        add(config + "currency", "Currency");
        add(config + "customCurrency", "Custom Currency Items");
        add(config + "heat", "Heat");
        add(config + "saturationScope", "Saturation Scope");
        add(config + "capacityMultiplier", "Market Capacity Multiplier");
        add(config + "dailyFluctuation", "Daily Price Changes");
        add(config + "sharedStock", "Shared Offer Stock");
        add(config + "dealerNightSpawns", "Dealers at Night");
        add(config + "dealerSpawnChance", "Dealer Spawn Chance");
        add(config + "hideouts", "Hideouts");
        add(config + "opium_poppy", "Opium Poppy");
        add(config + "coca", "Coca");
        add(config + "khat", "Khat");
        add(config + "salvia", "Salvia");
        add(config + "datura", "Datura");
        add(config + "clover", "Clover");
        add(config + "psilocybe_cubensis", "Psilocybe Cubensis");
        add(config + "psilocybe_cyanescens", "Psilocybe Cyanescens");
        add(config + "psilocybe_semilanceata", "Psilocybe Semilanceata");
        add(config + "wild", "Wild Plants");
        add(config + "wildRarity", "Wild Plant Rarity");
        add(config + "spreads", "Self-Seeding");
        add(config + "organic", "Living Soil");
        add(config + "balance", "Balance");
        add(config + "mineralStrength", "Mineral Fertilizer Strength");
        add(config + "livingSoilGrowth", "Living Soil Growth");
        add(config + "pests", "Pests");
        add(config + "worldgen", "World Generation");
        add(config + "saltpeter", "Saltpeter");
        add(config + "apatite", "Apatite");
        add(config + "potash", "Potash");
        add(config + "sulfur", "Sulfur");
        add(config + "effects", "Effects");
        add(config + "dependency", "Dependency");
        add(config + "overdose", "Overdose");
        add(config + "visuals", "Screen Effects");
        add(config + "intensity", "Intensity");
        add(config + "photosensitive", "Photosensitivity Mode");
        add(config + "hallucinations", "Hallucinations");
        // The label for the entry that records whether the first-use screen warning was answered.
        add(config + "warningShown", "First-Use Warning Answered");
    }
}
