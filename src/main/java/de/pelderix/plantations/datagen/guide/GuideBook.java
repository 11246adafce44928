/*
 * Collects the guide's categories, entries and pages in memory through a fluent builder, then
 * turns them into translation strings and a coverage check. get() creates one shared instance on
 * its first call and fills it through GuideBookContent.build, so every later caller sees the same
 * data. Categories must be added before any entry that names them, because entry() rejects unknown
 * category ids. Each EntryBuilder adds its entry only when done() is called. english() and
 * uncovered() read the collected state, and key() defines the key scheme that the JSON writer
 * reuses.
 */
package de.pelderix.plantations.datagen.guide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/** The Grower's Journal in Java (see {@link GuideBookContent} for the prose). */
public final class GuideBook {

    public static final String ID = "growers_journal";

    /**
     * type is the page kind ("text", "spotlight" or "crafting"); ref holds an item id for
     * spotlight pages, a recipe id for crafting pages and null for text pages; text and title may
     * be null.
     */
    public record Page(String type, String text, String title, String ref) {}

    public record Category(String id, String name, String description, String icon, int sortnum) {}

    public record Entry(String id, String category, String name, String icon, int sortnum,
            List<Page> pages, List<String> covers) {}

    /**
     * Iteration follows insertion order, as does sortnum, which is the map size at insertion;
     * re-adding an existing id keeps its old position but stores the current size as its sortnum.
     */
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Stays empty until landing() is called; english() writes it unchanged.
     */
    private String landing = "";

    private static GuideBook instance;

    /**
     * Synchronized so that concurrent first calls build the content only once; instance is
     * assigned before build runs.
     */
    public static synchronized GuideBook get() {
        if (instance == null) {
            instance = new GuideBook();
            GuideBookContent.build(instance);
        }
        return instance;
    }

    /**
     * Gives the registry key as a "namespace:path" string; icons, spotlight refs and covers all
     * use this form, so they can be compared with the strings in uncovered().
     */
    static String id(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).toString();
    }

    public GuideBook landing(String text) {
        this.landing = text;
        return this;
    }

    public GuideBook category(String id, String name, ItemLike icon, String description) {
        // The first category gets sortnum 0, the second 1, and so on.
        categories.put(id, new Category(id, name, description, id(icon), categories.size()));
        return this;
    }

    public EntryBuilder entry(String category, String id, String name, ItemLike icon) {
        // Fails while the content is being built, rather than later producing an entry that points
        // at a category file that was never written.
        if (!categories.containsKey(category)) throw new IllegalArgumentException("Unknown category " + category + " for entry " + id);
        return new EntryBuilder(category, id, name, id(icon));
    }

    public final class EntryBuilder {
        private final String category, id, name, icon;
        private final List<Page> pages = new ArrayList<>();
        private final List<String> covers = new ArrayList<>();

        private EntryBuilder(String category, String id, String name, String icon) {
            this.category = category; this.id = id; this.name = name; this.icon = icon;
        }

        /**
         * Delegates with a null title, so neither english() nor the provider writes a title key
         * for this page.
         */
        public EntryBuilder text(String text) { return text(null, text); }

        public EntryBuilder text(String title, String text) {
            pages.add(new Page("text", text, title, null));
            return this;
        }

        /**
         * Adding a spotlight also marks the item as covered; the provider then maps the item to
         * this page's index.
         */
        public EntryBuilder spotlight(ItemLike item, String text) {
            pages.add(new Page("spotlight", text, null, GuideBook.id(item)));
            covers.add(GuideBook.id(item));
            return this;
        }

        /**
         * The recipe id is stored unchanged; the provider checks whether it exists when it writes
         * the files.
         */
        public EntryBuilder crafting(String recipe, String text) {
            pages.add(new Page("crafting", text, null, recipe));
            return this;
        }

        /** Items explained here without their own page. */
        public EntryBuilder covers(ItemLike... items) {
            for (ItemLike item : items) covers.add(GuideBook.id(item));
            return this;
        }

        public GuideBook done() {
            // sortnum counts entries across all categories, not within one category; the copies
            // freeze pages and covers, so a later call on this builder can't change the stored
            // entry, and each call to done() adds another entry.
            entries.add(new Entry(id, category, name, icon, entries.size(),
                    List.copyOf(pages), List.copyOf(covers)));
            return GuideBook.this;
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Category> categories() { return categories; }

    public List<Entry> entries() { return entries; }

    // --- translations --------------------------------------------------------------

    public static String key(String... parts) {
        // For example, key("category", "crops", "description") gives
        // "plantations.guide.category.crops.description".
        return "plantations.guide." + String.join(".", parts);
    }

    public Map<String, String> english() {
        Map<String, String> lang = new LinkedHashMap<>();
        lang.put(key("name"), "Grower's Journal");
        lang.put(key("landing"), landing);
        categories.values().forEach(c -> {
            lang.put(key("category", c.id()), c.name());
            lang.put(key("category", c.id(), "description"), c.description());
        });
        for (Entry e : entries) {
            lang.put(key(e.id()), e.name());
            for (int i = 0; i < e.pages().size(); i++) {
                Page page = e.pages().get(i);
                // Page keys use the page's position, so page 0 of entry "seeds" becomes
                // "plantations.guide.seeds.0" and its title "plantations.guide.seeds.0.title"; the
                // provider builds the same keys from the same index.
                if (page.text() != null) lang.put(key(e.id(), String.valueOf(i)), page.text());
                if (page.title() != null) lang.put(key(e.id(), String.valueOf(i), "title"), page.title());
            }
        }
        return lang;
    }

    /** Mod items that nothing in the guide explains. */
    public List<String> uncovered() {
        // Only spotlight pages and covers() count as coverage; entry icons and crafting pages
        // don't.
        List<String> covered = entries.stream().flatMap(e -> e.covers().stream()).toList();
        // Limited to the plantations namespace and sorted, so the error message lists ids in a
        // stable order.
        return BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals("plantations"))
                .map(Object::toString)
                .filter(id -> !covered.contains(id))
                .sorted().toList();
    }
}
