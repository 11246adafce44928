package de.pelderix.plantations.client;

import com.mojang.blaze3d.systems.RenderSystem;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.VisualModel;
import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * The hallucinations of the mind substances: the post-processing chains of the visuals,
 * the angle shifts of the dissociated state and the figures, voices and phantom items of
 * the delirium.
 *
 * <p>Everything here is client-side presentation.
 */
@EventBusSubscriber(modid = "plantations", value = Dist.CLIENT)
public final class SubstanceVisuals {

    /** The priority order when several effects are active at once. */
    private static final List<Holder<MobEffect>> PRIORITY =
            List.of(ModEffects.DISSOCIATION, ModEffects.DELIRIUM, ModEffects.PSYCHEDELIC);

    /** Entities the figures of the delirium are drawn from. */
    private static final List<EntityType<?>> FIGURES = List.of(
            EntityType.ENDERMAN, EntityType.ZOMBIE, EntityType.SKELETON, EntityType.WITCH);

    /** Hostile sounds that may be heard without a source behind the corner. */
    private static final List<SoundEvent> WHISPERS = List.of(
            SoundEvents.ZOMBIE_AMBIENT, SoundEvents.SKELETON_AMBIENT, SoundEvents.SPIDER_AMBIENT,
            SoundEvents.CREEPER_PRIMED, SoundEvents.ENDERMAN_AMBIENT, SoundEvents.WITCH_AMBIENT);

    /** Items that show up briefly in empty slots of an open inventory. */
    private static final List<ItemStack> PHANTOMS = List.of(new ItemStack(Items.DIAMOND),
            new ItemStack(Items.ROTTEN_FLESH), new ItemStack(Items.SPIDER_EYE),
            new ItemStack(Items.CLOCK), new ItemStack(Items.SKELETON_SKULL));

    /** How long a figure stays at most before it is removed (ticks). */
    private static final int FIGURE_LIFETIME = 80;

    /**
     * One chain per effect, created on first render and kept until reset() closes them.
     */
    private static final Map<Holder<MobEffect>, PostChain> chains = new HashMap<>();
    /**
     * Client-only entities that were added to the level here; each one must be removed from the
     * level again, not just from this list.
     */
    private static final List<Figure> figures = new ArrayList<>();
    /**
     * Each figure takes the next lower id (-100000, -100001, ...), so no two figures share an id.
     */
    private static int nextFigureId = -100_000;

    /**
     * The effect whose chain is projected, kept while {@link #strength} fades out.
     */
    @Nullable
    private static Holder<MobEffect> active;

    /**
     * The eased strength from 0 upward; a frame renders only while it is above 0.005.
     */
    private static double strength;

    /**
     * The animation clock of the shaders. It advances per tick at the same speed as the
     * strength changes, so the photosensitivity mode slows it down as well.
     */
    private static double clock;

    /**
     * The window size the chains were last resized to; reset() sets it to 0 so the next render
     * resizes.
     */
    private static int width;
    private static int height;

    private SubstanceVisuals() {
    }

