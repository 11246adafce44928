// Stand-in for Minecraft's ItemTagsProvider (the real one is not available here).
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.concurrent.CompletableFuture;

/** Item tags; {@link #copy} mirrors a block tag built by the block tags provider. */
public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    private final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;
    private TagsProvider.TagLookup<Block> blockTagLookup;

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId,
            ExistingFileHelper existingFileHelper) {
        super(output, Registries.ITEM, lookupProvider, item -> BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow(),
                modId, existingFileHelper);
        this.blockTags = blockTags;
    }

    /** Gives the item tag the block tag's entries: a block's item shares its id, a nested tag its name. */
    protected void copy(TagKey<Block> blockTag, TagKey<Item> itemTag) {
        getOrCreateRawBuilder(itemTag).addAll(blockTagLookup.apply(blockTag)
                .orElseThrow(() -> new IllegalStateException("Block tag " + blockTag.location() + " was not built")));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return blockTags.thenCompose(lookup -> {
            blockTagLookup = lookup;
            return super.run(cache);
        });
    }
}
