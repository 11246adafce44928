package de.pelderix.plantations.compat.viewer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/// A single process, ready to draw: input slots (each slot rotates through its
/// alternatives), output stacks, and note lines. Items rather than ingredients,
/// so data recipes and the handcrafted ones (soil amendments, pest control) fit the
/// same shape.
public record ProcessDisplay(
        /// The category the display belongs to; may be null.
        @Nullable ViewerCategory category,
        ResourceLocation id,
        List<List<ItemStack>> inputs,
        List<ItemStack> outputs,
        List<Component> notes) {}
