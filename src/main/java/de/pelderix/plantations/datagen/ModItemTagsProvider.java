/*
 * Generates the item tag JSON files for the mod during data generation. Mod items are placed in
 * the mod's own tags, and those tags are then nested into the shared "c" convention tags such as
 * seeds, crops, dusts, gems and drinks. It also fills tags read by other mods under their
 * namespaces. Ore item tags are copied from the matching block tags, which is why the provider
 * receives the block tag lookup. Repeated tag calls on one key add to the same builder, so entries
 * for one tag may be spread across sections.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemTagsProvider extends ItemTagsProvider {

    /**
     * The block tag future is what copy() reads when mirroring block ore tags into item tags.
     * Without it, those item tags could not be filled.
     */
    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, ExistingFileHelper existingFileHelper) {
        super(output, lookup, blockTags, "plantations", existingFileHelper);
    }

    /** Conventional crop tag (c:crops/&lt;plant&gt;). */
    private static TagKey<Item> crop(String plant) {
        // For example, crop("khat") yields the item tag c:crops/khat. Each call builds a new key
        // object, but equal ids name the same tag, so the builders at the assignment lines and in
        // the loop below coincide.
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "crops/" + plant));
    }

    /**
     * Declaration order inside this method does not affect the output. A tag may nest another tag
     * that is filled later, as the nutrient source tags do with apatite and potash, because all
     * builders are collected before any file is written.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Cannabis
        this.tag(ModTags.SEEDS_CANNABIS).add(ModItems.CANNABIS_SEEDS.get());
        // Tags.Items.SEEDS is extended again for poppy, coca and datura below. Each addTag appends
        // to the same c:seeds builder rather than replacing it.
        this.tag(Tags.Items.SEEDS).addTag(ModTags.SEEDS_CANNABIS);
        this.tag(ModTags.CROPS_CANNABIS).add(ModItems.FRESH_CANNABIS_BUD.get());
        this.tag(Tags.Items.CROPS).addTag(ModTags.CROPS_CANNABIS);

        // Opium Poppy
        this.tag(ModTags.SEEDS_OPIUM_POPPY).add(ModItems.OPIUM_POPPY_SEEDS.get());
        this.tag(Tags.Items.SEEDS).addTag(ModTags.SEEDS_OPIUM_POPPY);

        // Coca
        this.tag(ModTags.SEEDS_COCA).add(ModItems.COCA_DRUPES.get());
        this.tag(Tags.Items.SEEDS).addTag(ModTags.SEEDS_COCA);
        this.tag(Tags.Items.DRINKS).add(ModItems.COCA_TEA.get());

        // Nutrients / inputs — nutrient source tags aggregate the mineral tags
        // plus the processed fertilizers.
        this.tag(ModTags.DUSTS_SALTPETER).add(ModItems.SALTPETER.get());
        // The nutrient source tags mix a nested mineral tag with a processed item. The nitrogen
        // sources tag therefore holds saltpeter, plus anything later added to the saltpeter dust
        // tag, plus urea.
        this.tag(ModTags.NITROGEN_SOURCES)
                .addTag(ModTags.DUSTS_SALTPETER).add(ModItems.UREA.get());
        this.tag(ModTags.PHOSPHORUS_SOURCES)
                .addTag(ModTags.GEMS_APATITE).add(ModItems.SUPERPHOSPHATE.get());
        this.tag(ModTags.POTASSIUM_SOURCES).addTag(ModTags.DUSTS_POTASH);

        this.tag(ModTags.GEMS_APATITE).add(ModItems.APATITE.get());
        this.tag(ModTags.DUSTS_POTASH).add(ModItems.POTASH.get());
        this.tag(ModTags.DUSTS_SULFUR).add(ModItems.SULFUR.get());
        this.tag(ModTags.DUSTS_WOOD_ASH).add(ModItems.WOOD_ASH.get());

        this.tag(Tags.Items.DUSTS)
                .addTags(ModTags.DUSTS_SALTPETER, ModTags.DUSTS_POTASH,
                        ModTags.DUSTS_SULFUR, ModTags.DUSTS_WOOD_ASH);
        this.tag(Tags.Items.GEMS).addTag(ModTags.GEMS_APATITE);

        // copy takes the block tag's contents, such as the mod's saltpeter ore blocks, and writes
        // them into the named c:ores item tag. Only entries with item forms end up usable as
        // items.
        this.copy(ModTags.ORES_SALTPETER,
                ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/saltpeter")));
        this.copy(ModTags.ORES_APATITE,
                ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/apatite")));
        this.copy(ModTags.ORES_POTASH,
                ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/potash")));
        this.copy(ModTags.ORES_SULFUR,
                ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/sulfur")));

        // The shared c:ores tags are mirrored from block to item the same way, so the mod's ore
        // blocks added to the block tags also appear as items there.
        this.copy(Tags.Blocks.ORES, Tags.Items.ORES);
        this.copy(Tags.Blocks.ORES_IN_GROUND_STONE, Tags.Items.ORES_IN_GROUND_STONE);
        this.copy(Tags.Blocks.ORES_IN_GROUND_DEEPSLATE, Tags.Items.ORES_IN_GROUND_DEEPSLATE);
        this.copy(Tags.Blocks.ORES_IN_GROUND_NETHERRACK, Tags.Items.ORES_IN_GROUND_NETHERRACK);

        // Crops — each plant's produce goes into its c:crops/<plant> tag, and
        // those tags are added to c:crops. The rice tag is only created here.
        this.tag(ModTags.CROPS_RICE);
        this.tag(crop("coca")).add(ModItems.FRESH_COCA_LEAVES.get());
        this.tag(crop("khat")).add(ModItems.KHAT_BUNDLE.get());
        this.tag(crop("salvia")).add(ModItems.FRESH_SALVIA_LEAF.get());
        this.tag(crop("opium_poppy")).add(ModItems.GREEN_POPPY_POD.get());
        this.tag(crop("datura")).add(ModItems.DATURA_POD.get());
        // This list must match the five crop tags built just above. The loop adds each tag as a
        // required reference, and the tags provider rejects required references to tags it neither
        // builds nor finds existing.
        for (var plant : List.of("coca", "khat", "salvia", "opium_poppy", "datura")) {
            this.tag(Tags.Items.CROPS).addTag(crop(plant));
        }

        // Families & restrictions
        this.tag(ModTags.STEAMABLE).add(Items.WHEAT).addOptionalTag(ModTags.CROPS_RICE);
        // Leaf mulch nests the whole vanilla leaves tag, so any block item in minecraft:leaves,
        // including other mods' leaves, counts.
        this.tag(ModTags.MULCH_LEAF).addTag(ItemTags.LEAVES);
        this.tag(ModTags.MULCH_STRAW).add(Items.WHEAT, Items.HAY_BLOCK);
        this.tag(ModTags.SMOKABLE).add(
                ModItems.DRIED_CANNABIS_BUD.get(),
                ModItems.CURED_CANNABIS_BUD.get(),
                ModItems.GROUND_CANNABIS.get(),
                ModItems.CANNABIS_RESIN.get(),
                ModItems.CANNABIS_ROSIN.get(),
                ModItems.POPPY_RESIN.get(),
                ModItems.DRIED_SALVIA_LEAF.get(),
                ModItems.SALVIA_EXTRACT_5X.get(),
                ModItems.SALVIA_EXTRACT_10X.get(),
                ModItems.SALVIA_EXTRACT_20X.get());
        // Young shoots mix one mod item with four vanilla plant items.
        this.tag(ModTags.YOUNG_SHOOTS).add(ModItems.CANNABIS_FAN_LEAF.get(),
                Items.SHORT_GRASS, Items.FERN, Items.VINE, Items.BAMBOO);

        // Lists — c:-prefixed crop tags are referenced only as optional entries.
        this.tag(ModTags.OHN_HERBS).add(Items.BEETROOT)
                .addOptionalTag(ResourceLocation.fromNamespaceAndPath("c", "crops/garlic"))
                .addOptionalTag(ResourceLocation.fromNamespaceAndPath("c", "crops/ginger"))
                .addOptionalTag(ResourceLocation.fromNamespaceAndPath("c", "crops/cinnamon"));
        this.tag(ModTags.WEED_REPELLENTS).add(ModItems.ORIENTAL_HERBAL_NUTRIENT.get());
        this.tag(ModTags.MYCORRHIZAL_INOCULANTS).add(ModItems.MYCORRHIZAL_INOCULANT.get());
        this.tag(ModTags.TEA_BASES).add(ModItems.COMPOST.get(), ModItems.WORM_CASTINGS.get());
        this.tag(ModTags.TEA_SUGARS).add(ModItems.BROWN_SUGAR.get(), Items.SUGAR);
        // IMO baits — Farmer's Delight cooked rice is an optional entry.
        this.tag(ModTags.IMO_BAITS).add(ModItems.STEAMED_RICE.get())
                .addOptional(ResourceLocation.fromNamespaceAndPath("farmersdelight", "cooked_rice"));
        // Only the mod's own knife is listed.
        this.tag(ModTags.KNIVES).add(ModItems.KNIFE.get());

        // Serene Seasons compat (seasonal growth phases)
        Map<String, List<Item>> seasonSeeds = new LinkedHashMap<>();
        // The LinkedHashMap keeps seasons in insertion order, so the output order is stable.
        // Cannabis, coca, khat, rooted salvia and clover appear in all three seasons. Opium poppy
        // is left out of autumn and datura out of spring. No winter entry exists, so no winter tag
        // is written.
        seasonSeeds.put("spring", List.of(ModItems.CANNABIS_SEEDS.get(), ModItems.OPIUM_POPPY_SEEDS.get(),
                ModItems.COCA_DRUPES.get(), ModItems.KHAT_CUTTING.get(),
                ModItems.ROOTED_SALVIA_CUTTING.get(), ModItems.CLOVER_SEEDS.get()));
        seasonSeeds.put("summer", List.of(ModItems.CANNABIS_SEEDS.get(), ModItems.OPIUM_POPPY_SEEDS.get(),
                ModItems.COCA_DRUPES.get(), ModItems.KHAT_CUTTING.get(),
                ModItems.ROOTED_SALVIA_CUTTING.get(), ModItems.DATURA_SEEDS.get(),
                ModItems.CLOVER_SEEDS.get()));
        seasonSeeds.put("autumn", List.of(ModItems.CANNABIS_SEEDS.get(), ModItems.COCA_DRUPES.get(),
                ModItems.KHAT_CUTTING.get(), ModItems.ROOTED_SALVIA_CUTTING.get(),
                ModItems.DATURA_SEEDS.get(), ModItems.CLOVER_SEEDS.get()));
        // Each season key builds a tag id of the form season plus "_crops", for example
        // sereneseasons:spring_crops. The list is turned into an array because add takes varargs.
        seasonSeeds.forEach((season, items) -> this.tag(ItemTags
                .create(ResourceLocation.fromNamespaceAndPath("sereneseasons", season + "_crops")))
                .add(items.toArray(Item[]::new)));

        // Botany Pots compat — these beds count as soil
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("botanypots", "soil/dirt")))
                .add(ModItems.GARDEN_BED.get(), ModItems.RAISED_BED.get());
        // Wood chips count as mushroom soil, while the two beds above count as dirt.
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("botanypots", "soil/mushroom")))
                .add(ModItems.WOOD_CHIPS.get());
        // Manure holds only vanilla bone meal.
        tag(ModTags.MANURE).add(Items.BONE_MEAL);

        // Mycology
        this.tag(ModTags.DRIED_PSILOCYBE).add(ModItems.DRIED_CUBENSIS.get(),
                ModItems.DRIED_CYANESCENS.get(), ModItems.DRIED_SEMILANCEATA.get());
        // This second addition to c:drinks joins coca tea in the same tag.
        this.tag(Tags.Items.DRINKS).add(ModItems.MUSHROOM_TEA.get());

        // Datura
        this.tag(ModTags.SEEDS_DATURA).add(ModItems.DATURA_SEEDS.get());
        this.tag(Tags.Items.SEEDS).addTag(ModTags.SEEDS_DATURA);
        // Adding the datura arrow to minecraft:arrows lets code that checks that tag, such as bows
        // looking for ammunition, treat it as an arrow.
        this.tag(ItemTags.ARROWS).add(ModItems.DATURA_ARROW.get());

        // Edibles
        this.tag(Tags.Items.FOODS).add(ModItems.POPPY_SEED_CAKE.get());

    }
}
