// Stand-in for the game's fillbiome command (the real one is not available here).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/** {@code fillbiome <from> <to> <biome>}: sets the biome of every 4x4x4 cell that holds a block of the box. */
public final class FillBiomeCommand {
    private FillBiomeCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("fillbiome").requires(source -> source.hasPermission(2))
                .then(Commands.argument("from", BlockPosArgument.blockPos())
                        .then(Commands.argument("to", BlockPosArgument.blockPos())
                                .then(Commands.argument("biome", ResourceArgument.resource(Registries.BIOME))
                                        .executes(context -> fill(context.getSource(), BlockPosArgument.getBlockPos(context, "from"),
                                                BlockPosArgument.getBlockPos(context, "to"),
                                                ResourceArgument.getResource(context, "biome", Registries.BIOME)))))));
    }

    /**
     * Unlike the game's fillbiome, this checks no limit on the number of blocks in the box and
     * offers no optional replace filter, so every cell in range is set and counted.
     */
    private static int fill(CommandSourceStack source, BlockPos from, BlockPos to, Holder<Biome> biome) throws CommandSyntaxException {
        ServerLevel level = source.getLevel();
        BlockPos min = new BlockPos(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
        BlockPos max = new BlockPos(Math.max(from.getX(), to.getX()), Math.max(from.getY(), to.getY()), Math.max(from.getZ(), to.getZ()));
        if (level.isOutsideBuildHeight(min) || level.isOutsideBuildHeight(max)) {
            throw CommandSyntaxException.of("That position is out of this world", null, -1);
        }
        int cells = 0;
        for (int x = min.getX() >> 2; x <= max.getX() >> 2; x++) {
            for (int y = min.getY() >> 2; y <= max.getY() >> 2; y++) {
                for (int z = min.getZ() >> 2; z <= max.getZ() >> 2; z++) {
                    level.setBiome(new BlockPos(x << 2, y << 2, z << 2), biome);
                    cells++;
                }
            }
        }
        int count = cells;
        source.sendSuccess(() -> Component.literal(count + " biome entries set between " + text(min) + " and " + text(max)), true);
        return count;
    }

    private static String text(BlockPos pos) {
        return pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
    }
}
