// Stand-in for the game's AdvancementProgress (the real one is not available here).
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

/** Which criteria of one advancement a player has done. */
public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    public boolean isDone() {
        return done.containsAll(criteria);
    }

    /** Marks a criterion done; false when it already was or is unknown. */
    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }
}
