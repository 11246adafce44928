package de.pelderix.plantations.content.fermentation;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * The mixing barrel's state: water and — once concentrates have been stirred
 * in — one prepared mix, all of the same kind. Dipping a can without a mix
 * takes one can's worth of water, and the water is real: a barrel is a fluid
 * handler, so buckets and pipes work too.
 */
public class MixingBarrelBlockEntity extends BlockEntity implements Inspectable {

    /** Capacity: eight watering cans' worth. */
    public static final int CAPACITY = 8000;
    /** "Water per watering can" — what a single can-fill costs. */
    public static final int CAN_WATER = 1000;
    /** How many refills one prepared mix is good for. */
    public static final int MAX_USES = 64;

    /**
     * Only water is accepted. Every fill or drain, including by buckets and pipes, syncs the
     * block's CONTENTS state through changed().
     */
    private final FluidTank tank = new FluidTank(CAPACITY, stack -> stack.is(Fluids.WATER)) {
        @Override
        protected void onContentsChanged() {
            changed();
        }
    };

    /**
     * Null means no mix. Whenever mix is null, uses is 0: fillCan clears the mix at zero uses, and
     * loading resets uses when no mix resolves.
     */
    @Nullable
    private Holder<Item> mix;
    private int uses;

    public MixingBarrelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MIXING_BARREL.get(), pos, state);
    }

    public IFluidHandler tank() {
        return tank;
    }

    public int water() {
        return tank.getFluidAmount();
    }

    public Optional<Holder<Item>> mix() {
        return Optional.ofNullable(mix);
    }

    public int uses() {
        return uses;
    }

    /** Stirs a concentrate in. Returns a message component on failure, null on success. */
    @Nullable
    public Component addConcentrate(ItemStack concentrate) {
        Dilution dilution = Dilution.of(concentrate);
        if (dilution == null) {
            return null; // PASS — not ours
        }
        // Only one kind of mix at a time. A different concentrate is refused while any uses
        // remain.
        if (mix != null && !concentrate.is(mix)) {
            return Component.translatable("block.plantations.mixing_barrel.other_mix",
                    mix.value().getDescription());
        }
        // Caps stored uses at MAX_USES. For example, 60 held plus 8 more would be 68 and is
        // refused whole, not partly added.
        if (uses + dilution.uses() > MAX_USES) {
            return Component.translatable("block.plantations.mixing_barrel.full");
        }
        // All checks come before any change, so a refusal leaves water, mix and uses untouched.
        if (tank.getFluidAmount() < dilution.water()) {
            return Component.translatable("block.plantations.mixing_barrel.needs_water", dilution.water());
        }
        // The drain already calls changed(), but mix is still unset at that point. The changed()
        // below is what switches the state to MIX.
        tank.drain(dilution.water(), IFluidHandler.FluidAction.EXECUTE);
        mix = concentrate.getItemHolder();
        uses += dilution.uses();
        changed();
        return null;
    }

    /**
     * Applies whatever the barrel holds to the can. Returns a message
     * component on failure, null on success.
     */
    @Nullable
    public Component fillCan(ItemStack can) {
        WateringCanItem.Contents contents = WateringCanItem.contents(can);
        if (mix != null) {
            // A can whose amendment is this mix tops up its charges. Any other can starts from
            // zero.
            boolean same = contents.amendment().map(h -> h.is(mix)).orElse(false);
            // A can with charges of another amendment is refused. Plain water, or an amendment
            // with no charges, is overwritten instead.
            if (contents.charges() > 0 && contents.amendment().isPresent() && !same) {
                return Component.translatable("block.plantations.mixing_barrel.can_holds_other");
            }
            int have = same ? contents.charges() : 0;
            // 8 is the most charges this fills a can to. Example: a can holding 3 of the same mix
            // with 20 uses left takes 5, reaching 8 and leaving 15.
            int take = Math.min(WateringCanItem.CAPACITY - have, uses);
            if (take <= 0) {
                return Component.translatable("item.plantations.watering_can.full");
            }
            // No water is drained here; the mix's water was taken when the concentrate went in.
            can.set(ModComponents.WATERING_CAN.get(), new WateringCanItem.Contents(have + take, Optional.of(mix)));
            uses -= take;
            if (uses == 0) {
                mix = null; // empty again
            }
            changed();
            return null;
        }
        // No mix: the barrel behaves like a bigger water source
        if (tank.getFluidAmount() < CAN_WATER) {
            return Component.translatable("block.plantations.mixing_barrel.needs_water", CAN_WATER);
        }
        // This drain triggers changed() through the tank, so no explicit call follows.
        tank.drain(CAN_WATER, IFluidHandler.FluidAction.EXECUTE);
        can.set(ModComponents.WATERING_CAN.get(), WateringCanItem.Contents.water());
        return null;
    }

    /** Status line: the mix with its remaining uses and water, or just the water level. */
    public net.minecraft.network.chat.Component status() {
        return mix().map(m -> (net.minecraft.network.chat.Component) Component.translatable(
                        "block.plantations.mixing_barrel.status_mix", m.value().getDescription(), uses, water()))
                .orElseGet(() -> Component.translatable("block.plantations.mixing_barrel.status", water(), CAPACITY));
    }

    public MixingBarrelBlock.Contents contents() {
        // MIX wins over the water level, even when the tank is empty.
        return mix != null ? MixingBarrelBlock.Contents.MIX
                : tank.isEmpty() ? MixingBarrelBlock.Contents.EMPTY : MixingBarrelBlock.Contents.WATER;
    }

    private void changed() {
        setChanged();
        // Level is null before the block entity is placed. Blockstate is only set on the server,
        // and clients receive it.
        if (level != null && !level.isClientSide) {
            net.minecraft.world.level.block.state.BlockState state = getBlockState();
            // Compare first so unchanged contents cause no block update. UPDATE_CLIENTS sends the
            // change without neighbour updates.
            if (state.getValue(MixingBarrelBlock.CONTENTS) != contents()) {
                level.setBlock(worldPosition, state.setValue(MixingBarrelBlock.CONTENTS, contents()), Block.UPDATE_CLIENTS);
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("tank", tank.writeToNBT(registries, new CompoundTag()));
        // Uses is stored only alongside a mix.
        if (mix != null) {
            tag.putString("mix", mix.getRegisteredName());
            tag.putInt("uses", uses);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        tank.readFromNBT(registries, tag.getCompound("tank"));
        // A malformed id parses to null, and an id missing from the item registry resolves to no
        // holder. Either way the barrel loads with no mix.
        ResourceLocation id = tag.contains("mix") ? ResourceLocation.tryParse(tag.getString("mix")) : null;
        this.mix = id == null ? null : BuiltInRegistries.ITEM.getHolder(id).map(h -> (Holder<Item>) h).orElse(null);
        // Uses is reset whenever the mix did not resolve, keeping uses at 0 without a mix.
        this.uses = mix == null ? 0 : tag.getInt("uses");
    }

    // ---------- Inspectable

    @Override
    public void inspect(List<net.minecraft.network.chat.Component> lines) {
        lines.add(status());
    }
}
