/*
 * Registers the black market's pieces with NeoForge through static event handlers: the
 * market-value data map, the two datapack registries for offers and contract templates, the
 * dealer's attributes, the market-state network payload, and item-handler capabilities for three
 * block entities. Each handler only registers, and none depends on another having run.
 */
package de.pelderix.plantations.blackmarket;

import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModMarket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/**
 * Annotated static methods taking an event become listeners, so this class needs no instance.
 */
@EventBusSubscriber(modid = "plantations")
public final class BlackMarketSetup {

    private BlackMarketSetup() {
    }

    @SubscribeEvent
    public static void dataMaps(RegisterDataMapTypesEvent event) {
        event.register(ModMarket.MARKET_VALUE);
    }

    @SubscribeEvent
    public static void datapackRegistries(DataPackRegistryEvent.NewRegistry event) {
        // Offers and contract templates are loaded from datapacks.
        event.dataPackRegistry(ModMarket.OFFERS, Offer.CODEC, Offer.CODEC);
        // The same codec is passed as both the load codec and the network codec, so entries loaded
        // from datapacks are also synced to clients.
        event.dataPackRegistry(ModMarket.CONTRACT_TEMPLATES, ContractTemplate.CODEC, ContractTemplate.CODEC);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // A dealer entity spawned without these attributes would fail, so the dealer type gets its
        // built attribute map here.
        event.put(ModMarket.DEALER.get(), DealerEntity.createAttributes().build());
    }

    @SubscribeEvent
    public static void payloads(RegisterPayloadHandlersEvent event) {
        // The string is the version the payloads below are registered under.
        PayloadRegistrar registrar = event.registrar("1");
        // Registered as play-phase and server-to-client only, so a client cannot send this payload
        // back.
        registrar.playToClient(MarketStatePayload.TYPE, MarketStatePayload.STREAM_CODEC, MarketStatePayload::handle);
    }

    /** Exposes dead drops, ice boxes and seed banks as item handlers for automation. */
    @SubscribeEvent
    public static void capabilities(RegisterCapabilitiesEvent event) {
        // InvWrapper needs a Container, so each block entity is passed in as one; the side
        // argument is ignored, so every face and a null side get the same handler.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.DEAD_DROP.get(),
                (drop, side) -> new InvWrapper(drop));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.ICE_BOX.get(),
                (box, side) -> new InvWrapper(box));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.SEED_BANK.get(),
                (bank, side) -> new InvWrapper(bank));
    }
}
