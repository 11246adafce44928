/*
 * Runs a powered brewer that turns one tea base, one sugar and a bucket of water into eight stored
 * uses of compost tea. Each work call first bottles one stored use into an empty bottle. It then
 * advances progress if inputs, water, room and energy allow, and adds the batch to the tea counter
 * when WORK is reached. Tea leaves either by bottling into the output slot or through fillCan,
 * which tops up a watering can, and pump adds energy by hand. The tea counter is written to NBT
 * beside the state saved by the superclass.
 */
package de.pelderix.plantations.content.organic;

import de.pelderix.plantations.content.machine.MachineBlockEntity;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Brews compost tea from tea bases, sugars and water, consuming FE.
 * Each batch yields 8 uses, which are bottled or poured into
 * watering cans on click.
 */
public class CompostTeaBrewerBlockEntity extends MachineBlockEntity {

  // Slots
  public static final int COMPOST = 0;
  public static final int SUGAR = 1;
  public static final int BOTTLES = 2;
  public static final int OUTPUT = 3;

  /**
   * Per batch this is 1000 mB of water and 600 successful work calls at 4 FE each (2400 FE),
   * yielding 8 uses, while stored tea is capped at 32.
   */
  public static final int WATER = 1000;
  public static final int FE_PER_TICK = 4;
  public static final int WORK = 600;
  public static final int USES_PER_BATCH = 8;
  public static final int MAX_TEA = 32;

  /** Energy deposited by one hand-pump click. */
  public static final int HAND_PUMP = 160;

  /**
   * Only OUTPUT is reported as an output, and canPlaceItem refuses every item there, so it fills
   * only through bottling.
   */
  private static final int[] OUT = {OUTPUT};
  private static final int[] IN = {COMPOST, SUGAR, BOTTLES};

  /**
   * Brewing only adds to this while the result stays at or below MAX_TEA, and bottling and fillCan
   * take from it.
   */
  private int tea;

  public CompostTeaBrewerBlockEntity(BlockPos pos, BlockState state) {
    super(ModBlockEntities.COMPOST_TEA_BREWER.get(), pos, state,
          4, 10_000, 4_000);
  }

  public int tea() {
    return tea;
  }

  @Override protected int[] outputs() {
    return OUT;
  }

  @Override protected int[] inputs() {
    return IN;
  }

  @Override public boolean canPlaceItem(int slot, ItemStack stack) {
    return switch (slot) {
      case COMPOST -> stack.is(ModTags.TEA_BASES);
      case SUGAR -> stack.is(ModTags.TEA_SUGARS);
      case BOTTLES -> stack.is(Items.GLASS_BOTTLE);
      default -> false;
    };
  }

  @Override protected boolean work(Level level) {
    // Bottling runs before the brewing checks, so stored tea is still bottled when inputs, water
    // or energy are missing.
    bottle();
    // Energy is drawn last, so none is spent when another check fails. The room check stops
    // brewing once tea exceeds 24: tea 24 may brew up to 32, while tea 25 waits.
    if (items.get(COMPOST).isEmpty() || items.get(SUGAR).isEmpty()
        || water.getFluidAmount() < WATER || tea + USES_PER_BATCH > MAX_TEA
        || !energy.draw(FE_PER_TICK)) {
      return false;
    }
    // Inputs and water are taken only when the batch completes, so until then only energy is
    // spent.
    if (++progress >= WORK) {
      progress = 0;
      items.get(COMPOST).shrink(1);
      items.get(SUGAR).shrink(1);
      water.drain(WATER, IFluidHandler.FluidAction.EXECUTE);
      tea += USES_PER_BATCH;
    }
    setChanged();
    return true;
  }

  private void bottle() {
    ItemStack product = new ItemStack(ModItems.COMPOST_TEA.get());
    // Fit is checked before a bottle is taken, and at most one use is bottled per call.
    if (tea <= 0 || items.get(BOTTLES).isEmpty() || !fits(product)) {
      return;
    }
    items.get(BOTTLES).shrink(1);
    store(product);
    tea--;
  }

  /** Fills a watering can. Returns a failure message or null on success. */
  public @Nullable Component fillCan(ItemStack can) {
    WateringCanItem.Contents c = WateringCanItem.contents(can);
    boolean tea_can = c.amendment()
        .map(h -> h.is(ModItems.COMPOST_TEA.getId()))
        .orElse(false);
    // A can still holding charges of another amendment is refused. A can with no charges or no
    // amendment is accepted, and tea already in the can counts toward the limit.
    if (c.charges() > 0 && c.amendment().isPresent() && !tea_can) {
      return Component.translatable(
          "block.plantations.mixing_barrel.can_holds_other");
    }
    int have = tea_can ? c.charges() : 0;
    // Tops the can up to USES_PER_BATCH: a can with 3 tea charges and 10 stored uses takes 5,
    // leaving the can at 8 and the brewer at 5.
    int take = Math.min(USES_PER_BATCH - have, tea);
    // An empty brewer is reported before a full can, so with no tea the player sees no_tea even if
    // the can is full.
    if (tea <= 0) {
      return Component.translatable(
          "block.plantations.compost_tea_brewer.no_tea");
    }
    if (take <= 0) {
      return Component.translatable("item.plantations.watering_can.full");
    }
    // A fresh Contents sets the amendment to compost tea, replacing whatever amendment an empty
    // can carried.
    can.set(ModComponents.WATERING_CAN.get(),
            new WateringCanItem.Contents(
                have + take,
                Optional.of(ModItems.COMPOST_TEA.get().builtInRegistryHolder())));
    tea -= take;
    setChanged();
    return null;
  }

  /** Hand-pump click: deposit manual energy. */
  public void pump() {
    energy.receiveEnergy(HAND_PUMP, false);
  }

  @Override public Component status() {
    // Progress is shown as a whole percentage by integer division, so progress 450 of 600 gives
    // 75.
    return Component.translatable("block.plantations.compost_tea_brewer.status",
                                  water.getFluidAmount(),
                                  energy.getEnergyStored(),
                                  100 * progress / WORK,
                                  tea);
  }

  protected Component getDefaultName() {
    return Component.translatable("block.plantations.compost_tea_brewer");
  }

  @Override protected void saveAdditional(CompoundTag tag,
      HolderLookup.Provider provider) {
    super.saveAdditional(tag, provider);
    tag.putInt("tea", tea);
  }

  @Override protected void loadAdditional(CompoundTag tag,
      HolderLookup.Provider provider) {
    super.loadAdditional(tag, provider);
    tea = tag.getInt("tea");
  }
}
