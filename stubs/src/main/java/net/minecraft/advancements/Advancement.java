// Stand-in for the game's Advancement (the real one is not available here).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** An advancement: done once every criterion is done. */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria) {
    /**
     * Only parent, display and criteria are coded here; unlike Minecraft's advancement, there is
     * no rewards, requirements or sends_telemetry_event field.
     */
    public static final Codec<Advancement> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("parent").forGetter(Advancement::parent),
            DisplayInfo.CODEC.optionalFieldOf("display").forGetter(Advancement::display),
            Codec.unboundedMap(Codec.STRING, Criterion.CODEC).fieldOf("criteria").forGetter(Advancement::criteria)
    ).apply(i, Advancement::new));

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, @Nullable ResourceLocation background,
                AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            this.display = Optional.of(new DisplayInfo(new ItemStack(icon.asItem()), title, description,
                    Optional.ofNullable(background), type, showToast, announceChat, hidden));
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.put(name, criterion) != null) {
                throw new IllegalArgumentException("Duplicate criterion " + name);
            }
            return this;
        }

        public AdvancementHolder build(ResourceLocation id) {
            if (criteria.isEmpty()) {
                throw new IllegalStateException("Advancement " + id + " has no criteria");
            }
            return new AdvancementHolder(id, new Advancement(parent, display, Map.copyOf(criteria)));
        }

        /** Builds and hands the advancement to the saver (NeoForge's datagen form); the parent must exist. */
        public AdvancementHolder save(Consumer<AdvancementHolder> saver, ResourceLocation id, ExistingFileHelper fileHelper) {
            parent.ifPresent(p -> {
                if (!fileHelper.exists(p.withPrefix("advancement/").withSuffix(".json"), PackOutput.Target.DATA_PACK)) {
                    throw new IllegalStateException("The parent advancement " + p + " of " + id + " does not exist");
                }
            });
            AdvancementHolder holder = build(id);
            saver.accept(holder);
            return holder;
        }
    }
}
