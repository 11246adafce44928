/*
 * Keeps a worm bin's counts of worms, food and castings and advances them lazily instead of every
 * tick. addWorm, feed and takeCastings each call update first. update converts food into castings
 * for every full PERIOD of game time since lastUpdate, so the state catches up whenever the bin is
 * used. The first update only records the current time. All four values, including lastUpdate, are
 * stored in NBT.
 */
package de.pelderix.plantations.content.organic;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Worm population that turns food into castings over time. */
public class WormBinBlockEntity extends BlockEntity implements Inspectable {

  public static final int MAX_WORMS = 8;
  public static final int MAX_FOOD = 32;
  public static final int MAX_CASTINGS = 32;

  /** Game ticks per conversion step. */
  public static final int PERIOD = 6_000;

  private int worms;
  private int food;
  private int castings;
  /**
   * Long.MIN_VALUE marks a bin whose clock has not started, and update treats it as a sentinel
   * rather than a time.
   */
  private long lastUpdate = Long.MIN_VALUE;

  public WormBinBlockEntity(BlockPos pos, BlockState state) {
    super(ModBlockEntities.WORM_BIN.get(), pos, state);
  }

  public int worms() {
    return worms;
  }

  public int food() {
    return food;
  }

  public int castings() {
    return castings;
  }

  public boolean addWorm(Level level) {
    update(level);
    if (worms >= MAX_WORMS) {
      return false;
    }
    worms++;
    setChanged();
    return true;
  }

  public boolean feed(Level level) {
    update(level);
    if (food >= MAX_FOOD) {
      return false;
    }
    food++;
    setChanged();
    return true;
  }

  /** Lazy catch-up, one conversion per PERIOD of elapsed game time. */
  public void update(Level level) {
    long now = level.getGameTime();
    if (lastUpdate == Long.MIN_VALUE) {
      lastUpdate = now;
      return;
    }
    // Only whole periods count, and lastUpdate moves by exactly those periods so the leftover
    // ticks carry into the next update.
    long periods = (now - lastUpdate) / PERIOD;
    if (periods <= 0) {
      return;
    }
    lastUpdate += periods * PERIOD;
    // In each period, worms eat half their number (at least one), capped by food and free castings
    // room, turning food into castings one for one, and 4 or more food left adds a worm. Example:
    // 4 worms, 10 food and 0 castings over 13000 ticks give two periods eating 2 each. That ends
    // with 6 worms, 6 food, 4 castings and 1000 ticks carried. Periods still pass when the loop
    // stops early for no worms, no food or full castings.
    for (long i = 0; i < periods && worms > 0 && food > 0 && castings < MAX_CASTINGS; i++) {
      int eaten = Math.min(food, Math.min(MAX_CASTINGS - castings,
                                          Math.max(1, worms / 2)));
      food -= eaten;
      castings += eaten;
      if (food >= 4 && worms < MAX_WORMS) {
        worms++; // well fed, worms propagate
      }
    }
    setChanged();
  }

  /** Takes out all castings. */
  public ItemStack takeCastings(Level level) {
    update(level);
    // A count of zero gives an empty stack, which WormBinBlock uses to show the status instead.
    ItemStack out = new ItemStack(ModItems.WORM_CASTINGS.get(), castings);
    castings = 0;
    setChanged();
    return out;
  }

  @Override protected void saveAdditional(CompoundTag tag,
      HolderLookup.Provider provider) {
    super.saveAdditional(tag, provider);
    tag.putInt("worms", worms);
    tag.putInt("food", food);
    tag.putInt("castings", castings);
    tag.putLong("last_update", lastUpdate);
  }

  @Override protected void loadAdditional(CompoundTag tag,
      HolderLookup.Provider provider) {
    super.loadAdditional(tag, provider);
    worms = tag.getInt("worms");
    food = tag.getInt("food");
    castings = tag.getInt("castings");
    // Data without last_update restores the sentinel, so the clock restarts on the next update
    // rather than counting from tick zero.
    lastUpdate = tag.contains("last_update") ? tag.getLong("last_update")
                                             : Long.MIN_VALUE;
  }

  /**
   * Reads the fields without calling update, so the counts may lag behind elapsed game time.
   */
  @Override public void inspect(List<Component> lines) {
    lines.add(Component.translatable(
        "block.plantations.worm_bin.status", worms(), food()));
  }
}
