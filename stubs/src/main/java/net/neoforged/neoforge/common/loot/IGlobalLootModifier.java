// Stand-in for NeoForge's IGlobalLootModifier (the real one is not available here).
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes the drops of every loot table roll. */
public interface IGlobalLootModifier {
    /** Written with its kind under "type"; the stand-in knows neoforge:add_table. */
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.STRING.dispatch("type", IGlobalLootModifier::type, type -> {
        if (!type.equals(AddTableLootModifier.TYPE)) {
            throw new IllegalArgumentException("Unknown global loot modifier type " + type);
        }
        return AddTableLootModifier.CODEC;
    });

    List<ItemStack> apply(List<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();

    String type();
}
