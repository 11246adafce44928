// Stand-in for the game's LocationPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/** Tests a position by its biome. */
public record LocationPredicate(Optional<HolderSet<Biome>> biomes) {
    public static final Codec<LocationPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.BIOME).optionalFieldOf("biomes").forGetter(LocationPredicate::biomes)
    ).apply(i, LocationPredicate::new));

    /**
     * The stub tests only the biome. The game's predicate also checks position, dimension,
     * structures, light, block and fluid, and it fails a biome test at an unloaded position.
     */
    public boolean matches(ServerLevel level, double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        return biomes.map(set -> set.contains(level.getBiome(pos))).orElse(true);
    }

    public static class Builder {
        private Optional<HolderSet<Biome>> biomes = Optional.empty();

        public static Builder location() {
            return new Builder();
        }

        public Builder setBiomes(HolderSet<Biome> biomes) {
            this.biomes = Optional.of(biomes);
            return this;
        }

        public LocationPredicate build() {
            return new LocationPredicate(biomes);
        }
    }
}
