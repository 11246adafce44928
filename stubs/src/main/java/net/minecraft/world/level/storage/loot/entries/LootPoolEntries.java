// Stand-in for the game's LootPoolEntries (the real one is not available here).
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** The codec of pool entries, chosen by "type". */
public final class LootPoolEntries {
    public static final Codec<LootPoolEntryContainer> CODEC = Codec.STRING.dispatch("type", LootPoolEntryContainer::type,
            LootPoolEntries::codec);

    private LootPoolEntries() {
    }

    private static MapCodec<? extends LootPoolEntryContainer> codec(String type) {
        return switch (type) {
            case "minecraft:item" -> LootItem.CODEC;
            default -> throw new IllegalArgumentException("Unknown loot entry type " + type);
        };
    }
}
