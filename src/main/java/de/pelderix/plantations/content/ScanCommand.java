/*
 * Registers an operator-only command tree with two subcommands. scan takes the chunk containing
 * the source's position and counts ore blocks and the mod's bush blocks in the square of chunks
 * around it. It then reports each block id by descending count. diagnose reports the mod's recipe
 * counts per type and per compat folder, the members of a fixed list of item tags, and the enabled
 * state of a fixed list of plants. Report lines go both to the command source and to the log.
 * count is public and returns a Counts record, so it can be used without the command.
 */
package de.pelderix.plantations.content;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /plantations scan <chunks>} counts ore blocks and the mod's plant
 * blocks in the chunks around the command source; {@code /plantations diagnose}
 * lists loaded recipes, tag contents and which plants are enabled.
 */
@EventBusSubscriber(modid = "plantations")
public final class ScanCommand {
    private ScanCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Permission level 2 is required. The radius is limited to 0–32, so at most 65×65 = 4225
        // chunks are scanned, and 0 scans only the source's chunk.
        event.getDispatcher().register(Commands.literal("plantations")
            .requires(source -> source.hasPermission(2))
            .then(Commands.literal("scan")
                .then(Commands.argument("chunks", IntegerArgumentType.integer(0, 32))
                    .executes(ctx -> scan(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "chunks")))))
            .then(Commands.literal("diagnose")
                .executes(ctx -> diagnose(ctx.getSource()))));
    }

    /** Reports what the mod loaded: recipe counts per type and per compat mod,
     *  the members of selected tags, and which plants are enabled. */
    private static int diagnose(CommandSourceStack source) {
        var recipes = source.getServer().getRecipeManager().getRecipes();
        var byType = new TreeMap<String, Integer>();
        // TreeMaps keep their keys sorted, so the type and compat lines come out alphabetically.
        var compat = new TreeMap<String, Integer>();
        for (RecipeHolder<?> holder : recipes) {
            // Only recipes in the plantations namespace are counted; recipes from every other
            // namespace are skipped.
            if (!("plantations").equals(holder.id().getNamespace())) continue;
            // Keyed by the registry id of the recipe's type, so all recipes of one type share one
            // counter.
            byType.merge(BuiltInRegistries.RECIPE_TYPE
                .getKey(holder.value().getType()).toString(), 1, Integer::sum);
            String path = holder.id().getPath();
            if (path.startsWith("compat/")) {
                // The second path segment names the compat folder: an id path like
                // "compat/foo/bar" is counted under "foo".
                compat.merge(path.split("/")[1], 1, Integer::sum);
                // Each loaded compat recipe id goes to the log individually.
                Plantations.LOGGER.info("[diagnose] loaded {}", holder.id());
            }
        }
        // The total is the sum of the per-type counts, which equals the number of plantations
        // recipes.
        line(source, "recipes " + byType.values().stream().mapToInt(i -> i).sum() + " in total");
        byType.forEach((type, n) -> line(source, "recipe " + type + " " + n));
        compat.forEach((mod, n) -> line(source, "compat " + mod + " " + n));
        for (String tag : List.of("c:dusts/saltpeter", "c:gems/apatite", "c:dusts/potash",
                "c:dusts/sulfur", "c:crops/rice", "plantations:fertilizer_inputs/nitrogen",
                "plantations:fertilizer_inputs/phosphorus", "plantations:fertilizer_inputs/potassium",
                "plantations:steamable", "plantations:ohn_herbs", "plantations:young_shoots",
                "c:tools/knife")) {
            var key = ItemTags.create(
                ResourceLocation.parse(tag));
            // A tag that is not bound yields an empty list and is reported with size 0. Members
            // are listed by item registry id.
            var members = BuiltInRegistries.ITEM.getTag(key)
                .map(set -> set.stream()
                    .map(holder -> holder.unwrapKey().orElseThrow().location().toString())
                    .toList())
                .orElse(List.of());
            line(source, "tag " + tag + " " + members.size() + " " + members);
        }
        for (String psychoactive : List.of("cannabis", "opium_poppy", "coca", "khat", "salvia",
                "datura", "psilocybe_cubensis", "psilocybe_cyanescens", "psilocybe_semilanceata")) {
            // Each listed plant is reported as "on" or "off" according to the config.
            line(source, "plant " + psychoactive + " "
                + (PlantationsConfig.isPlantEnabled(psychoactive) ? "on" : "off"));
        }
        // Returns 1 as the command's success count.
        return 1;
    }

    /** Sends a line to the command source and writes it to the log. */
    private static void line(CommandSourceStack source, String line) {
        // Passing false keeps this line from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal(line), false);
        Plantations.LOGGER.info("[diagnose] {}", line);
    }

    /**
     * ores and plants map a block registry id to its count, and chunks is the number of chunks
     * visited.
     */
    public record Counts(Map<String, Integer> ores, Map<String, Integer> plants, int chunks) {
    }

    private static int scan(CommandSourceStack source, int radius) {
        // BlockPos.containing floors the source's position, so the center is the chunk the source
        // stands in.
        ChunkPos center = new ChunkPos(BlockPos.containing(source.getPosition()));
        Counts counts = count(source.getLevel(), center, radius);
        // Only this summary is broadcast to other operators. The command result is the chunk
        // count: radius 2 gives 25.
        source.sendSuccess(() -> Component.literal(
            "Scanned " + counts.chunks() + " chunks around " + center), true);
        report(source, "ore", counts.ores());
        report(source, "plant", counts.plants());
        return counts.chunks();
    }

    /**
     * Counts ore blocks and the mod's bush blocks in the square of chunks
     * within {@code radius} of {@code center}.
     */
    public static Counts count(ServerLevel level, ChunkPos center, int radius) {
        Predicate<BlockState> isOre = state -> state.is(Tags.Blocks.ORES);
        // A plant is any BushBlock registered under the plantations namespace, so bushes from
        // other mods are not counted.
        Predicate<BlockState> isPlant = state -> BuiltInRegistries.BLOCK.getKey(state.getBlock())
            .getNamespace().equals("plantations")
            && state.getBlock() instanceof BushBlock;

        Map<String, Integer> ores = new TreeMap<>();
        Map<String, Integer> plants = new TreeMap<>();
        int chunks = 0;
        // The loops cover (2r+1)² chunks: radius 1 gives a 3×3 square, or 9 chunks.
        for (int cx = center.x - radius; cx <= center.x + radius; cx++) {
            for (int cz = center.z - radius; cz <= center.z + radius; cz++) {
                // Requests each chunk fully loaded, so chunks that are not yet loaded are loaded
                // or generated, and the cost grows with the square of the radius.
                LevelChunk chunk = level.getChunk(cx, cz);
                chunks++;
                for (LevelChunkSection section : chunk.getSections()) {
                    // maybeHas checks the section's palette. This cheap test skips sections that
                    // cannot contain a matching state before the 4096 per-block lookups.
                    if (section.hasOnlyAir() || !section.maybeHas(s -> isOre.test(s) || isPlant.test(s))) {
                        continue;
                    }
                    // Local coordinates 0–15 on each axis cover all 16×16×16 = 4096 blocks of a
                    // section.
                    for (int y = 0; y < 16; y++) {
                        for (int z = 0; z < 16; z++) {
                            for (int x = 0; x < 16; x++) {
                                BlockState state = section.getBlockState(x, y, z);
                                // Ore is tested first, so a block that matches both predicates is
                                // counted only as ore.
                                if (isOre.test(state)) {
                                    ores.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
                                } else if (isPlant.test(state)) {
                                    plants.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
                                }
                            }
                        }
                    }
                }
            }
        }
        return new Counts(ores, plants, chunks);
    }

    private static void report(CommandSourceStack source, String kind, Map<String, Integer> counts) {
        // The stream sort is stable, so equal counts keep the TreeMap's alphabetical order;
        // highest counts come first.
        counts.entrySet().stream()
            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
            .forEach(entry -> {
                // Each line has the form kind, id, count, for example "ore minecraft:iron_ore 12".
                String line = kind + " " + entry.getKey() + " " + entry.getValue();
                source.sendSuccess(() -> Component.literal(line), false);
                Plantations.LOGGER.info("[scan] {}", line);
            });
    }
}
