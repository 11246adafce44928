package de.pelderix.plantations.content;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Something that can describe its current state as a list of text lines.
 */
public interface Inspectable {
    /**
     * Lines are written into the list the caller supplies; nothing is returned.
     */
    void inspect(List<Component> lines);
}
