// Stand-in for NeoForge's ItemModelProvider (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Item models: assets/&lt;ns&gt;/models/item/. */
public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", ItemModelBuilder::new, existingFileHelper);
    }

    /** A flat item: item/generated with the texture item/&lt;name&gt;. */
    public ItemModelBuilder basicItem(Item item) {
        return basicItem(BuiltInRegistries.ITEM.getKey(item));
    }

    public ItemModelBuilder basicItem(ResourceLocation item) {
        return flat(item, "item/generated");
    }

    /** Held like a tool: item/handheld with the texture item/&lt;name&gt;. */
    public ItemModelBuilder handheldItem(Item item) {
        return flat(BuiltInRegistries.ITEM.getKey(item), "item/handheld");
    }

    private ItemModelBuilder flat(ResourceLocation item, String parent) {
        return getBuilder(item.toString()).parent(new ModelFile.UncheckedModelFile(mcLoc(parent)))
                .texture("layer0", item.withPrefix("item/"));
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}
