// Stand-in for Minecraft's VanillaRegistries (the real one is not available here).
package net.minecraft.data.registries;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

import java.util.List;
import java.util.stream.Stream;

/**
 * The vanilla data pack registries, with the entries the mod names: biomes with a plain climate,
 * the enchantments its loot asks for, the generic damage type and the one /kill deals.
 */
public final class VanillaRegistries {
    private VanillaRegistries() {
    }

    /** Fresh registries with the vanilla entries; the server loads data packs on top of them. */
    public static List<MappedRegistry<?>> create() {
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        biome(biomes, Biomes.PLAINS, true, 0.8F, 0.4F);
        biome(biomes, Biomes.MEADOW, true, 0.5F, 0.8F);
        biome(biomes, Biomes.FOREST, true, 0.7F, 0.8F);
        biome(biomes, Biomes.FLOWER_FOREST, true, 0.7F, 0.8F);
        biome(biomes, Biomes.BIRCH_FOREST, true, 0.6F, 0.6F);
        biome(biomes, Biomes.DARK_FOREST, true, 0.7F, 0.8F);
        biome(biomes, Biomes.JUNGLE, true, 0.95F, 0.9F);
        biome(biomes, Biomes.LUSH_CAVES, true, 0.5F, 0.5F);
        biome(biomes, Biomes.WINDSWEPT_HILLS, true, 0.2F, 0.3F);
        biome(biomes, Biomes.SNOWY_PLAINS, true, 0.0F, 0.5F);
        biome(biomes, Biomes.TAIGA, true, 0.25F, 0.8F);
        biome(biomes, Biomes.SWAMP, true, 0.8F, 0.9F);
        biome(biomes, Biomes.DESERT, false, 2.0F, 0.0F);
        biome(biomes, Biomes.SAVANNA, false, 2.0F, 0.0F);
        biome(biomes, Biomes.SAVANNA_PLATEAU, false, 2.0F, 0.0F);
        biome(biomes, Biomes.WINDSWEPT_SAVANNA, false, 2.0F, 0.0F);
        biome(biomes, Biomes.NETHER_WASTES, false, 2.0F, 0.0F);
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        enchantments.register(Enchantments.FORTUNE, new Enchantment());
        enchantments.register(Enchantments.SILK_TOUCH, new Enchantment());
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        damageTypes.register(DamageTypes.GENERIC, new DamageType("generic", 0.0F));
        damageTypes.register(DamageTypes.GENERIC_KILL, new DamageType("genericKill", 0.0F));
        return List.of(biomes, enchantments, damageTypes);
    }

    /** The built-in registries and the vanilla data pack registries, as the data run sees them. */
    public static HolderLookup.Provider createLookup() {
        return HolderLookup.Provider.create(Stream.concat(
                BuiltInRegistries.REGISTRY.stream().map(Registry::asLookup),
                create().stream().map(Registry::asLookup)));
    }

    private static void biome(MappedRegistry<Biome> biomes, net.minecraft.resources.ResourceKey<Biome> key,
                              boolean precipitation, float temperature, float downfall) {
        biomes.register(key, new Biome(new Biome.ClimateSettings(precipitation, temperature, downfall)));
    }
}
