// Stand-in for the game's BlockPosArgument (the real one is not available here).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/** A block position argument: three numbers, each absolute or {@code ~}/{@code ~n} from the source's position. */
public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static BlockPosArgument blockPos() {
        return new BlockPosArgument();
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int[] values = new int[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw CommandSyntaxException.of("Incomplete (expected 3 coordinates)", reader.getString(), reader.getCursor());
                reader.skip();
            }
            // Unlike the game, local ^ coordinates are not read and an offset after ~ must be an
            // integer; the game also takes ^ and offsets such as ~0.5.
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) reader.skip();
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') values[i] = reader.readInt();
        }
        return source -> {
            Vec3 at = source.getPosition();
            double[] base = {at.x, at.y, at.z};
            int[] pos = new int[3];
            for (int i = 0; i < 3; i++) pos[i] = relative[i] ? (int) Math.floor(base[i]) + values[i] : values[i];
            return new BlockPos(pos[0], pos[1], pos[2]);
        };
    }
}
