/*
 * The client-only entry point, which wires the mod's visuals into the NeoForge event buses when
 * the physical client loads. The constructor registers listeners for renderers, menu screens, item
 * colours, particle providers, item model properties and resource reloads on the mod bus. It
 * registers listeners for recipe syncs and item tooltips on the game bus, and it also registers
 * the client config and its screen. Most of the logic is in the tooltip handler, which appends one
 * line per data component found on the hovered stack.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.BlackMarketMenu;
import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.compat.create.CreateCompat;
import de.pelderix.plantations.content.extractor.ExtractorMenu;
import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerMenu;
import de.pelderix.plantations.content.freshness.FreshnessClient;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.content.seedbank.SeedBankMenu;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModMenus;
import de.pelderix.plantations.registry.ModParticles;
import de.pelderix.plantations.soil.WateringCanItem;
import de.pelderix.plantations.substance.Dose;
import de.pelderix.plantations.substance.Substances;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * The dist setting limits this class to the physical client, so the client-only classes it touches
 * are never loaded on a dedicated server.
 */
@Mod(value = "plantations", dist = Dist.CLIENT)
public final class PlantationsClient {

    public PlantationsClient(IEventBus modBus, ModContainer container) {
        modBus.addListener(PlantationsClient::registerRenderers);
        modBus.addListener(PlantationsClient::registerScreens);
        // The colour handler tints only layer 0 of custom fertilizer, using the colour stored in
        // its mix. Other layers, and stacks without a mix, return opaque white, which leaves them
        // untinted.
        modBus.addListener((RegisterColorHandlersEvent.Item event) -> event.register(
                (stack, layer) -> {
                    var mix = stack.get(ModComponents.FERTILIZER_MIX.get());
                    return layer == 0 && mix != null ? mix.color() : 0xFFFFFFFF;
                },
                ModItems.CUSTOM_FERTILIZER.get()));
        modBus.addListener(PlantationsClient::clientSetup);
        modBus.addListener((RegisterParticleProvidersEvent event) -> {
            // Aphids and spider mites share the crawling motion. Each other particle type gets its
            // own motion.
            event.registerSpriteSet(ModParticles.APHIDS.get(),
                    sprites -> new PestParticle.Provider(sprites, PestParticle.Motion.CRAWL));
            event.registerSpriteSet(ModParticles.SPIDER_MITES.get(),
                    sprites -> new PestParticle.Provider(sprites, PestParticle.Motion.CRAWL));
            event.registerSpriteSet(ModParticles.FUNGUS_GNAT.get(),
                    sprites -> new PestParticle.Provider(sprites, PestParticle.Motion.FLY));
            event.registerSpriteSet(ModParticles.POWDERY_MILDEW.get(),
                    sprites -> new PestParticle.Provider(sprites, PestParticle.Motion.DRIFT));
            event.registerSpriteSet(ModParticles.POLLEN.get(),
                    sprites -> new PlantParticle.Provider(sprites, PlantParticle.Motion.POLLEN));
            event.registerSpriteSet(ModParticles.SPORE.get(),
                    sprites -> new PlantParticle.Provider(sprites, PlantParticle.Motion.SPORE));
            event.registerSpriteSet(ModParticles.LATEX_DRIP.get(),
                    sprites -> new PlantParticle.Provider(sprites, PlantParticle.Motion.DRIP));
        });
        // Recipe updates and tooltips are in-game events, so they are registered on the game bus
        // rather than the mod bus.
        NeoForge.EVENT_BUS.addListener(PlantationsClient::recipesUpdated);
        NeoForge.EVENT_BUS.addListener(PlantationsClient::tooltip);
        // NeoForge's generic ConfigurationScreen builds the in-game settings screen from the mod's
        // registered configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        container.registerConfig(ModConfig.Type.CLIENT, VisualsConfig.SPEC);
        // Drop the cached substance visuals whenever client resources reload.
        modBus.addListener((RegisterClientReloadListenersEvent event) ->
                event.registerReloadListener(
                        (ResourceManagerReloadListener) resources -> SubstanceVisuals.reset()));
    }

