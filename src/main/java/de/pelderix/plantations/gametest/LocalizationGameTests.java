/*
 * A game test collects every translation key the mod's content is expected to use and checks each
 * one against the loaded `Language`. Keys come from several places: `plantations` entries of
 * built-in registries and item tags; a recursive walk of both config specs; enum and block-state
 * values whose keys are built by concatenation; and every entry of two datapack registries read
 * from the running level. All sources append to one shared list. Only at the end are the absent
 * keys filtered, sorted and reported together in a single assertion message.
 */
package de.pelderix.plantations.gametest;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import de.pelderix.plantations.client.VisualsConfig;
import de.pelderix.plantations.compat.viewer.ViewerCategory;
import de.pelderix.plantations.content.imo.ImoBoxBlock;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.content.indoor.PhotoperiodTimerBlock;
import de.pelderix.plantations.logic.market.Reputation;
import de.pelderix.plantations.logic.pest.Pest;
import de.pelderix.plantations.mycology.MonotubBlock;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.plant.Landrace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Every translated thing must have an English string; the game shows the raw key when one is missing.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class LocalizationGameTests {

    /**
     * Structure template the test runs in; because of PrefixGameTestTemplate(false) the name is
     * used as is, without the class name in front.
     */
    private static final String EMPTY = "empty_3x3";

    private LocalizationGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void everyKeyHasEnglish(GameTestHelper helper) {
        // A plain list, so the same key may be added twice; duplicates collapse later in the
        // TreeSet.
        List<String> keys = new ArrayList<>();

        mine(BuiltInRegistries.ITEM).forEach(id -> keys.add(BuiltInRegistries.ITEM.get(id).getDescriptionId()));
        mine(BuiltInRegistries.BLOCK).forEach(id -> keys.add(BuiltInRegistries.BLOCK.get(id).getDescriptionId()));
        mine(BuiltInRegistries.ENTITY_TYPE).forEach(id -> keys.add(BuiltInRegistries.ENTITY_TYPE.get(id).getDescriptionId()));
        mine(BuiltInRegistries.MOB_EFFECT).forEach(id -> keys.add(BuiltInRegistries.MOB_EFFECT.get(id).getDescriptionId()));

        // Custom stats have no description id, so the key is built from the id: for example
        // plantations:harvests becomes stat.plantations.harvests.
        mine(BuiltInRegistries.CUSTOM_STAT).forEach(id -> keys.add("stat." + id.toLanguageKey()));

        // Only tabs with a translatable title have a key to check.
        mine(BuiltInRegistries.CREATIVE_MODE_TAB).forEach(id -> {
            // Literal titles carry no key and are skipped below.
            ComponentContents title = BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayName().getContents();
            if (title instanceof TranslatableContents contents) {
                keys.add(contents.getKey());
            }
        });

        // Item tags are named tag.item.<namespace>.<path with dots>.
        BuiltInRegistries.ITEM.getTagNames()
                .map(TagKey::location)
                .filter(id -> id.getNamespace().equals("plantations"))
                .forEach(id -> keys.add("tag.item." + id.getNamespace() + "." + id.getPath().replace('/', '.')));

        // Every section and option of both configs.
        config(PlantationsConfig.SPEC.getValues(), keys);
        // Both specs feed the same list through the recursive walk, which only yields section and
        // option keys.
        config(VisualsConfig.SPEC.getValues(), keys);
        // The screen title has no config entry of its own, so it is added by hand.
        keys.add("plantations.configuration.title");

        // Built by concatenation, so no registry lists them.
        for (int tier = 0; tier <= Reputation.MAX_TIER; tier++) {
            // The loop includes MAX_TIER, so it adds MAX_TIER + 1 keys; with MAX_TIER 4, tiers 0
            // to 4 give five keys.
            keys.add("market.plantations.tier." + Reputation.name(tier));
        }
        for (Pest pest : Pest.values()) {
            keys.add("pest.plantations." + pest.id());
        }
        for (Species species : Species.values()) {
            keys.add("species.plantations." + species.getSerializedName());
        }
        for (ViewerCategory view : ViewerCategory.values()) {
            keys.add("viewer.plantations." + view.path());
        }
        // Every possible value of the state property becomes prefix plus its serialized name.
        serialized(MonotubBlock.STAGE.getPossibleValues(), "jade.plantations.monotub.", keys);
        serialized(ImoBoxBlock.STAGE.getPossibleValues(), "block.plantations.imo_box.", keys);
        serialized(PhotoperiodTimerBlock.MODE.getPossibleValues(), "block.plantations.photoperiod_timer.", keys);
        // These phases are written out here, not read from any enum, so a new phase needs adding
        // by hand.
        for (String phase : List.of("fast", "normal", "slow")) {
            keys.add("genetics.plantations.flowering." + phase);
        }

        // Entries of the datapack registries.
        RegistryAccess access = helper.getLevel().registryAccess();
        // Datapack registries exist only on the running server, hence the level's registry access;
        // these keys are not filtered by namespace, so entries from other datapacks are checked
        // too.
        access.registryOrThrow(MicrobeProfile.REGISTRY).keySet()
                .forEach(id -> keys.add("microbes." + id.toLanguageKey()));
        access.registryOrThrow(Landrace.REGISTRY).keySet()
                .forEach(id -> keys.add("landrace." + id.getNamespace() + "." + id.getPath()));

        Language language = Language.getInstance();
        // TreeSet removes duplicates and sorts the keys, so the failure message is stable between
        // runs.
        TreeSet<String> missing = new TreeSet<>(keys.stream().filter(key -> !language.has(key)).toList());
        // assertTrue throws on failure, so succeed is reached only when nothing is missing.
        helper.assertTrue(missing.isEmpty(), missing.size() + " keys without English: " + missing);
        helper.succeed();
    }

    private static List<ResourceLocation> mine(Registry<?> registry) {
        // Returns ids rather than entries; callers look each entry up again to get its description
        // id.
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("plantations")).toList();
    }

    /**
     * The bounds match what a block-state property's getPossibleValues yields, so the three state
     * properties can be passed directly.
     */
    private static <T extends Comparable<T> & StringRepresentable> void serialized(
            Collection<T> values, String prefix, List<String> keys) {
        values.forEach(value -> keys.add(prefix + value.getSerializedName()));
    }

    /** Every section and option, by the path the config screen asks for. */
    private static void config(UnmodifiableConfig section, List<String> keys) {
        // getKey is the single segment within this section, not the dotted path, so a section
        // market holding option currency yields plantations.configuration.market and
        // plantations.configuration.currency.
        for (UnmodifiableConfig.Entry entry : section.entrySet()) {
            keys.add("plantations.configuration." + entry.getKey());
            if (entry.getValue() instanceof UnmodifiableConfig sub) {
                config(sub, keys);
            } else if (!(entry.getValue() instanceof ModConfigSpec.ConfigValue)) {
                // Any entry that is neither a subsection nor a config value fails the whole test
                // with an exception instead of being skipped.
                throw new IllegalStateException("unexpected config entry " + entry.getKey());
            }
        }
    }

    /**
     * Gives the short name PlantationsConfig.SPEC used in the test, pointing at the real config
     * class through its full name.
     */
    private static final class PlantationsConfig {
        private static final ModConfigSpec SPEC = de.pelderix.plantations.config.PlantationsConfig.SPEC;
    }
}
