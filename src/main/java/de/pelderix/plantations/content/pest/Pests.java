/*
 * Decides, on each random tick of a soil block entity, whether the crop above it becomes infested
 * and whether an existing infestation fades, worsens or spreads. It draws every chance from
 * PestModel, which is fed the local conditions built by conditions(). tick reads the crop block
 * above and builds those conditions. Clean soil then tries each pest in turn until one takes hold,
 * while infested soil rolls die-back, then worsening, then a spread to one horizontal neighbour.
 * The infestation state lives in the SoilBlockEntity, and this class keeps only constants plus the
 * codecs that let items act as pest controls through a data map.
 */
package de.pelderix.plantations.content.pest;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.pest.Pest;
import de.pelderix.plantations.logic.pest.PestControl;
import de.pelderix.plantations.logic.pest.PestModel;
import de.pelderix.plantations.registry.ModParticles;
import de.pelderix.plantations.soil.SoilBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * Pest logic keyed by the {@link SoilBlockEntity}: the soil holds the
 * infestation, the crop above is only checked for existence; without a crop
 * the infestation is cleared.
 */
public final class Pests {

    /** Pests are stored by their id. */
    public static final Codec<Pest> PEST_CODEC = Codec.STRING.xmap(Pest::byId, Pest::id);

    /**
     * Pests in the list are read by their id string. "days" must be a positive float in data but
     * is held as a double, and life_cost and quality_cost fall back to 0 when absent.
     */
    public static final Codec<PestControl> CONTROL_CODEC = RecordCodecBuilder.create(i -> i.group(
            PEST_CODEC.listOf().fieldOf("pests").forGetter(PestControl::pests),
            ExtraCodecs.POSITIVE_FLOAT.xmap(Float::doubleValue, Double::floatValue)
                    .fieldOf("days").forGetter(PestControl::days),
            Codec.DOUBLE.optionalFieldOf("life_cost", 0D).forGetter(PestControl::lifeCost),
            Codec.DOUBLE.optionalFieldOf("quality_cost", 0D).forGetter(PestControl::qualityCost)
    ).apply(i, PestControl::new));

    /**
     * Attaches a PestControl to items and syncs it to clients with the same codec. The false flag
     * leaves the map optional for clients.
     */
    public static final DataMapType<Item, PestControl> CONTROL = DataMapType
            .builder(Plantations.id("pest_control"), Registries.ITEM, CONTROL_CODEC)
            .synced(CONTROL_CODEC, false)
            .build();

    /** Chance per tick that a heavily infested plot tries to infect a kin neighbour. */
    public static final double SPREAD_CHANCE = 0.25;

    private Pests() {
    }

    public static boolean enabled() {
        return PlantationsConfig.PESTS_ENABLED.get();
    }

    @Nullable
    public static PestControl control(Holder<Item> item) {
        // Returns null when the item has no entry in the data map.
        return item.getData(CONTROL);
    }

    /** True for crop blocks and anything tagged as crops. */
    public static boolean isCrop(BlockState above) {
        // Either test alone is enough, so untagged CropBlock subclasses and tagged non-CropBlocks
        // both count.
        return above.getBlock() instanceof CropBlock || above.is(BlockTags.CROPS);
    }

    /** One random tick for one soil block of a growing crop. */
    public static void tick(ServerLevel level, BlockPos soilPos, SoilBlockEntity soil, RandomSource random) {
        BlockState above = level.getBlockState(soilPos.above());
        // An early exit also clears any existing pest, so removing the crop or turning the config
        // off wipes the soil's infestation on its next tick.
        if (!enabled() || !isCrop(above)) {
            if (soil.pest() != null) {
                soil.setSeverity(0); // no crop to infest (or pests disabled), clear the infestation
            }
            return;
        }

        PestModel.Conditions conditions = conditions(level, soilPos, soil, above);
        long now = level.getGameTime();
        Pest infestation = soil.pest();
        if (infestation == null) {
            // Pests are tried in enum order and the first successful roll wins, so earlier pests
            // get the first chance. For example, with two pests at 0.1 each, the first infests on
            // 10% of ticks and the second only on 9%. Pests the soil is currently protected
            // against are skipped.
            for (Pest pest : Pest.values()) {
                if (!soil.isProtected(pest, now)
                        && random.nextDouble() < PestModel.infestationChance(pest, conditions)) {
                    soil.infest(pest);
                    return;
                }
            }
            return;
        }

        // Die-back is rolled first, and worsening only when die-back fails, so severity moves by
        // at most one step per tick. Worsening is capped at 3.
        if (random.nextDouble() < PestModel.dieBackChance(infestation, conditions)) {
            soil.setSeverity(soil.severity() - 1);
        } else if (random.nextDouble() < PestModel.worsenChance(infestation, conditions)) {
            soil.setSeverity(Math.min(3, soil.severity() + 1));
        }

        // Spread: severity ≥ heavy, into a kin plant on a random bed neighbour.
        if (soil.severity() >= 2 && random.nextDouble() < SPREAD_CHANCE) {
            BlockPos neighbourSoil = soilPos.relative(Direction.Plane.HORIZONTAL.getRandomDirection(random));
            if (level.getBlockEntity(neighbourSoil) instanceof SoilBlockEntity neighbour
                    && neighbour.pest() == null
                    && level.getBlockState(neighbourSoil.above()).is(above.getBlock())
                    && !neighbour.isProtected(infestation, now)) {
                neighbour.infest(infestation);
            }
        }
    }

    public static PestModel.Conditions conditions(Level level, BlockPos soilPos, SoilBlockEntity soil, BlockState above) {
        Biome biome = level.getBiome(soilPos).value();

        // Counts blocks matching the crop in the 5x5 square at crop height, excluding the crop
        // itself, so density ranges from 0 to 24. A fully planted 5x5 field gives 24 for its
        // centre.
        int density = 0;
        for (BlockPos p : BlockPos.betweenClosed(soilPos.above().offset(-2, 0, -2), soilPos.above().offset(2, 0, 2))) {
            if (!p.equals(soilPos.above()) && level.getBlockState(p).is(above.getBlock())) density++;
        }

        // Count horizontal soil neighbours that carry mycorrhiza.
        int mycorrhizaNeighbours = 0;
        // Gives 0 to 4 neighbours; positions without a SoilBlockEntity count as none.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (level.getBlockEntity(soilPos.relative(dir)) instanceof SoilBlockEntity neighbour
                    && neighbour.mycorrhiza()) {
                mycorrhizaNeighbours++;
            }
        }

        return new PestModel.Conditions(
                soil.soil(),
                biome.getBaseTemperature(),
                biome.getModifiedClimateSettings().downfall(),
                density,
                soil.mycorrhiza(),
                soil.maturity(),
                mycorrhizaNeighbours
        );
    }

    /** The particle shown for a pest. */
    public static SimpleParticleType particle(Pest pest) {
        // The switch expression must cover every Pest constant, so a new pest needs a particle
        // case here or the code will not compile.
        return switch (pest) {
            case APHIDS -> ModParticles.APHIDS.get();
            case SPIDER_MITES -> ModParticles.SPIDER_MITES.get();
            case FUNGUS_GNATS -> ModParticles.FUNGUS_GNAT.get();
            case POWDERY_MILDEW -> ModParticles.POWDERY_MILDEW.get();
        };
    }
}
