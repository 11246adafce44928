// Stand-in for Minecraft's CropBlock (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A crop with an age 0..7 on farmland. A random tick in light 9 or more grows it one stage with
 * chance 1 in (25 / speed + 1), speed 4 on fertile ground and 1 elsewhere; bone meal adds 2..5
 * stages. It needs light 8 or open sky to stay.
 */
public class CropBlock extends BushBlock implements BonemealableBlock {
    /**
     * The stub hard-codes codec and default age; growth, bone meal and survival follow Minecraft's
     * crop except where noted below.
     */
    public static final MapCodec<CropBlock> CODEC = simpleCodec(CropBlock::new);
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(getAgeProperty(), 0));
    }

    @Override
    public MapCodec<? extends CropBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.getBlock() instanceof FarmBlock; }

    protected IntegerProperty getAgeProperty() { return AGE; }

    public int getMaxAge() { return MAX_AGE; }

    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }

    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }

    @Override
    protected boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        if (age < getMaxAge() && level.getRawBrightness(pos, 0) >= 9) {
            float speed = getGrowthSpeed(state, level, pos);
            // No NeoForge crop-growth events fire here; NeoForge's crop lets listeners veto or
            // force this roll and announces growth afterwards.
            if (random.nextInt((int) (25.0F / speed) + 1) == 0) level.setBlock(pos, getStateForAge(age + 1), Block.UPDATE_CLIENTS);
        }
    }

    /** 4 on fertile ground (moist farmland), else 1. */
    protected static float getGrowthSpeed(BlockState state, BlockGetter level, BlockPos pos) {
        // Only the block directly below counts. Minecraft's crop starts at 1 and adds for each
        // farmland block in the 3 by 3 below (3 if moist, else 1, a quarter of that off-centre).
        // It halves the result beside matching crops.
        BlockState ground = level.getBlockState(pos.below());
        return ground.getBlock().isFertile(ground, level, pos.below()) ? 4.0F : 1.0F;
    }

    public void growCrops(Level level, BlockPos pos, BlockState state) {
        int age = Math.min(getMaxAge(), getAge(state) + getBonemealAgeIncrease(level));
        level.setBlock(pos, getStateForAge(age), Block.UPDATE_CLIENTS);
    }

    protected int getBonemealAgeIncrease(Level level) { return 2 + level.random.nextInt(4); }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return (level.getRawBrightness(pos, 0) >= 8 || level.canSeeSky(pos)) && super.canSurvive(state, level, pos);
    }

    protected ItemLike getBaseSeedId() { return Items.WHEAT_SEEDS; }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(getBaseSeedId()); }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { growCrops(level, pos, state); }
}
