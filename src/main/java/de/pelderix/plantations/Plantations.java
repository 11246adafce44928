/*
 * Mod entry point: on construction it first sets up the Serene Seasons, Mekanism and Create
 * integrations, each only when that mod is loaded. It then attaches every deferred register
 * (content, market entities, menus, triggers, stats and more) to the mod event bus. It also queues
 * registration of the contracts-completed statistic for common setup and registers the common
 * config spec. The static id helper builds resource locations in this mod's namespace, and LOGGER
 * is shared for diagnostics.
 */
package de.pelderix.plantations;

import com.mojang.logging.LogUtils;

import de.pelderix.plantations.compat.create.CreateCompat;
import de.pelderix.plantations.compat.mekanism.MekanismCompat;
import de.pelderix.plantations.compat.sereneseasons.SereneSeasonsCompat;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModConditions;
import de.pelderix.plantations.registry.ModCreativeTabs;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModLootFunctions;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModMenus;
import de.pelderix.plantations.registry.ModParticles;
import de.pelderix.plantations.registry.ModRecipes;
import de.pelderix.plantations.registry.ModWorldgen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(Plantations.MOD_ID)
public final class Plantations {
    public static final String MOD_ID = "plantations";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Prefixes a path with the mod namespace, e.g. id("dealer") gives plantations:dealer.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * FML calls this constructor with the mod's own event bus and container, before any registry
     * events fire.
     */
    public Plantations(IEventBus modBus, ModContainer container) {
        // Compat init runs before any registrations.
        if (ModList.get().isLoaded("sereneseasons")) {
            SereneSeasonsCompat.init();
        }
        if (ModList.get().isLoaded("mekanism")) {
            MekanismCompat.init(modBus);
        }
        if (ModList.get().isLoaded("create")) {
            CreateCompat.init(modBus);
        }

        // Deferred registers have to be attached here in the constructor so they receive the
        // registry events fired later on the mod bus; a register attached after those events would
        // leave its entries unregistered.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModParticles.PARTICLES.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModEffects.ATTACHMENTS.register(modBus);
        ModRecipes.RECIPE_TYPES.register(modBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modBus);
        ModConditions.LOOT_CONDITION_TYPES.register(modBus);
        ModLootFunctions.FUNCTIONS.register(modBus);
        ModComponents.COMPONENTS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModWorldgen.PLACEMENT_MODIFIERS.register(modBus);
        ModConditions.CONDITION_CODECS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModMarket.COMPONENTS.register(modBus);
        ModMarket.ATTACHMENTS.register(modBus);
        ModMarket.ENTITIES.register(modBus);
        ModMarket.MENUS.register(modBus);
        ModMarket.FEATURES.register(modBus);
        ModMarket.TRIGGERS.register(modBus);
        ModMarket.STATS.register(modBus);
        // Register the contracts-completed custom stat with its formatter during common setup.
        modBus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(() -> {
            // enqueueWork defers this to the main thread, since common setup runs in parallel
            // across mods; Stats.CUSTOM.get creates the stat for the registered key with the
            // default formatter if it does not exist yet.
            Stats.CUSTOM.get(ModMarket.CONTRACTS_COMPLETED.get(), StatFormatter.DEFAULT);
        }));

        // Registers SPEC as the COMMON config, which the loader loads on both physical sides.
        container.registerConfig(ModConfig.Type.COMMON, PlantationsConfig.SPEC);
    }
}
