/*
 * Generates the item model JSON files for the mod's items during data generation, one entry per
 * item, through NeoForge's item model builder. Most items get a flat model whose single texture
 * layer is named after the item. Tools get the handheld variant. A few items get property
 * overrides that swap between separately generated variant models: cultures, the khat bundle and
 * the watering can. The variant models must be built before the base model that points at them,
 * because the override entries take the builder objects directly.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {

    /**
     * Models are written under the "plantations" namespace, so each texture layer resolves to
     * assets/plantations/textures/item/<name> and each model to models/item/<name>.
     */
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFiles) {
        super(output, "plantations", existingFiles);
    }

    /**
     * A culture item (AGAR_PLATE, GRAIN_SPAWN_JAR) uses the "culture" property
     * override to swap in a colonized texture at 0.6 and a contaminated texture
     * at 0.9. The base <name> model is the clean state.
     */
    private void cultureItem(String name) {
        // Both variant models are plain flat models with their own textures, for example
        // agar_plate_colonized. They are created first so the base model's overrides can hold them
        // as model files.
        var colonised = basicItem(Plantations.id(name + "_colonized"));
        var moulded = basicItem(Plantations.id(name + "_contaminated"));
        // The game gives priority to the later of several matching overrides, and a predicate
        // matches when the property value is at least its threshold, so thresholds are listed in
        // ascending order. A culture value of 0.75 meets only 0.6 and shows the colonized model. A
        // value of 0.95 meets both, and the later 0.9 entry picks the contaminated one. Any value
        // below 0.6 falls back to the base model.
        basicItem(Plantations.id(name))
                .override().predicate(Plantations.id("culture"), 0.6F)
                    .model(colonised).end()
                .override().predicate(Plantations.id("culture"), 0.9F)
                    .model(moulded).end();
    }

    /**
     * Each basicItem call takes the item's registry path, so CANNABIS_SEEDS becomes
     * models/item/cannabis_seeds with parent item/generated and layer0 item/cannabis_seeds. A
     * missing item texture therefore shows up as a broken model for that item only.
     */
    @Override
    protected void registerModels() {
        // Cannabis
        basicItem(ModItems.CANNABIS_SEEDS.get());
        basicItem(ModItems.FRESH_CANNABIS_BUD.get());
        basicItem(ModItems.DRIED_CANNABIS_BUD.get());
        basicItem(ModItems.CANNABIS_FAN_LEAF.get());
        basicItem(ModItems.CURED_CANNABIS_BUD.get());
        basicItem(ModItems.GROUND_CANNABIS.get());

        // Organic materials
        basicItem(ModItems.WHEAT_BRAN.get());

        // Nutrients
        basicItem(ModItems.FERMENTED_PLANT_JUICE.get());
        basicItem(ModItems.FERMENTED_FRUIT_JUICE.get());
        basicItem(ModItems.ORIENTAL_HERBAL_NUTRIENT.get());
        basicItem(ModItems.LACTIC_ACID_BACTERIA.get());
        basicItem(ModItems.WATER_SOLUBLE_CALCIUM.get());
        basicItem(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE.get());
        basicItem(ModItems.BROWN_RICE_VINEGAR.get());
        basicItem(ModItems.JADAM_MICROBIAL_SOLUTION.get());
        basicItem(ModItems.EGGSHELLS.get());
        basicItem(ModItems.ROASTED_EGGSHELLS.get());
        basicItem(ModItems.CHARRED_BONE.get());

        // Byproducts
        basicItem(ModItems.CANNABIS_RESIN.get());
        basicItem(ModItems.SALTPETER.get());

        // IMO
        basicItem(ModItems.COMPOST.get());
        basicItem(ModItems.STEAMED_RICE.get());
        basicItem(ModItems.BROWN_SUGAR.get());
        basicItem(ModItems.IMO_1.get());
        basicItem(ModItems.IMO_2.get());
        basicItem(ModItems.IMO_3.get());
        basicItem(ModItems.IMO_4.get());

        // Worm composting
        basicItem(ModItems.WORM_CASTINGS.get());
        basicItem(ModItems.BOKASHI_BRAN.get());
        basicItem(ModItems.BOKASHI.get());

        // Biologicals
        basicItem(ModItems.MYCORRHIZAL_INOCULANT.get());
        basicItem(ModItems.COMPOST_TEA.get());
        basicItem(ModItems.LADYBUG_JAR.get());
        basicItem(ModItems.PREDATORY_MITES.get());

        // Pest management
        basicItem(ModItems.PESTICIDE.get());
        basicItem(ModItems.EARTHWORM.get());

        // Agriculture
        basicItem(ModItems.CLOVER_SEEDS.get());

        // Fertilizers
        basicItem(ModItems.UREA.get());
        basicItem(ModItems.SUPERPHOSPHATE.get());
        basicItem(ModItems.GROW_FERTILIZER.get());
        basicItem(ModItems.BLOOM_FERTILIZER.get());
        basicItem(ModItems.CALMAG_FERTILIZER.get());
        basicItem(ModItems.CUSTOM_FERTILIZER.get());

        // Hydroponics
        basicItem(ModItems.PH_UP.get());
        basicItem(ModItems.PH_DOWN.get());

        // Raw materials
        basicItem(ModItems.APATITE.get());
        basicItem(ModItems.POTASH.get());
        basicItem(ModItems.SULFUR.get());
        basicItem(ModItems.WOOD_ASH.get());

        // Pipe
        handheldItem(ModItems.PIPE.get());

        // Edible items
        basicItem(ModItems.CANNABIS_BROWNIE.get());
        basicItem(ModItems.COCA_QUID.get());

        // Hash / oil
        basicItem(ModItems.CANNABIS_ROSIN.get());
        basicItem(ModItems.HEMP_SEED_OIL.get());

        // Coca / Salvia extracts
        basicItem(ModItems.COCA_EXTRACT.get());
        basicItem(ModItems.SALVIA_EXTRACT_5X.get());
        basicItem(ModItems.SALVIA_EXTRACT_10X.get());
        basicItem(ModItems.SALVIA_EXTRACT_20X.get());

        // Hemp fiber
        basicItem(ModItems.HEMP_FIBER.get());

        // Cuttings
        basicItem(ModItems.CANNABIS_CUTTING.get());
        // The knife, like the pipe and soil probe, uses the handheld parent, so it is drawn in
        // hand at a tool's angle rather than as a flat sprite.
        handheldItem(ModItems.KNIFE.get());

        // Opium Poppy
        basicItem(ModItems.OPIUM_POPPY_SEEDS.get());
        basicItem(ModItems.POPPY_PETALS_RED.get());
        basicItem(ModItems.POPPY_PETALS_PURPLE.get());
        basicItem(ModItems.POPPY_PETALS_WHITE.get());
        basicItem(ModItems.GREEN_POPPY_POD.get());
        basicItem(ModItems.DRIED_POPPY_POD.get());
        basicItem(ModItems.POPPY_LATEX.get());
        basicItem(ModItems.POPPY_RESIN.get());
        basicItem(ModItems.POPPY_SEED_CAKE.get());

        // Coca
        basicItem(ModItems.COCA_DRUPES.get());
        basicItem(ModItems.FRESH_COCA_LEAVES.get());
        basicItem(ModItems.DRIED_COCA_LEAVES.get());
        basicItem(ModItems.LLIPTA.get());
        basicItem(ModItems.COCA_TEA.get());

        // Khat — KHAT_BUNDLE switches between wilted, wilting and fresh models
        // via the "freshness" property.
        basicItem(ModItems.KHAT_CUTTING.get());
        // The wilting and wilted variants are generated here as standalone flat models before the
        // bundle's base model refers to them.
        var khatWilting = basicItem(Plantations.id("khat_bundle_wilting"));
        var khatWilted = basicItem(Plantations.id("khat_bundle_wilted"));
        // Because the lowest override threshold is 0.0, any non-negative freshness selects an
        // override, so the plain khat_bundle model is only the fallback. For example, freshness
        // 0.2 gives wilted, 0.5 gives wilting and 0.8 gives fresh. The fresh entry is referenced
        // by location without an existence check, since that model is only built after this
        // statement.
        basicItem(ModItems.KHAT_BUNDLE.get())
                .override().predicate(Plantations.id("freshness"), 0.0F)
                    .model(khatWilted).end()
                .override().predicate(Plantations.id("freshness"), 0.34F)
                    .model(khatWilting).end()
                .override().predicate(Plantations.id("freshness"), 0.67F)
                    .model(new ModelFile.UncheckedModelFile(modLoc("item/khat_bundle_fresh"))).end();
        // Fresh model referenced by the highest freshness override; it reuses
        // the base khat_bundle texture.
        withExistingParent("khat_bundle_fresh", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/khat_bundle"));

        // Salvia
        basicItem(ModItems.SALVIA_CUTTING.get());
        basicItem(ModItems.ROOTED_SALVIA_CUTTING.get());
        basicItem(ModItems.FRESH_SALVIA_LEAF.get());
        basicItem(ModItems.DRIED_SALVIA_LEAF.get());

        // Datura
        basicItem(ModItems.DATURA_SEEDS.get());
        basicItem(ModItems.DATURA_POD.get());
        basicItem(ModItems.DATURA_LEAF.get());
        basicItem(ModItems.DATURA_FLOWER.get());
        basicItem(ModItems.DATURA_POISON.get());
        basicItem(ModItems.DATURA_ARROW.get());

        // Counter-drugs
        basicItem(ModItems.HERBICIDE.get());

        // Mycology — cultures and substrate inputs
        basicItem(ModItems.SPORE_PRINT.get());
        // The culture helper needs the registry path string rather than the item, because it
        // appends suffixes to build the variant names, for example agar_plate_colonized and
        // agar_plate_contaminated.
        cultureItem(ModItems.AGAR_PLATE.getId().getPath());
        cultureItem(ModItems.GRAIN_SPAWN_JAR.getId().getPath());
        basicItem(ModItems.COIR_BRICK.get());

        // Bulk substrate item gets a flat model using its block texture.
        withExistingParent("bulk_substrate", mcLoc("item/generated"))
                .texture("layer0", modLoc("block/bulk_substrate"));

        // Mushrooms — fresh
        basicItem(ModItems.FRESH_CUBENSIS.get());
        basicItem(ModItems.FRESH_CYANESCENS.get());
        basicItem(ModItems.FRESH_SEMILANCEATA.get());

        // Mushrooms — dried
        basicItem(ModItems.DRIED_CUBENSIS.get());
        basicItem(ModItems.DRIED_CYANESCENS.get());
        basicItem(ModItems.DRIED_SEMILANCEATA.get());

        // Mushroom tea (hot drink)
        basicItem(ModItems.MUSHROOM_TEA.get());

        // Paraphernalia
        basicItem(ModItems.ROLLING_PAPER.get());
        basicItem(ModItems.JOINT.get());
        // The soil probe is handheld and the meter is flat.
        handheldItem(ModItems.SOIL_PROBE.get());
        basicItem(ModItems.PH_EC_METER.get());
        // Watering can swaps in a filled model via the "filled" property.
        // The base model is the empty state.
        var filledCan = basicItem(Plantations.id("watering_can_filled"));
        // With a single threshold of 1.0, only a property value of exactly 1.0 or more shows the
        // filled can. Every lower value, such as 0.5, keeps the empty base model.
        basicItem(ModItems.WATERING_CAN.get())
                .override().predicate(Plantations.id("filled"), 1.0F)
                    .model(filledCan).end();

        // Currency
        basicItem(ModItems.BANKNOTE.get());
        basicItem(ModItems.CASH_ROLL.get());
        basicItem(ModItems.CASH_BRICK.get());

        // Banker ecosystem
        basicItem(ModItems.BURNER_PHONE.get());
        basicItem(ModItems.GROWERS_JOURNAL.get());

        // The spawn egg has no texture layer of its own. It inherits the vanilla spawn egg
        // template model, keyed by its registry path.
        withExistingParent(ModItems.DEALER_SPAWN_EGG.getId().getPath(), mcLoc("item/template_spawn_egg"));
    }
}
