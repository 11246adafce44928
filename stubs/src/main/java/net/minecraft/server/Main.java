// Stand-in for the game's dedicated server start (the real one is not available here).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The dedicated server: loads the mods, loads the data pack of every class path root (the
 * stand-in's vanilla data first, then the mods') through the registered codecs, makes the
 * overworld, fires the server's events and takes console commands from standard input; {@code stop}
 * writes the levels' saved data to the world folder, where the next start reads it back.
 */
public final class Main {
    /** Game ticks run before each console line (the game runs 20 a second). */
    private static final int TICKS_PER_LINE = 20;
    private static MinecraftServer server;
    private static List<Path> roots;
    private static final List<String> WARNINGS = new ArrayList<>();

    private Main() {
    }

    /**
     * The arguments are ignored, while the game's Main reads options from them, such as the world
     * folder and nogui.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer started = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // In this stub a line of stop or /stop ends the loop before any dispatch; in the game,
        // stop is a registered command that halts the server.
        while ((line = in.readLine()) != null && !line.strip().matches("/?stop")) {
            // Levels tick only here, twenty times before each console line, while the game ticks
            // them on its own twenty times a second whether or not a line comes.
            for (int i = 0; i < TICKS_PER_LINE; i++) started.getAllLevels().forEach(ServerLevel::tick);
            if (!line.isBlank()) runCommand(started, line.strip());
        }
        System.out.println("Stopping the server");
        // Only a stop saves; the end of the input leaves the world folder as it was.
        if (line != null) save(started);
    }

    /** Writes every level's saved data, as the game does when it stops. */
    public static void save(MinecraftServer server) {
        System.out.println("Saving worlds");
        // Only each level's data storage is written; the game also saves chunks and players when
        // it stops, and it saves on its own while running.
        server.getAllLevels().forEach(level -> level.getDataStorage().save());
    }

