// Stand-in for DataFixerUpper's DynamicOps (the real one is not available here).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/**
 * A serialized format (JSON, NBT) seen by the codecs. An implementation provides the abstract
 * methods; the typed number creators default to {@link #createNumeric} with the boxed value,
 * so an implementation can pick its number type from the box's class. Map keys are strings.
 */
public interface DynamicOps<T> {
    /** The format's "nothing" value (JSON null, NBT end tag); a map field holding it counts as absent. */
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    /** Makes a map holding the entries in their iteration order. */
    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map value, in order; an error when the input is not a map. */
    DataResult<Map<String, T>> getMap(T input);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    default T emptyMap() {
        return createMap(Map.of());
    }

    default T emptyList() {
        return createList(Stream.empty());
    }
}
