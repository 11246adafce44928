package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModParticles;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Poppy crop: at {@link #POD_AGE} its seed pod can be scored with a knife, fills with latex over
 * random ticks, and is tapped with a glass bottle.
 */
public class PoppyCropBlock extends PlantCropBlock implements KnifeTarget {
    /** Age at which the poppy flowers. */
    public static final int FLOWER_AGE = 5;
    /** Age at which the seed pod stands and can be scored and tapped. */
    public static final int POD_AGE = 6;

    /** Petal colour, picked at random on placement: 0 red, 1 purple, 2 white. */
    public static final IntegerProperty COLOR = IntegerProperty.create("color", 0, 2);

    /** The pod's state: green (unscored), scored (filling with latex), full (ready to tap), or
     *  tapped (latex taken). */
    public static final EnumProperty<Pod> POD = EnumProperty.create("pod", Pod.class);

    /**
     * Lower-cased constant names are the saved and model values of the "pod" property, so renaming
     * a constant breaks existing states. In play a pod only moves forward: GREEN, SCORED, FULL,
     * TAPPED.
     */
    public enum Pod implements StringRepresentable {
        GREEN, SCORED, FULL, TAPPED;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * This array is indexed by COLOR, so its length must match the property range 0..2.
     */
    public static final String[] COLOR_NAMES = {"red", "purple", "white"};

    private final MapCodec<PoppyCropBlock> codec;

    public PoppyCropBlock(BlockBehaviour.Properties properties, ResourceLocation plant,
                          Supplier<? extends ItemLike> seed) {
        super(properties, plant, seed);
        // The codec rebuilds the block with this instance's plant and seed, so each registered
        // poppy round-trips to the same configuration.
        this.codec = simpleCodec(props -> new PoppyCropBlock(props, plant, seed));
        registerDefaultState(defaultBlockState().setValue(COLOR, 0).setValue(POD, Pod.GREEN));
    }

    @Override
    public MapCodec<PoppyCropBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(COLOR, POD);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState base = super.getStateForPlacement(context);
        // A null from the parent means placement is refused here, so it is passed on unchanged.
        if (base == null) return null;
        // nextInt(3) yields 0..2, which covers the full COLOR range.
        return base.setValue(COLOR, context.getLevel().random.nextInt(3));
    }

    // Scored pods keep ticking so they can fill with latex.
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return super.isRandomlyTicking(state) || state.getValue(POD) == Pod.SCORED;
    }

    // At POD_AGE a scored pod fills with a 50% chance per tick; a full pod waits to be tapped.
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Pod pod = state.getValue(POD);
        // A pod only fills at POD_AGE. A SCORED state at any other age falls through to normal
        // growth.
        if (getAge(state) == POD_AGE && pod == Pod.SCORED) {
            if (random.nextBoolean()) {
                // Flag 2 sends the change to clients without neighbour updates.
                level.setBlock(pos, state.setValue(POD, Pod.FULL), Block.UPDATE_CLIENTS);
            }
            // Returning here skips the parent's growth, so a filling pod stays at POD_AGE whether
            // or not it filled this tick.
            return;
        }
        if (getAge(state) == POD_AGE && pod == Pod.FULL) {
            return; // inert: latex is there to be taken
        }
        super.randomTick(state, level, pos, random);
    }

    // Only a green pod at POD_AGE can be scored.
    @Override
    public InteractionResult useKnife(BlockState state, Level level, BlockPos pos,
                                      UseOnContext context) {
        if (getAge(state) == POD_AGE && state.getValue(POD) == Pod.GREEN) {
            // Only the server changes the state. The client still reports success so the swing
            // plays at once.
            if (!level.isClientSide) {
                level.setBlock(pos, state.setValue(POD, Pod.SCORED), Block.UPDATE_CLIENTS);
            }
            // With a player given, the server sends the sound to everyone but that player, and
            // that player's client plays it locally, so each player hears it once.
            level.playSound(context.getPlayer(), pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS,
                    0.5f, 1.8f);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Knife uses without a player, such as from a dispenser, get no message. The true flag
        // shows the message on the action bar.
        if (context.getPlayer() != null && !level.isClientSide) {
            context.getPlayer().displayClientMessage(Component.translatable(
                    "item.plantations.knife.not_scorable"), true);
        }
        // Every other age and pod state refuses the knife.
        return InteractionResult.FAIL;
    }

    // A glass bottle taps a full pod for latex carrying the plant's quality band.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand,
                                              BlockHitResult hit) {
        // Any other item, or a pod that is not full, is handled by the parent.
        if (stack.is(Items.GLASS_BOTTLE) && getAge(state) == POD_AGE
                && state.getValue(POD) == Pod.FULL) {
            if (!level.isClientSide) {
                ItemStack latex = new ItemStack(ModItems.POPPY_LATEX.get());
                latex.set(ModMarket.QUALITY.get(),
                        QualityModel.band(quality(level, pos, state, null)));
                // The held bottle is used up and replaced by the filled latex in the same hand.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, latex));
                // taken: the pod is spent
                level.setBlock(pos, state.setValue(POD, Pod.TAPPED), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 0.8f, 1.2f);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    // Scored and full pods drip latex, full ones more often.
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        Pod pod = state.getValue(POD);
        if (getAge(state) == POD_AGE && (pod == Pod.SCORED || pod == Pod.FULL)
                && random.nextInt(pod == Pod.FULL ? 4 : 8) == 0) {
            // The drip starts within the middle 0.2 of the block on x and z, at 0.7 of its height.
            level.addParticle(ModParticles.LATEX_DRIP.get(),
                    pos.getX() + 0.4 + random.nextDouble() * 0.2,
                    pos.getY() + 0.7,
                    pos.getZ() + 0.4 + random.nextDouble() * 0.2, 0.0, 0.0, 0.0);
        }
    }
}
