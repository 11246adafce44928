package de.pelderix.plantations.mycology;

import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Inoculation: a spore print onto an agar plate, or a finished agar plate onto a grain spawn jar.
 * The source is held in the main hand, the target in the off hand. Whether the new culture is
 * contaminated is rolled when it is made.
 */
public final class Inoculation {

    /** Time an agar plate needs before it can be used as a source. */
    private static final long GROW_TICKS = MycologyModel.AGAR_TICKS;

    private Inoculation() {}

    /**
     * @param stillAir   whether the work is done in still air
     * @return true if an inoculation took place
     */
    public static boolean inoculate(Level level, Player player, boolean stillAir) {
        ItemStack tool = player.getMainHandItem();
        ItemStack target = player.getOffhandItem();
        // The target must be an empty culture item. A plate or jar that already holds a culture is
        // never overwritten.
        if (!(target.getItem() instanceof CultureItem) || CultureItem.culture(target) != null) {
            return false;
        }

        /* Spore print onto an empty agar plate; a finished agar plate onto an empty grain jar. */
        Species species;
        boolean dirtySource;
        long now = level.getGameTime();
        if (tool.is(ModItems.SPORE_PRINT.get()) && target.is(ModItems.AGAR_PLATE.get())) {
            species = tool.get(ModComponents.SPECIES.get());
            dirtySource = false;
        } else if (tool.is(ModItems.AGAR_PLATE.get()) && target.is(ModItems.GRAIN_SPAWN_JAR.get())) {
            Culture agar = CultureItem.culture(tool);
            // The source plate is judged against GROW_TICKS, not against the plate item's own
            // colonisation time.
            if (agar == null || !agar.isDone(now, GROW_TICKS)) {
                return false;
            }
            species = agar.species();
            // A contaminated source only feeds the contamination roll as dirtySource. It is not
            // copied onto the new culture directly.
            dirtySource = agar.contaminated();
        } else {
            return false;
        }
        // A source without a species stops here, before anything is consumed.
        if (species == null) {
            return false;
        }

        // Items change only on the server. The client still returns true and plays the sound.
        if (!level.isClientSide) {
            /* Contamination odds depend on the target's sterility, the air and the source's state. */
            boolean sterile = target.has(ModComponents.STERILE.get());
            boolean contaminated = level.random.nextDouble()
                    < MycologyModel.contamination(sterile, stillAir, dirtySource);

            // Takes one item off the target stack. The rest stays in the off hand.
            ItemStack out = target.split(1);
            out.remove(ModComponents.STERILE.get());
            out.set(ModComponents.CULTURE.get(), new Culture(species, now, contaminated));

            // A damageable source loses one durability. Otherwise one item of the source stack is
            // used up.
            if (tool.isDamageableItem()) {
                tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            } else {
                tool.consume(1, player);
            }
            // With a full inventory the new culture is dropped at the player rather than lost.
            if (!player.getInventory().add(out)) {
                player.drop(out, false);
            }
            if (!stillAir) {
                player.displayClientMessage(Component.translatable("mycology.plantations.open_air"), true);
            }
        }
        level.playSound(player, player.blockPosition(), SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.5f, 1.6f);
        return true;
    }
}
