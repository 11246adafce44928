// Stand-in for Patchouli's API entry (the real one is not available here).
package vazkii.patchouli.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import vazkii.patchouli.host.PatchouliHost;

public final class PatchouliAPI {

    private static final IPatchouliAPI INSTANCE = new PatchouliHost();

    private PatchouliAPI() {
    }

    public static IPatchouliAPI get() {
        return INSTANCE;
    }

    public interface IPatchouliAPI {

        /** Opens the book's screen for the player. */
        void openBookGUI(ServerPlayer player, ResourceLocation book);

        /** The item that holds the book, empty when no such book is loaded. */
        ItemStack getBookStack(ResourceLocation book);
    }
}
