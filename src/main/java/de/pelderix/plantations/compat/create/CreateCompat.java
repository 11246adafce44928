/*
 * Registers the rotation drive's block, block item and block entity type into the mod's deferred
 * registers, and keeps the resulting holders in static fields that stay null until init runs. The
 * block entity factory reads DRIVE_ENTITY and DRIVE back lazily, so it only works once
 * registration has resolved both holders. The drive's stress impact is handed to Create during
 * common setup, and renderers reads DRIVE_ENTITY, so it depends on init having run first.
 */
package de.pelderix.plantations.compat.create;

import com.simibubi.create.api.stress.BlockStressValues;

import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Create integration. Contributes the {@code plantations:rotation_drive}
 * block, its item and block entity, which turn mechanical rotation into FE.
 */
public final class CreateCompat {

    /**
     * Assigned only by init; calling get() on these holders is valid only after the registry
     * events have populated them.
     */
    public static DeferredBlock<RotationDriveBlock> DRIVE;
    public static DeferredItem<BlockItem> DRIVE_ITEM;
    public static DeferredHolder<BlockEntityType<?>, BlockEntityType<RotationDriveBlockEntity>> DRIVE_ENTITY;

    private CreateCompat() {}

    /**
     * Must be called while the deferred registers still accept entries, before the registry events
     * fire.
     */
    public static void init(IEventBus modBus) {
        DRIVE = ModBlocks.BLOCKS.register("rotation_drive", () -> new RotationDriveBlock(
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.PODZOL)
                        .strength(2.0F)
                        .sound(SoundType.WOOD)
                        .noOcclusion()));
        // The item is created from the block holder, so it shares the block's registered id.
        DRIVE_ITEM = ModItems.ITEMS.registerSimpleBlockItem(DRIVE);
        // The factory lambda reads DRIVE_ENTITY.get() each time a block entity is created, which
        // happens after this holder is registered, so the self-reference resolves. Passing null to
        // build means no data-fixer type is attached.
        DRIVE_ENTITY = ModBlockEntities.BLOCK_ENTITIES.register("rotation_drive", () -> BlockEntityType.Builder
                .of((pos, state) -> new RotationDriveBlockEntity(DRIVE_ENTITY.get(), pos, state), DRIVE.get())
                .build(null));

        // Stress impact of the drive, registered with Create once common setup runs.
        modBus.addListener(FMLCommonSetupEvent.class, e -> e.enqueueWork(() ->
                BlockStressValues.IMPACTS.register(DRIVE.get(), () -> RotationDriveBlockEntity.STRESS_PER_RPM)));
    }

    /**
     * Registers the block entity's renderer.
     */
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Create's kinetic renderer is attached to the drive's block entity type, so each drive in
        // the world is drawn by a RotationDriveRenderer.
        event.registerBlockEntityRenderer(DRIVE_ENTITY.get(), RotationDriveRenderer::new);
    }
}
