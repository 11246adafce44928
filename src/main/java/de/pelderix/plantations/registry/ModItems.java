/*
 * Declares every item of the mod on one deferred item register for the "plantations" namespace,
 * and keeps each one as a public DeferredItem constant for plants, mushroom cultivation, soil and
 * fertiliser chains, lighting, hydroponics, minerals and trading. Each register call only stores a
 * factory lambda, so the block, component and entity holders those lambdas read from ModBlocks,
 * ModComponents and ModMarket must be registered before the item registry is filled. A static
 * block then links many item holders to plant ids. plantOf, plantIds and isEnabled read that map
 * to group items by plant and to gate them through the plant configuration, and cuttingFor maps a
 * plant id back to its cutting item.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.blackmarket.BurnerPhoneItem;
import de.pelderix.plantations.content.DrinkItem;
import de.pelderix.plantations.content.GrowersJournalItem;
import de.pelderix.plantations.content.freshness.PerishableItem;
import de.pelderix.plantations.content.pest.PestControlItem;
import de.pelderix.plantations.content.smoking.JointItem;
import de.pelderix.plantations.content.smoking.PipeItem;
import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.mycology.CultureItem;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.plant.KnifeItem;
import de.pelderix.plantations.soil.HerbicideItem;
import de.pelderix.plantations.soil.SoilToolItem;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state and helpers. Java runs the static initialisers strictly top to bottom,
 * so ITEMS and PLANT_ITEMS must stay above every field or block that uses them.
 */
public final class ModItems {

    /** Kauen / nippen: Nahrung ohne Nährwert, jederzeit verzehrbar. */
    private static final FoodProperties CHEW = new FoodProperties.Builder()
            .nutrition(0).saturationModifier(0f).alwaysEdible().fast().build();
    /**
     * Matches CHEW but leaves out fast(), so it keeps the default, longer consumption time. Datura
     * poison and coca extract use it, both wrapped in DrinkItem with a stack size of 16.
     */
    private static final FoodProperties SIP = new FoodProperties.Builder()
            .nutrition(0).saturationModifier(0f).alwaysEdible().build();

    /**
     * Every holder below is added to this register, and its string id becomes the registry name,
     * e.g. "knife" becomes plantations:knife, so ids must be unique here. It is declared before
     * all holders: if it came later, it would still be null when the first register call runs
     * during class initialisation.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("plantations");

    // Cannabis (Pflanze)
    /** Setzt den Cannabis-Block. */
    public static final DeferredItem<ItemNameBlockItem> CANNABIS_SEEDS =
            ITEMS.register("cannabis_seeds", () -> new ItemNameBlockItem(ModBlocks.CANNABIS.get(), new Item.Properties()));
    /**
     * registerSimpleItem with only an id builds a plain Item with default properties. That gives a
     * stack size of 64 and no behaviour of its own, and it holds for each single-argument
     * registerSimpleItem call in this class.
     */
    public static final DeferredItem<Item> FRESH_CANNABIS_BUD =
            ITEMS.registerSimpleItem("fresh_cannabis_bud");
    public static final DeferredItem<Item> DRIED_CANNABIS_BUD =
            ITEMS.registerSimpleItem("dried_cannabis_bud");
    public static final DeferredItem<Item> CANNABIS_FAN_LEAF =
            ITEMS.registerSimpleItem("cannabis_fan_leaf");
    public static final DeferredItem<Item> CURED_CANNABIS_BUD =
            ITEMS.registerSimpleItem("cured_cannabis_bud");
    public static final DeferredItem<Item> GROUND_CANNABIS =
            ITEMS.registerSimpleItem("ground_cannabis");
    public static final DeferredItem<Item> HEMP_FIBER =
            ITEMS.registerSimpleItem("hemp_fiber");
    /**
     * Places the same ModBlocks.CANNABIS block as the seeds. ItemNameBlockItem shows its own item
     * name instead of the block's, so seeds and cutting stay distinct items even though they place
     * one block. cuttingFor returns this item for the cannabis id.
     */
    public static final DeferredItem<ItemNameBlockItem> CANNABIS_CUTTING =
            ITEMS.register("cannabis_cutting", () -> new ItemNameBlockItem(ModBlocks.CANNABIS.get(), new Item.Properties()));
    /**
     * durability(160) sets 160 damage points and also limits the stack to one. When damage is
     * taken is up to KnifeItem.
     */
    public static final DeferredItem<KnifeItem> KNIFE =
            ITEMS.register("knife", () -> new KnifeItem(new Item.Properties().durability(160)));

