// Stand-in for Jade's tooltip (the real one is not available here).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {

    void add(Component line);
}
