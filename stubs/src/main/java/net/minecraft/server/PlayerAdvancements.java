// Stand-in for the game's PlayerAdvancements (the real one is not available here).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.level.ServerPlayer;

/**
 * One player's advancement progress (in memory). Listens on the trigger of every open criterion
 * of the server's advancements.
 */
public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player, ServerAdvancementManager manager) {
        for (AdvancementHolder holder : manager.getAllAdvancements()) {
            holder.value().criteria().forEach((name, criterion) -> listen(holder, name, criterion));
        }
    }

    private <T extends CriterionTriggerInstance> void listen(AdvancementHolder holder, String name, Criterion<T> criterion) {
        criterion.trigger().addPlayerListener(this, new CriterionTrigger.Listener<>(criterion.triggerInstance(), holder, name));
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.value().criteria().keySet()));
    }

    /** Marks the criterion done and stops listening for it; false when nothing changed. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        boolean changed = getOrStartProgress(advancement).grantProgress(criterion);
        if (changed) {
            stopListening(advancement, criterion, advancement.value().criteria().get(criterion));
        }
        return changed;
    }

    private <T extends CriterionTriggerInstance> void stopListening(AdvancementHolder holder, String name, Criterion<T> criterion) {
        criterion.trigger().removePlayerListener(this, new CriterionTrigger.Listener<>(criterion.triggerInstance(), holder, name));
    }
}
