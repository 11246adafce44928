package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.indoor.GrowTent;
import de.pelderix.plantations.logic.genetics.Vigor;
import de.pelderix.plantations.logic.plant.GrowthModel;
import de.pelderix.plantations.logic.plant.GrowthProfile;
import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.logic.soil.SoilModel;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.CommonHooks;

/**
 * Shared crop mechanics for every plant: the {@link CropBlock} stage model, per-plant
 * soil, the soil-managed growth gate
 * (environment × growth speed × soil boost → {@link GrowthModel#chancePerRandomTick},
 * then soil satisfaction), one-shot and repeatable harvests, and bone meal driven by
 * the plant's bone-meal value. The climate comes from a grow tent if one covers the
 * crop, otherwise from the biome.
 *
 * <p>Subclasses customise behaviour through the protected hooks. The {@code WILD}
 * state widens {@link #canSurvive} to any dirt ground.
 */
public class PlantCropBlock extends CropBlock implements KnifeTarget {

    /** Plant vigor 0–3, set from the item's vigor component at placement. */
    public static final IntegerProperty VIGOR = IntegerProperty.create("vigor", 0, Vigor.MAX_LEVEL);
    /** Wild plant: may stand on any dirt ground. */
    public static final BooleanProperty WILD = BooleanProperty.create("wild");

    private final ResourceLocation plant;
    private final Supplier<? extends ItemLike> seed;
    private final MapCodec<PlantCropBlock> codec;

    public PlantCropBlock(Properties properties, ResourceLocation plant, Supplier<? extends ItemLike> seed) {
        super(properties);
        this.plant = plant;
        this.seed = seed;
        // The codec rebuilds the block from its properties, with the same plant id and seed
        // supplier captured here.
        this.codec = simpleCodec(p -> new PlantCropBlock(p, plant, seed));
        // VIGOR and WILD must be given defaults here, after createBlockStateDefinition has added
        // them. Plants start with vigor 0 and are not wild.
        this.registerDefaultState(defaultBlockState()
                .setValue(VIGOR, 0)
                .setValue(WILD, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(VIGOR, WILD);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = super.getStateForPlacement(context);
        Integer vigor = context.getItemInHand().get(ModComponents.VIGOR.get());
        // The component value is clamped to the property range before setValue, which would throw
        // for a value outside 0–3. For example, 5 becomes 3 and -1 becomes 0. A null state means
        // placement was refused, so it passes through unchanged.
        return state != null && vigor != null
                ? state.setValue(VIGOR, Math.max(0, Math.min(Vigor.MAX_LEVEL, vigor))) : state;
    }

    /** Sets the age, clamped to this plant's maximum and keeping all other properties. */
    protected BlockState withAge(BlockState state, int age) {
        // For example, with a maximum age of 7, age 6 plus 3 bone-meal stages stores 7.
        return state.setValue(AGE, Math.max(0, Math.min(getMaxAge(), age)));
    }

    /**
     * Public growth hook for bone meal and similar effects: the age change is applied
     * unconditionally and the {@link #onGrown} hook fires afterwards.
     */
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        // Flag 2 sends the change to clients without a neighbour update.
        level.setBlock(pos, withAge(state, getAge(state) + getBonemealAgeIncrease(level)), Block.UPDATE_CLIENTS);
        // The state is read back after the write, so onGrown sees the new age.
        onGrown(level, pos, level.getBlockState(pos));
    }

    @Override
    public MapCodec<? extends PlantCropBlock> codec() {
        return codec;
    }

    public ResourceLocation plant() {
        return plant;
    }

    public Optional<PlantDefinition> definition(LevelReader level) {
        return Plants.get(level.registryAccess(), plant).map(Holder::value);
    }

    /** @return the item supplied as this plant's seed */
    protected ItemLike getBaseSeedId() {
        return seed.get();
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Soil per definition; without a definition fall back to the default soil or farmland.
        if (level instanceof LevelReader reader) {
            Optional<PlantDefinition> def = definition(reader);
            if (def.isPresent()) {
                // Once a definition exists, only its soil counts; farmland and the default soil
                // are no longer accepted.
                return state.is(def.get().soil());
            }
        }
        // This path runs when the getter is not a LevelReader or the plant has no definition.
        return state.is(PlantDefinition.DEFAULT_SOIL) || super.mayPlaceOn(state, level, pos);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Wild plants root on all dirt variants, not just farmland.
        if (state.getValue(WILD) && level.getBlockState(pos.below()).is(BlockTags.DIRT)) {
            return true;
        }
        // Non-wild plants, or wild plants on ground outside the dirt tag, use the vanilla light
        // and ground checks.
        return super.canSurvive(state, level, pos);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        Optional<PlantDefinition> def = definition(level);
        if (def.isEmpty()) {
            // A plant without a definition grows like a vanilla crop.
            super.randomTick(state, level, pos, random);
            return;
        }
        // Only grow while the surroundings are loaded and the plant is enabled.
        if (!level.isAreaLoaded(pos, 1) || !PlantationsConfig.isPlantEnabled(this.plant.getPath())) {
            return;
        }
        int age = getAge(state);
        if (age >= getMaxAge()) {
            return;
        }
        GrowthProfile profile = def.get().profile();
        // Past certain stages, growth needs short days unless the subclass ignores the
        // photoperiod.
        if (!GrowthModel.mayGrowPast(profile, age, ignoresPhotoperiod(level, pos) || Photoperiod.isShortDay(level, pos))) {
            return;
        }
        double environment = adjustEnvironment(level, pos, environment(profile, level, pos));
        // The factors multiply. For example, a base chance of 0.2 with speed 1.0 and a soil boost
        // of 1.5 gives 0.3.
        double chance = GrowthModel.chancePerRandomTick(profile, environment) * growthSpeed(level, pos, profile, age);
        if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            chance *= soil.growthBoost();
        }
        // Lets other mods veto or force the growth step.
        if (!CommonHooks.canCropGrow(level, pos, state, random.nextDouble() < chance)) {
            return;
        }
        // The soil is drawn from only after the hook allows the step. The draw happens even if the
        // satisfaction roll below then fails.
        double satisfaction = feed(level, pos.below(), profile, age);
        // Satisfaction below 0.25 never grows; otherwise it is the success probability. For
        // example, chance 0.3 and satisfaction 0.6 give 0.18 per random tick.
        if (satisfaction < SoilModel.STALL_SATISFACTION || random.nextDouble() >= satisfaction) {
            return;
        }
        // At most one stage is added per random tick.
        level.setBlock(pos, withAge(state, age + 1), Block.UPDATE_CLIENTS);
        CommonHooks.fireCropGrowPost(level, pos, state);
        onGrown(level, pos, level.getBlockState(pos));
    }