    /**
     * The effect whose visuals are highest in the priority order.
     */
    @Nullable
    private static Holder<MobEffect> target(LocalPlayer player) {
        // The first match wins: with Dissociation and Psychedelic both active, only Dissociation
        // is shown.
        for (Holder<MobEffect> effect : PRIORITY) {
            if (player.hasEffect(effect)) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Whether the one-time warning before the first projected effect has been answered.
     *
     * <p>Before that (and without a loaded config) the projections, figures, sounds and
     * phantom items stay off completely.
     */
    private static boolean warned() {
        // isLoaded is checked first so WARNING_SHOWN is never read before the config is loaded.
        return VisualsConfig.SPEC.isLoaded() && VisualsConfig.WARNING_SHOWN.get();
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            // Without a level this only empties the list.
            clearFigures(mc.level);
            // Leaving a world drops the strength at once instead of fading.
            strength = 0;
            return;
        }

        Holder<MobEffect> effect = target(player);
        double goal = 0;
        if (effect != null) {
            MobEffectInstance instance = player.getEffect(effect);
            goal = VisualModel.strength(instance.getAmplifier(), instance.getDuration(),
                    instance.isInfiniteDuration(), VisualsConfig.intensity(),
                    VisualsConfig.photosensitive());
            // A goal of 0, for example at intensity 0, never opens the warning.
            if (goal > 0 && !warned()) {
                // The first effect the player would see triggers the one-time warning
                // instead of the projection: without the answer it stays off
                if (mc.screen == null) {
                    mc.setScreen(new VisualsWarningScreen());
                }
                goal = 0;
            }
            // Kept while the effect lasts, so the same chain stays during the fade-out after it
            // ends.
            active = effect;
        }

        // The strength eases toward the goal instead of jumping
        double speed = VisualModel.speed(VisualsConfig.photosensitive());
        // At a speed of 1 a full rise from 0 to 1 takes 50 ticks.
        strength = VisualModel.approach(strength, goal, 0.02 * speed);
        clock += 0.05 * speed;
        // Only cleared once the fade has finished and no effect asks for visuals.
        if (strength <= 0 && goal <= 0) {
            active = null;
        }

        // Runs every tick, even without Delirium, so leftover figures are still removed.
        hallucinate(mc, player);
    }

    @Nullable
    private static PostChain chain(Minecraft mc, Holder<MobEffect> effect) {
        PostChain chain = chains.get(effect);
        if (chain == null) {
            // The shader file is named after the effect's registry path; "psychedelic" is used
            // when the holder has no key.
            String name = effect.unwrapKey().map(k -> k.location().getPath()).orElse("psychedelic");
            try {
                chain = new PostChain(mc.getTextureManager(), mc.getResourceManager(),
                        mc.getMainRenderTarget(), Plantations.id("shaders/post/" + name + ".json"));
            } catch (IOException | RuntimeException e) {
                // The visuals stay off without failing the world
                Plantations.LOGGER.warn("Couldn't load the {} visuals; they stay off", name, e);
                // A failed load is not cached, so it is attempted again on the next frame.
                return null;
            }
            // A new chain starts at the current window size.
            chain.resize(mc.getWindow().getWidth(), mc.getWindow().getHeight());
            chains.put(effect, chain);
        }
        return chain;
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || active == null
                || strength <= 0.005) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // A resize applies to every cached chain, not only the active one.
        if (mc.getWindow().getWidth() != width || mc.getWindow().getHeight() != height) {
            width = mc.getWindow().getWidth();
            height = mc.getWindow().getHeight();
            chains.values().forEach(c -> c.resize(width, height));
        }

        PostChain chain = chain(mc, active);
        if (chain == null) {
            return;
        }
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        chain.setUniform("Intensity", (float) strength);
        // The partial tick interpolates the clock between ticks
        chain.setUniform("Clock", (float) (clock + partial * 0.05
                * VisualModel.speed(VisualsConfig.photosensitive())));
        // The chain draws a full-screen pass that needs blending and depth testing off.
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.resetTextureMatrix();
        chain.process(partial);
        // The main render target is bound again after the chain
        mc.getMainRenderTarget().bindWrite(false);
        RenderSystem.enableDepthTest();
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        if (active == null || !active.equals(ModEffects.DISSOCIATION) || strength <= 0) {
            return;
        }
        // At strength 1 the drift reaches at most 6 degrees of yaw, 3 of pitch and 8 of roll.
        double t = clock + event.getPartialTick() * 0.05
                * VisualModel.speed(VisualsConfig.photosensitive());
        // Gentle multi-frequency drift of yaw, pitch and roll
        event.setYaw(event.getYaw() + (float) (Math.sin(t * 0.7) * 6.0 * strength));
        event.setPitch(event.getPitch() + (float) (Math.sin(t * 0.5 + 1.3) * 3.0 * strength));
        event.setRoll(event.getRoll() + (float) (Math.sin(t * 0.4) * 8.0 * strength));
    }

