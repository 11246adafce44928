// Stand-in for NeoForge's RenderLevelStageEvent (the real one is not available here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

/** Posted on the game bus at each stage of drawing the level. */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, DeltaTracker partialTick) {
        this.stage = stage;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public DeltaTracker getPartialTick() {
        return partialTick;
    }

    public enum Stage { AFTER_SKY, AFTER_LEVEL }
}