    // Schlafmohn (Pflanze)
    public static final DeferredItem<ItemNameBlockItem> OPIUM_POPPY_SEEDS =
            ITEMS.register("opium_poppy_seeds", () -> new ItemNameBlockItem(ModBlocks.OPIUM_POPPY.get(), new Item.Properties()));
    public static final DeferredItem<Item> POPPY_PETALS_RED =
            ITEMS.registerSimpleItem("poppy_petals_red");
    public static final DeferredItem<Item> POPPY_PETALS_PURPLE =
            ITEMS.registerSimpleItem("poppy_petals_purple");
    public static final DeferredItem<Item> POPPY_PETALS_WHITE =
            ITEMS.registerSimpleItem("poppy_petals_white");
    public static final DeferredItem<Item> GREEN_POPPY_POD =
            ITEMS.registerSimpleItem("green_poppy_pod");
    public static final DeferredItem<Item> DRIED_POPPY_POD =
            ITEMS.registerSimpleItem("dried_poppy_pod");
    /**
     * The only poppy product that stacks to 16 instead of the default 64.
     */
    public static final DeferredItem<Item> POPPY_LATEX =
            ITEMS.registerSimpleItem("poppy_latex", new Item.Properties().stacksTo(16));
    public static final DeferredItem<Item> POPPY_RESIN =
            ITEMS.registerSimpleItem("poppy_resin");
    /**
     * The only real food in the poppy group. Vanilla computes saturation as nutrition times
     * modifier times two, so 5 × 0.6 × 2 gives 6.0. Without alwaysEdible it can only be eaten
     * while the player is hungry.
     */
    public static final DeferredItem<Item> POPPY_SEED_CAKE =
            ITEMS.registerSimpleItem("poppy_seed_cake", new Item.Properties().food(
                    new FoodProperties.Builder().nutrition(5).saturationModifier(0.6f).build()));

    // Koka (Pflanze)
    public static final DeferredItem<ItemNameBlockItem> COCA_DRUPES =
            ITEMS.register("coca_drupes", () -> new ItemNameBlockItem(ModBlocks.COCA.get(), new Item.Properties()));
    public static final DeferredItem<Item> FRESH_COCA_LEAVES =
            ITEMS.registerSimpleItem("fresh_coca_leaves");
    public static final DeferredItem<Item> DRIED_COCA_LEAVES =
            ITEMS.registerSimpleItem("dried_coca_leaves");
    public static final DeferredItem<Item> LLIPTA =
            ITEMS.registerSimpleItem("llipta");
    /**
     * Builds its own food values instead of SIP: 1 hunger point and 1 × 0.2 × 2 = 0.4 saturation,
     * edible at any time, stacking to 16. The drinking behaviour itself comes from DrinkItem.
     */
    public static final DeferredItem<DrinkItem> COCA_TEA =
            ITEMS.register("coca_tea", () -> new DrinkItem(new Item.Properties().stacksTo(16).food(
                    new FoodProperties.Builder().nutrition(1).saturationModifier(0.2f)
                            .alwaysEdible().build())));

    // Khat (Pflanze)
    public static final DeferredItem<ItemNameBlockItem> KHAT_CUTTING =
            ITEMS.register("khat_cutting", () -> new ItemNameBlockItem(ModBlocks.KHAT.get(), new Item.Properties()));
    /** Verderbliches Frischgut, kaubar. */
    public static final DeferredItem<PerishableItem> KHAT_BUNDLE =
            ITEMS.register("khat_bundle", () -> new PerishableItem(new Item.Properties().food(CHEW)));

    // Frischhaltebox
    public static final DeferredItem<net.minecraft.world.item.BlockItem> ICE_BOX =
            ITEMS.registerSimpleBlockItem(ModBlocks.ICE_BOX);

    // Salbei (Pflanze)
    public static final DeferredItem<Item> SALVIA_CUTTING =
            ITEMS.registerSimpleItem("salvia_cutting");
    /**
     * The block-placing salvia item. SALVIA_CUTTING above is a plain Item and cannot place the
     * salvia block itself, yet it is the one cuttingFor returns for salvia.
     */
    public static final DeferredItem<ItemNameBlockItem> ROOTED_SALVIA_CUTTING =
            ITEMS.register("rooted_salvia_cutting", () -> new ItemNameBlockItem(ModBlocks.SALVIA.get(), new Item.Properties()));
    /**
     * Shares CHEW with the khat bundle, the dried mushrooms and the coca quid, so eating it gives
     * no hunger or saturation.
     */
    public static final DeferredItem<Item> FRESH_SALVIA_LEAF =
            ITEMS.registerSimpleItem("fresh_salvia_leaf", new Item.Properties().food(CHEW));
    public static final DeferredItem<Item> DRIED_SALVIA_LEAF =
            ITEMS.registerSimpleItem("dried_salvia_leaf");

    // Wasserkanister
    public static final DeferredItem<net.minecraft.world.item.BlockItem> WATER_JAR =
            ITEMS.registerSimpleBlockItem(ModBlocks.WATER_JAR);

