/*
 * Implements a soil block whose soil state, pests and microbes live in a SoilBlockEntity, while
 * the block state carries only MOIST and the MULCH layer. Random ticks refresh the entity, run
 * pests and drop the mulch when organic matter falls too low. Right-clicking with an item tries
 * water, mulch, an undiluted concentrate and a plain amendment in that order, and only the first
 * match acts. World changes happen on the server only, while sounds play on both sides. Crops
 * above are reported as sustained, and the block counts as fertile while moist.
 */
package de.pelderix.plantations.soil;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.KnfModel;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** A soil block whose soil state lives in a {@link SoilBlockEntity}. */
public class SoilBlock extends BaseEntityBlock {
    /**
     * Set at construction from the initial moisture; isFertile reads it.
     */
    public static final BooleanProperty MOIST = BooleanProperty.create("moist");

    /** Mulch layer on the soil. Decays away when the soil runs out of organics. */
    public enum Mulch implements net.minecraft.util.StringRepresentable {
        NONE, LEAF, STRAW;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public static final EnumProperty<Mulch> MULCH = EnumProperty.create("mulch", Mulch.class);

    /** Below this organic content the mulch layer decays. */
    public static final double MULCH_MIN_ORGANIC = 10.0;
    /** Applied to the soil when a mulch layer is laid. */
    public static final Amendment MULCH_AMENDMENT = new Amendment(
            0.0, 0.0, 0.0, 5.0, 1.0, 0.0, 0.0, 5.0);

    /** Moisture at or above which a fresh block starts moist. */
    public static final double MOIST_THRESHOLD = 30.0;
    /** Water added by one water bucket. */
    public static final double BUCKET_WATER = 60.0;

    /**
     * Shape, initial soil and capacity are fixed per block instance and shared by every placed
     * block of that kind.
     */
    private final VoxelShape shape;
    private final SoilState initialSoil;
    private final double capacity;
    private final MapCodec<SoilBlock> codec;

    public SoilBlock(BlockBehaviour.Properties properties, VoxelShape shape, SoilState initialSoil,
                     double capacity) {
        super(properties);
        this.shape = shape;
        this.initialSoil = initialSoil;
        this.capacity = capacity;
        // Rebuilding through the constructor keeps shape, initial soil and capacity, which a
        // properties-only codec could not carry on its own.
        this.codec = simpleCodec(p -> new SoilBlock(p, shape, initialSoil, capacity));
        // fresh soil starts moist if its initial moisture reaches the threshold
        registerDefaultState(stateDefinition.any()
                .setValue(MOIST, initialSoil.moisture() >= MOIST_THRESHOLD)
                .setValue(MULCH, Mulch.NONE));
    }

    public SoilState initialSoil() {
        return initialSoil;
    }

    public double capacity() {
        return capacity;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Subclasses that add properties, such as RaisedBedBlock with STAGE, must call this first
        // so MOIST and MULCH stay defined.
        builder.add(MOIST, MULCH);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        // The same shape is returned for every state and every collision context.
        return shape;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SoilBlockEntity(pos, state);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        if (!(level.getBlockEntity(pos) instanceof SoilBlockEntity soil)) return;
        // Refresh runs first, so the pest tick and the organic check below work on the refreshed
        // soil.
        soil.refresh(level);
        Pests.tick(level, pos, soil, random);

        // mulch decays without enough organic matter to hold it
        if (state.getValue(MULCH) != Mulch.NONE
                && soil.soil().organic() < MULCH_MIN_ORGANIC) {
            // Reading the current state instead of the state argument keeps any property change
            // made earlier in this tick. UPDATE_CLIENTS sends the change without neighbour
            // updates.
            level.setBlock(pos, level.getBlockState(pos).setValue(MULCH, Mulch.NONE), Block.UPDATE_CLIENTS);
        }
    }

