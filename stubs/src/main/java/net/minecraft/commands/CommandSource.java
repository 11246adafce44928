// Stand-in for the game's CommandSource (the real one is not available here).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who gets the feedback of a command. */
public interface CommandSource {
    void sendSystemMessage(Component message);
}
