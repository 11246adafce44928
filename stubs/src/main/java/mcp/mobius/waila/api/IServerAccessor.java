// Stand-in for WTHIT's server accessor (the real one is not available here).
package mcp.mobius.waila.api;

import net.minecraft.world.level.Level;

/** The target a player looks at, seen on the server. */
public interface IServerAccessor<T> {

    Level getLevel();

    T getTarget();
}
