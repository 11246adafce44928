// Stand-in for Minecraft's MenuProvider (the real one is not available here).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu, with a title. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
