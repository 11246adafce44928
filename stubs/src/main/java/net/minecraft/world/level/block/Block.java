// Stand-in for Minecraft's Block (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/** A kind of block: its states, and the behaviour every state of it shares. */
public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    /** A codec that makes the block afresh from default settings (blocks are never read back from data here). */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Vanilla's simpleCodec decodes the block properties from data; this one ignores any
        // input.
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    /** A shape from pixel coordinates (0..16). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /** Called before a player's break removes the block; answers the state that is removed. */
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

    /**
     * Vanilla also awards the player the block-mined stat and adds a little food exhaustion before
     * dropping; this stub only drops the resources.
     */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        dropResources(state, level, pos, blockEntity, player, tool);
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    /** NeoForge: whether this soil holds the plant; DEFAULT leaves it to the plant. */
    public TriState canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction facing, BlockState plant) {
        return TriState.DEFAULT;
    }

    /** NeoForge: whether this soil speeds up growth (moist farmland by default). */
    public boolean isFertile(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(Blocks.FARMLAND) && state.getValue(FarmBlock.MOISTURE) > 0;
    }

    @Override
    public Item asItem() { return Item.byBlock(this); }

    public Holder.Reference<Block> builtInRegistryHolder() {
        // This throws for a block that is not yet registered. Vanilla creates the holder in the
        // constructor, so it exists before registration.
        return BuiltInRegistries.BLOCK.getHolderOrThrow(BuiltInRegistries.BLOCK.getResourceKey(this).orElseThrow());
    }

    public String getDescriptionId() { return Util.makeDescriptionId("block", BuiltInRegistries.BLOCK.getKey(this)); }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        return getDrops(state, level, pos, blockEntity, null, ItemStack.EMPTY);
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        LootParams.Builder params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withParameter(LootContextParams.TOOL, tool)
                .withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
                .withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
        return state.getDrops(params);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        dropResources(state, level, pos, level.getBlockEntity(pos), null, ItemStack.EMPTY);
    }

    /** Rolls the drops; NeoForge's BlockDropsEvent may change or cancel them before they land. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        // Unlike vanilla, no spawnAfterBreak call follows the drops, so the broken state spawns no
        // experience or after-break effects here.
        if (!(level instanceof ServerLevel server)) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, server, pos, blockEntity, entity, tool)) {
            if (!stack.isEmpty()) drops.add(itemAt(level, pos, stack));
        }
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(server, pos, state, blockEntity, drops, entity, tool));
        if (!event.isCanceled()) event.getDrops().forEach(level::addFreshEntity);
    }

    /** Drops a stack as an item entity at a random spot in the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Vanilla popResource also checks the doTileDrops game rule and skips the drop when it is
        // off; this stub drops regardless.
        if (!level.isClientSide && !stack.isEmpty()) level.addFreshEntity(itemAt(level, pos, stack));
    }

    private static ItemEntity itemAt(Level level, BlockPos pos, ItemStack stack) {
        RandomSource random = level.getRandom();
        ItemEntity entity = new ItemEntity(level, pos.getX() + 0.25 + random.nextDouble() * 0.5, pos.getY() + 0.25 + random.nextDouble() * 0.5,
                pos.getZ() + 0.25 + random.nextDouble() * 0.5, stack);
        entity.setDefaultPickUpDelay();
        return entity;
    }

    @Override
    public String toString() {
        ResourceKey<Block> key = BuiltInRegistries.BLOCK.getResourceKey(this).orElse(null);
        return "Block{" + (key == null ? "unregistered" : key.location()) + "}";
    }
}