    /** Pest particles above the soil, more frequent with higher severity. */
    @Override
    public void animateTick(BlockState state, net.minecraft.world.level.Level level,
                            BlockPos pos, net.minecraft.util.RandomSource random) {
        if (!(level.getBlockEntity(pos) instanceof SoilBlockEntity soil)) return;
        if (soil.pest() == null) return;
        // nextInt(4) returns 0 to 3, so severity 0 shows particles on one call in four, severity 1
        // on two, severity 2 on three, and severity 3 or more on every call.
        if (random.nextInt(4) >= soil.severity() + 1) return;
        // Particles spawn 0.2 to 0.8 across the block and 1.1 to 1.7 above its base, with no
        // velocity.
        level.addParticle(Pests.particle(soil.pest()),
                pos.getX() + 0.2 + random.nextDouble() * 0.6,
                pos.getY() + 1.1 + random.nextDouble() * 0.6,
                pos.getZ() + 0.2 + random.nextDouble() * 0.6, 0, 0, 0);
    }

    /** Handles water buckets, mulch, diluted brews and soil amendments, in that order. */
    @Override
    protected net.minecraft.world.ItemInteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, BlockState state,
                                                                       net.minecraft.world.level.Level level, BlockPos pos, net.minecraft.world.entity.player.Player player,
                                                                       InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        // Without the soil entity nothing can be applied, so the click falls through to default
        // block handling.
        if (!(level.getBlockEntity(pos) instanceof SoilBlockEntity soil)) {
            return net.minecraft.world.ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // water bucket: waters the soil
        if (stack.is(net.minecraft.world.item.Items.WATER_BUCKET)) {
            // State changes happen only on the server. The client still plays the sound and
            // reports success, so the hand swing shows at once.
            if (!level.isClientSide) {
                soil.water(BUCKET_WATER);
                // hand back an empty bucket
                player.setItemInHand(hand, net.minecraft.world.item.ItemUtils.createFilledResult(
                        stack, player, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.BUCKET)));
            }
            level.playSound(player, pos, net.minecraft.sounds.SoundEvents.BUCKET_EMPTY,
                    net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);
            // sidedSuccess yields SUCCESS on the client and CONSUME on the server.
            return net.minecraft.world.ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // mulch by tag: applies the mulch amendment and consumes one item
        Mulch mulch = stack.is(ModTags.MULCH_LEAF) ? Mulch.LEAF
                : stack.is(ModTags.MULCH_STRAW) ? Mulch.STRAW : Mulch.NONE;
        // Blocks with a capacity below 1.0 refuse mulch, and the mulch item then continues to the
        // amendment checks below.
        if (mulch != Mulch.NONE && capacity >= 1.0) {
            if (!level.isClientSide) {
                soil.apply(MULCH_AMENDMENT);
                // The mulch kind is stored in the block state, where randomTick later checks it,
                // while the amendment goes into the entity.
                level.setBlock(pos, state.setValue(MULCH, mulch), Block.UPDATE_CLIENTS);
                stack.consume(1, player);
            }
            level.playSound(player, pos, net.minecraft.sounds.SoundEvents.GRASS_PLACE,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.8f, 1.0f);
            return net.minecraft.world.ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // a concentrate meant to be diluted, applied directly: full strength, and it burns the crop above
        var dilution = Dilution.of(stack);
        var perUse = SoilAmendments.of(stack);
        // Both a dilution and an amendment are needed. A stack with a dilution but no amendment
        // falls through and gets PASS below.
        if (dilution != null && perUse != null) {
            if (!level.isClientSide) {
                // KnfModel.undiluted receives the per-use amendment together with the number of
                // uses, and burnCrop then acts on the block directly above.
                soil.apply(KnfModel.undiluted(perUse, dilution.uses()));
                burnCrop(level, pos.above());
                // The bottle is taken before consume, because consuming the last item empties the
                // stack and its remainder with it.
                ItemStack bottle = stack.getCraftingRemainingItem();
                stack.consume(1, player);
                if (!bottle.isEmpty()) ItemHandlerHelper.giveItemToPlayer(player, bottle);
                player.displayClientMessage(
                        net.minecraft.network.chat.Component.translatable(
                                "block.plantations.soil.burned"), true);
                ((ServerLevel) level).sendParticles(
                        net.minecraft.core.particles.ParticleTypes.SMOKE,
                        pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                        12, 0.3, 0.1, 0.3, 0.01);
            }
            level.playSound(player, pos, net.minecraft.sounds.SoundEvents.GENERIC_EXTINGUISH_FIRE,
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.6f, 1.4f);
            return net.minecraft.world.ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Reached only by items that are not water buckets, not accepted mulch and not undiluted
        // concentrates; an item with no amendment passes.
        Amendment amendment = SoilAmendments.of(stack);
        if (amendment == null) {
            return net.minecraft.world.ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            soil.apply(amendment);
            var microbes = stack.get(ModComponents.MICROBES.get());
            if (microbes != null) {
                // The microbe inoculation is applied only when a profile for the stack's microbes
                // exists in this level.
                MicrobeProfile.get(level, microbes).ifPresent(
                        profile -> soil.inoculate(microbes, profile.bonus()));
            }
            // mycorrhizal inoculants can be rejected by the soil
            if (stack.is(ModTags.MYCORRHIZAL_INOCULANTS) && !soil.inoculateMycorrhiza()) {
                player.displayClientMessage(
                        net.minecraft.network.chat.Component.translatable(
                                "block.plantations.soil.too_salty_for_fungi"), true);
            }
            // hand back the item's container, if any
            var container = stack.getCraftingRemainingItem();
            stack.consume(1, player);
            if (!container.isEmpty()) ItemHandlerHelper.giveItemToPlayer(player, container);
            ((ServerLevel) level).sendParticles(
                    net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                    6, 0.3, 0.1, 0.3, 0.0);
        }
        level.playSound(player, pos, net.minecraft.sounds.SoundEvents.COMPOSTER_FILL,
                net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);
        return net.minecraft.world.ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Sets the crop's "age" property back as KnfModel decides; a negative age destroys the crop. */
    private static void burnCrop(net.minecraft.world.level.Level level, BlockPos pos) {
        BlockState crop = level.getBlockState(pos);
        for (Property<?> property : crop.getProperties()) {
            if (!(property instanceof net.minecraft.world.level.block.state.properties.IntegerProperty age)
                    || !age.getName().equals("age")) continue;
            int burned = KnfModel.burnedAge(crop.getValue(age));
            if (burned < 0) {
                // Passing false drops nothing, so a burned-out crop yields no items.
                level.destroyBlock(pos, false);
            } else {
                level.setBlock(pos, crop.setValue(age, burned), net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
            }
            return;
        }
    }

    @Override
    public net.neoforged.neoforge.common.util.TriState canSustainPlant(BlockState state, net.minecraft.world.level.BlockGetter level,
                                                                       BlockPos soilPosition, net.minecraft.core.Direction facing, BlockState plant) {
        // Only crop blocks on the top face get TRUE; everything else returns DEFAULT and falls
        // back to the normal placement rules.
        return facing == net.minecraft.core.Direction.UP
                && plant.getBlock() instanceof net.minecraft.world.level.block.CropBlock
                ? net.neoforged.neoforge.common.util.TriState.TRUE
                : net.neoforged.neoforge.common.util.TriState.DEFAULT;
    }

    /** Fertile while moist. */
    @Override
    public boolean isFertile(BlockState state, net.minecraft.world.level.BlockGetter level, BlockPos pos) {
        return state.getValue(MOIST);
    }

    @Override
    protected boolean isPathfindable(BlockState state, net.minecraft.world.level.pathfinder.PathComputationType type) {
        // Pathfinding never treats this block as passable, whatever the computation type.
        return false;
    }
}
