// Stand-in for Jade's entity accessor (the real one is not available here).
package snownee.jade.api;

/** The entity a player looks at. */
public interface EntityAccessor {
}
