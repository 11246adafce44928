package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A shrub crop. Picking sets its {@link #PICKED} flag, which clears once the shrub has grown back
 * to {@link #LEAFED_OUT_AGE}. Its shape is a box that grows taller and wider with age.
 */
public class ShrubCropBlock extends PlantCropBlock {
    /** Picked: set on the harvest reset, cleared once leafed out again. */
    public static final BooleanProperty PICKED = BooleanProperty.create("picked");

    /** Age from which a picked shrub counts as leafed out again. */
    public static final int LEAFED_OUT_AGE = 6;

    /** One box per age: height grows with age, the inset shrinks from 5 down to 1. */
    private static final VoxelShape[] SHAPES = new VoxelShape[8];

    static {
        // There are eight boxes for ages 0..7, and getShape indexes by age, so the crop's age
        // range must not exceed 7.
        for (int age = 0; age < SHAPES.length; age++) {
            // Integer division sets the height: age 0 is 4, age 3 is 4 + 36/7 = 9, and age 7 is 4
            // + 84/7 = 16, a full block.
            int height = 4 + age * 12 / 7;
            // The inset is 5 at age 0, giving a 6-wide box, and stays at 1 from age 4 on, giving a
            // 14-wide box.
            int inset = Math.max(1, 5 - age);
            SHAPES[age] = Block.box(inset, 0, inset, 16 - inset, height, 16 - inset);
        }
    }

    private final MapCodec<ShrubCropBlock> codec;

    public ShrubCropBlock(BlockBehaviour.Properties properties, ResourceLocation plant,
                          Supplier<? extends ItemLike> seed) {
        super(properties, plant, seed);
        this.codec = simpleCodec(props -> new ShrubCropBlock(props, plant, seed));
        registerDefaultState(defaultBlockState().setValue(PICKED, false));
    }

    @Override
    public MapCodec<ShrubCropBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PICKED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext context) {
        return SHAPES[getAge(state)];
    }

    /** Marks the reset shrub as picked. */
    @Override
    protected BlockState afterPicked(BlockState reset) {
        return reset.setValue(PICKED, true);
    }

    /** A picked shrub that has grown back to LEAFED_OUT_AGE is no longer picked. */
    @Override
    protected void onGrown(Level level, BlockPos pos, BlockState state) {
        // The flag clears only when both conditions hold. Unpicked shrubs and younger picked
        // shrubs are left as they are.
        if (state.getValue(PICKED) && getAge(state) >= LEAFED_OUT_AGE) {
            level.setBlock(pos, state.setValue(PICKED, false), Block.UPDATE_CLIENTS);
        }
    }
}
