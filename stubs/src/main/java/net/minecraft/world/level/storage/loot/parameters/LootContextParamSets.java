// Stand-in for the game's LootContextParamSets (the real one is not available here).
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** The kinds of loot calls the stand-in makes. */
public final class LootContextParamSets {
    public static final LootContextParamSet BLOCK = new LootContextParamSet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL));
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet(Set.of());
    public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN));

    private LootContextParamSets() {
    }
}
