// Stand-in for Mojang's LocalPlayer (the real one is not available here).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The client's own player. Server and client share the process, so instead of being synced by
 * packets it follows its server player: effects and equipment are read from it, and each tick
 * copies its position, rotation and tick count. Its inventory is its own, filled by the open
 * menu's slot updates from the server.
 */
public class LocalPlayer extends Player {
    private final Player serverPlayer;

    public LocalPlayer(ClientLevel level, Player serverPlayer) {
        super(level, serverPlayer.blockPosition(), serverPlayer.getYRot(), new GameProfile(serverPlayer.getUUID(), serverPlayer.getScoreboardName()));
        this.serverPlayer = serverPlayer;
        tick();
    }

    /**
     * Follows the server player instead of running its own physics; a menu the server closed
     * closes its screen, as the close packet would.
     */
    @Override
    public void tick() {
        moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        tickCount = serverPlayer.tickCount;
        if (containerMenu != null && !serverHasMenu()) {
            containerMenu = null;
            Minecraft.getInstance().setScreen(null);
        }
    }

    @Override
    public boolean hasEffect(Holder<MobEffect> effect) {
        return serverPlayer.hasEffect(effect);
    }

    @Override
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return serverPlayer.getEffect(effect);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return serverPlayer.getItemBySlot(slot);
    }

    /** Closing on the client closes the server player's menu too, as the close packet would. */
    @Override
    public void closeContainer() {
        if (containerMenu != null && serverHasMenu()) serverPlayer.closeContainer();
        containerMenu = null;
    }

    /** Whether the server player still has the menu open that this player's menu was built for. */
    private boolean serverHasMenu() {
        return serverPlayer.containerMenu != null && serverPlayer.containerMenu.containerId == containerMenu.containerId;
    }

    @Override
    public boolean isSpectator() {
        return serverPlayer.isSpectator();
    }

    @Override
    public boolean isCreative() {
        return serverPlayer.isCreative();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
