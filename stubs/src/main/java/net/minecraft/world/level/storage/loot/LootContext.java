// Stand-in for the game's LootContext (the real one is not available here).
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** One roll of loot: the call's params, the level's random and the queried table. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    public LootContext(LootParams params, RandomSource random, @Nullable ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public RandomSource getRandom() {
        return random;
    }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    /** The table the loot was asked for (NeoForge); the empty id when it was rolled directly. */
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? ResourceLocation.withDefaultNamespace("empty") : queriedLootTableId;
    }

}
