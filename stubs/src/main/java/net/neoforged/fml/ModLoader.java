// Stand-in for FML's mod loading (the real one is not available here).
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.Resource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * The host's part of starting the mods, as the game does it: finds the {@code @Mod} classes of
 * every mod on the class path (a root holding {@code META-INF/neoforge.mods.toml}), constructs
 * them with their mod bus and container, registers the {@code @EventBusSubscriber} classes, fires
 * the registration events in the game's order, loads the configs and fires common setup; run as
 * client, it then starts the client over the class path's assets and fires client setup.
 */
public final class ModLoader {
    /** Vanilla classes whose static fields register the vanilla entries the mods name. */
    private static final List<String> VANILLA = List.of(
            "net.minecraft.core.component.DataComponents", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.item.alchemy.Potions",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.inventory.MenuType", "net.minecraft.world.level.block.entity.BlockEntityType", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.advancements.CriteriaTriggers",
            "net.minecraft.world.item.crafting.RecipeType", "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.world.level.storage.loot.predicates.LootItemConditions",
            "net.minecraft.world.level.storage.loot.functions.LootItemFunctions",
            "net.minecraft.world.level.levelgen.feature.Feature",
            "net.minecraft.world.level.levelgen.placement.PlacementModifierType",
            "net.neoforged.neoforge.registries.NeoForgeRegistries");

    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Class<?>> CLASSES = new ArrayList<>();
    private static List<DataMapType<?, ?>> dataMapTypes = List.of();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads the mods once for the given side; later calls do nothing. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        ClassLoader loader = ModLoader.class.getClassLoader();
        VANILLA.forEach(name -> initialise(name, loader));
        for (Path root : modRoots(loader)) {
            List<Class<?>> classes = classes(root, loader);
            CLASSES.addAll(classes);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(dist)) construct(type, mod.value());
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                    subscribe(type, bus(subscriber.modid()));
                }
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            post(new RegisterEvent(registry.key(), registry));
        }
        post(new DataPackRegistryEvent.NewRegistry());
        dataMapTypes = post(new RegisterDataMapTypesEvent()).getDataMapTypes();
        post(new EntityAttributeCreationEvent());
        post(new RegisterCapabilitiesEvent());
        post(new RegisterPayloadHandlersEvent());
        MODS.forEach(ModLoader::loadConfigs);
        post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            ClientHooks.startClient(id -> Optional.ofNullable(loader.getResource("assets/" + id.getNamespace() + "/" + id.getPath()))
                    .map(url -> new Resource(url::openStream)));
            post(new FMLClientSetupEvent());
        }
    }

    /** Posts a mod-bus event on every mod's bus and returns it. */
    public static <T extends Event & IModBusEvent> T post(T event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    /** The loaded mods. */
    public static List<ModContainer> mods() {
        return Collections.unmodifiableList(MODS);
    }

    /** Every class of the loaded mods (not initialised), e.g. for the game-test registry. */
    public static List<Class<?>> modClasses() {
        return Collections.unmodifiableList(CLASSES);
    }

    /** The data map types the mods registered, for the host's data loading. */
    public static List<DataMapType<?, ?>> dataMapTypes() {
        return dataMapTypes;
    }

    private static void construct(Class<?> type, String modId) {
        ModContainer container = MODS.stream().filter(m -> m.getModId().equals(modId)).findFirst().orElseGet(() -> {
            ModContainer created = new ModContainer(modId, BusBuilder.builder().markerType(IModBusEvent.class).build());
            MODS.add(created);
            ModList.get().setLoaded(modId, true);
            return created;
        });
        try {
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod class " + type.getName() + " has no (IEventBus, ModContainer) constructor", e);
        }
    }

    private static IEventBus bus(String modId) {
        return MODS.stream().filter(m -> modId.isEmpty() || m.getModId().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No mod " + modId)).getEventBus();
    }

    /** Registers each static @SubscribeEvent method on the mod bus (mod-bus events) or the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<Event> event = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), event, e -> invoke(method, e));
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) throw runtime;
            if (e.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each config is a file config over {@code config/<file>} (under the working directory), read
     * when the file is there; otherwise it holds its defaults. Saving the spec writes the file.
     */
    private static void loadConfigs(ModContainer mod) {
        for (ModConfig config : mod.getConfigs()) {
            Path file = Path.of("config", config.getFileName());
            CommentedFileConfig values = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
            if (Files.isRegularFile(file)) values.load();
            config.getSpec().acceptConfig(values);
        }
    }

    private static void initialise(String name, ClassLoader loader) {
        try {
            Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class path roots (folders or jars) that carry a mods.toml. */
    private static List<Path> modRoots(ClassLoader loader) {
        try {
            List<Path> roots = new ArrayList<>();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path toml = "jar".equals(url.getProtocol())
                        ? FileSystems.newFileSystem(Path.of(new URL(url.getPath().substring(0, url.getPath().indexOf('!'))).toURI()), Map.of())
                                .getPath("META-INF/neoforge.mods.toml")
                        : Path.of(url.toURI());
                roots.add(toml.getParent().getParent());
            }
            return roots;
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every class under the root, loaded without running its static initialiser. */
    private static List<Class<?>> classes(Path root, ClassLoader loader) {
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
            return classes;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
