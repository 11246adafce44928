/*
 * Fruiting-body block shared by every species; the Species given to the constructor decides which
 * soil it accepts and whether paper yields a spore print. Growth is an AGE from 0 to 2. The
 * default state is mature, while wood-chips fruiting places clusters at age 0, and server random
 * ticks raise young ones one step at a time in dim light. Once mature, the block stops random
 * ticking, shows spore particles on the client and reacts to paper.
 */
package de.pelderix.plantations.mycology;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A mushroom fruiting body. One class serves every {@link Species}:
 * <ul>
 *   <li>it roots on dirt or, for species that grow in wood chips, on a {@link WoodChipsBlock},</li>
 *   <li>it matures one {@code age} step on some random ticks while the light is low enough,</li>
 *   <li>a mature cluster (age 2) gives off spore particles and, if the species gives spore
 *       prints, turns paper into a spore print.</li>
 * </ul>
 */
public class MushroomBlock extends BushBlock {
    /**
     * Ages run from 0 to 2. MAX_AGE must equal the top value of AGE_2, because randomTick adds 1
     * without a bound and relies on isRandomlyTicking to stop ticks at 2.
     */
    public static final IntegerProperty AGE = BlockStateProperties.AGE_2;
    public static final int MAX_AGE = 2;

    /**
     * Box in pixel units: 8 wide and 8 deep, centred on the block, and 9 high.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 9, 12);

    private final Species species;
    private final MapCodec<MushroomBlock> codec;

    public MushroomBlock(BlockBehaviour.Properties properties, Species species) {
        super(properties);
        this.species = species;
        // The species is not part of the block properties, so the codec lambda captures it and
        // decoding rebuilds a block of the same species.
        this.codec = simpleCodec(props -> new MushroomBlock(props, species));
        // Mature by default, so a placement through defaultBlockState, as SemilanceataSpawner
        // does, yields a finished cluster; WoodChipsBlock sets age 0 explicitly.
        registerDefaultState(stateDefinition.any().setValue(AGE, MAX_AGE));
    }

    public Species species() {
        return species;
    }

    @Override
    protected MapCodec<MushroomBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        if (state.is(BlockTags.DIRT)) return true;
        // Non-dirt soil is accepted only when it is wood chips and only for a wood-chips species;
        // for example, CUBENSIS on wood chips gets false.
        if (species.growsInWoodChips()) return state.getBlock() instanceof WoodChipsBlock;
        return false;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // A mature cluster leaves random ticking altogether, so randomTick never sees age 2 and
        // its +1 cannot pass MAX_AGE.
        return state.getValue(AGE) < MAX_AGE;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A disabled species stays frozen at its current age rather than being removed.
        if (!PlantationsConfig.isPlantEnabled(species.plant())) return;
        // Needs raw brightness of at most 12 and a 1-in-3 roll. From age 0, maturity takes two
        // successful ticks, which is six random ticks on average in dim light.
        if (level.getRawBrightness(pos, 0) <= 12 && random.nextInt(3) == 0) {
            level.setBlock(pos, state.setValue(AGE, state.getValue(AGE) + 1), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Paper used on a mature cluster of a printing species becomes a spore print of that species.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything other than paper on a mature printing species falls through to default
        // handling; for example, paper on SEMILANCEATA passes.
        if (!stack.is(Items.PAPER) || state.getValue(AGE) < MAX_AGE || !species.givesSporePrint()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // Inventory changes happen only on the server; the client only predicts success.
            stack.consume(1, player);
            ItemStack print = new ItemStack(ModItems.SPORE_PRINT.get());
            print.set(ModComponents.SPECIES.get(), species);
            // If the inventory is full, the print is dropped at the player instead of being lost.
            if (!player.getInventory().add(print)) player.drop(print, false);
        }
        // Runs on both sides: with the player passed in, the client plays the sound locally and
        // the server plays it for everyone else.
        level.playSound(player, pos, SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 0.8F, 1.2F);
        // Returns SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** A few spore particles now and then on a mature cluster. */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Client-side display: on 1 in 6 animate ticks, a mature cluster emits a burst of three
        // particles.
        if (state.getValue(AGE) == MAX_AGE && random.nextInt(6) == 0) {
            for (int i = 0; i < 3; i++) {
                // Positioned within the middle 0.4 to 0.6 of the block horizontally, at height
                // y+0.35, with zero velocity.
                level.addParticle(ModParticles.SPORE.get(),
                        pos.getX() + 0.4 + random.nextDouble() * 0.2, pos.getY() + 0.35,
                        pos.getZ() + 0.4 + random.nextDouble() * 0.2, 0, 0, 0);
            }
        }
    }
}
