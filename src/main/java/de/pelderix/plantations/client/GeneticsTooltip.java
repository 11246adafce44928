/*
 * Reads the strain, genome and vigor data components off an item stack and hands all three,
 * together with the tooltip list, to the shared genetics text helper that writes the lines.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.plant.GeneticsText;
import de.pelderix.plantations.registry.ModComponents;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Appends the strain, genome and vigor lines of a stack to its tooltip. */
final class GeneticsTooltip {
    private GeneticsTooltip() {}

    static void append(ItemStack stack, List<Component> tooltip) {
        // Each lookup yields null when the stack lacks that component, and the nulls are passed on
        // unchanged to GeneticsText.
        GeneticsText.append(stack.get(ModComponents.STRAIN.get()),
                stack.get(ModComponents.GENOME.get()),
                stack.get(ModComponents.VIGOR.get()),
                tooltip);
    }
}
