// Stand-in for Mojang's GameRenderer (the real one is not available here).
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Draws a frame. Nothing is drawn headless; the frame's events are posted as the game posts them:
 * the camera angles of the player's view, then the stages of the level.
 */
public class GameRenderer {
    private final Minecraft minecraft;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        if (!renderLevel || minecraft.level == null || minecraft.player == null) return;
        float partial = deltaTracker.getGameTimeDeltaPartialTick(true);
        NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(partial, minecraft.player.getYRot(), minecraft.player.getXRot(), 0));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, deltaTracker));
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, deltaTracker));
    }
}
