// Stand-in for the game's EntitySelector (the real one is not available here).
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player selector: @a, @p, @r, @s or a player name. */
public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    /** The online players the selector names, as seen from the source. */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
        return switch (selector) {
            case "@a" -> players;
            case "@p" -> players.stream()
                    .min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition()))).stream().toList();
            case "@r" -> players.isEmpty() ? List.of() : List.of(players.get(source.getLevel().getRandom().nextInt(players.size())));
            case "@s" -> source.getEntity() instanceof ServerPlayer self ? List.of(self) : List.of();
            default -> Optional.ofNullable(source.getServer().getPlayerList().getPlayerByName(selector)).stream().toList();
        };
    }
}
