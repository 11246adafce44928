// Stand-in for Mojang's Minecraft client (the real one is not available here).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The headless client. The client start makes the one instance over the client resources, then
 * sets {@link #level}, {@link #player} and {@link #gameMode} when it joins the server's level in
 * the same process.
 */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public MultiPlayerGameMode gameMode;
    @Nullable
    public Screen screen;

    private final ResourceManager resourceManager;
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new RenderTarget(854, 480);
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ItemColors itemColors = new ItemColors();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final ChatListener chatListener = new ChatListener();

    public Minecraft(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        instance = this;
    }

    /** The running client; null until one was made. */
    public static Minecraft getInstance() {
        return instance;
    }

    /** Shows a screen (null for none), sized to the window. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getWidth(), window.getHeight());
    }

    /** One client tick: the player, the open screen, the particles, then {@link ClientTickEvent.Post}. */
    public void tick() {
        if (player != null) player.tick();
        if (screen != null) screen.tick();
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Rebinds the particle sprites and lets every listener that works on a finished resource manager reload. */
    public void reloadResourcePacks() {
        particleEngine.reload(resourceManager);
        for (PreparableReloadListener listener : reloadListeners) {
            if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(resourceManager);
        }
    }

    public List<PreparableReloadListener> reloadListeners() {
        return reloadListeners;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public ChatListener getChatListener() {
        return chatListener;
    }
}
