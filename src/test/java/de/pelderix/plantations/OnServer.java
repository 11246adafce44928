package de.pelderix.plantations;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.Main;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The stand-in's server as {@code GameTestsOnStandInTest} boots it: a fresh empty area of its
 * overworld for each test, and a player's right click through the game mode.
 */
public final class OnServer {

    private static int areas;

    private OnServer() {
    }

    /** A fresh area of the overworld, far from the game tests' areas and from each other. */
    public static GameTestHelper area() {
        return new GameTestHelper(Main.start().overworld(), new BlockPos(-48 * ++areas, 64, 0));
    }

    /** A survival player at the area's origin who holds the sneak key down. */
    public static ServerPlayer sneaking(GameTestHelper area) {
        ServerPlayer player = new ServerPlayer(area.getLevel().getServer(), area.getLevel(),
                new GameProfile(UUID.randomUUID(), "sneaking"), ClientInformation.createDefault()) {
            @Override
            public boolean isShiftKeyDown() {
                return true;
            }
        };
        Vec3 at = Vec3.atBottomCenterOf(area.absolutePos(BlockPos.ZERO));
        player.moveTo(at.x, at.y, at.z, 0.0F, 0.0F);
        area.getLevel().addFreshEntity(player);
        return player;
    }

    /** The player's right click with the main hand on the top face of the block at pos. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        return player.gameMode.useItemOn(player, player.serverLevel(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Runs the game loop of the player's level for the given ticks. */
    public static void ticks(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.serverLevel().tick();
        }
    }
}
