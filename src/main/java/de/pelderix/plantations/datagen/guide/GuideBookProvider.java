/*
 * Generates the Patchouli book JSON from the shared GuideBook. It first refuses to run while any
 * plantations item is uncovered, then writes book.json under data and one file for each category
 * and entry under the en_us assets folder. Every text field is a translation key built with
 * GuideBook.key, so it must match the keys that english() produces, page indices included. The
 * crafting check reads recipe files from the output folder, so it passes only if those files are
 * already on disk when run is called. Every write is started with saveStable and joined into one
 * future.
 */
package de.pelderix.plantations.datagen.guide;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

/** Writes the Patchouli book data: the book, every category and every entry. */
public class GuideBookProvider implements DataProvider {

    private final PackOutput output;

    public GuideBookProvider(PackOutput output) {
        this.output = output;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        GuideBook book = GuideBook.get();

        // Throwing here ends the run before any file is written.
        List<String> uncovered = book.uncovered();
        if (!uncovered.isEmpty()) {
            throw new IllegalStateException("The Grower's Journal has no entry for " + uncovered);
        }

        Path root = output.getOutputFolder();
        List<CompletableFuture<?>> writes = new ArrayList<>();

        JsonObject json = new JsonObject();
        json.addProperty("name", GuideBook.key("name"));
        json.addProperty("landing_text", GuideBook.key("landing"));
        // With i18n on, the key strings written here are resolved through the entries that
        // english() generates.
        json.addProperty("i18n", true);
        json.addProperty("use_resource_pack", true);
        json.addProperty("custom_book_item", "plantations:growers_journal");
        json.addProperty("book_texture", "patchouli:textures/gui/book_green.png");
        json.addProperty("show_progress", false);
        json.addProperty("version", 1);
        writes.add(DataProvider.saveStable(cache, json,
                root.resolve("data/plantations/patchouli_books/growers_journal/book.json")));

        // Category and entry files go into the assets tree; book.json stays under data.
        Path assets = root.resolve("assets/plantations/patchouli_books/growers_journal/en_us");

        for (GuideBook.Category c : book.categories().values()) {
            JsonObject cat = new JsonObject();
            cat.addProperty("name", GuideBook.key("category", c.id()));
            cat.addProperty("description", GuideBook.key("category", c.id(), "description"));
            cat.addProperty("icon", c.icon());
            cat.addProperty("sortnum", c.sortnum());
            writes.add(DataProvider.saveStable(cache, cat,
                    assets.resolve("categories/" + c.id() + ".json")));
        }

        for (GuideBook.Entry e : book.entries()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", GuideBook.key(e.id()));
            // The category is namespaced as plantations:<id>, matching the category file names
            // written above.
            entry.addProperty("category", "plantations:" + e.category());
            entry.addProperty("icon", e.icon());
            entry.addProperty("sortnum", e.sortnum());

            JsonArray pages = new JsonArray();
            JsonObject mappings = new JsonObject();
            // The index i must stay in step with the loop in english(), because it forms part of
            // each key.
            for (int i = 0; i < e.pages().size(); i++) {
                GuideBook.Page p = e.pages().get(i);
                JsonObject page = new JsonObject();
                page.addProperty("type", "patchouli:" + p.type());
                switch (p.type()) {
                    case "spotlight" -> {
                        page.addProperty("item", p.ref());
                        page.addProperty("link_recipe", true);
                        // extra_recipe_mappings links the item to this page's index, so lookups of
                        // the item open the spotlight page.
                        mappings.addProperty(p.ref(), i);
                    }
                    case "crafting" -> {
                        // Fail the run when the page points at one of this mod's recipes that was
                        // not generated. Recipes from other namespaces are not checked here.
                        String path = p.ref().substring(p.ref().indexOf(':') + 1);
                        boolean own = p.ref().indexOf(':') < 0 || p.ref().startsWith("plantations:");
                        if (own && !Files.exists(root.resolve("data/plantations/recipe/" + path + ".json"))) {
                            throw new IllegalStateException("Guide entry " + e.id()
                                    + " shows a missing recipe " + p.ref());
                        }
                        page.addProperty("recipe", p.ref());
                    }
                    // Only pages of other types get a title key here; the builders create
                    // spotlight and crafting pages with null titles.
                    default -> { if (p.title() != null) page.addProperty("title", GuideBook.key(e.id(), String.valueOf(i), "title")); }
                }
                if (p.text() != null) page.addProperty("text", GuideBook.key(e.id(), String.valueOf(i)));
                pages.add(page);
            }
            for (String item : e.covers()) {
                // Covered items with no spotlight point to page 0; a spotlight mapping that is
                // already set is kept.
                if (!mappings.has(item)) mappings.addProperty(item, 0);
            }
            entry.add("pages", pages);
            entry.add("extra_recipe_mappings", mappings);

            writes.add(DataProvider.saveStable(cache, entry,
                    assets.resolve("entries/" + e.category() + "/" + e.id() + ".json")));
        }

        // The returned future completes once all writes finish, and fails if any of them fails.
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        // The name reported for this provider.
        return "Grower's Journal";
    }
}
