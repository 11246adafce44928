package de.pelderix.plantations.compat.patchouli;

import de.pelderix.plantations.Plantations;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import vazkii.patchouli.api.PatchouliAPI;

public final class PatchouliCompat {

    public static final String MOD_ID = "patchouli";

    public static final ResourceLocation BOOK = Plantations.id("growers_journal");

    private PatchouliCompat() {
    }

    /** Opens the journal for the given player. */
    public static void open(ServerPlayer player) {
        PatchouliAPI.get().openBookGUI(player, BOOK);
    }

    /** Whether Patchouli yields a non-empty stack for the book. */
    public static boolean bookLoaded() {
        // An empty stack from getBookStack counts as the journal not being loaded, so callers get
        // false rather than an error.
        return !PatchouliAPI.get().getBookStack(BOOK).isEmpty();
    }
}
