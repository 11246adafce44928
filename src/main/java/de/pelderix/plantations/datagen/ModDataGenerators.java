/*
 * Builds the mod's generated assets and data files when the data run fires GatherDataEvent.
 * gatherData adds the language, block state, item model and particle providers only when client
 * output is requested, and the rest only when server output is. The static ENTRIES builder feeds
 * DatapackBuiltinEntriesProvider. Its registry-lookup future then goes to the tag, data map,
 * recipe, loot, loot modifier and advancement providers, so they can resolve the mod's own
 * worldgen, damage, plant, substance, microbe and market entries.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.datagen.guide.GuideBookProvider;
import de.pelderix.plantations.plant.Landrace;
import de.pelderix.plantations.plant.Plants;
import de.pelderix.plantations.registry.ModDamageTypes;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.substance.Substances;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Registers every data provider of the mod with the data run. */
@EventBusSubscriber(modid = "plantations")
public final class ModDataGenerators {

    /**
     * The mod's datapack registry entries. Features, placements and biome modifiers come from
     * three sources each, so each registry's bootstraps run one after the other.
     */
    private static final RegistrySetBuilder ENTRIES = new RegistrySetBuilder()
            .add(Registries.CONFIGURED_FEATURE, ctx -> {
                // The plant, mineral and black-market sources write into one shared bootstrap
                // context, so their resource keys share a single namespace within this registry.
                ModPlantData.configuredFeatures(ctx);
                ModMineralData.configuredFeatures(ctx);
                ModBlackMarketData.configuredFeatures(ctx);
            })
            .add(Registries.PLACED_FEATURE, ctx -> {
                ModPlantData.placedFeatures(ctx);
                ModMineralData.placedFeatures(ctx);
                ModBlackMarketData.placedFeatures(ctx);
            })
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ctx -> {
                // Biome modifiers go under the NeoForge registry key rather than a vanilla one,
                // and the three sources run in the same order as in the two blocks above.
                ModPlantData.biomeModifiers(ctx);
                ModMineralData.biomeModifiers(ctx);
                ModBlackMarketData.biomeModifiers(ctx);
            })
            .add(Registries.DAMAGE_TYPE, ModDamageTypes::bootstrap)
            .add(Plants.REGISTRY, ModPlantData::plants)
            .add(Landrace.REGISTRY, ModPlantData::landraces)
            .add(Substances.REGISTRY, ModSubstances::substances)
            .add(MicrobeProfile.REGISTRY, ModMicrobeProfiles::profiles)
            .add(ModMarket.OFFERS, ModBlackMarketData::offers)
            .add(ModMarket.CONTRACT_TEMPLATES, ModBlackMarketData::contracts);

    /**
     * The class holds only static members and is never instantiated.
     */
    private ModDataGenerators() {}

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper files = event.getExistingFileHelper();
        // These two flags gate every addProvider call below, and a provider added with false is
        // not run. A server-only run therefore skips the four asset providers, yet addProvider
        // still returns each provider so it can be used.
        boolean client = event.includeClient();
        boolean server = event.includeServer();

        // Client assets are translations, block state and item model JSON, and particle
        // definitions; the model and particle providers check references through the existing-file
        // helper.
        generator.addProvider(client, new ModLanguageProvider(output));
        generator.addProvider(client, new ModBlockStateProvider(output, files));
        generator.addProvider(client, new ModItemModelProvider(output, files));
        generator.addProvider(client, new ModParticleDescriptions(output, files));

        // Later providers see the lookup with the mod's own registry entries in it.
        DatapackBuiltinEntriesProvider entries = generator.addProvider(server,
                new DatapackBuiltinEntriesProvider(output, event.getLookupProvider(), ENTRIES, Set.of(Plantations.MOD_ID)));
        // The lookup future combines the event's lookup with ENTRIES, so each server provider
        // below must take this future. Handing them event.getLookupProvider() instead would leave
        // the mod's own registry entries out.
        CompletableFuture<HolderLookup.Provider> lookup = entries.getRegistryProvider();

        // The block tag provider is kept in a local because the item tag provider reads block tags
        // through this same instance's contentsGetter.
        BlockTagsProvider blockTags = generator.addProvider(server, new ModBlockTagsProvider(output, lookup, files));
        generator.addProvider(server, new ModItemTagsProvider(output, lookup, blockTags.contentsGetter(), files));
        generator.addProvider(server, new ModBiomeTagsProvider(output, lookup, files));
        generator.addProvider(server, new ModDataMapProvider(output, lookup));
        generator.addProvider(server, new ModRecipeProvider(output, lookup));
        generator.addProvider(server, new ModCompatRecipes(output));
        // No loot table is named as required, since the set is empty. Block drops are built
        // against the BLOCK parameter set, and the other gameplay tables against ALL_PARAMS.
        generator.addProvider(server, new LootTableProvider(output, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(ModBlockLoot::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(ModGameplayLoot::new, LootContextParamSets.ALL_PARAMS)), lookup));
        generator.addProvider(server, new ModLootModifierProvider(output, lookup));
        // ModAdvancements is the only advancement generator passed in.
        generator.addProvider(server, new AdvancementProvider(output, lookup, files, List.of(new ModAdvancements())));
        // The guide reads the recipes, so it runs after them.
        generator.addProvider(server, new GuideBookProvider(output));
    }
}
