// Stand-in for WTHIT's tooltip (the real one is not available here).
package mcp.mobius.waila.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {

    void addLine(Component line);
}
