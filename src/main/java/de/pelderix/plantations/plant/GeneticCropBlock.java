package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.logic.plant.GrowthProfile;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModParticles;

import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A {@link PlantCropBlock} with breeding behaviour: a genetics block entity, a [MALE] state, hardiness that softens
 * the climate, pollination by nearby males that affects quality, and a knife that cuts clones off vegetative plants
 * and trims fan leaves off flowering ones.
 */
public class GeneticCropBlock extends PlantCropBlock implements EntityBlock, KnifeTarget {
    /** Whether the plant's genome is male. */
    public static final BooleanProperty MALE = BooleanProperty.create("male");
    /**
     * Horizontal reach in blocks. The vertical reach in pollinateAround is fixed at 2.
     */
    public static final int POLLEN_RADIUS = 6;
    /**
     * Females only: an unpollinated genome quality factor of 1.0 becomes 1.10, and a pollinated
     * one becomes 0.85.
     */
    public static final double SINSEMILLA_BONUS = 1.10;
    public static final double POLLINATED_PENALTY = 0.85;

    private final MapCodec<GeneticCropBlock> codec;

    public GeneticCropBlock(BlockBehaviour.Properties properties, ResourceLocation plant, Supplier<? extends ItemLike> seedProvider) {
        super(properties, plant, seedProvider);
        // The codec rebuilds the block with the same plant id and seed provider.
        this.codec = simpleCodec(p -> new GeneticCropBlock(p, plant, seedProvider));
        // Plants start female until a rolled genome says otherwise through showSex.
        registerDefaultState(defaultBlockState().setValue(MALE, false));
    }

    @Override
    public MapCodec<GeneticCropBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(MALE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PlantGenesBlockEntity(pos, state);
    }

    /**
     * Null when there is no block entity or it is of another type.
     */
    private static @Nullable PlantGenesBlockEntity genes(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof PlantGenesBlockEntity plant ? plant : null;
    }

    /**
     * A plant's genome, rolled from the local landrace baseline on first access. A freshly rolled sex is shown on
     * the block.
     */
    public @Nullable Genome genome(Level level, BlockPos pos) {
        PlantGenesBlockEntity genes = genes(level, pos);
        if (genes == null) {
            return null;
        }
        // This must be checked before ensureGenome, which fills the genome in.
        boolean fresh = genes.genomeOrNull() == null;
        Genome genome = ensureGenome(level, pos, genes, plant());
        if (fresh) {
            showSex(level, pos, genome);
        }
        return genome;
    }

    /** Rolls a wild genome from the biome's landrace if the block entity has none yet, and returns the genome. */
    public static Genome ensureGenome(Level level, BlockPos pos, PlantGenesBlockEntity genes, ResourceLocation plant) {
        // The roll happens only once. After that the stored genome is returned unchanged on every
        // call.
        if (genes.genomeOrNull() == null) {
            Optional<Map.Entry<ResourceKey<Landrace>, Landrace>> landrace =
                Landrace.forBiome(level.registryAccess(), plant, level.getBiome(pos));
            Genome base = landrace.map(entry -> entry.getValue().genome()).orElse(Genome.AVERAGE);
            // One long from the level RNG seeds the java.util.Random that Genome.wild takes.
            genes.setGenome(Genome.wild(base, new Random(level.random.nextLong())));
            // A landrace plant takes the landrace's name as strain
            landrace.ifPresent(entry -> genes.setStrain(Landrace.name(entry.getKey())));
        }
        return genes.genomeOrNull();
    }

