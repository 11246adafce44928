/*
 * Gives a 6% chance to drop an earthworm when a non-creative player, on the server, breaks a
 * dirt-like block with a shovel in the main hand.
 */
package de.pelderix.plantations.content.organic;

import de.pelderix.plantations.registry.ModItems;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Digging with a shovel churns up earthworms. */
@EventBusSubscriber(modid = "plantations")
public final class Earthworms {

  public static final float CHANCE = 0.06f;

  private Earthworms() {
  }

  /**
   * Matches grass, dirt, rooted dirt, podzol and every other block in the dirt tag except
   * mycelium.
   */
  public static boolean wormy(BlockState state) {
    return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT)
        || state.is(Blocks.ROOTED_DIRT) || state.is(Blocks.PODZOL)
        // Any other dirt-tagged block counts, except mycelium:
        || (state.is(BlockTags.DIRT) && !state.is(Blocks.MYCELIUM));
  }

  @SubscribeEvent public static void dig(BlockEvent.BreakEvent event) {
    // The level check also excludes client-side levels and accessors that are not a Level, and
    // creative breaks never drop worms.
    if (!(event.getLevel() instanceof Level level) || level.isClientSide
        || event.getPlayer().isCreative()
        || !(event.getPlayer().getMainHandItem().getItem() instanceof ShovelItem)
        || !wormy(event.getState())) {
      return;
    }
    // nextFloat lies in [0, 1), so only values below 0.06 continue, a 6% chance per qualifying
    // break, and the worm pops at the broken block's position.
    if (level.random.nextFloat() >= CHANCE) {
      return;
    }
    Block.popResource(level, event.getPos(),
                      new ItemStack(ModItems.EARTHWORM.get()));
  }
}
