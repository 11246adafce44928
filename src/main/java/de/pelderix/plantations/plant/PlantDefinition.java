/*
 * Decodes one crop's data-pack JSON into a record of nested settings using Mojang codecs, filling
 * absent optional keys from each nested type's defaults. Each numeric field is range-checked by
 * its own codec while it decodes. validate then checks the rules that span nested types, and runs
 * only once the whole record is built. profile() later copies the decoded values, in a fixed
 * argument order, into the GrowthProfile that the growth logic consumes.
 */
package de.pelderix.plantations.plant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.plant.GrowthProfile;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;

/**
 * Everything the mod needs to know about one modded crop, read from data pack JSON.
 * Optional keys fall back to the defaults declared on the nested types.
 * {@link #profile()} flattens a definition into the {@link GrowthProfile}.
 */
public record PlantDefinition(
        ResourceLocation crop,
        ResourceLocation seed,
        int ticksPerStage,
        Climate climate,
        Optional<Range> altitude,
        Light light,
        TagKey<Block> soil,
        Nutrients nutrients,
        Propagation propagation,
        Harvest harvest,
        int boneMeal,
        QualityWeights quality,
        Genetics genetics
) {
    /** The soil tag used when a definition names none. */
    public static final TagKey<Block> DEFAULT_SOIL = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("plantations", "growing_media"));

    /**
     * Field-level codecs reject out-of-range values on their own: for example, a ticks_per_stage
     * of 10 fails before validate ever runs. Keys read with optionalFieldOf fall back to the shown
     * default, so a JSON without "bone_meal" yields 0 and one without "harvest" yields
     * Harvest.DESTRUCTIVE. Only crop, seed, ticks_per_stage and climate are required.
     */
    public static final Codec<PlantDefinition> CODEC = RecordCodecBuilder.<PlantDefinition>create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("crop").forGetter(PlantDefinition::crop),
            ResourceLocation.CODEC.fieldOf("seed").forGetter(PlantDefinition::seed),
            Codec.intRange(20, 1_000_000).fieldOf("ticks_per_stage").forGetter(PlantDefinition::ticksPerStage),
            Climate.CODEC.fieldOf("climate").forGetter(PlantDefinition::climate),
            Range.codec(-2048, 2048).optionalFieldOf("altitude").forGetter(PlantDefinition::altitude),
            Light.CODEC.optionalFieldOf("light", Light.DEFAULT).forGetter(PlantDefinition::light),
            TagKey.codec(Registries.BLOCK).optionalFieldOf("soil", DEFAULT_SOIL).forGetter(PlantDefinition::soil),
            Nutrients.CODEC.optionalFieldOf("nutrients", Nutrients.NONE).forGetter(PlantDefinition::nutrients),
            Propagation.CODEC.optionalFieldOf("propagation", Propagation.SEED).forGetter(PlantDefinition::propagation),
            Harvest.CODEC.optionalFieldOf("harvest", Harvest.DESTRUCTIVE).forGetter(PlantDefinition::harvest),
            Codec.intRange(-1, 7).optionalFieldOf("bone_meal", 0).forGetter(PlantDefinition::boneMeal),
            QualityWeights.CODEC.optionalFieldOf("quality", QualityWeights.DEFAULT).forGetter(PlantDefinition::quality),
            Genetics.CODEC.optionalFieldOf("genetics", Genetics.VIGOR).forGetter(PlantDefinition::genetics)
    ).apply(i, PlantDefinition::new)).validate(PlantDefinition::validate);

    /**
     * Returns the first failing rule in this order. For example, a repeatable harvest with
     * reset_stage 7 passes the first check and fails the second. A destructive harvest that still
     * names a reset_stage below the last stage is accepted. floweringStage is checked here because
     * its codec is a plain Codec.INT with no range.
     */
    private static DataResult<PlantDefinition> validate(PlantDefinition def) {
        // A repeatable plant must know the stage it returns to.
        if (def.harvest.mode == HarvestMode.REPEATABLE && def.harvest.resetStage.isEmpty()) {
            return DataResult.error(() -> "Plant with a repeatable harvest needs 'harvest.reset_stage' (the stage it drops back to)");
        }
        // It must be below the fully-grown stage.
        if (def.harvest.resetStage.isPresent() && def.harvest.resetStage.get() >= GrowthProfile.MAX_STAGE) {
            return DataResult.error(() -> "'harvest.reset_stage' must be below the last stage (7), was " + def.harvest.resetStage.get());
        }
        // flowering_stage is a stage slot; outside 0-7 is meaningless.
        if (def.nutrients.floweringStage < 0 || def.nutrients.floweringStage > GrowthProfile.MAX_STAGE) {
            return DataResult.error(() -> "'nutrients.flowering_stage' must be 0-7, was " + def.nutrients.floweringStage);
        }
        // All checks passed, so the decoded definition is returned unchanged.
        return DataResult.success(def);
    }

    /** Flattens this definition into a {@link GrowthProfile}. */
    public GrowthProfile profile() {
        // Arguments are positional, so their order must match the GrowthProfile constructor. An
        // absent altitude becomes Integer.MIN_VALUE to Integer.MAX_VALUE, meaning no height limit.
        // A present altitude is widened to whole blocks by flooring min and ceiling max: [62.5,
        // 80.2] becomes 62 to 81.
        return new GrowthProfile(
                this.ticksPerStage,
                this.climate.temperature.min, this.climate.temperature.max,
                this.climate.downfall.min, this.climate.downfall.max,
                this.altitude.map(a -> (int) Math.floor(a.min)).orElse(Integer.MIN_VALUE),
                this.altitude.map(a -> (int) Math.ceil(a.max)).orElse(Integer.MAX_VALUE),
                this.light.min, this.light.max, this.light.photoperiod,
                this.nutrients.vegetative.n, this.nutrients.vegetative.p, this.nutrients.vegetative.k,
                this.nutrients.flowering.n, this.nutrients.flowering.p, this.nutrients.flowering.k,
                this.nutrients.floweringStage,
                this.quality.climate, this.quality.soil, this.quality.light);
    }

    /** An inclusive numeric range, read as {@code [min, max]} or {@code {min, max}}. */
    public record Range(double min, double max) {
        /**
         * Builds a fresh codec for the given bounds on each call. Every number is checked against
         * [lo, hi] first, and min <= max is checked only after one of the two shapes has decoded.
         */
        public static Codec<Range> codec(double lo, double hi) {
            Codec<Double> n = Codec.doubleRange(lo, hi);
            // listOf(2, 2) accepts exactly two elements, so [1] or [1, 2, 3] fails this shape.
            Codec<Range> asList = n.listOf(2, 2).xmap(l -> new Range(l.get(0), l.get(1)), r -> List.of(r.min, r.max));
            Codec<Range> asObject = RecordCodecBuilder.<Range>create(i -> i.group(
                    n.fieldOf("min").forGetter(Range::min),
                    n.fieldOf("max").forGetter(Range::max)
            ).apply(i, Range::new));
            // Decoding tries the list shape first and falls back to the object shape; encoding
            // uses the list shape. {"min": 5, "max": 1} decodes but is then rejected here.
            return Codec.withAlternative(asList, asObject).validate(r -> r.min <= r.max
                    ? DataResult.success(r)
                    : DataResult.error(() -> "Range min " + r.min + " is greater than max " + r.max));
        }
    }

    /**
     * Both ranges are required, and climate itself is a required key, so a definition without a
     * complete climate fails to decode.
     */
    public record Climate(Range temperature, Range downfall) {
        // temperature is bounded to [-2, 3], downfall to [0, 1].
        public static final Codec<Climate> CODEC = RecordCodecBuilder.<Climate>create(i -> i.group(
                Range.codec(-2, 3).fieldOf("temperature").forGetter(Climate::temperature),
                Range.codec(0, 1).fieldOf("downfall").forGetter(Climate::downfall)
        ).apply(i, Climate::new));
    }

    /** Light band the plant grows in, in 0-15, plus its photoperiod flag. */
    public record Light(int min, int max, boolean photoperiod) {
        /**
         * Shorthand that fixes max at 15, the top of the light scale.
         */
        public Light(int min, boolean photoperiod) {
            this(min, 15, photoperiod);
        }

        /**
         * Equal to what the codec yields when every key is omitted, so a missing "light" and an
         * empty "light": {} produce the same band.
         */
        public static final Light DEFAULT = new Light(9, 15, false);

        /**
         * The order check runs after the defaults are filled in: {"min": 12} gives 12 to 15 and
         * passes, while {"max": 5} gives min 9 above max 5 and fails.
         */
        public static final Codec<Light> CODEC = RecordCodecBuilder.<Light>create(i -> i.group(
                Codec.intRange(0, 15).optionalFieldOf("min", 9).forGetter(Light::min),
                Codec.intRange(0, 15).optionalFieldOf("max", 15).forGetter(Light::max),
                Codec.BOOL.optionalFieldOf("photoperiod", false).forGetter(Light::photoperiod)
        ).apply(i, Light::new)).validate(l -> l.min <= l.max
                ? DataResult.success(l)
                : DataResult.error(() -> "light.min " + l.min + " is above light.max " + l.max));
    }

    /**
     * The plant's N-P-K values: {@code vegetative}, {@code flowering} and the
     * {@code floweringStage} between them. {@link #NONE} is the default.
     */
    public record Nutrients(Npk vegetative, Npk flowering, int floweringStage) {
        /** All zero, flowering stage 7. */
        public static final Nutrients NONE = new Nutrients(Npk.ZERO, Npk.ZERO, GrowthProfile.MAX_STAGE);

        // flowering_stage defaults to 7, the last stage.
        public static final Codec<Nutrients> CODEC = RecordCodecBuilder.<Nutrients>create(i -> i.group(
                Npk.CODEC.fieldOf("vegetative").forGetter(Nutrients::vegetative),
                Npk.CODEC.optionalFieldOf("flowering", Npk.ZERO).forGetter(Nutrients::flowering),
                Codec.INT.optionalFieldOf("flowering_stage", GrowthProfile.MAX_STAGE).forGetter(Nutrients::floweringStage)
        ).apply(i, Nutrients::new));
    }

    /** One set of N/P/K values. */
    public record Npk(double n, double p, double k) {
        /**
         * Serves both as the default flowering set and as both sets of NONE.
         */
        public static final Npk ZERO = new Npk(0, 0, 0);

        /** Each value lies in 0-100. */
        private static final Codec<Double> UNITS = Codec.doubleRange(0, 100);

        /**
         * All three keys are optional, so an empty object decodes to values equal to ZERO.
         */
        public static final Codec<Npk> CODEC = RecordCodecBuilder.<Npk>create(i -> i.group(
                UNITS.optionalFieldOf("n", 0.0).forGetter(Npk::n),
                UNITS.optionalFieldOf("p", 0.0).forGetter(Npk::p),
                UNITS.optionalFieldOf("k", 0.0).forGetter(Npk::k)
        ).apply(i, Npk::new));
    }

    /** How the plant multiplies; {@link #SEED} is the default. */
    public enum Propagation implements StringRepresentable {
        /**
         * JSON spells these in lower case ("seed", "cutting", "spore") through getSerializedName.
         */
        SEED, CUTTING, SPORE;

        /**
         * fromEnum matches input strings against getSerializedName, so renaming a constant changes
         * the accepted JSON value.
         */
        public static final Codec<Propagation> CODEC = StringRepresentable.fromEnum(Propagation::values);

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lower-casing independent of the JVM default locale; under a
            // Turkish locale, for instance, "I" would otherwise become a dotless i.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** How genetic information survives a cross; {@link #VIGOR} is the default. */
    public enum Genetics implements StringRepresentable {
        FULL, VIGOR;

        /**
         * Accepts "full" and "vigor".
         */
        public static final Codec<Genetics> CODEC = StringRepresentable.fromEnum(Genetics::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** The quality-factor weights; at least one must be nonzero. */
    public record QualityWeights(double climate, double soil, double light) {
        /**
         * The three defaults sum to 1.0. The codec takes its per-key defaults from here, so
         * {"soil": 0} yields 0.35, 0 and 0.2.
         */
        public static final QualityWeights DEFAULT = new QualityWeights(0.35, 0.45, 0.2);

        /**
         * Weights need not sum to 1; each one only has to lie in 0 to 100.
         */
        private static final Codec<Double> WEIGHT = Codec.doubleRange(0, 100);

        /**
         * Since no weight can be negative, the sum is 0 only when all three are 0, which is the
         * one case rejected.
         */
        public static final Codec<QualityWeights> CODEC = RecordCodecBuilder.<QualityWeights>create(i -> i.group(
                WEIGHT.optionalFieldOf("climate", DEFAULT.climate).forGetter(QualityWeights::climate),
                WEIGHT.optionalFieldOf("soil", DEFAULT.soil).forGetter(QualityWeights::soil),
                WEIGHT.optionalFieldOf("light", DEFAULT.light).forGetter(QualityWeights::light)
        ).apply(i, QualityWeights::new)).validate(w -> w.climate + w.soil + w.light > 0
                ? DataResult.success(w)
                : DataResult.error(() -> "Quality weights must not all be 0"));
    }

    /** Whether a harvest consumes the crop or lets it regrow. */
    public enum HarvestMode implements StringRepresentable {
        DESTRUCTIVE, REPEATABLE;

        /**
         * Accepts "destructive" and "repeatable".
         */
        public static final Codec<HarvestMode> CODEC = StringRepresentable.fromEnum(HarvestMode::values);

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /** The harvest mode and, for repeatable plants, the stage the crop resets to. */
    public record Harvest(HarvestMode mode, Optional<Integer> resetStage) {
        /**
         * The default when "harvest" is omitted: it consumes the crop and carries no reset stage.
         */
        public static final Harvest DESTRUCTIVE = new Harvest(HarvestMode.DESTRUCTIVE, Optional.empty());

        /**
         * Inside a harvest object, mode is required. reset_stage may be any integer here, and its
         * upper bound and its presence for repeatable plants are enforced by
         * PlantDefinition.validate.
         */
        public static final Codec<Harvest> CODEC = RecordCodecBuilder.<Harvest>create(i -> i.group(
                HarvestMode.CODEC.fieldOf("mode").forGetter(Harvest::mode),
                Codec.INT.optionalFieldOf("reset_stage").forGetter(Harvest::resetStage)
        ).apply(i, Harvest::new));
    }
}
