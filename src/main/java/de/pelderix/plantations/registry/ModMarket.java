/*
 * Collects the black-market registrations: one statistic, one advancement trigger, one data
 * component, one player attachment, the dealer entity type, its menu type and a world-generation
 * feature. A data map and two registry keys are built directly instead of through a deferred
 * register. Each of the seven DeferredRegister fields must be attached to the mod event bus.
 * MARKET_VALUE still has to be registered through the data map event. OFFERS and
 * CONTRACT_TEMPLATES are only keys, and creating the registries behind them is a separate step.
 */
package de.pelderix.plantations.registry;

import com.mojang.serialization.Codec;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.BlackMarketData;
import de.pelderix.plantations.blackmarket.BlackMarketMenu;
import de.pelderix.plantations.blackmarket.ContractTemplate;
import de.pelderix.plantations.blackmarket.DealerEntity;
import de.pelderix.plantations.blackmarket.HideoutFeature;
import de.pelderix.plantations.blackmarket.MarketValue;
import de.pelderix.plantations.blackmarket.Offer;
import de.pelderix.plantations.blackmarket.ReputationTrigger;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * The black market's registrations: components, player data, the dealer,
 * its menu, the hideout feature, market values and the offer and contract
 * template registry keys.
 */
public final class ModMarket {
    private ModMarket() {
    }

    /**
     * createDataComponents yields a register offering registerComponentType, which takes a builder
     * operator instead of a supplier.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "plantations");

    /**
     * Shares the plantations namespace with ModEffects.ATTACHMENTS, so attachment names in the two
     * registers must stay distinct.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "plantations");

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "plantations");

    /**
     * This menu register is separate from ModMenus.MENUS. Both must be attached to the event bus,
     * and their names must not collide.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "plantations");

    /**
     * Holds only the feature type. Placing it in the world takes configured and placed feature
     * data that names plantations:dealer_hideout.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "plantations");

    /**
     * Advancement JSON refers to triggers registered here as plantations:<name>, for example
     * plantations:reputation_tier.
     */
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "plantations");

    /**
     * Custom stats are registered as ResourceLocations whose value is the stat's own id. That is
     * why CONTRACTS_COMPLETED supplies Plantations.id of the same name it is registered under.
     */
    public static final DeferredRegister<ResourceLocation> STATS =
            DeferredRegister.create(Registries.CUSTOM_STAT, "plantations");

    /** Statistic counting completed contracts. */
    public static final DeferredHolder<ResourceLocation, ResourceLocation> CONTRACTS_COMPLETED =
            STATS.register("contracts_completed", () -> Plantations.id("contracts_completed"));

    /** Advancement trigger for reputation tiers. */
    public static final DeferredHolder<CriterionTrigger<?>, ReputationTrigger> REPUTATION_TRIGGER =
            TRIGGERS.register("reputation_tier", ReputationTrigger::new);

    /** Item quality in the range [0, 1]. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> QUALITY =
            COMPONENTS.registerComponentType("quality", builder -> builder
                    .persistent(Codec.floatRange(0.0f, 1.0f))
                    .networkSynchronized(ByteBufCodecs.FLOAT));

    /**
     * Each player gets a BlackMarketData from its no-arg constructor on first access. CODEC
     * persists it, and copyOnDeath carries it across respawn so its contents survive death.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<BlackMarketData>> PLAYER_DATA =
            ATTACHMENTS.register("black_market",
                    () -> AttachmentType.builder(BlackMarketData::new)
                            .serialize(BlackMarketData.CODEC)
                            .copyOnDeath()
                            .build());

    /**
     * The 0.6 by 1.95 hitbox is villager-sized. MobCategory.MISC keeps the dealer out of natural
     * mob-cap spawning. A tracking range of 10 chunks limits how far away clients receive its
     * updates. The string given to build is the type name and mirrors the registry id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DealerEntity>> DEALER =
            ENTITIES.register("dealer",
                    () -> EntityType.Builder.of(DealerEntity::new, MobCategory.MISC)
                            .sized(0.6F, 1.95F)
                            .clientTrackingRange(10)
                            .build("dealer"));

    /**
     * IMenuTypeExtension.create lets the client build BlackMarketMenu from a network buffer. The
     * constructor therefore also receives the extra data the server writes when it opens the menu.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BlackMarketMenu>> BLACK_MARKET_MENU =
            MENUS.register("black_market", () -> IMenuTypeExtension.create(BlackMarketMenu::new));

    /**
     * NoneFeatureConfiguration means configured features using it carry no settings, so all
     * placement decisions sit in HideoutFeature.
     */
    public static final DeferredHolder<Feature<?>, HideoutFeature> HIDEOUT =
            FEATURES.register("dealer_hideout", () -> new HideoutFeature(NoneFeatureConfiguration.CODEC));

    /** Per-item market value, synced to clients. */
    public static final DataMapType<Item, MarketValue> MARKET_VALUE = DataMapType
            .builder(Plantations.id("market_value"), Registries.ITEM, MarketValue.CODEC)
            .synced(MarketValue.CODEC, false)
            .build();

    /** Registry key for black market offers. */
    public static final ResourceKey<Registry<Offer>> OFFERS =
            ResourceKey.createRegistryKey(Plantations.id("black_market/offer"));

    /** Registry key for contract templates. */
    public static final ResourceKey<Registry<ContractTemplate>> CONTRACT_TEMPLATES =
            ResourceKey.createRegistryKey(Plantations.id("black_market/contract_template"));
}
