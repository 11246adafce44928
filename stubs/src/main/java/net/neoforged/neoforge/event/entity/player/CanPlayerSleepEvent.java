// Stand-in for NeoForge's CanPlayerSleepEvent (the real one is not available here).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Fired when a player tries to sleep; a problem (null for none) refuses it. */
public class CanPlayerSleepEvent extends PlayerEvent {
    private Player.BedSleepingProblem problem;

    public CanPlayerSleepEvent(ServerPlayer player, BlockPos pos, Player.BedSleepingProblem problem) {
        super(player);
        this.problem = problem;
    }

    @Override
    public ServerPlayer getEntity() { return (ServerPlayer) super.getEntity(); }

    public Player.BedSleepingProblem getProblem() { return problem; }

    public void setProblem(Player.BedSleepingProblem problem) { this.problem = problem; }
}
