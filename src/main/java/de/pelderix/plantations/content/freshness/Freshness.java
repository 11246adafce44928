package de.pelderix.plantations.content.freshness;

import de.pelderix.plantations.registry.ModComponents;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Freshness is derived from a harvest timestamp in game ticks stored on the stack, rather
 * than a counter updated every tick, so stored items cost nothing.
 */
public final class Freshness {

    /** Ticks until a stack is fully spoiled (forty minutes of game time). */
    public static final long LIFETIME = 48_000L;

    /**
     * The timestamp snaps to this before it is written, so stacks harvested close together
     * get the same stamp and still stack.
     */
    public static final long STEP = 600L;

    private Freshness() {}

    public static boolean isPerishable(ItemStack stack) {
        return stack.has(ModComponents.HARVESTED_AT.get());
    }

    /** 1.0 brand new, 0.0 rotten. Exactly 1.0 for anything without a stamp or without a level. */
    public static double of(ItemStack stack, @Nullable Level level) {
        Long at = stack.get(ModComponents.HARVESTED_AT.get());
        if (at == null || level == null) return 1.0;
        return of(at, level.getGameTime());
    }

    public static double of(long harvestedAt, long now) {
        // A stamp later than now counts as age 0, so freshness never exceeds 1.0.
        long age = Math.max(0L, now - harvestedAt);
        // Linear decay: an age of 12000 gives 0.75, and an age of 48000 or more gives 0.0.
        return Math.max(0.0, 1.0 - (double) age / LIFETIME);
    }

    /** Called from the loot function, where the harvest actually happens. */
    public static void stamp(ItemStack stack, long now) {
        // Rounds down to a multiple of STEP. For example, 1250 becomes 1200, so a stamp never lies
        // after now.
        stack.set(ModComponents.HARVESTED_AT.get(), now - (now % STEP));
    }

    /**
     * Moves the harvest stamp forward by a fraction of the given ticks, slowing spoilage.
     *
     * Returns whether anything actually changed.
     */
    public static boolean preserve(ItemStack stack, long ticks, double slowdown, long now) {
        Long at = stack.get(ModComponents.HARVESTED_AT.get());
        if (at == null) return false;
        // Capped at now, so the stamp never moves into the future.
        long floor = Math.min(now, at + Math.round(ticks * slowdown));
        // The gain is rounded, for example 20 * 0.5 = 10. Under one tick of gain, including when
        // already capped at now, leaves the stack untouched.
        if (floor - at < 1) return false;
        stack.set(ModComponents.HARVESTED_AT.get(), floor);
        return true;
    }
}
