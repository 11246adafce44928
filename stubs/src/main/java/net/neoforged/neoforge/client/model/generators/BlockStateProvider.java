// Stand-in for NeoForge's BlockStateProvider (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Block state files (assets/&lt;ns&gt;/blockstates/&lt;block&gt;.json) together with the block and item
 * models they use; a block gets one state file.
 */
public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<Block, Supplier<JsonObject>> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        List<CompletableFuture<?>> writes = new ArrayList<>();
        registeredBlocks.forEach((block, json) -> writes.add(DataProvider.saveStable(cache, json.get(), paths.json(key(block)))));
        writes.add(blockModels.generateAll(cache));
        writes.add(itemModels.generateAll(cache));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ItemModelProvider itemModels() {
        return itemModels;
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    private static ResourceLocation key(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block);
    }

    private <B> B register(Block block, B builder, Supplier<JsonObject> json) {
        // Asking twice for a block's builder throws here, so each block can get getVariantBuilder
        // or getMultipartBuilder only once per run. NeoForge instead returns the builder the block
        // already has, and fails only when that earlier builder is of the other kind.
        if (registeredBlocks.putIfAbsent(block, json) != null) {
            throw new IllegalStateException("Block " + key(block) + " already has a block state");
        }
        return builder;
    }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        VariantBlockStateBuilder builder = new VariantBlockStateBuilder(block);
        return register(block, builder, builder::toJson);
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        MultiPartBlockStateBuilder builder = new MultiPartBlockStateBuilder();
        return register(block, builder, builder::toJson);
    }

    /** block/&lt;name&gt; with its own texture block/&lt;name&gt; on all sides. */
    public ModelFile cubeAll(Block block) {
        ResourceLocation name = key(block);
        return models().cubeAll(name.getPath(), name.withPrefix("block/"));
    }

    /** One model for every state. */
    public void simpleBlock(Block block, ModelFile model) {
        getVariantBuilder(block).allStates(new ConfiguredModel(model, 0, 0));
    }

    /** The block's item shows the model. */
    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(key(block).getPath()).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    public void horizontalBlock(Block block, ModelFile model) {
        horizontalBlock(block, state -> model);
    }

    /** The state's model turned to its horizontal facing (a model faces north). */
    public void horizontalBlock(Block block, Function<BlockState, ModelFile> modelFunc) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(modelFunc.apply(state))
                .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360).build());
    }

    /** The model turned to the state's facing, any of six (a model faces north). */
    public void directionalBlock(Block block, ModelFile model) {
        getVariantBuilder(block).forAllStates(state -> {
            Direction dir = state.getValue(BlockStateProperties.FACING);
            return ConfiguredModel.builder().modelFile(model)
                    .rotationX(dir == Direction.DOWN ? 180 : dir.getAxis().isHorizontal() ? 90 : 0)
                    .rotationY(dir.getAxis().isVertical() ? 0 : ((int) dir.toYRot() + 180) % 360).build();
        });
    }
}
