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
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the mod names, registered in {@link BuiltInRegistries#BLOCK}. */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().air());
    public static final Block STONE = register("stone", Block::new, props(1.5F, SoundType.STONE).mapColor(MapColor.STONE).requiresCorrectToolForDrops());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, props(0.6F, SoundType.GRASS).randomTicks());
    public static final Block DIRT = register("dirt", Block::new, props(0.5F, SoundType.GRAVEL).mapColor(MapColor.DIRT));
    public static final Block ROOTED_DIRT = register("rooted_dirt", Block::new, props(0.5F, SoundType.GRAVEL).mapColor(MapColor.DIRT));
    public static final Block PODZOL = register("podzol", Block::new, props(0.5F, SoundType.GRAVEL).mapColor(MapColor.PODZOL));
    public static final Block MYCELIUM = register("mycelium", Block::new, props(0.6F, SoundType.GRASS).randomTicks());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, props(2.0F, SoundType.STONE).requiresCorrectToolForDrops());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", Block::new, props(2.0F, SoundType.STONE).requiresCorrectToolForDrops());
    public static final Block NETHERRACK = register("netherrack", Block::new, props(0.4F, SoundType.STONE).requiresCorrectToolForDrops());
    public static final Block MAGMA_BLOCK = register("magma_block", Block::new, props(0.5F, SoundType.STONE).lightLevel(s -> 3).requiresCorrectToolForDrops());
    public static final Block SPRUCE_PLANKS = register("spruce_planks", Block::new, props(2.0F, SoundType.WOOD).mapColor(MapColor.WOOD));
    public static final Block SPRUCE_SLAB = register("spruce_slab", Block::new, props(2.0F, SoundType.WOOD).mapColor(MapColor.WOOD).noOcclusion());
    public static final Block SPRUCE_DOOR = register("spruce_door", DoorBlock::new, props(3.0F, SoundType.WOOD).noOcclusion());
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, props(0.2F, SoundType.GRASS).noOcclusion().mapColor(MapColor.PLANT));
    public static final Block GLASS_PANE = register("glass_pane", Block::new, props(0.3F, SoundType.GLASS).noOcclusion());
    public static final Block SHORT_GRASS = register("short_grass", Plant::new, BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().sound(SoundType.GRASS));
    public static final Block TALL_GRASS = register("tall_grass", Plant::new, BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().sound(SoundType.GRASS));
    public static final Block FARMLAND = register("farmland", FarmBlock::new, props(0.6F, SoundType.GRAVEL).randomTicks().mapColor(MapColor.DIRT));
    public static final Block WHEAT = register("wheat", CropBlock::new, crop());
    public static final Block CARROTS = register("carrots", CropBlock::new, crop());
    public static final Block POTATOES = register("potatoes", CropBlock::new, crop());
    public static final Block CHEST = register("chest", ChestBlock::new, props(2.5F, SoundType.WOOD).noOcclusion());
    public static final Block LANTERN = register("lantern", LanternBlock::new, props(3.5F, SoundType.LANTERN).lightLevel(s -> 15).noOcclusion());
    public static final Block CAMPFIRE = register("campfire", p -> new CampfireBlock(true, 1, p), campfire(15));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", p -> new CampfireBlock(false, 2, p), campfire(10));
    public static final Block FIRE = register("fire", Block::new, BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 15));
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().lightLevel(s -> 10));
    public static final Block LAVA = register("lava", Lava::new, BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().lightLevel(s -> 15));

    private Blocks() {}

    private static BlockBehaviour.Properties props(float strength, SoundType sound) { return BlockBehaviour.Properties.of().strength(strength).sound(sound); }

    private static BlockBehaviour.Properties crop() {
        return BlockBehaviour.Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.CROP).mapColor(MapColor.PLANT);
    }

    private static BlockBehaviour.Properties campfire(int light) {
        return props(2.0F, SoundType.WOOD).noOcclusion().lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? light : 0);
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