    /**
     * Each ItemProperties registration is deferred with enqueueWork, so it runs on the main thread
     * after the parallel setup phase.
     */
    private static void clientSetup(FMLClientSetupEvent event) {
        // The watering can's "filled" property is 1 while at least one charge is left and 0 once
        // it is empty.
        event.enqueueWork(() -> ItemProperties.register(ModItems.WATERING_CAN.get(), Plantations.id("filled"),
                (stack, level, user, seed) ->
                        WateringCanItem.contents(stack).charges() > 0 ? 1.0f : 0.0f));
        // The culture's state, in thirds, for both the agar plate and the grain spawn jar.
        for (var colony : List.of(ModItems.AGAR_PLATE, ModItems.GRAIN_SPAWN_JAR)) {
            // Rendering may happen without a level, and the state is then computed at game time 0.
            // Dividing by 3 turns the state into a model predicate, so a state of 2 becomes about
            // 0.67.
            event.enqueueWork(() -> ItemProperties.register(colony.get(), Plantations.id("culture"),
                    (stack, level, user, seed) -> colony.get().state(stack,
                            level != null ? level.getGameTime() : 0) / 3f));
        }
        // Freshness drives the khat bundle's model.
        event.enqueueWork(() -> ItemProperties.register(ModItems.KHAT_BUNDLE.get(), Plantations.id("freshness"),
                (stack, level, user, seed) -> (float) FreshnessClient.freshness(stack)));
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.DRYING_RACK.get(), DryingRackRenderer::new);
        event.registerEntityRenderer(ModMarket.DEALER.get(), DealerRenderer::new);
        // Renderers for the Create integration are registered only when a mod with the id "create"
        // is loaded.
        if (ModList.get().isLoaded("create")) CreateCompat.renderers(event);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // The explicit lambda parameter types pin each screen constructor to the menu type it
        // opens.
        event.register(ModMarket.BLACK_MARKET_MENU.get(),
                (BlackMarketMenu menu, Inventory inventory, Component title) ->
                        new BlackMarketScreen(menu, inventory, title));
        event.register(ModMenus.SEED_BANK.get(),
                (SeedBankMenu menu, Inventory inventory, Component title) ->
                        new SeedBankScreen(menu, inventory, title));
        event.register(ModMenus.EXTRACTOR.get(),
                (ExtractorMenu menu, Inventory inventory, Component title) ->
                        new ExtractorScreen(menu, inventory, title));
        event.register(ModMenus.FERTILIZER_MIXER.get(),
                (FertilizerMixerMenu menu, Inventory inventory, Component title) ->
                        new FertilizerMixerScreen(menu, inventory, title));
    }

    private static void recipesUpdated(RecipesUpdatedEvent event) {
        // Cached market values are invalidated each time the client receives an updated recipe
        // set.
        MarketValues.invalidate();
    }

    /**
     * Appends the mod's lines after the item's own tooltip in a fixed order: genetics, microbes,
     * fertilizer mix, dose, dilution, pest control and quality. Each line is added only when its
     * component or lookup is present.
     */
    private static void tooltip(ItemTooltipEvent event) {
        GeneticsTooltip.append(event.getItemStack(), event.getToolTip());

        var microbeKey = event.getItemStack().get(ModComponents.MICROBES.get());
        if (microbeKey != null) {
            // The name key is built from the microbe key's location, so namespace:path becomes
            // "microbes.namespace.path".
            event.getToolTip().add(Component.translatable("tooltip.plantations.microbes",
                    Component.translatable("microbes." + microbeKey.location().toLanguageKey()))
                    .withStyle(ChatFormatting.DARK_GREEN));
        }
        var mix = event.getItemStack().get(ModComponents.FERTILIZER_MIX.get());
        if (mix != null) {
            event.getToolTip().add(
                    Component.translatable("tooltip.plantations.fertilizer_mix", mix.n(), mix.p(), mix.k())
                            .withStyle(ChatFormatting.GRAY));
        }

        // The dose: named after the substance's first effect.
        var dose = Dose.of(event.getItemStack());
        // The tooltip context can carry no registry access. In that case the dose line is skipped
        // instead of looking up the substance.
        if (dose != null && event.getContext().registries() != null) {
            event.getContext().registries().lookup(Substances.REGISTRY)
                    .flatMap(lookup -> lookup.get(dose.substance()))
                    .filter(substance -> !substance.value().effects().isEmpty())
                    .ifPresent(substance -> event.getToolTip().add(
                            Component.translatable("tooltip.plantations.dose",
                                    substance.value().effects().get(0).effect().value().getDisplayName())
                                    .withStyle(ChatFormatting.DARK_AQUA)));
        }
        // The dilution ratio, plus the item's effect line when a translation for it exists.
        var dilution = Dilution.of(event.getItemStack());
        if (dilution != null) {
            event.getToolTip().add(
                    Component.translatable("tooltip.plantations.dilution", dilution.ratio())
                            .withStyle(ChatFormatting.GRAY));
            // The key is the item's description id with ".effect" appended. Checking I18n keeps
            // untranslated items from showing the raw key.
            var effect = event.getItemStack().getDescriptionId() + ".effect";
            if (I18n.exists(effect)) {
                event.getToolTip().add(Component.translatable(effect).withStyle(ChatFormatting.DARK_GREEN));
            }
        }

        // Which pests the item controls, and a warning if using it costs the plant.
        var control = event.getItemStack().isEmpty() ? null : Pests.control(event.getItemStack().getItemHolder());
        if (control != null) {
            var targets = control.pests().stream()
                    .map(pest -> (Component) Component.translatable("pest.plantations." + pest.id()))
                    .reduce((a, b) -> a.copy().append(", ").append(b))
                    .orElse(Component.empty());
            event.getToolTip().add(Component.translatable("tooltip.plantations.pest_control", targets)
                    .withStyle(ChatFormatting.DARK_GREEN));
            // The red warning appears when either the plant's life or the item's quality is
            // reduced by a positive amount.
            if (control.lifeCost() > 0 || control.qualityCost() > 0) {
                event.getToolTip().add(Component.translatable("tooltip.plantations.pest_control_cost")
                        .withStyle(ChatFormatting.RED));
            }
        }
        // The quality as a percentage.
        var quality = event.getItemStack().get(ModMarket.QUALITY.get());
        if (quality != null) {
            event.getToolTip().add(Component.translatable("tooltip.plantations.quality",
                    Math.round(quality * 100)).withStyle(ChatFormatting.GRAY));
        }
    }
}
