// Stand-in for Patchouli's book handling (the real one is not available here).
package vazkii.patchouli.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import vazkii.patchouli.api.PatchouliAPI;

/**
 * Books are the {@code data/<namespace>/patchouli_books/<name>/book.json} files on the class
 * path; a book's stack is its {@code custom_book_item} (the stand-in has no item of its own).
 * Opened books are kept so a run can read them back.
 */
public final class PatchouliHost implements PatchouliAPI.IPatchouliAPI {

    public record Opened(ServerPlayer player, ResourceLocation book) {
    }

    public final List<Opened> opened = new ArrayList<>();

    @Override
    public void openBookGUI(ServerPlayer player, ResourceLocation book) {
        opened.add(new Opened(player, book));
    }

    @Override
    public ItemStack getBookStack(ResourceLocation book) {
        String path = "data/" + book.getNamespace() + "/patchouli_books/" + book.getPath() + "/book.json";
        try (InputStream in = PatchouliHost.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return ItemStack.EMPTY;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return json.has("custom_book_item")
                    ? new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("custom_book_item").getAsString())))
                    : ItemStack.EMPTY;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
