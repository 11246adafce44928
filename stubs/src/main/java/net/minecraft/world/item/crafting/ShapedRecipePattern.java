// Stand-in for the game's ShapedRecipePattern (the real one is not available here).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A grid of ingredients from rows of key characters (space is an empty slot). */
public record ShapedRecipePattern(Map<Character, Ingredient> key, List<String> pattern) {
    private static final Codec<Character> SYMBOL = Codec.STRING.comapFlatMap(
            s -> s.length() == 1 && !s.equals(" ") ? DataResult.success(s.charAt(0))
                    : DataResult.error(() -> "Bad key symbol '" + s + "'"),
            String::valueOf);
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<ShapedRecipePattern>mapCodec(i -> i.group(
            Codec.unboundedMap(SYMBOL, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(ShapedRecipePattern::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipePattern::pattern)
    ).apply(i, ShapedRecipePattern::new)).validate(p -> p.check());

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        return new ShapedRecipePattern(key, pattern).check().getOrThrow();
    }

    /**
     * Unlike the game's check, this one neither limits the pattern to three rows of three nor
     * rejects key symbols the pattern never uses. Blank outer rows and columns are also kept
     * rather than trimmed, so they still count in width() and height().
     */
    private DataResult<ShapedRecipePattern> check() {
        if (pattern.isEmpty() || pattern.stream().anyMatch(r -> r.length() != pattern.get(0).length())) {
            return DataResult.error(() -> "Pattern rows must be non-empty and of equal width: " + pattern);
        }
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) {
                    return DataResult.error(() -> "Pattern symbol '" + c + "' is not in the key");
                }
            }
        }
        return DataResult.success(this);
    }

    public int width() {
        return pattern.get(0).length();
    }

    public int height() {
        return pattern.size();
    }

    /** The ingredients row by row, EMPTY for spaces. */
    public NonNullList<Ingredient> ingredients() {
        NonNullList<Ingredient> list = NonNullList.withSize(width() * height(), Ingredient.EMPTY);
        for (int y = 0; y < height(); y++) {
            for (int x = 0; x < width(); x++) {
                char c = pattern.get(y).charAt(x);
                if (c != ' ') {
                    list.set(x + y * width(), key.get(c));
                }
            }
        }
        return list;
    }

    /** Whether the grid holds this pattern (or its mirror) at some offset, with nothing else. */
    public boolean matches(CraftingInput input) {
        NonNullList<Ingredient> ings = ingredients();
        for (int dx = 0; dx + width() <= input.width(); dx++) {
            for (int dy = 0; dy + height() <= input.height(); dy++) {
                if (matches(input, ings, dx, dy, false) || matches(input, ings, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(CraftingInput input, NonNullList<Ingredient> ings, int dx, int dy, boolean mirror) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx;
                int py = y - dy;
                Ingredient ing = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width() && py < height()) {
                    ing = ings.get((mirror ? width() - 1 - px : px) + py * width());
                }
                ItemStack stack = input.getItem(x, y);
                if (ing.isEmpty() ? !stack.isEmpty() : !ing.test(stack)) {
                    return false;
                }
            }
        }
        return true;
    }
}