    /** Updates and dissolves the figures, spawns new ones and plays the hostile whispers. */
    private static void hallucinate(Minecraft mc, LocalPlayer player) {
        ClientLevel level = mc.level;
        // The player's tick count is the time base of every figure's deadline.
        int now = player.tickCount;

        // Existing figures dissolve when their lifetime expired, when looked at or when the
        // delirium is gone
        figures.removeIf(tracked -> {
            Entity figure = tracked.entity();
            Vec3 toFigure = figure.position().subtract(player.getEyePosition()).normalize();
            // A dot product above 0.985 means the figure is within about 10 degrees of the view
            // direction.
            boolean seen = player.getViewVector(1).dot(toFigure) > 0.985;
            if (now < tracked.expires() && !seen && player.hasEffect(ModEffects.DELIRIUM)) {
                // Still alive: it turns its "face" to the player
                figure.lookAt(EntityAnchorArgument.Anchor.EYES, player.getEyePosition());
                return false;
            }
            // Removed from the level as well, since the client level would otherwise keep it.
            level.removeEntity(figure.getId(), Entity.RemovalReason.DISCARDED);
            return true;
        });

        MobEffectInstance delirium = player.getEffect(ModEffects.DELIRIUM);
        if (delirium == null || !VisualsConfig.hallucinations() || !warned()) {
            return; // Cleanup only while the substance runs out or the setting turns it off
        }

        RandomSource random = player.getRandom();
        // Higher dose, more frequent, but never more than two figures at once
        int chance = Math.max(60, 300 >> delirium.getAmplifier());
        if (figures.size() < 2 && random.nextInt(chance) == 0) {
            double angle = random.nextDouble() * Math.PI * 2;
            // A random direction at 8 to 18 blocks.
            double distance = 8 + random.nextDouble() * 10;
            int x = Mth.floor(player.getX() + Math.cos(angle) * distance);
            int z = Mth.floor(player.getZ() + Math.sin(angle) * distance);
            BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z));
            // A spot more than 8 blocks above or below the player skips this attempt.
            if (Math.abs(ground.getY() - player.getY()) < 8) {
                Entity figure = FIGURES.get(random.nextInt(FIGURES.size())).create(level);
                if (figure != null) {
                    figure.setId(nextFigureId--);
                    figure.moveTo(ground.getX() + 0.5, ground.getY(), ground.getZ() + 0.5, 0, 0);
                    level.addEntity(figure);
                    figures.add(new Figure(figure, now + FIGURE_LIFETIME));
                }
            }
        }

        // Hostile whispers from an unseen source
        if (random.nextInt(chance) == 0) {
            // The offset has a standard deviation of 6 blocks horizontally and 1 vertically.
            Vec3 at = player.position().add(random.nextGaussian() * 6, random.nextGaussian(),
                    random.nextGaussian() * 6);
            level.playLocalSound(at.x, at.y, at.z, WHISPERS.get(random.nextInt(WHISPERS.size())),
                    SoundSource.HOSTILE, 0.8f, 0.8f + random.nextFloat() * 0.4f, false);
        }
    }

    private static void clearFigures(@Nullable ClientLevel level) {
        if (level != null) {
            figures.forEach(f -> level.removeEntity(f.entity().getId(), Entity.RemovalReason.DISCARDED));
        }
        figures.clear();
    }

    /**
     * Phantom items in empty player inventory slots of an open container screen.
     */
    @SubscribeEvent
    public static void phantomItems(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)
                || mc.player == null || !mc.player.hasEffect(ModEffects.DELIRIUM)
                || !VisualsConfig.hallucinations() || !warned()) {
            return;
        }
        // The seed changes every 60 ticks, so the phantoms stay in place meanwhile
        long seed = mc.player.tickCount / 60;
        RandomSource random = RandomSource.create(seed);
        // Only empty slots of the player's own inventory, not of the opened container.
        List<Slot> empty = screen.getMenu().slots.stream()
                .filter(s -> s.container instanceof Inventory && !s.hasItem())
                .toList();
        for (int i = 0; i < Math.min(2, empty.size()); i++) {
            // Drawn with replacement, so both phantoms may land in the same slot.
            Slot slot = empty.get(random.nextInt(empty.size()));
            // One in four phantoms is the Datura flower.
            ItemStack phantom = random.nextInt(4) == 0
                    ? new ItemStack(ModItems.DATURA_FLOWER.get())
                    : PHANTOMS.get(random.nextInt(PHANTOMS.size()));
            // Slot positions are relative to the screen's GUI origin.
            event.getGuiGraphics().renderItem(phantom, screen.getGuiLeft() + slot.x,
                    screen.getGuiTop() + slot.y);
        }
    }

    /** A hallucinatory entity with its removal deadline. */
    private record Figure(Entity entity, int expires) {
    }

    /** Releases the post-processing chains. */
    public static void reset() {
        // Any chain is rebuilt on the next render of its effect.
        chains.values().forEach(PostChain::close);
        chains.clear();
        width = 0;
        height = 0;
    }
}
