// Stand-in for the game's CriterionTriggerInstance (the real one is not available here).
package net.minecraft.advancements;

/** The configured condition of one criterion. */
public interface CriterionTriggerInstance {
}
