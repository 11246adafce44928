/*
 * Routes clicks on the worm bin to WormBinBlockEntity. Using an earthworm adds a worm, and any
 * item for which CompostBinBlockEntity.chance is above zero adds food. In both cases the stack
 * shrinks by one only after the server-side entity accepts it. An empty-hand click on the server
 * hands over all castings, or shows the worm and food counts in the action bar when there are
 * none.
 */
package de.pelderix.plantations.content.organic;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** Bin where earthworms turn scraps into castings. */
public class WormBinBlock extends BaseEntityBlock {

  public static final MapCodec<WormBinBlock> CODEC = simpleCodec(WormBinBlock::new);

  public WormBinBlock(BlockBehaviour.Properties properties) {
    super(properties);
  }

  @Override protected MapCodec<WormBinBlock> codec() {
    return CODEC;
  }

  @Override protected RenderShape getRenderShape(BlockState state) {
    return RenderShape.MODEL;
  }

  @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
    return new WormBinBlockEntity(pos, state);
  }

  @Override protected ItemInteractionResult useItemOn(ItemStack stack,
      BlockState state, Level level, BlockPos pos, Player player,
      InteractionHand hand, BlockHitResult hit) {
    // Without the matching block entity the click falls through to the empty-hand handling.
    if (!(level.getBlockEntity(pos) instanceof WormBinBlockEntity bin)) {
      return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    boolean worm = stack.is(ModItems.EARTHWORM.get());
    // Items that are neither worms nor compostable are left to default handling and are not
    // consumed.
    if (!worm && CompostBinBlockEntity.chance(stack) <= 0) {
      return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    // Only the server changes the bin, and a full bin returns FAIL and keeps the item. The client
    // skips this, plays the sound and reports success without knowing the outcome.
    if (!level.isClientSide) {
      boolean done = worm ? bin.addWorm(level) : bin.feed(level);
      if (!done) {
        return ItemInteractionResult.FAIL;
      }
      stack.consume(1, player);
    }
    level.playSound(player, pos, worm ? SoundEvents.SLIME_SQUISH_SMALL
                                      : SoundEvents.COMPOSTER_FILL,
                    SoundSource.BLOCKS, 0.7f, 1.2f);
    return ItemInteractionResult.sidedSuccess(level.isClientSide);
  }

  @Override protected InteractionResult useWithoutItem(BlockState state,
      Level level, BlockPos pos, Player player, BlockHitResult hit) {
    // On the client this returns success without acting, so taking castings and showing status
    // happen only on the server.
    if (level.isClientSide
        || !(level.getBlockEntity(pos) instanceof WormBinBlockEntity bin)) {
      return InteractionResult.sidedSuccess(level.isClientSide);
    }
    // takeCastings first catches up on elapsed conversions, so castings made since the last
    // interaction are included. Zero castings yields an empty stack and the status message
    // instead.
    ItemStack castings = bin.takeCastings(level);
    if (!castings.isEmpty()) {
      ItemHandlerHelper.giveItemToPlayer(player, castings);
    } else {
      player.displayClientMessage(
          Component.translatable(
              "block.plantations.worm_bin.status",
              bin.worms(), bin.food()), true);
    }
    return InteractionResult.CONSUME;
  }
}
