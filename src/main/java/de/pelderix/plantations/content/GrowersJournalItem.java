/*
 * On use, hands the server player either to PatchouliCompat.open, when Patchouli is loaded, or to
 * an action-bar message keyed as the item's description id plus ".needs_patchouli". The client
 * side only reports success.
 */
package de.pelderix.plantations.content;

import de.pelderix.plantations.compat.patchouli.PatchouliCompat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/** The grower's journal: opens the guide book through Patchouli, or says that it needs it. */
public class GrowersJournalItem extends Item {

    public GrowersJournalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp) {
            // The Patchouli-backed call is made only when the mod is present in the mod list.
            if (ModList.get().isLoaded(PatchouliCompat.MOD_ID)) {
                PatchouliCompat.open(sp);
            } else {
                // true shows the message above the hotbar instead of in chat.
                sp.displayClientMessage(Component.translatable(getDescriptionId() + ".needs_patchouli"), true);
            }
        }
        // The held stack is returned unchanged, so the journal is never used up.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
