package de.pelderix.plantations.soil;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.logic.pest.Pest;
import de.pelderix.plantations.logic.pest.PestControl;
import de.pelderix.plantations.logic.pest.PestModel;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.NutrientSolution;
import de.pelderix.plantations.logic.soil.SoilModel;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carries the soil column of one {@link SoilBlock}: its state, when the model
 * last ran, and the pests, microbes and protection on it.
 */
public class SoilBlockEntity extends BlockEntity {

	private SoilState soil;

	/**
	 * Long.MIN_VALUE means the column has never been updated; the first refresh only stamps the
	 * time, so no elapsed span is taken from this value.
	 */
	private long lastUpdate = Long.MIN_VALUE;

	private double healthSum;

	private int healthCount;

	private long weedFreeUntil;

	@Nullable
	private ResourceKey<MicrobeProfile> microbes;

	private int maturity;

	private boolean mycorrhiza;

	@Nullable
	private Pest pest;

	private int severity;

	private int protectedMask;

	private long protectedUntil = Long.MIN_VALUE;

	private double residue;

	private long residueUntil = Long.MIN_VALUE;

	public SoilBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.SOIL.get(), pos, state);
		// A block that is not a SoilBlock starts the column as a garden bed.
		this.soil = state.getBlock() instanceof SoilBlock block ? block.initialSoil() : SoilState.GARDEN_BED;
	}

	/**
	 * The column's state; on the server it is first brought up to date with the
	 * time passed since the last update.
	 */
	public SoilState soil() {
		// The client never runs the model and returns the state last synced to it.
		if (level != null && !level.isClientSide)
			refresh(level);
		return soil;
	}

	/** The soil's absorption capacity, from its block. */
	public double capacity() {
		return getBlockState().getBlock() instanceof SoilBlock block ? block.capacity() : 1.0;
	}

	/**
	 * Runs the model over the game time elapsed since the last update.  When it
	 * rains, at most a quarter day counts as wet and the rest passes dry.
	 */
	public void refresh(Level level) {
		long now = level.getGameTime();
		// The first call only records the time, so the model never runs over a span measured from
		// the sentinel.
		if (lastUpdate == Long.MIN_VALUE) {
			lastUpdate = now;
			return;
		}
		long elapsed = now - lastUpdate;
		// Zero or negative spans, including game time going backwards, leave the state and the
		// stamp untouched.
		if (elapsed <= 0)
			return;
		lastUpdate = now;

		BlockPos above = worldPosition.above();
		float temperature = level.getBiome(worldPosition).value().getBaseTemperature();
		boolean raining = level.isRainingAt(above);
		// A day is 24000 ticks, so 6000 ticks of rain is 0.25 day, all of it wet.
		double days = (double) elapsed / SoilModel.TICKS_PER_DAY;
		BlockState state = getBlockState();
		boolean mulched = state.hasProperty(SoilBlock.MULCH) && state.getValue(SoilBlock.MULCH) != SoilBlock.Mulch.NONE;

		// For example, 1.5 days passed while it rains: 0.25 runs wet and the remaining 1.25 runs
		// dry in the second pass.
		SoilState next = SoilModel.passTime(soil, raining ? Math.min(days, 0.25) : days, temperature, raining, mulched, maturity);
		if (raining && days > 0.25)
			next = SoilModel.passTime(next, days - 0.25, temperature, false, mulched, maturity);

		set(next, false);
	}

	/** Applies an amendment, scaled by the configured mineral strength and living soil growth. */
	public void apply(Amendment amendment) {
		amendment = SoilModel.scaled(amendment, PlantationsConfig.MINERAL_STRENGTH.get(), PlantationsConfig.LIVING_SOIL_GROWTH.get());
		// Reading through soil() brings the column up to date before the amendment lands on it.
		SoilState before = soil();
		// Maturity follows the amendment's salinity, not the soil's, and is set before the
		// amendment is applied.
		if (amendment.salinity() > 0)
			setMaturity(SoilModel.matureAfterSalts(maturity, amendment.salinity()));
		set(SoilModel.apply(before, amendment), true);
	}

	/** The factor the column's soil puts on growth rates. */
	public double growthBoost() {
		return SoilModel.growthBoost(soil());
	}

	/** Whether the column is a raised bed, farmed without tilling. */
	public boolean noTill() {
		return getBlockState().getBlock() instanceof RaisedBedBlock;
	}

	/** The bed's maturity, changed by harvests on no-till beds and by salts. */
	public int maturity() {
		return maturity;
	}

	public boolean mycorrhiza() {
		return mycorrhiza;
	}

	/** Establishes the symbiont unless the soil is too salty. */
	public boolean inoculateMycorrhiza() {
		if (soil().salinity() > SoilModel.MYCORRHIZA_MAX_SALINITY)
			return false;
		mycorrhiza = true;
		setChanged();
		sync();
		return true;
	}

	/** The pest active on the column, if any. */
	@Nullable
	public Pest pest() {
		return pest;
	}

	public int severity() {
		return severity;
	}

	/** Whether {@code pest} is currently kept off the column by a control. */
	public boolean isProtected(Pest pest, long now) {
		// Protection ends at protectedUntil, exclusive, and only covers pests whose bit is in the
		// mask.
		return now < protectedUntil && (protectedMask & pest.bit()) != 0;
	}

	/** The game time the protection on the column runs out. */
	public long protectedUntil() {
		return protectedUntil;
	}

	/** Starts an outbreak at severity 1. */
	public void infest(Pest pest) {
		this.pest = pest;
		this.severity = 1;
		setChanged();
		sync();
	}

	/** Sets the severity directly; zero clears the pest. */
	public void setSeverity(int severity) {
		// The value is clamped to 0 through 3: 5 becomes 3, and -1 becomes 0 and clears the pest.
		this.severity = Math.max(0, Math.min(PestModel.MAX_SEVERITY, severity));
		if (this.severity == 0)
			pest = null;
		setChanged();
		sync();
	}

	/**
	 * Applies a pest control: clears a pest it covers, protects the column for
	 * the control's days, and leaves residue or harms soil life as it costs.
	 */
	public void control(PestControl control, long now) {
		if (pest != null && control.pests().contains(pest)) {
			pest = null;
			severity = 0;
		}
		// A control applied while protection lasts adds to it rather than replacing it.
		protectedMask = (now < protectedUntil ? protectedMask : 0) | control.mask();
		// The later of the two expiries is kept, so a short control never cuts a longer protection
		// short.
		protectedUntil = Math.max(protectedUntil, now + PestModel.ticks(control.days()));
		// The strongest residue still active wins.
		if (control.qualityCost() > 0) {
			residue = Math.max(now < residueUntil ? residue : 0, control.qualityCost());
			// The residue timer always restarts at three days from now, even when the older
			// residue was stronger.
			residueUntil = now + PestModel.ticks(PestModel.RESIDUE_DAYS);
		}
		if (control.lifeCost() > 0) {
			// The cost to soil life goes through the model as a negative amendment.
			set(SoilModel.apply(soil(), new Amendment(0, 0, 0, 0, -control.lifeCost(), 0, 0, 0)), false);
		}
		setChanged();
		sync();
	}

	private void setMaturity(int maturity) {
		if (maturity == this.maturity)
			return;
		this.maturity = maturity;
		setChanged();
		// Keep the raised bed's visual stage in step with its maturity.
		BlockState state = getBlockState();
		// Only the server changes the block, and only when the stage actually differs, which saves
		// a needless block update.
		if (level != null && !level.isClientSide && state.hasProperty(RaisedBedBlock.STAGE)
				&& state.getValue(RaisedBedBlock.STAGE) != RaisedBedBlock.stage(maturity))
			level.setBlock(worldPosition, state.setValue(RaisedBedBlock.STAGE, RaisedBedBlock.stage(maturity)), Block.UPDATE_CLIENTS);
	}

	private void sync() {
		if (level != null && !level.isClientSide)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
	}

	/** The microbial profile inoculated into the column, if any. */
	@Nullable
	public ResourceKey<MicrobeProfile> microbes() {
		return microbes;
	}

	/** Inoculates a profile and applies its soil effect in one pass. */
	public void inoculate(ResourceKey<MicrobeProfile> profile, Amendment effect) {
		this.microbes = profile;
		apply(effect);
	}

	/** Waters the column. */
	public void water(double amount) {
		set(SoilModel.water(soil(), amount), true);
	}

	/** Irrigates the column with a nutrient solution dose. */
	public void irrigate(NutrientSolution.Dose dose) {
		set(NutrientSolution.irrigate(soil(), dose), true);
	}

	/**
	 * Grows a stage: takes up the plant's demand from the soil and adds the
	 * stage's satisfaction to the crop's health; the first stage resets it.
	 *
	 * @return this stage's satisfaction
	 */
	public double feed(double[] demand, boolean resetAccumulator) {
		SoilModel.Uptake uptake = SoilModel.uptake(soil(), demand, capacity(), mycorrhiza);
		// The reset happens before this stage is added, so the first stage counts toward the new
		// crop.
		if (resetAccumulator) {
			healthSum = 0;
			healthCount = 0;
		}
		// Pest severity scales the stage's satisfaction down.
		double satisfaction = uptake.satisfaction() * PestModel.growthFactor(severity);
		healthSum += satisfaction;
		healthCount++;
		set(uptake.soil(), false);
		return satisfaction;
	}

	/** The growing crop's health: mean satisfaction over its stages so far. */
	public double growthHealth() {
		if (healthCount > 0)
			return healthSum / healthCount;
		// No stage has fed yet; read the standing soil instead.
		return SoilModel.uptake(soil(), new double[] { 1, 1, 1 }, capacity(), mycorrhiza).satisfaction();
	}

	/**
	 * The highest harvest quality the column allows: capped by the soil and
	 * its maturity, lowered by pests and active residue.
	 */
	public double qualityCap() {
		double cap = SoilModel.qualityCap(soil(), maturity) - PestModel.qualityPenalty(severity);
		// Without a level, the residue is not applied.
		if (level != null && level.getGameTime() < residueUntil)
			cap -= residue;
		// Penalties never push the cap below zero.
		return Math.max(0, cap);
	}

	/** Extends the weed-free period to at least {@code until}. */
	public void markWeedFree(long until) {
		// A shorter deadline never cuts an existing weed-free period short.
		this.weedFreeUntil = Math.max(this.weedFreeUntil, until);
		setChanged();
	}

	/** Whether the weed-free period is still active at the level's current game time. */
	public boolean isWeedFree(Level level) {
		return level.getGameTime() < weedFreeUntil;
	}

	/** At harvest: resets the crop's health, matures a no-till bed and lets the model update the soil. */
	public void afterHarvest() {
		healthSum = 0;
		healthCount = 0;
		SoilState before = soil();
		// Maturity is worked out from the soil as it stood before the harvest changed it.
		if (noTill())
			setMaturity(SoilModel.matureAfterHarvest(before, maturity));
		set(SoilModel.afterHarvest(before), false);
	}

	/** Replaces the state outright. */
	public void setSoil(SoilState soil) {
		set(soil, true);
	}

	private void set(SoilState soil, boolean sync) {
		// Moisture of 30 or more counts as moist; the old value is read before it is replaced.
		boolean wasMoist = this.soil.moisture() >= SoilBlock.MOIST_THRESHOLD;
		this.soil = soil;
		// Too much salt kills the symbiont.
		if (mycorrhiza && this.soil.salinity() > SoilModel.MYCORRHIZA_MAX_SALINITY) {
			mycorrhiza = false;
			// Losing the symbiont always reaches the client, even when the caller did not ask for
			// a sync.
			sync = true;
		}
		setChanged();
		// On the client the state is only stored; block changes and packets come from the server.
		if (level == null || level.isClientSide)
			return;
		boolean moist = this.soil.moisture() >= SoilBlock.MOIST_THRESHOLD;
		BlockState state = getBlockState();
		// Switch the moist texture when moisture crosses the threshold; otherwise sync if asked.
		if (wasMoist != moist && state.hasProperty(SoilBlock.MOIST))
			level.setBlock(worldPosition, state.setValue(SoilBlock.MOIST, moist), Block.UPDATE_CLIENTS);
		else if (sync)
			level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// If encoding fails, the key is left out, and loading keeps the state the column already
		// holds.
		SoilCodecs.STATE.encodeStart(NbtOps.INSTANCE, soil).ifSuccess(t -> tag.put("soil", t));
		tag.putLong("last_update", lastUpdate);
		tag.putDouble("health_sum", healthSum);
		tag.putInt("health_count", healthCount);
		tag.putLong("weed_free_until", weedFreeUntil);
		if (microbes != null)
			tag.putString("microbes", microbes.location().toString());
		tag.putInt("maturity", maturity);
		tag.putBoolean("mycorrhiza", mycorrhiza);
		if (pest != null) {
			tag.putString("pest", pest.id());
			// Severity is written only with a pest, and loading reads it as 0 when there is no
			// pest.
			tag.putInt("severity", severity);
		}
		tag.putInt("protected_mask", protectedMask);
		tag.putLong("protected_until", protectedUntil);
		tag.putDouble("residue", residue);
		tag.putLong("residue_until", residueUntil);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		if (tag.contains("soil"))
			SoilCodecs.STATE.parse(NbtOps.INSTANCE, tag.get("soil"))
					.resultOrPartial(e -> Plantations.LOGGER.warn("Bad soil data at {}: {}", worldPosition, e))
					.ifPresent(s -> soil = s);
		long stored = tag.contains("last_update") ? tag.getLong("last_update") : Long.MIN_VALUE;
		// A stored -1 also counts as never updated.
		lastUpdate = stored == -1 ? Long.MIN_VALUE : stored;
		healthSum = tag.getDouble("health_sum");
		healthCount = tag.getInt("health_count");
		weedFreeUntil = tag.getLong("weed_free_until");
		// An unparseable or missing profile loads as no microbes.
		ResourceLocation profile = tag.contains("microbes") ? ResourceLocation.tryParse(tag.getString("microbes")) : null;
		maturity = tag.getInt("maturity");
		mycorrhiza = tag.getBoolean("mycorrhiza");
		pest = tag.contains("pest") ? Pest.byId(tag.getString("pest")) : null;
		severity = pest == null ? 0 : tag.getInt("severity");
		protectedMask = tag.getInt("protected_mask");
		// A missing key loads as the sentinel, so the protection reads as never active.
		protectedUntil = tag.contains("protected_until") ? tag.getLong("protected_until") : Long.MIN_VALUE;
		residue = tag.getDouble("residue");
		residueUntil = tag.contains("residue_until") ? tag.getLong("residue_until") : Long.MIN_VALUE;
		this.microbes = profile == null ? null : ResourceKey.create(MicrobeProfile.REGISTRY, profile);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// Clients receive the full saved data, including timers and the health accumulator.
		saveAdditional(tag, registries);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

}