    /** Hook for subclasses to further modify the environment value (defaults to unchanged). */
    protected double adjustEnvironment(Level level, BlockPos pos, double environment) {
        return environment;
    }

    /** Extra factor on the per-tick growth chance; 1.0 by default. */
    protected double growthSpeed(Level level, BlockPos pos, GrowthProfile profile, int age) {
        return 1.0;
    }

    /** Hook for plants that ignore the photoperiod. */
    protected boolean ignoresPhotoperiod(Level level, BlockPos pos) {
        return false;
    }

    /** Hook for plant-specific reactions to a completed growth step. */
    protected void onGrown(Level level, BlockPos pos, BlockState grownState) {
    }

    /** The environment value from the local climate, height and light. */
    public static double environment(GrowthProfile profile, Level level, BlockPos pos) {
        double[] climate = climate(level, pos);
        // A darkening of 0 counts sky light at full strength, whatever the time of day.
        return GrowthModel.environment(profile, climate[0], climate[1], pos.getY(), level.getRawBrightness(pos, 0));
    }

    /**
     * {@code [temperature, downfall]}: the grow tent's climate if one applies,
     * otherwise the biome's base temperature and downfall.
     */
    public static double[] climate(Level level, BlockPos pos) {
        // A grow tent's climate takes precedence over the biome.
        return GrowTent.climate(level, pos).orElseGet(() -> {
            var biome = level.getBiome(pos).value();
            return new double[] {
                    biome.getBaseTemperature(),
                    biome.getModifiedClimateSettings().downfall()
            };
        });
    }

