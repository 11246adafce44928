// Stand-in for Mojang's ChatListener (the real one is not available here).
package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;

/** Shows the messages the server sends to the client; the headless client prints them to standard output. */
public class ChatListener {
    /** A system line: to the action bar (overlay) or to the chat, translated through the loaded lang. */
    public void handleSystemMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
