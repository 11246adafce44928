package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.compat.patchouli.PatchouliCompat;
import de.pelderix.plantations.datagen.guide.GuideBook;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Every item has a journal entry, the journal has a recipe, and Patchouli loads the book
 * when it is present.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class GuideBookGameTests {

    private static final String EMPTY = "empty_3x3";

    private GuideBookGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void everyItemHasAnEntry(GameTestHelper helper) {
        // No item may be left without a journal entry.
        List<String> uncovered = GuideBook.get().uncovered();
        // uncovered() returns every item that has no entry. The message lists them.
        helper.assertTrue(uncovered.isEmpty(), "no journal entry for " + uncovered);

        // The journal recipe is loaded.
        helper.assertTrue(helper.getLevel().getRecipeManager().byKey(Plantations.id("growers_journal")).isPresent(),
                "a book and seeds make the journal");

        // With Patchouli present, the book must load.
        if (ModList.get().isLoaded("patchouli")) {
            // The journal must load in Patchouli as well as having an entry for every item.
            helper.assertTrue(PatchouliCompat.bookLoaded(), "Patchouli loads the Grower's Journal");
        }
        helper.succeed();
    }
}