    /** Starts the server once (later calls answer the same one): mods, data, overworld, events. */
    public static synchronized MinecraftServer start() {
        if (server != null) return server;
        // The event bus logs through log4j-api; without an implementation on the class path it uses its simple one, quietly.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ModLoader.load(Dist.DEDICATED_SERVER);
        // Data and assets come only from class path roots, while the game also reads the packs in
        // the world's datapacks folder.
        roots = roots();
        Map<ResourceKey<?>, MappedRegistry<?>> datapack = new LinkedHashMap<>();
        VanillaRegistries.create().forEach(r -> datapack.put(r.key(), r));
        DataPackRegistriesHooks.getDataPackRegistries().forEach(d -> datapack.computeIfAbsent(d.key(), k -> new MappedRegistry<>(d.key())));
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess(
                Stream.concat(BuiltInRegistries.REGISTRY.stream(), datapack.values().stream()).toList());
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, access);
        loadRegistries(access, ops);
        access.registries().forEach(e -> {
            if (e.value() instanceof MappedRegistry<?> registry) loadTags(registry);
        });
        ModLoader.dataMapTypes().forEach(type -> loadDataMap(access, type, ops));
        Map<String, String> lang = new HashMap<>();
        list("assets", "lang").forEach((id, files) -> {
            if (id.getPath().equals("en_us")) files.forEach(f -> f.getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString())));
        });
        Language.inject(Language.of(lang));

        MinecraftServer made = new MinecraftServer(access, Main::resource);
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        load("recipe", Recipe.CODEC, ops).forEach((id, recipe) -> recipes.add(new RecipeHolder<>(id, recipe)));
        made.getRecipeManager().replaceRecipes(recipes);
        Map<ResourceKey<LootTable>, LootTable> loot = new LinkedHashMap<>();
        load("loot_table", LootTable.DIRECT_CODEC, ops).forEach((id, table) -> loot.put(ResourceKey.create(Registries.LOOT_TABLE, id), table));
        made.setReloadableRegistries(new ReloadableServerRegistries.Holder(loot, lootModifiers(ops)));
        made.getAdvancements().replace(load("advancement", Advancement.CODEC, ops).entrySet().stream()
                .map(e -> new AdvancementHolder(e.getKey(), e.getValue())).toList());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(made.getCommands().getDispatcher()));
        made.addLevel(overworld(made, access));
        ServerLifecycleHooks.handleServerStarted(made);
        System.out.println("Loaded " + BuiltInRegistries.BLOCK.size() + " blocks, " + BuiltInRegistries.ITEM.size() + " items, "
                + recipes.size() + " recipes, " + loot.size() + " loot tables, " + made.getAdvancements().getAllAdvancements().size()
                + " advancements; data pack registries: " + datapack.values().stream().filter(r -> r.size() > 0)
                .map(r -> r.key().location() + " " + r.size()).collect(Collectors.joining(", ")));
        server = made;
        return made;
    }

    /**
     * The overworld: plains, flat ground (bedrock at the bottom, deepslate below y 0, stone, three
     * dirt and a grass surface at y 63) and the world spawn on it.
     */
    private static ServerLevel overworld(MinecraftServer server, RegistryAccess access) {
        // A fixed flat plains world stands in for the game's overworld, which the game generates
        // from the world's settings.
        List<BlockState> layers = new ArrayList<>(List.of(Blocks.BEDROCK.defaultBlockState()));
        layers.addAll(Collections.nCopies(63, Blocks.DEEPSLATE.defaultBlockState()));
        layers.addAll(Collections.nCopies(60, Blocks.STONE.defaultBlockState()));
        layers.addAll(Collections.nCopies(3, Blocks.DIRT.defaultBlockState()));
        layers.add(Blocks.GRASS_BLOCK.defaultBlockState());
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD, access.registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS),
                0L, new ServerChunkCache(new ChunkGenerator(-64, layers)));
        level.setDefaultSpawnPos(new BlockPos(0, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0.0F);
        return level;
    }

    /** Runs one command line as the console (permission level 4); errors go back as failures. */
    public static int runCommand(MinecraftServer server, String command) {
        CommandSourceStack source = server.createCommandSourceStack();
        try {
            return server.getCommands().getDispatcher().execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    /** Each data pack registry's files, decoded again while more of them resolve (entries may refer to later ones). */
    private static void loadRegistries(RegistryAccess access, RegistryOps<JsonElement> ops) {
        List<Entry> pending = new ArrayList<>();
        for (RegistryDataLoader.RegistryData<?> data : DataPackRegistriesHooks.getDataPackRegistries()) {
            list("data", dir(data.key())).forEach((id, files) -> pending.add(new Entry(data, id, last(files))));
        }
        while (!pending.isEmpty()) {
            Map<Entry, String> failed = new LinkedHashMap<>();
            pending.forEach(e -> register(access, e.data(), e.id(), e.json(), ops).ifPresent(error -> failed.put(e, error)));
            if (failed.size() == pending.size()) {
                failed.values().forEach(Main::warn);
                return;
            }
            pending.retainAll(failed.keySet());
        }
    }

    private record Entry(RegistryDataLoader.RegistryData<?> data, ResourceLocation id, JsonElement json) {
    }

    /** Registers the decoded entry, or answers the decoding error. */
    private static <T> Optional<String> register(RegistryAccess access, RegistryDataLoader.RegistryData<T> data, ResourceLocation id,
                                                 JsonElement json, RegistryOps<JsonElement> ops) {
        String what = "Couldn't load " + data.key().location() + " " + id + ": ";
        try {
            DataResult<T> result = data.elementCodec().parse(ops, json);
            result.result().ifPresent(v -> ((MappedRegistry<T>) access.registryOrThrow(data.key())).register(ResourceKey.create(data.key(), id), v));
            return result.error().map(e -> what + e.message());
        } catch (RuntimeException e) {
            return Optional.of(what + e);
        }
    }

    /** Binds the tags of the registry: values, {@code #tags} and {@code {"id", "required": false}}. */
    private static <T> void loadTags(MappedRegistry<T> registry) {
        Map<ResourceLocation, List<JsonElement>> entries = new LinkedHashMap<>();
        list("data", "tags/" + dir(registry.key())).forEach((id, files) -> {
            List<JsonElement> values = new ArrayList<>();
            for (JsonElement file : files) {
                if (flag(file.getAsJsonObject(), "replace")) values.clear();
                file.getAsJsonObject().getAsJsonArray("values").forEach(values::add);
            }
            entries.put(id, values);
        });
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        entries.keySet().forEach(id -> resolve(registry, id, entries, tags));
        tags.values().removeIf(v -> v == null);
        registry.bindTags(tags);
    }

    /** The tag's members, or null when a required entry is missing (the tag is then not loaded). */
    private static <T> List<Holder<T>> resolve(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, List<JsonElement>> entries,
                                               Map<TagKey<T>, List<Holder<T>>> done) {
        TagKey<T> key = TagKey.create(registry.key(), id);
        if (done.containsKey(key) || !entries.containsKey(id)) return done.get(key);
        done.put(key, null);
        Set<Holder<T>> members = new LinkedHashSet<>();
        for (JsonElement entry : entries.get(id)) {
            boolean required = !entry.isJsonObject() || !entry.getAsJsonObject().has("required") || flag(entry.getAsJsonObject(), "required");
            String ref = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
            List<? extends Holder<T>> found = ref.startsWith("#")
                    ? resolve(registry, ResourceLocation.parse(ref.substring(1)), entries, done)
                    : registry.getHolder(ResourceLocation.parse(ref)).map(List::of).orElse(null);
            if (found != null) {
                members.addAll(found);
            } else if (required) {
                warn("Couldn't load tag " + id + " of " + registry.key().location() + ": missing " + ref);
                return null;
            }
        }
        done.put(key, List.copyOf(members));
        return done.get(key);
    }

    /** A data map's files: {@code values} by id or {@code #tag}, each the value or {value, replace, neoforge:conditions}. */
    private static <R, A> void loadDataMap(RegistryAccess access, DataMapType<R, A> type, RegistryOps<JsonElement> ops) {
        Registry<R> registry = access.registryOrThrow(type.registryKey());
        Map<ResourceKey<R>, A> values = new LinkedHashMap<>();
        for (JsonElement file : list("data", "data_maps/" + dir(type.registryKey())).getOrDefault(type.id(), List.of())) {
            if (flag(file.getAsJsonObject(), "replace")) values.clear();
            file.getAsJsonObject().getAsJsonObject("values").entrySet().forEach(e -> {
                JsonElement json = e.getValue();
                boolean wrapped = json.isJsonObject() && json.getAsJsonObject().has("value") && type.codec().parse(ops, json).isError();
                if (wrapped && !conditions(json, ops)) return;
                decode("data map " + type.id(), e.getKey(), wrapped ? json.getAsJsonObject().get("value") : json, type.codec(), ops).ifPresent(v ->
                        (e.getKey().startsWith("#")
                                ? registry.getTag(TagKey.create(type.registryKey(), ResourceLocation.parse(e.getKey().substring(1)))).stream().flatMap(HolderSet::stream)
                                : registry.getHolder(ResourceLocation.parse(e.getKey())).stream())
                                .forEach(h -> values.put(h.unwrapKey().orElseThrow(), v)));
            });
        }
        ((MappedRegistry<R>) registry).bindDataMap(type, values);
    }

    /** The global loot modifiers named by every {@code neoforge:global_loot_modifiers} list, in order. */
    private static List<IGlobalLootModifier> lootModifiers(RegistryOps<JsonElement> ops) {
        Map<ResourceLocation, List<JsonElement>> files = list("data", "loot_modifiers");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement index : files.getOrDefault(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"), List.of())) {
            if (flag(index.getAsJsonObject(), "replace")) ids.clear();
            index.getAsJsonObject().getAsJsonArray("entries").forEach(e -> ids.add(e.getAsString()));
        }
        return ids.stream().flatMap(id -> Optional.ofNullable(files.get(ResourceLocation.parse(id))).stream()
                .flatMap(f -> decode("loot modifier", id, last(f), IGlobalLootModifier.DIRECT_CODEC, ops).stream())).toList();
    }

    /** Every file of the directory (the last pack's wins), decoded unless its conditions fail. */
    private static <T> Map<ResourceLocation, T> load(String dir, Codec<T> codec, RegistryOps<JsonElement> ops) {
        Map<ResourceLocation, T> loaded = new LinkedHashMap<>();
        list("data", dir).forEach((id, files) -> decode(dir, id.toString(), last(files), codec, ops).ifPresent(v -> loaded.put(id, v)));
        return loaded;
    }

    private static <T> Optional<T> decode(String what, String id, JsonElement json, Codec<T> codec, RegistryOps<JsonElement> ops) {
        try {
            if (!conditions(json, ops)) return Optional.empty();
            DataResult<T> result = codec.parse(ops, json);
            result.error().ifPresent(e -> warn("Couldn't load " + what + " " + id + ": " + e.message()));
            return result.result();
        } catch (RuntimeException e) {
            warn("Couldn't load " + what + " " + id + ": " + e);
            return Optional.empty();
        }
    }

    /** Whether every condition under {@code neoforge:conditions} holds. */
    private static boolean conditions(JsonElement json, RegistryOps<JsonElement> ops) {
        JsonElement list = json.isJsonObject() ? json.getAsJsonObject().get("neoforge:conditions") : null;
        // Conditions are tested against ICondition.IContext.EMPTY, while NeoForge tests them with
        // a context that holds the tags being loaded.
        return list == null || ICondition.LIST_CODEC.parse(ops, list).getOrThrow().stream().allMatch(c -> c.test(ICondition.IContext.EMPTY));
    }

    private static boolean flag(JsonObject json, String name) {
        return json.has(name) && json.get(name).getAsBoolean();
    }

    private static JsonElement last(List<JsonElement> files) {
        return files.get(files.size() - 1);
    }

    private static void warn(String message) {
        WARNINGS.add(message);
        System.out.println("[server] " + message);
    }

    /** What the data pack load could not read (files that did not decode, tags with missing entries). */
    public static List<String> loadWarnings() {
        return List.copyOf(WARNINGS);
    }

    /** The folder of a registry's files: its path, behind its namespace unless that is minecraft. */
    private static String dir(ResourceKey<?> registry) {
        ResourceLocation id = registry.location();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    /** The files {@code <kind>/<ns>/<dir>/<path>.json} of every root by {@code ns:path}, parsed, in root order. */
    private static Map<ResourceLocation, List<JsonElement>> list(String kind, String dir) {
        Map<ResourceLocation, List<JsonElement>> found = new LinkedHashMap<>();
        for (Path root : roots) {
            try (Stream<Path> namespaces = Files.isDirectory(root.resolve(kind)) ? Files.list(root.resolve(kind)) : Stream.empty()) {
                for (Path ns : namespaces.sorted().toList()) {
                    Path base = ns.resolve(dir);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = base.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                            found.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
                                    path.substring(0, path.length() - 5)), k -> new ArrayList<>()).add(JsonParser.parseString(Files.readString(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** A data file of the last root that holds it. */
    private static Optional<Resource> resource(ResourceLocation id) {
        return roots.stream().map(r -> r.resolve("data").resolve(id.getNamespace()).resolve(id.getPath())).filter(Files::isRegularFile)
                .reduce((a, b) -> b).map(p -> new Resource(() -> Files.newInputStream(p)));
    }

    /** The class path roots holding data or assets: the host's first, then the mods' (those with a mods.toml). */
    private static List<Path> roots() {
        try {
            Map<String, Path> found = new LinkedHashMap<>();
            for (String name : List.of("data", "assets")) {
                for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
                    String path = url.toString().replaceAll("/$", ""), root = path.substring(0, path.length() - name.length());
                    if (!found.containsKey(root)) found.put(root, root.startsWith("jar:")
                            ? FileSystems.newFileSystem(Path.of(new URI(root.substring(4, root.indexOf('!')))), (ClassLoader) null).getPath("/")
                            : Path.of(new URI(root)));
                }
            }
            return found.values().stream().sorted(Comparator.comparing(r -> Files.exists(r.resolve("META-INF/neoforge.mods.toml")))).toList();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
