// Stand-in for the game's CommandSourceStack (the real one is not available here).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with which permission level, and where its feedback goes. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;
    @Nullable
    private final Entity entity;
    private final boolean silent;

    /** The name and display name of the real API are not kept: nothing reads them. */
    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
            Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, position, level, permissionLevel, server, entity, false);
    }

    private CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
            MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withLevel(ServerLevel level) {
        return new CommandSourceStack(source, position, level, permissionLevel, server, entity, silent);
    }

    public CommandSourceStack withPosition(Vec3 position) {
        return new CommandSourceStack(source, position, level, permissionLevel, server, entity, silent);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(source, position, level, permissionLevel, server, entity, true);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw NOT_PLAYER.create();
    }

    /** Feedback of a command that worked; dropped when output is suppressed. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored and only silent is checked; the game's class also asks the
        // source whether it accepts success messages and, with allowLogging, informs operators.
        if (!silent) {
            source.sendSystemMessage(message.get());
        }
    }

    public void sendFailure(Component message) {
        // Only silent is checked, unlike the game's class, which also asks the source whether it
        // accepts failure messages.
        if (!silent) {
            source.sendSystemMessage(message);
        }
    }
}
