// Stand-in for NeoForge's NeoForgeRegistries (the real one is not available here).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.conditions.ModLoadedCondition;
import net.neoforged.neoforge.common.world.BiomeModifier;

/** NeoForge's own registries, listed in {@link BuiltInRegistries#REGISTRY} like the game's. */
public final class NeoForgeRegistries {
    /**
     * Made with vanilla's registerSimple when this class loads, whereas NeoForge builds these
     * registries with RegistryBuilder and adds them through NewRegistryEvent.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = BuiltInRegistries.registerSimple(Keys.ATTACHMENT_TYPES);
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = BuiltInRegistries.registerSimple(Keys.CONDITION_CODECS);

    static {
        Registry.register(CONDITION_SERIALIZERS, ResourceLocation.fromNamespaceAndPath("neoforge", "mod_loaded"), ModLoadedCondition.CODEC);
    }

    private NeoForgeRegistries() {
    }

    /** Loads this class, which lists its registries in BuiltInRegistries.REGISTRY. */
    public static void bootstrap() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS = key("condition_codecs");
        public static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS = key("biome_modifier");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
