// Stand-in for NeoForge's RecipesUpdatedEvent (the real one is not available here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted on the game bus when the client received the recipes (on login and reload). */
public class RecipesUpdatedEvent extends Event {}
