/*
 * Encodes soil states and amendments for storage and data files. STATE writes all eight values of
 * a column as required double fields, in the same order as the record's constructor, since apply
 * passes them positionally; SoilBlockEntity stores the result under its "soil" tag, and a state
 * missing any field fails to decode. AMENDMENT makes every field optional with a default of zero
 * and limits each to -100 to 100, but pH to -5 to 5, so an out-of-range delta fails decoding
 * rather than being clamped.
 */
package de.pelderix.plantations.soil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.logic.soil.SoilState;

/**
 * Codecs for soil states and amendments.
 */
public final class SoilCodecs {

	/**
	 * Holds only static codecs, so it is never instantiated.
	 */
	private SoilCodecs() {}

	/** The column's state, one field per value. */
	public static final Codec<SoilState> STATE = RecordCodecBuilder.create(i -> i.group(
			Codec.DOUBLE.fieldOf("n").forGetter(SoilState::n),
			Codec.DOUBLE.fieldOf("p").forGetter(SoilState::p),
			Codec.DOUBLE.fieldOf("k").forGetter(SoilState::k),
			Codec.DOUBLE.fieldOf("organic").forGetter(SoilState::organic),
			Codec.DOUBLE.fieldOf("life").forGetter(SoilState::life),
			Codec.DOUBLE.fieldOf("salinity").forGetter(SoilState::salinity),
			Codec.DOUBLE.fieldOf("ph").forGetter(SoilState::ph),
			Codec.DOUBLE.fieldOf("moisture").forGetter(SoilState::moisture)
	).apply(i, SoilState::new));

	/** The bounds shared by the amendment's delta fields. */
	private static final Codec<Double> DELTA = Codec.doubleRange(-100, 100);

	/** An amendment's effect; every field defaults to zero. */
	public static final Codec<Amendment> AMENDMENT = RecordCodecBuilder.create(i -> i.group(
			DELTA.optionalFieldOf("n", 0d).forGetter(Amendment::n),
			DELTA.optionalFieldOf("p", 0d).forGetter(Amendment::p),
			DELTA.optionalFieldOf("k", 0d).forGetter(Amendment::k),
			DELTA.optionalFieldOf("organic", 0d).forGetter(Amendment::organic),
			DELTA.optionalFieldOf("life", 0d).forGetter(Amendment::life),
			DELTA.optionalFieldOf("salinity", 0d).forGetter(Amendment::salinity),
			Codec.doubleRange(-5, 5).optionalFieldOf("ph", 0d).forGetter(Amendment::ph),
			DELTA.optionalFieldOf("moisture", 0d).forGetter(Amendment::moisture)
	).apply(i, Amendment::new));

}
