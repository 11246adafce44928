package de.pelderix.plantations.blackmarket;

/**
 * A recipe that states how long its work takes, giving the market calculator its labor minutes.
 * Recipes without it fall back to the calculator's default crafting minutes.
 */
public interface ProcessingMinutes {

    /** Game ticks per minute. */
    double TICKS_PER_MINUTE = 1200.0;

    /** How long the station works on one batch. */
    double processingMinutes();
}
