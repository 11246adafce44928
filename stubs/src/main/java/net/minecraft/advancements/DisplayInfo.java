// Stand-in for the game's DisplayInfo (the real one is not available here).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** How an advancement shows: icon, texts, background, frame and flags. */
public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
        AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
    public static final Codec<DisplayInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
            ItemStack.STRICT_CODEC.fieldOf("icon").forGetter(DisplayInfo::icon),
            ComponentSerialization.CODEC.fieldOf("title").forGetter(DisplayInfo::title),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(DisplayInfo::description),
            ResourceLocation.CODEC.optionalFieldOf("background").forGetter(DisplayInfo::background),
            AdvancementType.CODEC.optionalFieldOf("frame", AdvancementType.TASK).forGetter(DisplayInfo::type),
            Codec.BOOL.optionalFieldOf("show_toast", true).forGetter(DisplayInfo::showToast),
            Codec.BOOL.optionalFieldOf("announce_to_chat", true).forGetter(DisplayInfo::announceChat),
            Codec.BOOL.optionalFieldOf("hidden", false).forGetter(DisplayInfo::hidden)
    ).apply(i, DisplayInfo::new));
}
