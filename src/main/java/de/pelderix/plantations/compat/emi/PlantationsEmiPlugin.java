/*
 * Builds EMI entries from the client's current level. Each ViewerCategory becomes an EMI category
 * with its catalyst workstations, and each process display is filed under the matching category.
 * Each ViewerInfo text id becomes an info page. Black-market offers and values are turned into
 * ProcessDisplay instances for two extra categories, so ProcessEmiRecipe lays them out like
 * process recipes. When no level is loaded, nothing is registered.
 */
package de.pelderix.plantations.compat.emi;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.compat.viewer.MarketDisplays;
import de.pelderix.plantations.compat.viewer.ProcessDisplay;
import de.pelderix.plantations.compat.viewer.ProcessDisplays;
import de.pelderix.plantations.compat.viewer.ViewerCategory;
import de.pelderix.plantations.compat.viewer.ViewerInfo;
import de.pelderix.plantations.registry.ModItems;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiInfoRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * EMI support: the shared process categories, info pages, and the
 * black-market offer and value categories.
 */
@EmiEntrypoint
public class PlantationsEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        Level level = Minecraft.getInstance().level;
        if (level == null) return; // recipes and market data come from the client level

        // Every enum constant gets an entry here, so the lookup for each process display below
        // finds the EMI category of its ViewerCategory.
        Map<ViewerCategory, EmiRecipeCategory> categories = new EnumMap<>(ViewerCategory.class);
        for (ViewerCategory category : ViewerCategory.values()) {
            // This anonymous subclass only replaces the category's display name with the viewer
            // category's title.
            EmiRecipeCategory emi = new EmiRecipeCategory(category.id(), EmiStack.of(category.icon())) {
                @Override
                public Component getName() {
                    return category.title();
                }
            };
            categories.put(category, emi);
            registry.addCategory(emi);
            // Every catalyst item is shown as a workstation for this category.
            category.catalysts().forEach(item -> registry.addWorkstation(emi, EmiStack.of(item)));
        }

        for (ProcessDisplay display : ProcessDisplays.all(level.getRecipeManager())) {
            registry.addRecipe(new ProcessEmiRecipe(categories.get(display.category()), display));
        }

        // Each registered text id yields one info page, tied to its item and showing its
        // translated text.
        for (String id : ViewerInfo.TEXTS.keySet()) {
            registry.addRecipe(new EmiInfoRecipe(
                    List.of(EmiStack.of(ViewerInfo.item(id))),
                    List.of(Component.translatable(ViewerInfo.key(id))),
                    Plantations.id("/info/" + id)));
        }

        // Black-market offers and values as their own categories.
        EmiRecipeCategory offers = new EmiRecipeCategory(
                Plantations.id("black_market_offer"), EmiStack.of(ModItems.BANKNOTE.get())) {
            @Override public Component getName() { return Component.translatable("jei.plantations.black_market_offer"); }
        };
        EmiRecipeCategory values = new EmiRecipeCategory(
                Plantations.id("black_market_value"), EmiStack.of(ModItems.CASH_ROLL.get())) {
            @Override public Component getName() { return Component.translatable("jei.plantations.black_market_value"); }
        };
        registry.addCategory(offers);
        registry.addCategory(values);
        // The spawn egg and the burner phone are workstations for both market categories, while
        // the dead drop is added to the values category only.
        for (net.minecraft.world.item.ItemStack stack : List.of(new net.minecraft.world.item.ItemStack(ModItems.DEALER_SPAWN_EGG.get()), new net.minecraft.world.item.ItemStack(ModItems.BURNER_PHONE.get()))) {
            registry.addWorkstation(offers, EmiStack.of(stack));
            registry.addWorkstation(values, EmiStack.of(stack));
        }
        registry.addWorkstation(values, EmiStack.of(ModItems.DEAD_DROP.get()));
        // The running counter gives offers distinct ids in iteration order, such as
        // /black_market_offer/0, then /black_market_offer/1.
        int n = 0;
        for (MarketDisplays.OfferDisplay offer : MarketDisplays.offers(level)) {
            java.util.List<Component> notes = new java.util.ArrayList<>();
            // Locale.ROOT keeps the price digits independent of the player's locale.
            notes.add(Component.translatable("jei.plantations.price", String.format(java.util.Locale.ROOT, "%d", offer.price())));
            // A tier note appears only when the offer needs a tier above 0.
            if (offer.minTier() > 0) notes.add(Component.translatable("market.plantations.tier." + de.pelderix.plantations.logic.market.Reputation.name(offer.minTier())));
            // Each payment stack is wrapped as a one-element alternatives list, so each one gets
            // its own input slot.
            ProcessDisplay display = new ProcessDisplay(null, Plantations.id("/black_market_offer/" + (n++)),
                    offer.payment().stream().map(List::of).toList(), List.of(offer.output()), notes);
            registry.addRecipe(new ProcessEmiRecipe(offers, display));
        }
        for (MarketDisplays.ValueDisplay value : MarketDisplays.values(level)) {
            // The id is taken from the item key with ':' replaced by '/', so minecraft:wheat
            // becomes /black_market_value/minecraft/wheat. Because the output list is empty, the
            // display renders text-only, with its note beside the input.
            ProcessDisplay display = new ProcessDisplay(null,
                    Plantations.id("/black_market_value/" + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(value.product().getItem()).toString().replace(':', '/')),
                    List.of(List.of(value.product())), List.of(),
                    List.of(Component.translatable("jei.plantations.value", String.format(java.util.Locale.ROOT, "%.2f", value.value()), value.tier().name())));
            registry.addRecipe(new ProcessEmiRecipe(values, display));
        }
    }

    /**
     * Combines the alternatives into a single EmiIngredient, which fills one slot.
     * ProcessEmiRecipe uses it for each input.
     */
    static EmiIngredient ingredient(List<net.minecraft.world.item.ItemStack> alternatives) {
        return EmiIngredient.of(alternatives.stream().map(EmiStack::of).toList());
    }
}