    // Stechapfel (Pflanze)
    public static final DeferredItem<ItemNameBlockItem> DATURA_SEEDS =
            ITEMS.register("datura_seeds", () -> new ItemNameBlockItem(ModBlocks.DATURA.get(), new Item.Properties()));
    public static final DeferredItem<Item> DATURA_POD =
            ITEMS.registerSimpleItem("datura_pod");
    public static final DeferredItem<Item> DATURA_LEAF =
            ITEMS.registerSimpleItem("datura_leaf");
    public static final DeferredItem<Item> DATURA_FLOWER =
            ITEMS.registerSimpleItem("datura_flower");
    /**
     * Uses SIP, so it restores nothing, can be consumed at full hunger and uses the default eating
     * time; DrinkItem supplies the drink handling.
     */
    public static final DeferredItem<DrinkItem> DATURA_POISON =
            ITEMS.register("datura_poison", () -> new DrinkItem(
                    new Item.Properties().stacksTo(16).food(SIP)));
    /**
     * A vanilla arrow item whose stacks start with a POTION_CONTENTS component. The component has
     * no base potion, a fixed custom colour and three custom effects: the mod's delirium, vanilla
     * confusion and slowness. Each lasts 200 ticks, which is 10 seconds at 20 ticks per second, at
     * amplifier 0, which is effect level I.
     */
    public static final DeferredItem<net.minecraft.world.item.ArrowItem> DATURA_ARROW =
            ITEMS.register("datura_arrow", () -> new net.minecraft.world.item.ArrowItem(
                    new Item.Properties().component(DataComponents.POTION_CONTENTS,
                            new PotionContents(Optional.empty(), Optional.of(0x3B4A1E),
                                    List.of(new MobEffectInstance(ModEffects.DELIRIUM, 200, 0),
                                            new MobEffectInstance(MobEffects.CONFUSION, 200, 0),
                                            new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 0))))));
    /**
     * Sixteen damage points and, through durability, a stack size of one; HerbicideItem decides
     * when damage is applied.
     */
    public static final DeferredItem<HerbicideItem> HERBICIDE =
            ITEMS.register("herbicide", () -> new HerbicideItem(new Item.Properties().durability(16)));

    // Pilze
    /** Sporenabdruck; die Art trägt er als Komponente. */
    public static final DeferredItem<Item> SPORE_PRINT =
            ITEMS.register("spore_print", () -> new Item(new Item.Properties().durability(4)
                    .component(ModComponents.SPECIES.get(), Species.CUBENSIS)));
    /**
     * Both culture items share CultureItem and differ only in the tick constant they pass from
     * MycologyModel; both stack to 16.
     */
    public static final DeferredItem<CultureItem> AGAR_PLATE =
            ITEMS.register("agar_plate", () -> new CultureItem(new Item.Properties().stacksTo(16), MycologyModel.AGAR_TICKS));
    public static final DeferredItem<CultureItem> GRAIN_SPAWN_JAR =
            ITEMS.register("grain_spawn_jar", () -> new CultureItem(new Item.Properties().stacksTo(16), MycologyModel.GRAIN_TICKS));
    public static final DeferredItem<Item> COIR_BRICK =
            ITEMS.registerSimpleItem("coir_brick");
    public static final DeferredItem<Item> BULK_SUBSTRATE =
            ITEMS.registerSimpleItem("bulk_substrate");
    public static final DeferredItem<Item> FRESH_CUBENSIS =
            ITEMS.registerSimpleItem("fresh_cubensis");
    public static final DeferredItem<Item> FRESH_CYANESCENS =
            ITEMS.registerSimpleItem("fresh_cyanescens");
    public static final DeferredItem<Item> FRESH_SEMILANCEATA =
            ITEMS.registerSimpleItem("fresh_semilanceata");
    /**
     * Only the dried mushroom forms carry food properties (CHEW), so they can be eaten; the fresh
     * forms above are plain, non-edible items.
     */
    public static final DeferredItem<Item> DRIED_CUBENSIS =
            ITEMS.registerSimpleItem("dried_cubensis", new Item.Properties().food(CHEW));
    public static final DeferredItem<Item> DRIED_CYANESCENS =
            ITEMS.registerSimpleItem("dried_cyanescens", new Item.Properties().food(CHEW));
    public static final DeferredItem<Item> DRIED_SEMILANCEATA =
            ITEMS.registerSimpleItem("dried_semilanceata", new Item.Properties().food(CHEW));
    /**
     * Uses the same food values as coca tea: 1 hunger point, 0.4 saturation, edible at any time,
     * 16 per stack.
     */
    public static final DeferredItem<DrinkItem> MUSHROOM_TEA =
            ITEMS.register("mushroom_tea", () -> new DrinkItem(
                    new Item.Properties().stacksTo(16).food(
                            new FoodProperties.Builder().nutrition(1).saturationModifier(0.2f)
                                    .alwaysEdible().build())));

    // Pilze: Substrate + Geräte
    public static final DeferredItem<net.minecraft.world.item.BlockItem> WOOD_CHIPS =
            ITEMS.registerSimpleBlockItem(ModBlocks.WOOD_CHIPS);
    /**
     * registerSimpleBlockItem registers a plain BlockItem under the block holder's own id, so
     * these entries take no string id. The matching ModBlocks holder must exist for each of them.
     */
    public static final DeferredItem<net.minecraft.world.item.BlockItem> STILL_AIR_BOX =
            ITEMS.registerSimpleBlockItem(ModBlocks.STILL_AIR_BOX);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> PRESSURE_COOKER =
            ITEMS.registerSimpleBlockItem(ModBlocks.PRESSURE_COOKER);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> MONOTUB =
            ITEMS.registerSimpleBlockItem(ModBlocks.MONOTUB);
    public static final DeferredItem<Item> ROLLING_PAPER =
            ITEMS.registerSimpleItem("rolling_paper");
    /**
     * 128 damage points and a stack of one; PipeItem decides what wears it down.
     */
    public static final DeferredItem<PipeItem> PIPE =
            ITEMS.register("pipe", () -> new PipeItem(new Item.Properties().durability(128)));

    // Fertigwaren + Rauchwaren
    public static final DeferredItem<Item> CANNABIS_BROWNIE =
            ITEMS.registerSimpleItem("cannabis_brownie", new Item.Properties().food(
                    new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).alwaysEdible().build()));
    /**
     * Chewable through CHEW; listed in the coca group of PLANT_ITEMS.
     */
    public static final DeferredItem<Item> COCA_QUID =
            ITEMS.registerSimpleItem("coca_quid", new Item.Properties().food(CHEW));
    /**
     * Stacks to 16 and belongs to the cannabis group, so the cannabis switch in the configuration
     * controls it through isEnabled.
     */
    public static final DeferredItem<JointItem> JOINT =
            ITEMS.register("joint", () -> new JointItem(new Item.Properties().stacksTo(16)));

    // Messgeräte + Gießkanne
    public static final DeferredItem<SoilToolItem> SOIL_PROBE =
            ITEMS.register("soil_probe", () -> new SoilToolItem(new Item.Properties().stacksTo(1), true));
    /**
     * Uses the same SoilToolItem class as SOIL_PROBE. The two differ only in the boolean
     * constructor argument, true for the probe and false for this meter.
     */
    public static final DeferredItem<SoilToolItem> PH_EC_METER =
            ITEMS.register("ph_ec_meter", () -> new SoilToolItem(new Item.Properties().stacksTo(1), false));
    /**
     * Limited to one per stack through stacksTo, with no durability, unlike the knife, pipe and
     * herbicide.
     */
    public static final DeferredItem<WateringCanItem> WATERING_CAN =
            ITEMS.register("watering_can", () -> new WateringCanItem(new Item.Properties().stacksTo(1)));

    // Erde: Behälter + Zutaten + Biologie
    public static final DeferredItem<net.minecraft.world.item.BlockItem> GARDEN_BED =
            ITEMS.registerSimpleBlockItem(ModBlocks.GARDEN_BED);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> GROW_POT =
            ITEMS.registerSimpleBlockItem(ModBlocks.GROW_POT);
    public static final DeferredItem<Item> WHEAT_BRAN =
            ITEMS.registerSimpleItem("wheat_bran");
    public static final DeferredItem<net.minecraft.world.item.BlockItem> CURING_JAR =
            ITEMS.registerSimpleBlockItem(ModBlocks.CURING_JAR);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> MORTAR_AND_PESTLE =
            ITEMS.registerSimpleBlockItem(ModBlocks.MORTAR_AND_PESTLE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> FERMENTATION_CROCK =
            ITEMS.registerSimpleBlockItem(ModBlocks.FERMENTATION_CROCK);
    // IMO-Strang
    public static final DeferredItem<net.minecraft.world.item.BlockItem> IMO_BOX =
            ITEMS.registerSimpleBlockItem(ModBlocks.IMO_BOX);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> IMO_PILE =
            ITEMS.registerSimpleBlockItem(ModBlocks.IMO_PILE);
    public static final DeferredItem<Item> STEAMED_RICE =
            ITEMS.registerSimpleItem("steamed_rice");
    public static final DeferredItem<Item> BROWN_SUGAR =
            ITEMS.registerSimpleItem("brown_sugar");
    public static final DeferredItem<Item> IMO_1 = ITEMS.registerSimpleItem("imo_1");
    public static final DeferredItem<Item> IMO_2 = ITEMS.registerSimpleItem("imo_2");
    public static final DeferredItem<Item> IMO_3 = ITEMS.registerSimpleItem("imo_3");
    public static final DeferredItem<Item> IMO_4 = ITEMS.registerSimpleItem("imo_4");
    public static final DeferredItem<net.minecraft.world.item.BlockItem> COMPOST_BIN =
            ITEMS.registerSimpleBlockItem(ModBlocks.COMPOST_BIN);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> WORM_BIN =
            ITEMS.registerSimpleBlockItem(ModBlocks.WORM_BIN);
    public static final DeferredItem<Item> COMPOST =
            ITEMS.registerSimpleItem("compost");
    public static final DeferredItem<Item> WORM_CASTINGS =
            ITEMS.registerSimpleItem("worm_castings");
    public static final DeferredItem<Item> EARTHWORM =
            ITEMS.registerSimpleItem("earthworm");
    // Kleesamen
    public static final DeferredItem<ItemNameBlockItem> CLOVER_SEEDS =
            ITEMS.register("clover_seeds", () -> new ItemNameBlockItem(ModBlocks.CLOVER.get(), new Item.Properties()));
    // Bokashi: Hochbeet + Fermentation + Kompost-Tee
    public static final DeferredItem<net.minecraft.world.item.BlockItem> RAISED_BED =
            ITEMS.registerSimpleBlockItem(ModBlocks.RAISED_BED);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> BOKASHI_BUCKET =
            ITEMS.registerSimpleBlockItem(ModBlocks.BOKASHI_BUCKET);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> COMPOST_TEA_BREWER =
            ITEMS.registerSimpleBlockItem(ModBlocks.COMPOST_TEA_BREWER);
    public static final DeferredItem<Item> BOKASHI_BRAN =
            ITEMS.registerSimpleItem("bokashi_bran");
    public static final DeferredItem<Item> BOKASHI =
            ITEMS.registerSimpleItem("bokashi");
    public static final DeferredItem<Item> MYCORRHIZAL_INOCULANT =
            ITEMS.registerSimpleItem("mycorrhizal_inoculant");
    /**
     * craftRemainder leaves a glass bottle in the crafting grid when this item is used up by a
     * recipe. It is written out by hand with the same settings the knf helper below produces.
     */
    public static final DeferredItem<Item> COMPOST_TEA =
            ITEMS.registerSimpleItem("compost_tea",
                    new Item.Properties().stacksTo(16).craftRemainder(Items.GLASS_BOTTLE));

    // Schädlingsbekämpfung
    public static final DeferredItem<PestControlItem> LADYBUG_JAR =
            ITEMS.register("ladybug_jar", () -> new PestControlItem(new Item.Properties().stacksTo(16)));
    /**
     * Same PestControlItem class and stack size of 16 as the ladybug jar.
     */
    public static final DeferredItem<PestControlItem> PREDATORY_MITES =
            ITEMS.register("predatory_mites", () -> new PestControlItem(new Item.Properties().stacksTo(16)));
    /**
     * Shares PestControlItem with the two items above, but durability(8) gives it eight damage
     * points and a stack of one instead of a stack of 16.
     */
    public static final DeferredItem<PestControlItem> PESTICIDE =
            ITEMS.register("pesticide", () -> new PestControlItem(new Item.Properties().durability(8)));

    // Düngerwerkstatt: Maschinen + Grunderzeugnisse
    public static final DeferredItem<net.minecraft.world.item.BlockItem> AMMONIA_SYNTHESIZER =
            ITEMS.registerSimpleBlockItem(ModBlocks.AMMONIA_SYNTHESIZER);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> ACIDULATOR =
            ITEMS.registerSimpleBlockItem(ModBlocks.ACIDULATOR);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DOSING_CONTROLLER =
            ITEMS.registerSimpleBlockItem(ModBlocks.DOSING_CONTROLLER);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> AUTO_HARVESTER =
            ITEMS.registerSimpleBlockItem(ModBlocks.AUTO_HARVESTER);
    public static final DeferredItem<Item> UREA =
            ITEMS.registerSimpleItem("urea");
    public static final DeferredItem<Item> SUPERPHOSPHATE =
            ITEMS.registerSimpleItem("superphosphate");

    // Beleuchtung
    public static final DeferredItem<net.minecraft.world.item.BlockItem> FLUORESCENT_LIGHT =
            ITEMS.registerSimpleBlockItem(ModBlocks.FLUORESCENT_LIGHT);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> HPS_LIGHT =
            ITEMS.registerSimpleBlockItem(ModBlocks.HPS_LIGHT);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> LED_LIGHT =
            ITEMS.registerSimpleBlockItem(ModBlocks.LED_LIGHT);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> PHOTOPERIOD_TIMER =
            ITEMS.registerSimpleBlockItem(ModBlocks.PHOTOPERIOD_TIMER);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> GROW_TENT_WALL =
            ITEMS.registerSimpleBlockItem(ModBlocks.GROW_TENT_WALL);

    // Hydroponik
    public static final DeferredItem<net.minecraft.world.item.BlockItem> HYDRO_TRAY =
            ITEMS.registerSimpleBlockItem(ModBlocks.HYDRO_TRAY);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> RESERVOIR =
            ITEMS.registerSimpleBlockItem(ModBlocks.RESERVOIR);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> PUMP =
            ITEMS.registerSimpleBlockItem(ModBlocks.PUMP);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DRIP_LINE =
            ITEMS.registerSimpleBlockItem(ModBlocks.DRIP_LINE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> FERTILIZER_MIXER =
            ITEMS.registerSimpleBlockItem(ModBlocks.FERTILIZER_MIXER);
    public static final DeferredItem<Item> GROW_FERTILIZER =
            ITEMS.registerSimpleItem("grow_fertilizer");
    public static final DeferredItem<Item> BLOOM_FERTILIZER =
            ITEMS.registerSimpleItem("bloom_fertilizer");
    public static final DeferredItem<Item> CALMAG_FERTILIZER =
            ITEMS.registerSimpleItem("calmag_fertilizer");
    public static final DeferredItem<Item> CUSTOM_FERTILIZER =
            ITEMS.registerSimpleItem("custom_fertilizer");
    /**
     * The pH adjusters stack to 16, like the bottled liquids.
     */
    public static final DeferredItem<Item> PH_UP =
            ITEMS.registerSimpleItem("ph_up", new Item.Properties().stacksTo(16));
    public static final DeferredItem<Item> PH_DOWN =
            ITEMS.registerSimpleItem("ph_down", new Item.Properties().stacksTo(16));

    // Mineralien: Ressourcen + Veredelung
    public static final DeferredItem<Item> SALTPETER =
            ITEMS.registerSimpleItem("saltpeter");
    public static final DeferredItem<Item> APATITE =
            ITEMS.registerSimpleItem("apatite");
    public static final DeferredItem<Item> POTASH =
            ITEMS.registerSimpleItem("potash");
    public static final DeferredItem<Item> SULFUR =
            ITEMS.registerSimpleItem("sulfur");
    public static final DeferredItem<Item> WOOD_ASH =
            ITEMS.registerSimpleItem("wood_ash");
    public static final DeferredItem<net.minecraft.world.item.BlockItem> SALTPETER_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.SALTPETER_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DEEPSLATE_SALTPETER_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_SALTPETER_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> APATITE_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.APATITE_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DEEPSLATE_APATITE_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_APATITE_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> POTASH_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.POTASH_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DEEPSLATE_POTASH_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_POTASH_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> NETHER_SULFUR_ORE =
            ITEMS.registerSimpleBlockItem(ModBlocks.NETHER_SULFUR_ORE);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> PRESS =
            ITEMS.registerSimpleBlockItem(ModBlocks.PRESS);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> EXTRACTOR =
            ITEMS.registerSimpleBlockItem(ModBlocks.EXTRACTOR);
    public static final DeferredItem<Item> CANNABIS_RESIN =
            ITEMS.registerSimpleItem("cannabis_resin");
    public static final DeferredItem<Item> CANNABIS_ROSIN =
            ITEMS.registerSimpleItem("cannabis_rosin");
    public static final DeferredItem<Item> HEMP_SEED_OIL =
            ITEMS.registerSimpleItem("hemp_seed_oil");
    /**
     * A SIP drink with a stack size of 16, listed in the coca group.
     */
    public static final DeferredItem<DrinkItem> COCA_EXTRACT =
            ITEMS.register("coca_extract", () -> new DrinkItem(
                    new Item.Properties().stacksTo(16).food(SIP)));
    /**
     * The three salvia extracts are plain items distinguished only by their ids, and all belong to
     * the salvia group in PLANT_ITEMS.
     */
    public static final DeferredItem<Item> SALVIA_EXTRACT_5X =
            ITEMS.registerSimpleItem("salvia_extract_5x");
    public static final DeferredItem<Item> SALVIA_EXTRACT_10X =
            ITEMS.registerSimpleItem("salvia_extract_10x");
    public static final DeferredItem<Item> SALVIA_EXTRACT_20X =
            ITEMS.registerSimpleItem("salvia_extract_20x");

    // KNF: Mischfass + Produkte
    public static final DeferredItem<net.minecraft.world.item.BlockItem> MIXING_BARREL =
            ITEMS.registerSimpleBlockItem(ModBlocks.MIXING_BARREL);
    /**
     * Declared before the knf helper, so its bottle-remainder properties are spelled out inline;
     * they match what knf builds.
     */
    public static final DeferredItem<Item> FERMENTED_PLANT_JUICE =
            ITEMS.registerSimpleItem("fermented_plant_juice",
                    new Item.Properties().stacksTo(16).craftRemainder(Items.GLASS_BOTTLE));

    /** Flüssigpräparat in der Flasche; beim Craften bleibt die Glasflasche zurück. */
    private static DeferredItem<Item> knf(String id) {
        // Builds a fresh Properties object on each call, with a stack size of 16 and a glass
        // bottle left behind after crafting. Calling it from the field initialisers below works
        // because ITEMS is already set by then.
        return ITEMS.registerSimpleItem(id,
                new Item.Properties().stacksTo(16).craftRemainder(Items.GLASS_BOTTLE));
    }
    /**
     * Each of these seven bottled preparations comes from knf, so they all share the stack size of
     * 16 and the bottle remainder.
     */
    public static final DeferredItem<Item> FERMENTED_FRUIT_JUICE = knf("fermented_fruit_juice");
    public static final DeferredItem<Item> ORIENTAL_HERBAL_NUTRIENT = knf("oriental_herbal_nutrient");
    public static final DeferredItem<Item> LACTIC_ACID_BACTERIA = knf("lactic_acid_bacteria");
    public static final DeferredItem<Item> WATER_SOLUBLE_CALCIUM = knf("water_soluble_calcium");
    public static final DeferredItem<Item> WATER_SOLUBLE_CALCIUM_PHOSPHATE = knf("water_soluble_calcium_phosphate");
    public static final DeferredItem<Item> BROWN_RICE_VINEGAR = knf("brown_rice_vinegar");
    public static final DeferredItem<Item> JADAM_MICROBIAL_SOLUTION = knf("jadam_microbial_solution");
    /**
     * Plain, non-bottled ingredients with default properties and 64 per stack.
     */
    public static final DeferredItem<Item> EGGSHELLS = ITEMS.registerSimpleItem("eggshells");
    public static final DeferredItem<Item> ROASTED_EGGSHELLS = ITEMS.registerSimpleItem("roasted_eggshells");
    public static final DeferredItem<Item> CHARRED_BONE = ITEMS.registerSimpleItem("charred_bone");

    // Samenbank + Trockengestell
    public static final DeferredItem<net.minecraft.world.item.BlockItem> SEED_BANK =
            ITEMS.registerSimpleBlockItem(ModBlocks.SEED_BANK);
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DRYING_RACK =
            ITEMS.registerSimpleBlockItem(ModBlocks.DRYING_RACK);

    // Schwarzmarkt: Geldobjekte + Telefon
    public static final DeferredItem<Item> BANKNOTE =
            ITEMS.registerSimpleItem("banknote");
    public static final DeferredItem<Item> CASH_ROLL =
            ITEMS.registerSimpleItem("cash_roll");
    /**
     * Rarity.UNCOMMON changes only the colour of the item name (yellow in vanilla); the item
     * behaves like the other plain money items.
     */
    public static final DeferredItem<Item> CASH_BRICK =
            ITEMS.registerSimpleItem("cash_brick",
                    new Item.Properties().rarity(Rarity.UNCOMMON));
    /**
     * A single-stack item whose behaviour lives in GrowersJournalItem.
     */
    public static final DeferredItem<GrowersJournalItem> GROWERS_JOURNAL =
            ITEMS.register("growers_journal",
                    () -> new GrowersJournalItem(new Item.Properties().stacksTo(1)));
    /**
     * Also limited to one per stack; BurnerPhoneItem supplies its use behaviour.
     */
    public static final DeferredItem<BurnerPhoneItem> BURNER_PHONE =
            ITEMS.register("burner_phone",
                    () -> new BurnerPhoneItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<net.minecraft.world.item.BlockItem> DEAD_DROP =
            ITEMS.registerSimpleBlockItem(ModBlocks.DEAD_DROP);
    /**
     * DeferredSpawnEggItem receives the ModMarket.DEALER holder instead of a resolved entity type,
     * so the entity only has to be registered when the egg is used. The two hex values are the
     * egg's base and spot colours.
     */
    public static final DeferredItem<net.neoforged.neoforge.common.DeferredSpawnEggItem> DEALER_SPAWN_EGG =
            ITEMS.register("dealer_spawn_egg", () ->
                    new net.neoforged.neoforge.common.DeferredSpawnEggItem(
                            ModMarket.DEALER, 0x2B2B33, 0x6FAE3F,
                            new Item.Properties()));

    // Item → Pflanzen-ID
    private static final Map<Supplier<? extends Item>, String> PLANT_ITEMS = new LinkedHashMap<>();

    /**
     * The annotation silences the generic varargs warning; the array is only iterated here, never
     * stored or written. Map.put overwrites the plant of a holder that is passed again and keeps
     * its original position in the LinkedHashMap.
     */
    @SafeVarargs
    private static void plant(String plant, Supplier<? extends Item>... items) {
        for (Supplier<? extends Item> item : items) PLANT_ITEMS.put(item, plant);
    }
    static {
        // Runs after all holder fields above are initialised, because static initialisers execute
        // in source order. The keys are the holders themselves, not items, since no Item exists
        // yet at class initialisation; they are only resolved when plantOf runs.
        plant("cannabis", CANNABIS_SEEDS, FRESH_CANNABIS_BUD, DRIED_CANNABIS_BUD,
                CANNABIS_FAN_LEAF, JOINT, HEMP_FIBER, CANNABIS_CUTTING,
                CURED_CANNABIS_BUD, GROUND_CANNABIS, CANNABIS_RESIN,
                CANNABIS_ROSIN, HEMP_SEED_OIL, CANNABIS_BROWNIE);
        plant("opium_poppy", OPIUM_POPPY_SEEDS, POPPY_PETALS_RED, POPPY_PETALS_PURPLE,
                POPPY_PETALS_WHITE, GREEN_POPPY_POD, DRIED_POPPY_POD, POPPY_LATEX,
                POPPY_RESIN, POPPY_SEED_CAKE);
        plant("coca", COCA_DRUPES, FRESH_COCA_LEAVES, DRIED_COCA_LEAVES, COCA_TEA,
                COCA_EXTRACT, COCA_QUID);
        plant("khat", KHAT_CUTTING, KHAT_BUNDLE);
        plant("salvia", SALVIA_CUTTING, ROOTED_SALVIA_CUTTING, FRESH_SALVIA_LEAF,
                DRIED_SALVIA_LEAF, SALVIA_EXTRACT_5X, SALVIA_EXTRACT_10X,
                SALVIA_EXTRACT_20X);
        plant("datura", DATURA_SEEDS, DATURA_POD, DATURA_LEAF, DATURA_FLOWER,
                DATURA_POISON, DATURA_ARROW);
        // Only the fresh and dried mushrooms are linked to a species. Spore prints, cultures and
        // mushroom tea stay unmapped, so isEnabled treats them as plant-less.
        plant("psilocybe_cubensis", FRESH_CUBENSIS, DRIED_CUBENSIS);
        plant("psilocybe_cyanescens", FRESH_CYANESCENS, DRIED_CYANESCENS);
        plant("psilocybe_semilanceata", FRESH_SEMILANCEATA, DRIED_SEMILANCEATA);
    }

    /** Steckling-Item der Pflanze; null, wenn sie keinen hat. */
    @Nullable
    public static Item cuttingFor(net.minecraft.resources.ResourceLocation plant) {
        // Compares the whole ResourceLocation with the mod-namespaced id. For example,
        // Plantations.id("cannabis") returns CANNABIS_CUTTING, while an id for coca, or the same
        // path under another namespace, falls through every check.
        if (plant.equals(de.pelderix.plantations.Plantations.id("cannabis"))) return CANNABIS_CUTTING.get();
        if (plant.equals(de.pelderix.plantations.Plantations.id("salvia"))) return SALVIA_CUTTING.get();
        if (plant.equals(de.pelderix.plantations.Plantations.id("khat"))) return KHAT_CUTTING.get();
        // Any plant without one of the three cutting items, such as coca, poppy or datura, ends
        // here.
        return null;
    }

    /** Pflanzen-ID des Items; null, wenn es zu keiner Pflanze gehört. */
    public static String plantOf(Item item) {
        // A linear scan in insertion order that calls get() on every holder, so it belongs after
        // item registration has run. Matching uses reference equality on the registered item
        // instance: JOINT gives "cannabis", and KNIFE, which is not in the map, reaches the null
        // return.
        for (Map.Entry<Supplier<? extends Item>, String> e : PLANT_ITEMS.entrySet())
            if (e.getKey().get() == item) return e.getValue();
        return null;
    }

    public static List<String> plantIds() {
        // Keeps the first-seen order of the distinct map values, giving nine ids from "cannabis"
        // to "psilocybe_semilanceata". toList returns an unmodifiable list.
        return PLANT_ITEMS.values().stream().distinct().toList();
    }

    /** Items ohne Pflanze sind immer aktiv; sonst entscheidet die Konfiguration,
     *  ob ihre Pflanze aktiviert ist. Der Schlüssel kommt über {@link #PLANT_ITEMS}. */
    public static boolean isEnabled(Item item) {
        // Items without a plant skip the configuration entirely. For example, KNIFE yields null
        // and so is always enabled, while DRIED_CUBENSIS yields "psilocybe_cubensis", which is
        // handed to PlantationsConfig.isPlantEnabled.
        String plant = plantOf(item);
        return plant == null || de.pelderix.plantations.config.PlantationsConfig.isPlantEnabled(plant);
    }

    /**
     * The private constructor keeps the class from being instantiated; everything is accessed
     * through its static members.
     */
    private ModItems() {}
}
