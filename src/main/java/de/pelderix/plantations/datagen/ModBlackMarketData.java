/*
 * Supplies the bootstrap content for the black market's data-driven registries: item offers,
 * delivery contract templates and the worldgen chain that places the dealer hideout. offers and
 * contracts register entries into the mod's Offer and ContractTemplate registries, keyed by item
 * path, offer name or contract name. The hideout is wired in three steps, each resolving the key
 * registered by the previous one. configuredFeatures registers the feature, placedFeatures looks
 * it up through HIDEOUT_CONFIGURED and adds placement rules, and biomeModifiers looks up
 * HIDEOUT_PLACED to add it to the overworld biomes.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.ContractTemplate;
import de.pelderix.plantations.blackmarket.Offer;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Datagen-Bootstrap für den Schwarzmarkt: Angebote, Kontraktvorlagen
 * und die Platzierung des Dealer-Verstecks.
 */
public final class ModBlackMarketData {

    /**
     * Only static bootstrap methods; no instances.
     */
    private ModBlackMarketData() {}

    // --- Versteck-Platzierung ---

    public static final ResourceKey<ConfiguredFeature<?, ?>> HIDEOUT_CONFIGURED =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    Plantations.id("dealer_hideout"));
    /**
     * Shares the path dealer_hideout with HIDEOUT_CONFIGURED; the two keys stay distinct because
     * they belong to different registries.
     */
    public static final ResourceKey<PlacedFeature> HIDEOUT_PLACED =
            ResourceKey.create(Registries.PLACED_FEATURE,
                    Plantations.id("dealer_hideout"));
    public static final ResourceKey<BiomeModifier> HIDEOUT_MODIFIER =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                    Plantations.id("add_dealer_hideout"));

    /** Im Schnitt einmal alle 400 Chunks. */
    private static final int HIDEOUT_RARITY = 400;

    /**
     * Angebote für Items anderer Mods, aufgelöst über Common-Tags ("c").
     */
    private record TagOffer(String name, String tagPath, int count, double valueEach, int minTier) {
        /**
         * Builds an item tag in the common "c" namespace, for example c:ingots/tin for the tin
         * offer.
         */
        TagKey<Item> tag() {
            return ItemTags.create(
                    ResourceLocation.fromNamespaceAndPath("c", tagPath));
        }

        /**
         * The modded/ prefix keeps these ids apart from the offers that offer() keys by bare item
         * path, for example modded/tin_ingot.
         */
        ResourceKey<Offer> key() {
            return ResourceKey.create(ModMarket.OFFERS, Plantations.id("modded/" + name));
        }
    }

    /**
     * Fields per entry: offer name, common tag path, items per bundle, value per item and the
     * lowest reputation tier at which the offer is available; uranium is the only one that needs
     * tier 3.
     */
    private static final List<TagOffer> TAG_OFFERS = List.of(
            // Metalle und Grundstoffe aus Common-Tags
            new TagOffer("tin_ingot", "ingots/tin", 4, 6, 1),
            new TagOffer("zinc_ingot", "ingots/zinc", 4, 6, 1),
            new TagOffer("lead_ingot", "ingots/lead", 4, 6, 1),
            new TagOffer("aluminum_ingot", "ingots/aluminum", 4, 6, 1),
            new TagOffer("silver_ingot", "ingots/silver", 4, 10, 1),
            new TagOffer("nickel_ingot", "ingots/nickel", 4, 10, 1),
            new TagOffer("osmium_ingot", "ingots/osmium", 4, 10, 1),
            new TagOffer("uranium_ingot", "ingots/uranium", 2, 20, 3),
            new TagOffer("certus_quartz", "gems/certus_quartz", 8, 2, 1),
            new TagOffer("sulfur_dust", "dusts/sulfur", 8, 1.5, 1),
            new TagOffer("saltpeter_dust", "dusts/saltpeter", 8, 1.5, 1),
            new TagOffer("rubber", "rubbers", 8, 1.5, 1));

    /**
     * Each call also derives a stock from the bundle value, count times value each: cobblestone 64
     * × 0.05 = 3.2 gives 4, iron 4 × 10 = 40 gives 2, netherite scrap 1 × 400 gives 1.
     */
    public static void offers(BootstrapContext<Offer> ctx) {
        // Bauzeug
        offer(ctx, Items.COBBLESTONE, 64, 0.05, 0);
        offer(ctx, Items.DIRT, 64, 0.05, 0);
        offer(ctx, Items.SAND, 64, 0.06, 0);
        offer(ctx, Items.GRAVEL, 32, 0.08, 0);
        offer(ctx, Items.OAK_LOG, 16, 0.60, 0);
        offer(ctx, Items.GLASS, 16, 0.15, 0);
        offer(ctx, Items.CLAY_BALL, 16, 0.40, 0);
        offer(ctx, Items.OBSIDIAN, 4, 2.50, 1);

        // Garten und Werkstatt
        offer(ctx, Items.WHEAT_SEEDS, 32, 0.10, 0);
        offer(ctx, Items.BONE_MEAL, 16, 0.25, 0);
        offer(ctx, Items.BONE, 8, 0.60, 0);
        offer(ctx, Items.SUGAR_CANE, 16, 0.40, 0);
        offer(ctx, Items.PAPER, 16, 0.40, 0);
        offer(ctx, Items.STRING, 16, 0.50, 0);
        offer(ctx, Items.LEATHER, 8, 1.50, 0);
        offer(ctx, Items.COAL, 16, 0.75, 0);

        // Erze und Mineralien
        offer(ctx, Items.COPPER_INGOT, 8, 3.00, 0);
        offer(ctx, Items.IRON_INGOT, 4, 10.00, 0);
        offer(ctx, Items.REDSTONE, 8, 2.00, 0);
        offer(ctx, Items.LAPIS_LAZULI, 8, 3.00, 1);
        offer(ctx, Items.QUARTZ, 8, 2.00, 1);
        // Mod items are keyed by their registry path in the same way as vanilla items.
        offer(ctx, ModItems.SALTPETER.get(), 16, 0.50, 1);
        offer(ctx, ModItems.APATITE.get(), 8, 1.00, 1);
        offer(ctx, ModItems.POTASH.get(), 16, 0.50, 1);
        offer(ctx, ModItems.SULFUR.get(), 16, 0.50, 1);
        offer(ctx, Items.AMETHYST_SHARD, 8, 2.00, 1);

        // Edelmetalle und Seltenes
        offer(ctx, Items.GOLD_INGOT, 2, 15.00, 1);
        offer(ctx, Items.EMERALD, 1, 60.00, 2);
        offer(ctx, Items.DIAMOND, 1, 120.00, 2);
        offer(ctx, Items.NETHERITE_SCRAP, 1, 400.00, 4);
        offer(ctx, Items.GUNPOWDER, 8, 2.00, 0);
        offer(ctx, Items.SLIME_BALL, 8, 1.50, 1);
        offer(ctx, Items.GLOWSTONE_DUST, 8, 2.50, 1);
        offer(ctx, Items.ENDER_PEARL, 2, 12.00, 1);
        offer(ctx, Items.BLAZE_ROD, 2, 15.00, 2);

        // Eigene Items
        offer(ctx, ModItems.ROLLING_PAPER.get(), 16, 0.15, 0);
        offer(ctx, ModItems.BURNER_PHONE.get(), 1, 40.00, 1);

        // Tag offers use the same stock rule, for example uranium 2 × 20 = 40 gives a stock of 2.
        for (TagOffer t : TAG_OFFERS) {
            ctx.register(t.key(), Offer.ofTag(t.tag(),
                    t.count(), t.valueEach(), t.minTier(), stock(t.valueEach() * t.count())));
        }
    }

    /**
     * Arguments after the item: minimum and maximum count, minimum and maximum quality, days,
     * reward multiplier and lowest tier. Example: fresh_buds_rush asks for 16 to 48 fresh buds at
     * quality 0 to 0.40 with days 1 and multiplier 1.3 from tier 0.
     */
    public static void contracts(BootstrapContext<ContractTemplate> ctx) {
        // Einstiegskontrakte
        contract(ctx, "dried_buds", ModItems.DRIED_CANNABIS_BUD.get(), 8, 32, 0.30, 0.60, 3, 1.4, 0);
        contract(ctx, "joints", ModItems.JOINT.get(), 4, 16, 0.30, 0.60, 2, 1.4, 0);

        // Eilauftrag für frische Buds
        contract(ctx, "fresh_buds_rush", ModItems.FRESH_CANNABIS_BUD.get(), 16, 48, 0.00, 0.40, 1, 1.3, 0);

        // Premium- und Großaufträge
        contract(ctx, "premium_dried_buds", ModItems.DRIED_CANNABIS_BUD.get(), 16, 48, 0.60, 0.90, 4, 1.6, 2);
        contract(ctx, "bulk_joints", ModItems.JOINT.get(), 32, 64, 0.50, 0.80, 5, 1.6, 3);
    }

    /**
     * The hideout feature takes no configuration.
     */
    public static void configuredFeatures(BootstrapContext<ConfiguredFeature<?, ?>> ctx) {
        ctx.register(HIDEOUT_CONFIGURED,
                new ConfiguredFeature<>(ModMarket.HIDEOUT.get(), NoneFeatureConfiguration.INSTANCE));
    }

    /**
     * Placement runs in list order: the rarity filter first keeps about one chunk in
     * HIDEOUT_RARITY, then the spot is spread within the chunk and moved to the worldgen surface
     * height, and the biome filter drops it where the biome lacks the feature.
     */
    public static void placedFeatures(BootstrapContext<PlacedFeature> ctx) {
        HolderGetter<ConfiguredFeature<?, ?>> configured = ctx.lookup(Registries.CONFIGURED_FEATURE);
        ctx.register(HIDEOUT_PLACED,
                new PlacedFeature(configured.getOrThrow(HIDEOUT_CONFIGURED),
                        List.of(RarityFilter.onAverageOnceEvery(HIDEOUT_RARITY), InSquarePlacement.spread(),
                                HeightmapPlacement.onHeightmap(Heightmap.Types.WORLD_SURFACE_WG),
                                BiomeFilter.biome())));
    }

    /**
     * Adds the placed hideout to every biome tagged IS_OVERWORLD during the SURFACE_STRUCTURES
     * decoration step.
     */
    public static void biomeModifiers(BootstrapContext<BiomeModifier> ctx) {
        HolderGetter<Biome> biomes = ctx.lookup(Registries.BIOME);
        HolderGetter<PlacedFeature> placed = ctx.lookup(Registries.PLACED_FEATURE);
        ctx.register(HIDEOUT_MODIFIER,
                new BiomeModifiers.AddFeaturesBiomeModifier(biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                        HolderSet.direct(placed.getOrThrow(HIDEOUT_PLACED)),
                        GenerationStep.Decoration.SURFACE_STRUCTURES));
    }

    // --- Grundkollektion ---

    private static void offer(BootstrapContext<Offer> ctx,
                              Item item, int count, double valueEach, int minTier) {
        // The item's own registry path becomes the offer id in the mod's namespace, for example
        // oak_log for Items.OAK_LOG.
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        ctx.register(ResourceKey.create(ModMarket.OFFERS, Plantations.id(path)),
                Offer.of(item, count, valueEach, minTier,
                        // teure Bündel: kleiner Lagerbestand
                        stock(valueEach * count)));
    }

    /** Lagerbestand nach Bündelwert: ab 100 eins, ab 30 zwei, sonst vier. */
    private static int stock(double bundleValue) {
        // Boundaries are inclusive: a bundle value of exactly 100 gives 1, exactly 30 gives 2, and
        // 29.99 gives 4.
        return bundleValue >= 100 ? 1 : bundleValue >= 30 ? 2 : 4;
    }

    private static void contract(BootstrapContext<ContractTemplate> ctx, String name,
                                 Item item, int countMin, int countMax,
                                 double qualityMin, double qualityMax, int days,
                                 double rewardMultiplier, int minTier) {
        // The item is wrapped as a registry holder, and every other argument is passed on
        // unchanged in the same order.
        ctx.register(ResourceKey.create(ModMarket.CONTRACT_TEMPLATES, Plantations.id(name)),
                new ContractTemplate(BuiltInRegistries.ITEM.wrapAsHolder(item),
                        countMin, countMax, qualityMin, qualityMax, days, rewardMultiplier, minTier));
    }
}
