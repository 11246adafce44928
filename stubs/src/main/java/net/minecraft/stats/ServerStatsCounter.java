// Stand-in for the game's ServerStatsCounter (the real one is not available here).
package net.minecraft.stats;

/** The server side of a player's stats. */
public class ServerStatsCounter extends StatsCounter {
}
