// Stand-in for the game client's start (the real one is not available here).
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * The headless client with its integrated server in the same process: loads the mods as client
 * (the client mod classes, their subscribers and the client's events), starts the server, and
 * joins its overworld as a player; then takes console commands from standard input.
 */
public final class Main {
    private static ServerPlayer player;

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        ServerPlayer joined = start();
        Minecraft minecraft = Minecraft.getInstance();
        System.out.println("[client] mods " + ModLoader.mods().stream().map(m -> m.getModId()).toList() + " loaded as client; "
                + joined.getScoreboardName() + " joined " + minecraft.level.dimension().location() + " at " + minecraft.player.blockPosition());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().matches("/?stop")) {
            for (int i = 0; i < 20; i++) tick(joined.server);
            if (!line.isBlank()) net.minecraft.server.Main.runCommand(joined.server, line.strip());
        }
        System.out.println("Stopping the client");
        if (line != null) net.minecraft.server.Main.save(joined.server);
    }

    /**
     * Starts once (later calls answer the same player): the mods as client, the server, and a
     * survival player in the overworld whose client side is the headless client.
     */
    public static synchronized ServerPlayer start() {
        if (player != null) return player;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ModLoader.load(Dist.CLIENT);
        if (FMLEnvironment.dist != Dist.CLIENT) {
            throw new IllegalStateException("The mods were already loaded for " + FMLEnvironment.dist + " in this process");
        }
        MinecraftServer server = net.minecraft.server.Main.start();
        ServerLevel level = server.overworld();
        ServerPlayer joining = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Player"), ClientInformation.createDefault());
        joining.connection = new ServerGamePacketListenerImpl();
        joining.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        joining.moveTo(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
        level.addFreshEntity(joining);
        ClientHooks.join(joining);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), joining));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        player = joining;
        return joining;
    }

    /** One game tick: every server level, then the client and its frame. */
    public static void tick(MinecraftServer server) {
        server.getAllLevels().forEach(ServerLevel::tick);
        Minecraft.getInstance().tick();
        Minecraft.getInstance().gameRenderer.render(DeltaTracker.ZERO, true);
    }
}
