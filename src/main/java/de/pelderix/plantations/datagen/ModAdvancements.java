/*
 * Generates the black market reputation advancements as a single chain with one entry per tier,
 * from 0 to Reputation.MAX_TIER. Each advancement takes its icon and frame from STEPS at the tier
 * index, and its id and translation key from Reputation.name. It unlocks through a
 * ReputationTrigger criterion that asks for at least that tier. The holder saved for each tier
 * becomes the parent of the next, which makes tier 0 the root of the tab.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.ReputationTrigger;
import de.pelderix.plantations.logic.market.Reputation;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Die Ruf-Stufen des Schwarzmarkts als Advancement-Kette:
 * fünf Stufen, jede hängt an der vorigen.
 */
public final class ModAdvancements implements AdvancementProvider.AdvancementGenerator {

    /**
     * Icon and frame for one tier; a step's position in STEPS is its tier number.
     */
    private record Step(ItemLike icon, AdvancementType frame) {}

    /**
     * Holds five steps, tiers 0 to 4; STEPS.get(tier) in generate throws if Reputation.MAX_TIER is
     * above 4.
     */
    private static final List<Step> STEPS = List.of(
            new Step(ModItems.BANKNOTE.get(), AdvancementType.TASK),
            new Step(ModItems.CASH_ROLL.get(), AdvancementType.TASK),
            new Step(ModItems.BURNER_PHONE.get(), AdvancementType.GOAL),
            new Step(ModItems.DEAD_DROP.get(), AdvancementType.GOAL),
            new Step(ModItems.CASH_BRICK.get(), AdvancementType.CHALLENGE));

    /**
     * Builds the advancement id for a tier: the path is black_market/ followed by
     * Reputation.name(tier), matching the translation key suffix used in generate.
     */
    public static ResourceLocation id(int tier) {
        return Plantations.id("black_market/" + Reputation.name(tier));
    }

    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
            ExistingFileHelper existingFileHelper) {
        AdvancementHolder parent = null;
        for (int tier = 0; tier <= Reputation.MAX_TIER; tier++) {
            Step step = STEPS.get(tier);
            String key = "advancements.plantations.black_market." + Reputation.name(tier);

            // The flags after the frame mean: show a toast, announce in chat only for tiers above
            // 0, and never hide the advancement.
            var builder = Advancement.Builder.advancement()
                    .display(step.icon(),
                            Component.translatable(key + ".title"),
                            Component.translatable(key + ".description"),
                            // Hintergrund nur für die Wurzel des Baums
                            tier == 0 ? ResourceLocation.withDefaultNamespace(
                                    "textures/block/dark_oak_planks.png") : null,
                            step.frame(), true, tier > 0, false)
                    .addCriterion("tier", ReputationTrigger.Instance.atLeast(tier));
            // Only tier 0 has no parent, so every later tier attaches to the one before it.
            if (parent != null) {
                builder.parent(parent);
            }
            // The saved holder is kept as the parent for the next loop pass.
            parent = builder.save(saver, id(tier), existingFileHelper);
        }
    }
}
