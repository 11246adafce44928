/*
 * Runs one step of Create's mechanical harvester at a world position without building a
 * contraption. A throwaway harvester behaviour captures every stack it would collect or drop in a
 * local list. A north-facing harvester block state backs a minimal movement context, and the
 * behaviour visits the target position once. Only the captured stacks are returned.
 */
package de.pelderix.plantations.compat.create;

import com.simibubi.create.content.contraptions.actors.harvester.HarvesterBlock;
import com.simibubi.create.content.contraptions.actors.harvester.HarvesterMovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Runs Create's own mechanical-harvester logic against a position in a
 * {@link ServerLevel} and returns the items it would have collected.
 */
public final class CreateHarvestProbe {

    private CreateHarvestProbe() {}

    public static List<ItemStack> harvest(ServerLevel level, BlockPos pos) {
        List<ItemStack> collected = new ArrayList<>();
        // The override sends items into the local list, so nothing is dropped or stored by this
        // call.
        HarvesterMovementBehaviour harvester = new HarvesterMovementBehaviour() {
            @Override
            public void collectOrDropItem(MovementContext context, ItemStack stack) {
                collected.add(stack);
            }
        };
        // The harvester block is looked up by id, and FACING is set explicitly because the
        // behaviour reads the harvester's facing from this state.
        BlockState state = BuiltInRegistries.BLOCK
                .get(ResourceLocation.fromNamespaceAndPath("create", "mechanical_harvester"))
                .defaultBlockState()
                .setValue(HarvesterBlock.FACING, Direction.NORTH);
        // The state sits at BlockPos.ZERO with no block-entity data and no contraption.
        MovementContext context = new MovementContext(level, new StructureTemplate.StructureBlockInfo(BlockPos.ZERO, state, null), null);
        harvester.visitNewPosition(context, pos);
        // The list is empty when the harvester found nothing to collect at pos.
        return collected;
    }
}
