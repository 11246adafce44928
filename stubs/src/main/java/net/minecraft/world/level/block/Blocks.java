// Stand-in for Minecraft's Blocks (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * The vanilla blocks the mod names, a village's bell, the stand-in's plain bed and furnace, and
 * those the stand-in's vanilla tags hold, registered in {@link BuiltInRegistries#BLOCK}.
 */
public final class Blocks {
    /**
     * Many entries here are plain Block, where vanilla uses dedicated classes such as GrassBlock,
     * LeavesBlock, SlabBlock, BellBlock or FireBlock, so that behaviour is absent in this stub.
     */
    public static final Block AIR = register("air", Block::new, of().air());
    public static final Block STONE = register("stone", Block::new, of());
    public static final Block DEEPSLATE = register("deepslate", Block::new, of());
    public static final Block BEDROCK = register("bedrock", Block::new, of());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, of());
    public static final Block DIRT = register("dirt", Block::new, of());
    public static final Block ROOTED_DIRT = register("rooted_dirt", Block::new, of());
    public static final Block PODZOL = register("podzol", Block::new, of());
    public static final Block MYCELIUM = register("mycelium", Block::new, of());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, of());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", Block::new, of());
    public static final Block NETHERRACK = register("netherrack", Block::new, of());
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new, of().lightLevel(s -> 3));
    public static final Block SPRUCE_PLANKS = register("spruce_planks", Block::new, of());
    public static final Block SPRUCE_SLAB = register("spruce_slab", Block::new, of().noOcclusion());
    public static final Block SPRUCE_DOOR = register("spruce_door", DoorBlock::new, of().noOcclusion());
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, of().noOcclusion());
    public static final Block GLASS_PANE = register("glass_pane", Block::new, of().noOcclusion());
    public static final Block SHORT_GRASS = register("short_grass", Plant::new, of().replaceable().noCollission());
    public static final Block TALL_GRASS = register("tall_grass", Plant::new, of().replaceable().noCollission());
    public static final Block FARMLAND = register("farmland", FarmBlock::new, of().randomTicks());
    public static final Block WHEAT = register("wheat", CropBlock::new, crop());
    public static final Block CARROTS = register("carrots", CropBlock::new, crop());
    public static final Block POTATOES = register("potatoes", CropBlock::new, crop());
    public static final Block CHEST = register("chest", ChestBlock::new, of().noOcclusion());
    public static final Block BELL = register("bell", Block::new, of().noOcclusion());
    public static final Block LANTERN = register("lantern", LanternBlock::new, of().lightLevel(s -> 15).noOcclusion());
    public static final Block CAMPFIRE = register("campfire", p -> new CampfireBlock(true, 1, p), campfire(15));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", p -> new CampfireBlock(false, 2, p), campfire(10));
    public static final Block FIRE = register("fire", Block::new, of().replaceable().noCollission().lightLevel(s -> 15));
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, of().replaceable().noCollission().lightLevel(s -> 10));
    public static final Block FURNACE = register("furnace", FurnaceBlock::new, of());
    public static final Block RED_BED = register("red_bed", BedBlock::new, of().noOcclusion());
    public static final Block LAVA = register("lava", Lava::new, of().replaceable().noCollission().noLootTable().lightLevel(s -> 15));

    private Blocks() {}

    private static BlockBehaviour.Properties of() { return BlockBehaviour.Properties.of(); }

    private static BlockBehaviour.Properties crop() {
        return of().noCollission().randomTicks();
    }

    private static BlockBehaviour.Properties campfire(int light) {
        return of().noOcclusion().lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? light : 0);
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), factory.apply(properties));
    }

    /** Grass plants: bushes on dirt. */
    private static final class Plant extends BushBlock {
        Plant(Properties properties) { super(properties); }

        @Override
        protected MapCodec<Plant> codec() { return simpleCodec(Plant::new); }
    }

    /** Lava: a block holding the lava fluid. */
    private static final class Lava extends Block {
        Lava(Properties properties) { super(properties); }

        @Override
        protected FluidState getFluidState(BlockState state) { return Fluids.LAVA.defaultFluidState(); }
    }
}
