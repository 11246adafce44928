// Stand-in for NeoForge's FluidUtil (the real one is not available here).
package net.neoforged.neoforge.fluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public final class FluidUtil {
    private static final int BUCKET_VOLUME = 1000;

    private FluidUtil() {}

    /** Empties a filled bucket in the hand into the handler, or fills an empty one from it; true if fluid moved. */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, IFluidHandler handler) {
        ItemStack held = player.getItemInHand(hand);
        // Only BucketItem stacks are handled here, whereas NeoForge's version goes through the
        // held item's fluid handler, so other fluid container items work there too.
        if (handler == null || !(held.getItem() instanceof BucketItem bucket)) return false;
        if (bucket.content != Fluids.EMPTY) {
            FluidStack load = new FluidStack(bucket.content, BUCKET_VOLUME);
            if (handler.fill(load, FluidAction.SIMULATE) != BUCKET_VOLUME) return false;
            handler.fill(load, FluidAction.EXECUTE);
            player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(Items.BUCKET)));
            return true;
        }
        FluidStack inside = handler.drain(BUCKET_VOLUME, FluidAction.SIMULATE);
        Item filled = bucketFor(inside.getFluid());
        if (inside.getAmount() != BUCKET_VOLUME || filled == null) return false;
        handler.drain(BUCKET_VOLUME, FluidAction.EXECUTE);
        player.setItemInHand(hand, ItemUtils.createFilledResult(held, player, new ItemStack(filled)));
        return true;
    }

    private static Item bucketFor(Fluid fluid) {
        return BuiltInRegistries.ITEM.stream().filter(i -> i instanceof BucketItem b && b.content == fluid && fluid != Fluids.EMPTY).findFirst().orElse(null);
    }
}