    /** Shows the rolled sex on the block's own [MALE] property (used client-side for the pollen particles). */
    private void showSex(Level level, BlockPos pos, Genome genome) {
        BlockState state = level.getBlockState(pos);
        // Server only. It skips the write when the block is no longer this one or already shows
        // the right sex. UPDATE_CLIENTS syncs clients without neighbour updates.
        if (!level.isClientSide && state.is(this) && state.getValue(MALE) != genome.male()) {
            level.setBlock(pos, state.setValue(MALE, genome.male()), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Materialize the genome on placement and show its sex
        Genome genome = genome(level, pos);
        if (genome != null) {
            showSex(level, pos, genome);
        }
    }

    /** Hardiness softens the climate the plant reads, not the light gate (an environment of 0). */
    @Override
    protected double adjustEnvironment(Level level, BlockPos pos, double environment) {
        Genome genome = genome(level, pos);
        return genome == null || environment <= 0.0 ? environment : genome.harden(environment);
    }

    /** Growing into a flowering stage runs at the genome's flowering speed. */
    @Override
    protected double growthSpeed(Level level, BlockPos pos, GrowthProfile profile, int age) {
        Genome genome = genome(level, pos);
        // The step toward age + 1 runs at flowering speed only when age + 1 is a flowering stage.
        // Every other step runs at 1.0.
        return genome != null && profile.isFlowering(age + 1) ? genome.floweringSpeed() : 1.0;
    }

    /** Autoflowering genomes ignore the photoperiod. */
    @Override
    protected boolean ignoresPhotoperiod(Level level, BlockPos pos) {
        Genome genome = genome(level, pos);
        return genome != null && genome.autoflower();
    }

    /** A male that has reached its flowering stage pollinates nearby plants within {@value #POLLEN_RADIUS}. */
    @Override
    protected void onGrown(Level level, BlockPos pos, BlockState state) {
        // Pollination runs only on the server and only for males.
        if (!(level instanceof ServerLevel serverLevel) || !state.getValue(MALE)) {
            return;
        }
        Optional<PlantDefinition> def = definition(level);
        Genome father = genome(level, pos);
        // There is no pollen without a definition, without a genome, or before the flowering
        // stage.
        if (def.isEmpty() || father == null || getAge(state) < def.get().profile().floweringStage()) {
            return;
        }
        pollinateAround(serverLevel, pos, father, def.get().profile().floweringStage());
    }

    /**
     * Pollinates every unpollinated female of this block within {@value #POLLEN_RADIUS} horizontally and 2 vertically
     * whose age is at least floweringStage − 1, passing on the father's genome and strain.
     */
    public void pollinateAround(ServerLevel level, BlockPos male, Genome father, int floweringStage) {
        // The box is inclusive, 13 × 5 × 13 = 845 positions. The male's own position is skipped
        // because it is male.
        for (BlockPos pos : BlockPos.betweenClosed(
                male.offset(-POLLEN_RADIUS, -2, -POLLEN_RADIUS), male.offset(POLLEN_RADIUS, 2, POLLEN_RADIUS))) {
            BlockState state = level.getBlockState(pos);
            if (state.is(this) && !state.getValue(MALE)
                    && getAge(state) >= floweringStage - 1) {
                PlantGenesBlockEntity genes = genes(level, pos);
                // The first pollination wins. Later males never overwrite the father.
                if (genes != null && !genes.isPollinated()) {
                    PlantGenesBlockEntity fatherGenes = genes(level, male);
                    genes.pollinate(father,
                        fatherGenes != null ? fatherGenes.strain() : null);
                    level.sendParticles(ParticleTypes.WHITE_ASH,
                        pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, 8, 0.3, 0.3, 0.3, 0.0);
                }
            }
        }
        // Puff of pollen at the male itself
        level.sendParticles(ParticleTypes.WHITE_ASH, male.getX() + 0.5, male.getY() + 0.9, male.getZ() + 0.5, 12,
            0.4, 0.3, 0.4, 0.01);
    }

    /** Genome quality factor; females get the sinsemilla bonus when unpollinated and a penalty when pollinated. */
    @Override
    protected double geneticsFactor(BlockState state, @Nullable BlockEntity blockEntity) {
        // Without a genome the factor is 1.0, with no sinsemilla bonus or penalty.
        if (blockEntity instanceof PlantGenesBlockEntity genes && genes.genomeOrNull() != null) {
            double factor = genes.genomeOrNull().qualityFactor();
            if (!state.getValue(MALE)) {
                factor *= genes.isPollinated() ? POLLINATED_PENALTY : SINSEMILLA_BONUS;
            }
            return factor;
        }
        return 1.0;
    }

    /** The genome's yield factor, or 1 without a genome. */
    @Override
    public double yieldFactor(BlockState state, @Nullable BlockEntity blockEntity) {
        return blockEntity instanceof PlantGenesBlockEntity genes && genes.genomeOrNull() != null
            ? genes.genomeOrNull().yieldFactor() : 1.0;
    }

    /**
     * Flowering plants: trims fan leaves. Vegetative plants from age 2: cuts a clone carrying the plant's genome
     * and strain, and the plant drops back one age.
     */
    @Override
    public InteractionResult useKnife(BlockState state, Level level, BlockPos pos, UseOnContext context) {
        Optional<PlantDefinition> def = definition(level);
        Item cutting = ModItems.cuttingFor(plant());
        int age = getAge(state);
        // Flowering is checked first, so a flowering plant is trimmed even when the plant has no
        // cutting item.
        if (def.isPresent() && def.get().profile().isFlowering(age)) {
            return trimFanLeaves(level, pos, context);
        }
        // Cutting drops the plant back one age, so age 2 is the minimum and leaves it at age 1.
        if (def.isEmpty() || cutting == null || age < 2) {
            // The message goes to the acting player's action bar, and only from the server.
            if (context.getPlayer() != null && !level.isClientSide) {
                context.getPlayer().displayClientMessage(
                    Component.translatable("item.plantations.knife.not_vegetative"), true);
            }
            return InteractionResult.FAIL;
        }
        // The client skips the drop and age change but still plays the sound and returns success
        // so the hand swings.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PlantGenesBlockEntity genes) {
            ItemStack clone = new ItemStack(cutting);
            // ensureGenome makes sure a clone from a never-read plant still carries a genome.
            clone.set(ModComponents.GENOME.get(), ensureGenome(level, pos, genes, plant()));
            if (genes.strain() != null) {
                clone.set(ModComponents.STRAIN.get(), genes.strain());
            }
            popResource(level, pos, clone);
            level.setBlock(pos, state.setValue(AGE, age - 1), Block.UPDATE_CLIENTS);
        }
        // Passing the player lets that player's client play the sound locally while the server
        // plays it to the others.
        level.playSound(context.getPlayer(), pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.6f, 1.6f);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Trims the plant once, dropping 1-2 fan leaves. */
    private InteractionResult trimFanLeaves(Level level, BlockPos pos, UseOnContext context) {
        // Only one trim is allowed while the trimmed flag is set. A plant without a genes block
        // entity passes.
        if (!(level.getBlockEntity(pos) instanceof PlantGenesBlockEntity genes) || genes.isTrimmed()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            genes.trim();
            // 1 + nextInt(2) gives 1 or 2 leaves.
            popResource(level, pos, new ItemStack(ModItems.CANNABIS_FAN_LEAF.get(), 1 + level.random.nextInt(2)));
        }
        level.playSound(context.getPlayer(), pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.6f, 1.3f);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Pick-block hands back the plant's item with its genome and strain. */
    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        ItemStack stack = super.getCloneItemStack(level, pos, state);
        // Pick-block never rolls a genome. A plant whose genome has not been rolled yields a bare
        // item.
        if (level.getBlockEntity(pos) instanceof PlantGenesBlockEntity genes && genes.genomeOrNull() != null) {
            stack.set(ModComponents.GENOME.get(), genes.genomeOrNull());
            if (genes.strain() != null) {
                stack.set(ModComponents.STRAIN.get(), genes.strain());
            }
        }
        return stack;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Only males emit particles, and only on about one tick in three.
        if (!state.getValue(MALE) || random.nextInt(3) != 0) {
            return;
        }
        // Pollen shows only from the flowering stage on, matching when onGrown starts pollinating.
        definition(level).filter(def -> getAge(state) >= def.profile().floweringStage())
            .ifPresent(def -> level.addParticle(ModParticles.POLLEN.get(),
                pos.getX() + 0.2 + random.nextDouble() * 0.6, pos.getY() + 0.5 + random.nextDouble() * 0.5,
                pos.getZ() + 0.2 + random.nextDouble() * 0.6, 0.0, 0.0, 0.0));
    }

}