    /**
     * Quality in [0,1] from the effective conditions — read at harvest
     * time, be it by hand or by the harvester.
     */
    public double quality(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity) {
        Optional<PlantDefinition> def = definition(level);
        if (def.isEmpty()) {
            // An unknown plant gets a neutral middle quality.
            return 0.5;
        }
        GrowthProfile profile = def.get().profile();
        double[] climate = climate(level, pos);
        double climateMatch = GrowthModel.climateMatch(profile, climate[0], climate[1]);
        double light = QualityModel.lightFactor(level.getRawBrightness(pos, 0), profile.minLight(), profile.maxLight());
        double nutrition;
        double cap;
        if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            nutrition = soil.growthHealth();
            cap = soil.qualityCap();
        } else {
            // Unmanaged ground: fixed values depending on rich soil and dryness.
            BlockState below = level.getBlockState(pos.below());
            // Only farmland at moisture 0 counts as dry; other blocks never do.
            boolean dry = below.hasProperty(FarmBlock.MOISTURE) && below.getValue(FarmBlock.MOISTURE) == 0;
            nutrition = SoilModel.unmanagedSatisfaction(below.is(ModTags.RICH_SOILS), dry);
            cap = SoilModel.unmanagedQualityCap(below.is(ModTags.RICH_SOILS));
        }
        return QualityModel.quality(profile, climateMatch, nutrition, light, geneticsFactor(state, blockEntity), cap);
    }

    /** The plant's genetics multiplier; by default derived from the vigor value. */
    protected double geneticsFactor(BlockState state, @Nullable BlockEntity blockEntity) {
        // A state without the property gets a neutral factor of 1.0.
        return state.hasProperty(VIGOR) ? Vigor.qualityFactor(state.getValue(VIGOR)) : 1.0;
    }

    /** Yield multiplier per harvest; 1.0 by default. */
    public double yieldFactor(BlockState state, @Nullable BlockEntity blockEntity) {
        return 1.0;
    }

    /**
     * Draws a growth step's demand from the soil block; ground without a soil
     * block is treated as unmanaged.
     */
    private static double feed(ServerLevel level, BlockPos soilPos, GrowthProfile profile, int age) {
        if (level.getBlockEntity(soilPos) instanceof SoilBlockEntity soil) {
            // The first-stage flag tells the soil when a new planting starts drawing.
            return soil.feed(profile.demand(age), age == 0);
        }
        BlockState below = level.getBlockState(soilPos);
        boolean dry = below.hasProperty(FarmBlock.MOISTURE) && below.getValue(FarmBlock.MOISTURE) == 0;
        return SoilModel.unmanagedSatisfaction(below.is(ModTags.RICH_SOILS), dry);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // A negative bone-meal value refuses bone meal; unknown plants keep vanilla.
        return super.isValidBonemealTarget(level, pos, state)
                && definition(level).map(d -> d.boneMeal() >= 0).orElse(true);
    }

    @Override
    protected int getBonemealAgeIncrease(Level level) {
        // The plant's own bone-meal strength; otherwise vanilla.
        int stages = definition(level).map(PlantDefinition::boneMeal).orElse(0);
        // A value of 0, or no definition, falls back to the vanilla random increase. For example,
        // boneMeal 2 always adds two stages.
        return stages > 0 ? stages : super.getBonemealAgeIncrease(level);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        Optional<PlantDefinition> def = definition(level);
        // A right-click pick only applies to mature, repeatable plants. Everything else goes to
        // vanilla handling.
        if (isMaxAge(state) && !def.isEmpty()
                && def.get().harvest().mode() == PlantDefinition.HarvestMode.REPEATABLE) {
            // Drops and the reset happen on the server only. The sound and success result run on
            // both sides so the client gets feedback.
            if (level instanceof ServerLevel server) {
                // Drops depend on the player's main-hand tool.
                List<ItemStack> drops = Block.getDrops(state, server, pos, null, player, player.getMainHandItem());
                drops.forEach(stack -> Block.popResource(level, pos, stack));
                // Without a reset stage, the plant goes back to age 0. withAge clamps the stage to
                // the valid range.
                BlockState picked = afterPicked(withAge(state, def.get().harvest().resetStage().orElse(0)));
                level.setBlock(pos, picked, Block.UPDATE_CLIENTS);
                // The repeat harvest also counts as a harvest for the soil.
                if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
                    soil.afterHarvest();
                }
            }
            level.playSound(player, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS,
                    1.0F, 0.8F + level.random.nextFloat() * 0.4F);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    public InteractionResult useKnife(BlockState state, Level level, BlockPos pos, UseOnContext context) {
        // Knife cutting: only from a plant of age 2 or more that is not flowering.
        // The cutting keeps the vigor.
        Optional<PlantDefinition> def = definition(level);
        Item cutting = ModItems.cuttingFor(this.plant());
        int age = getAge(state);
        // A cutting needs a cutting item, age 2 or more, and a stage that is not flowering.
        if (!def.isEmpty() && cutting != null && age >= 2 && !def.get().profile().isFlowering(age)) {
            if (!level.isClientSide) {
                ItemStack clone = new ItemStack(cutting);
                int vigor = state.getValue(VIGOR);
                // Vigor 0 adds no component, which matches the default a placed item without one
                // gets.
                if (vigor > 0) {
                    clone.set(ModComponents.VIGOR.get(), vigor);
                }
                Block.popResource(level, pos, clone);
                // Since age is at least 2, the plant stays at age 1 or more after a cut.
                level.setBlock(pos, withAge(state, age - 1), Block.UPDATE_CLIENTS);
            }
            level.playSound(context.getPlayer(), pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.6F, 1.6F);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // The message is only shown when the plant has a cutting item but the stage is wrong.
        if (context.getPlayer() != null && !level.isClientSide && cutting != null) {
            context.getPlayer().displayClientMessage(Component.translatable("item.plantations.knife.not_vegetative"), true);
        }
        // PASS lets plants without cuttings fall through to other interactions. FAIL consumes the
        // click when a cutting was refused.
        return cutting == null ? InteractionResult.PASS : InteractionResult.FAIL;
    }

    /**
     * The harvest logic for machines: collects the drops, then resets the plant
     * and counts the harvest for the soil. Immature plants yield nothing.
     */
    public List<ItemStack> machineHarvest(ServerLevel level, BlockPos pos, BlockState state) {
        Optional<PlantDefinition> def = definition(level);
        if (!isMaxAge(state) || def.isEmpty()) {
            return List.of();
        }
        // There is no player and an empty tool, so tool-dependent loot conditions see no tool.
        List<ItemStack> drops = Block.getDrops(state, level, pos, level.getBlockEntity(pos), null, ItemStack.EMPTY);
        // The plant stays in place at its harvested stage instead of being broken.
        level.setBlock(pos, harvestedState(level, state), Block.UPDATE_CLIENTS);
        if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            soil.afterHarvest();
        }
        return drops;
    }

    /** Whether the plant resets to its reset stage after a harvest. */
    public boolean repeatable(Level level) {
        return definition(level).map(d -> d.harvest().mode() == PlantDefinition.HarvestMode.REPEATABLE).orElse(false);
    }

    /** The state after machine harvesting: the reset stage for repeatable plants, age 0 otherwise. */
    public BlockState harvestedState(Level level, BlockState state) {
        Optional<PlantDefinition> def = definition(level);
        if (!def.isEmpty() && def.get().harvest().mode() == PlantDefinition.HarvestMode.REPEATABLE) {
            // The same reset as a manual pick.
            return afterPicked(withAge(state, def.get().harvest().resetStage().orElse(0)));
        }
        return withAge(state, 0);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Freshly placed seedlings are reported to the machine harvest tracking.
        if (level instanceof ServerLevel server && !oldState.is(this) && getAge(state) == 0) {
            MachineHarvests.placed(server, pos, this);
        }
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        super.tick(state, level, pos, random);
        // Runs on every scheduled tick, after the vanilla tick.
        MachineHarvests.finish(level, pos, state);
    }

    /** The state after a repeat pick. Default: unchanged. */
    protected BlockState afterPicked(BlockState reset) {
        return reset;
    }

    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state,
                              @Nullable BlockEntity blockEntity, ItemStack tool) {
        super.playerDestroy(level, player, pos, state, blockEntity, tool);
        // Breaking a mature plant counts as a harvest for the soil.
        if (isMaxAge(state) && level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            soil.afterHarvest();
        }
    }
}
