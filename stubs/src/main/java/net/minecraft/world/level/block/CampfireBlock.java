// Stand-in for Minecraft's CampfireBlock (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A campfire: lit when placed; a shovel puts it out (see ShovelItem). No cooking here. */
public class CampfireBlock extends Block {
    public static final MapCodec<CampfireBlock> CODEC = simpleCodec(p -> new CampfireBlock(true, 1, p));
    public static final BooleanProperty LIT = BlockStateProperties.LIT;
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * spawnParticles and fireDamage are ignored here; vanilla uses them for the smoke particles
     * and for the damage dealt to entities standing in it.
     */
    public CampfireBlock(boolean spawnParticles, int fireDamage, Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LIT, true).setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<CampfireBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT, FACING); }

    public static boolean isLitCampfire(BlockState state) { return state.getBlock() instanceof CampfireBlock && state.getValue(LIT); }
}
