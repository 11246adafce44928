/*
 * Implements a refillable watering can whose state lives entirely in a Contents data component on
 * the stack: a charge count from 0 to CAPACITY plus an optional amendment item. Right-clicking a
 * water source block resets the component to full plain water. Using the can on soil that
 * SoilReadout resolves works on the server: it waters every soil block entity in the 3x3 square
 * centred on it at the same height, applies the carried amendment with its pest and weed effects,
 * and spends one charge. The charge count drives the durability-style fill bar and the tooltip,
 * and a missing component is read as empty.
 */
package de.pelderix.plantations.soil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.logic.pest.PestControl;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.KnfModel;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModTags;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class WateringCanItem extends Item {
    /**
     * Charges a full can holds; also the upper bound the save codec accepts and the divisor for
     * the fill bar.
     */
    public static final int CAPACITY = 8;
    /**
     * Water amount passed to SoilBlockEntity.water for each soil block hit by one use, so a single
     * charge can deliver up to nine times this across the 3x3 area.
     */
    public static final double WATER_PER_USE = 25;

    /**
     * Immutable component value: every change replaces the whole record via stack.set instead of
     * mutating it, and the spending paths here store EMPTY once charges reach zero, dropping the
     * amendment with them.
     */
    public record Contents(int charges, Optional<Holder<Item>> amendment) {
        public static final Contents EMPTY = new Contents(0, Optional.empty());
        /**
         * Save codec: rejects charges outside 0..CAPACITY and stores the amendment by item
         * registry name, omitting the field when there is none.
         */
        public static final Codec<Contents> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.intRange(0, CAPACITY).fieldOf("charges").forGetter(Contents::charges),
                BuiltInRegistries.ITEM.holderByNameCodec().optionalFieldOf("amendment").forGetter(Contents::amendment)
        ).apply(i, Contents::new));
        /**
         * Network codec: charges as a var-int with no range check, unlike CODEC, and the amendment
         * as an optional item registry holder.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Contents> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Contents::charges,
                ByteBufCodecs.optional(ByteBufCodecs.holderRegistry(Registries.ITEM)), Contents::amendment,
                Contents::new);

        /**
         * A freshly filled can has full charges and no amendment, so refilling from water discards
         * any amendment it carried.
         */
        public static Contents water() { return new Contents(CAPACITY, Optional.empty()); }
    }

    public WateringCanItem(Properties properties) { super(properties); }

    /** Uses up one charge; an emptied can also loses its amendment. */
    public static void useCharge(ItemStack stack) {
        Contents c = contents(stack);
        // From 1 charge the result is 0, and from 0 it is -1; both fall to the EMPTY branch, so a
        // negative count is never stored.
        int left = c.charges() - 1;
        stack.set(ModComponents.WATERING_CAN.get(),
                left > 0 ? new Contents(left, c.amendment()) : Contents.EMPTY);
    }

    public static Contents contents(ItemStack stack) {
        // Stacks without the component read as EMPTY, so callers never receive null.
        return stack.getOrDefault(ModComponents.WATERING_CAN.get(), Contents.EMPTY);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Ray-traces from the player's view and stops only at fluid source blocks, so flowing
        // water cannot refill the can.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.getType() == HitResult.Type.BLOCK && level.getFluidState(hit.getBlockPos()).is(FluidTags.WATER)) {
            // Only the server writes the component; the client still plays the sound and reports
            // success so the swing shows without waiting for the sync.
            if (!level.isClientSide) stack.set(ModComponents.WATERING_CAN.get(), Contents.water());
            level.playSound(player, player.blockPosition(), SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1, 1.2f);
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }
        // Not aimed at water: pass so other handling of the use may run.
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        Contents c = contents(stack);
        // Resolves the clicked position to a soil block entity; if none is found the click passes
        // and nothing is spent.
        SoilBlockEntity target = SoilReadout.find(level, context.getClickedPos());
        if (target == null) return InteractionResult.PASS;
        // An empty can fails the use, and only the server sends the action-bar message (the true
        // flag), so it is not shown twice.
        if (c.charges() <= 0) {
            if (context.getPlayer() != null && !level.isClientSide)
                context.getPlayer().displayClientMessage(Component.translatable("item.plantations.watering_can.empty"), true);
            return InteractionResult.FAIL;
        }
        if (!level.isClientSide) {
            // Looks up the amendment item's data map entry under SoilAmendments.TYPE; an item with
            // no entry yields null, and the soil then gets water only.
            Amendment am = c.amendment().map(h -> h.getData(SoilAmendments.TYPE)).orElse(null);
            // The centre is the resolved soil entity's own position, not necessarily the clicked
            // one.
            BlockPos center = target.getBlockPos();
            // waters the 3x3 around the target soil and applies any amendment in the can
            for (BlockPos bp : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 0, 1))) {
                // Positions without a soil block entity are skipped and get no particles.
                if (level.getBlockEntity(bp) instanceof SoilBlockEntity soil) {
                    soil.water(WATER_PER_USE);
                    if (am != null) {
                        soil.apply(am);
                        // Pest control is optional per amendment; a non-null result is recorded
                        // together with the current game time.
                        PestControl pc = Pests.control(c.amendment().get());
                        if (pc != null) soil.control(pc, level.getGameTime());
                        // Weed repellents keep the soil weed-free until the current game time plus
                        // KnfModel.REPELLENT_TICKS.
                        if (c.amendment().get().is(ModTags.WEED_REPELLENTS))
                            soil.markWeedFree(level.getGameTime() + KnfModel.REPELLENT_TICKS);
                    }
                    ((ServerLevel) level).sendParticles(ParticleTypes.SPLASH,
                            bp.getX() + 0.5, bp.getY() + 1.05, bp.getZ() + 0.5, 6, 0.3, 0.05, 0.3, 0);
                }
            }
            // One charge per use however many soil blocks were hit: 3 charges leave 2 with the
            // amendment kept, 1 charge leaves EMPTY.
            int left = c.charges() - 1;
            stack.set(ModComponents.WATERING_CAN.get(),
                    left > 0 ? new Contents(left, c.amendment()) : Contents.EMPTY);
        }
        // Called on both sides with the player argument, so the acting player hears the client
        // call and others hear the server one.
        level.playSound(context.getPlayer(), target.getBlockPos(), SoundEvents.WEATHER_RAIN, SoundSource.PLAYERS, 0.4f, 1.6f);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // capacity bar reusing the durability bar rendering
    @Override
    public boolean isBarVisible(ItemStack stack) { return contents(stack).charges() > 0; }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Maps charges onto the 13-pixel bar width: 3 of 8 charges gives round(4.875) = 5, a full
        // can gives 13.
        return Math.round(13f * contents(stack).charges() / CAPACITY);
    }

    @Override
    public int getBarColor(ItemStack stack) { return 0x3F76E4; }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        Contents c = contents(stack);
        // An empty can shows only the empty line, without the contents or the count.
        if (c.charges() <= 0) {
            tooltip.add(Component.translatable("item.plantations.watering_can.tooltip.empty").withStyle(ChatFormatting.GRAY));
            return;
        }
        // Names the amendment item if there is one, otherwise plain water. The name is passed with
        // the current charges and CAPACITY to the translated tooltip line.
        Component what = c.amendment()
                .map(h -> h.value().getDescription())
                .orElse(Component.translatable("item.plantations.watering_can.water"));
        tooltip.add(Component.translatable("item.plantations.watering_can.tooltip", what, c.charges(), CAPACITY)
                .withStyle(ChatFormatting.GRAY));
    }
}
