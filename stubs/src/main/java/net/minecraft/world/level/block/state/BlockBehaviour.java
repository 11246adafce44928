// Stand-in for Minecraft's BlockBehaviour (the real one is not available here).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The overridable behaviour of a block; the state calls it with itself. */
public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    private ResourceKey<LootTable> lootTable;

    protected abstract MapCodec<? extends Block> codec();

    /** The block's loot table, {@code blocks/<path>} in its namespace, or null with no loot. */
    public final ResourceKey<LootTable> getLootTable() {
        // With noLootTable this stays null, so getDrops returns an empty list; Minecraft's block
        // instead holds the built-in empty loot table key.
        if (lootTable == null && !properties.noLootTable) {
            lootTable = ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.BLOCK.getKey((Block) this).withPrefix("blocks/"));
        }
        return lootTable;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected boolean isSignalSource(BlockState state) { return false; }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Minecraft also answers the other path types: WATER when the state's fluid is water, AIR
        // when the collision shape is not a full block. This stub gives false for both.
        return type == PathComputationType.LAND && !state.isCollisionShapeFullBlock();
    }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    /** Rolls the block's loot table with the given context. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ResourceKey<LootTable> key = getLootTable();
        if (key == null) return List.of();
        ServerLevel level = params.getLevel();
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        return table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK));
    }

    /** How a block is made: the settings the mod and the stand-in's own blocks use. */
    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        boolean noLootTable;
        boolean isAir;
        boolean requiresCorrectToolForDrops;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }

        public Properties noOcclusion() { canOcclude = false; return this; }

        public Properties randomTicks() { isRandomlyTicking = true; return this; }

        // Mining time, blast resistance, sounds, map colour and piston reaction are not modelled here
        // (blocks break at once; no explosions, sound, maps or pistons): these settings are accepted only.

        public Properties instabreak() { return this; }

        public Properties strength(float strength) { return this; }

        public Properties strength(float destroyTime, float explosionResistance) { return this; }

        public Properties sound(SoundType sound) { return this; }

        public Properties mapColor(MapColor color) { return this; }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }

        public Properties pushReaction(PushReaction reaction) { return this; }

        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties noLootTable() { noLootTable = true; return this; }

        /**
         * Minecraft's air() only marks the block as air. Here it also sets replaceable, no
         * collision and no loot table, which Minecraft's air blocks set through separate calls.
         */
        public Properties air() { isAir = true; return replaceable().noCollission().noLootTable(); }
    }

    /** The state side: each query hands itself to its block. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }

        public Block getBlock() { return owner; }

        public Holder<Block> getBlockHolder() { return owner.builtInRegistryHolder(); }

        public boolean is(Block block) { return owner == block; }

        public boolean is(TagKey<Block> tag) { return getBlockHolder().is(tag); }

        public boolean is(Holder<Block> block) { return block.value() == owner; }

        public boolean isAir() { return owner.properties.isAir; }

        public boolean canBeReplaced() { return owner.properties.replaceable; }

        public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }

        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }

        public boolean canOcclude() { return owner.properties.canOcclude; }

        public boolean blocksMotion() { return owner.properties.hasCollision; }

        /**
         * Solidity here comes from flags alone, so a colliding, occluding block with a partial
         * shape still counts as solid. Minecraft's checks measure the block's shape.
         */
        public boolean isSolid() { return owner.properties.hasCollision && owner.properties.canOcclude; }

        /**
         * Minecraft checks the real collision shape for a full cube. Here a block with the default
         * collision and occlusion flags counts as a full block whatever its getCollisionShape
         * returns.
         */
        public boolean isCollisionShapeFullBlock() { return owner.properties.hasCollision && owner.properties.canOcclude; }

        public int getLightEmission() { return owner.properties.lightEmission.applyAsInt(self()); }

        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(self()); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(self(), level, pos, random); }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(self(), level, pos, random); }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, self(), level, hit.getBlockPos(), player, hand, hit);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(self(), level, hit.getBlockPos(), player, hit);
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(self(), level, pos, context); }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(self(), level, pos); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(self(), level, pos, oldState, movedByPiston); }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(self(), level, pos, newState, movedByPiston); }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(self(), direction, neighborState, level, pos, neighborPos);
        }

        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(self(), level, pos, direction); }

        public FluidState getFluidState() { return owner.getFluidState(self()); }

        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(self(), params); }
    }
}
