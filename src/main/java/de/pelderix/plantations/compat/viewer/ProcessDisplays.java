/*
 * Gathers every process the viewers show into one list of ProcessDisplay records. all first walks
 * each recipe type in a fixed order, building slots with items and notes with minutes, days,
 * percent and trim. It then scans items from sortedItems for amendment and pest-control data.
 * effects turns an amendment into a signed stat line. The list is built fresh on each call, with
 * every recipe display ahead of the data-driven ones.
 */
package de.pelderix.plantations.compat.viewer;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.SoilModel;
import de.pelderix.plantations.registry.ModRecipes;
import de.pelderix.plantations.soil.SoilAmendments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Builds the displays from the recipe manager. Handcrafted recipes (soil amendments,
 * pest controls) don't exist as recipes and are read straight off their registry
 * data.
 */
public final class ProcessDisplays {
    private ProcessDisplays() {}

    public static List<ProcessDisplay> all(RecipeManager recipes) {
        var out = new ArrayList<ProcessDisplay>();
        // Recipe types are walked in this fixed order and sorted by id within each, so repeated
        // calls give the same order.
        each(recipes, ModRecipes.DRYING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.DRYING, id, List.of(items(r.ingredient(), 1)), List.of(r.result()),
                List.of(Component.translatable("viewer.plantations.drying.note", minutes(r.dryingTime()))))));
        // The curing note gives the cycle in minutes and both the per-cycle gain and the cap as
        // percentages, e.g. 0.05 and 0.8 become 5 and 80.
        each(recipes, ModRecipes.CURING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.CURING, id, List.of(items(r.ingredient(), 1)), List.of(r.result()),
                List.of(Component.translatable("viewer.plantations.curing.note",
                        minutes(r.cycleTicks()), percent(r.gainPerCycle()), percent(r.cap()))))));
        each(recipes, ModRecipes.GRINDING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.GRINDING, id, List.of(items(r.ingredient(), 1)), List.of(r.result()),
                List.of(Component.translatable("viewer.plantations.grinding.note", r.grinds())))));
        each(recipes, ModRecipes.FERMENTING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.FERMENTING, id,
                r.ingredients().stream().map(ingredient -> items(ingredient, 1)).toList(),
                List.of(r.result()),
                List.of(Component.translatable("viewer.plantations.fermenting.note", days(r.time()))))));
        // The ingredient slot carries the recipe's count; the heated flag only picks a different
        // note key, with the same press count as argument.
        each(recipes, ModRecipes.PRESSING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.PRESSING, id, List.of(items(r.ingredient(), r.count())),
                List.of(r.result()),
                List.of(Component.translatable(r.heated() ? "viewer.plantations.pressing.heated"
                        : "viewer.plantations.pressing.note", r.presses())))));
        // time / 20 is integer division, so the seconds are truncated: 50 ticks show as 2.
        each(recipes, ModRecipes.EXTRACTING.get(), (id, r) -> out.add(new ProcessDisplay(
                ViewerCategory.EXTRACTING, id, List.of(items(r.ingredient(), r.count())),
                List.of(r.result()),
                List.of(Component.translatable("viewer.plantations.extracting.note", r.time() / 20)))));
        each(recipes, ModRecipes.FERTILIZER_BLEND.get(), (id, r) -> {
            // Zero ratios produce no slot, so a 2:1:0 mix shows two slots, the first mixer input
            // at count 2 and the second at count 1, while the note still lists all three numbers.
            int[] ratios = {r.mix().n(), r.mix().p(), r.mix().k()};
            List<List<ItemStack>> inputs = new ArrayList<>();
            // Mixer input i supplies the i-th nutrient (N, P, K).
            for (int i = 0; i < 3; i++)
                if (ratios[i] > 0) inputs.add(items(Ingredient.of(FertilizerMixerBlockEntity.INPUTS.get(i)), ratios[i]));
            out.add(new ProcessDisplay(ViewerCategory.FERTILIZER_BLEND, id, inputs, List.of(r.result()),
                    List.of(Component.translatable("viewer.plantations.fertilizer_blend.note",
                            ratios[0], ratios[1], ratios[2]))));
        });

        // Soil amendments and pest controls: read straight off the items' data.
        for (Item item : sortedItems()) {
            // One item may yield both an amendment display and a pest-control display, since both
            // lookups run on the same holder.
            var holder = item.builtInRegistryHolder();
            var amendment = holder.getData(SoilAmendments.TYPE);
            if (amendment != null) {
                List<Component> notes = new ArrayList<>();
                notes.add(effects(amendment));
                // With dilution data the note gives ratio and uses; without it the amendment is
                // marked as applied directly.
                var dilution = holder.getData(Dilution.TYPE);
                notes.add(dilution != null
                        ? Component.translatable("viewer.plantations.soil_amendment.diluted",
                                dilution.ratio(), dilution.uses())
                        : Component.translatable("viewer.plantations.soil_amendment.direct"));
                // The id path holds both namespace and item path, so equal paths from different
                // namespaces still give distinct display ids; these displays have an input slot
                // but no outputs.
                out.add(new ProcessDisplay(ViewerCategory.SOIL_AMENDMENT,
                        Plantations.id("/soil_amendment/" + path(item)), List.of(List.of(new ItemStack(item))),
                        List.of(), notes));
            }

            var control = holder.getData(Pests.CONTROL);
            if (control != null) {
                List<Component> notes = new ArrayList<>();
                var pests = Component.empty();
                // Joins the pest names with commas; the first name is preceded by an empty
                // component instead of a separator.
                for (int i = 0; i < control.pests().size(); i++)
                    pests.append(i == 0 ? Component.empty() : Component.literal(", "))
                            .append(Component.translatable("pest.plantations." + control.pests().get(i).id()));
                notes.add(Component.translatable("tooltip.plantations.pest_control", pests));
                // Days are rounded to a whole number in the root locale, so 2.5 shows as 3
                // whatever the player's locale.
                String days = String.format(java.util.Locale.ROOT, "%.0f", control.days());
                notes.add(Component.translatable("viewer.plantations.pest_control.days", days));
                // The cost line appears only when either cost is positive; life cost is rounded to
                // a whole number and quality cost shown as a percentage.
                if (control.lifeCost() > 0 || control.qualityCost() > 0)
                    notes.add(Component.translatable("viewer.plantations.pest_control.cost",
                            Math.round(control.lifeCost()), percent(control.qualityCost())));
                out.add(new ProcessDisplay(ViewerCategory.PEST_CONTROL,
                        Plantations.id("/pest_control/" + path(item)), List.of(List.of(new ItemStack(item))),
                        List.of(), notes));
            }
        }
        return out;
    }

    /// The amendment's non-zero stats as a signed, comma-separated line.
    public static Component effects(Amendment a) {
        // labels and values are parallel arrays, so an entry must be added or removed in both at
        // the same index.
        String[] labels = {"n", "p", "k", "organic", "life", "salinity", "ph", "moisture"};
        double[] values = {a.n(), a.p(), a.k(), a.organic(), a.life(), a.salinity(), a.ph(), a.moisture()};
        var line = Component.empty();
        boolean first = true;
        for (int i = 0; i < labels.length; i++) {
            // Zero stats are skipped; an amendment with every stat at zero gives an empty line.
            if (values[i] == 0) continue;
            if (!first) line.append(", ");
            first = false;
            // The sign is written separately from the trimmed magnitude, e.g. n 0.5 and ph -0.25
            // give +0.5 and −0.25 with the Unicode minus sign.
            String signed = (values[i] > 0 ? "+" : "\u2212") + trim(Math.abs(values[i]));
            line.append(Component.translatable("viewer.plantations.stat." + labels[i], signed));
        }
        return line;
    }

    private interface Sink<R> {
        void accept(ResourceLocation id, R recipe);
    }

    /**
     * Feeds every recipe of one type to the sink together with its holder id, in ascending id
     * order.
     */
    private static <I extends RecipeInput, R extends Recipe<I>> void each(
            RecipeManager recipes, RecipeType<R> type, Sink<R> sink) {
        recipes.getAllRecipesFor(type).stream()
                .sorted((a, b) -> a.id().compareTo(b.id()))
                .forEach(holder -> sink.accept(holder.id(), holder.value()));
    }

    /// Every item the ingredient matches, at the given count.
    private static List<ItemStack> items(Ingredient ingredient, int count) {
        // Each matching stack is copied at the requested count; an ingredient that matches nothing
        // gives an empty slot.
        return Arrays.stream(ingredient.getItems()).map(stack -> stack.copyWithCount(count)).toList();
    }

    /// Plantations' items and any item that carries amendment data, sorted by
    /// registry id.
    private static List<Item> sortedItems() {
        // Sorts the whole item registry by id, then keeps items in the plantations namespace or
        // with amendment data, so an item from another namespace with only pest-control data is
        // not scanned.
        return BuiltInRegistries.ITEM.stream()
                .sorted((a, b) -> BuiltInRegistries.ITEM.getKey(a).compareTo(BuiltInRegistries.ITEM.getKey(b)))
                .filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("plantations")
                        || item.builtInRegistryHolder().getData(SoilAmendments.TYPE) != null)
                .toList();
    }

    /// Namespace and path of the item's id, for per-item display ids.
    private static String path(Item item) {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);
        return key.getNamespace() + "/" + key.getPath();
    }

    /**
     * 1200 ticks make a minute at 20 ticks per second, so 3000 ticks show as 2.5.
     */
    private static String minutes(int ticks) { return trim(ticks / 1200.0); }
    private static String days(int ticks) { return trim(ticks / SoilModel.TICKS_PER_DAY); }
    private static String percent(double share) { return trim(share * 100); }

    private static String trim(double v) {
        // Values within a millionth of a whole number print as that integer, e.g. 2.0000001 as 2.
        if (Math.abs(v - Math.round(v)) < 1.0E-6) return Long.toString(Math.round(v));
        // Otherwise the value is formatted to two decimals in the root locale, then trailing zeros
        // and a bare dot are stripped: 1.50 becomes 1.5, and 0.001 becomes 0.00 and then 0.
        return String.format(java.util.Locale.ROOT, "%.2f", v).replaceAll("\\.?0+$", "");
    }
}
