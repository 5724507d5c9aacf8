// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps: builds and reads one data format.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T createNumeric(Number n);

	T createString(String s);

	T createBoolean(boolean b);

	T createList(Stream<T> elements);

	/** Keys are strings in every format here (JSON objects, NBT compounds). */
	T createMap(Map<String, T> entries);

	DataResult<Number> getNumberValue(T input);

	DataResult<String> getStringValue(T input);

	DataResult<Stream<T>> getStream(T input);

	DataResult<Map<String, T>> getMap(T input);

	default DataResult<Boolean> getBooleanValue(T input) {
		// DataFixerUpper tests byteValue, so 256 reads false there but true here.
		return getNumberValue(input).map(n -> n.intValue() != 0);
	}

	default T createInt(int i) {
		return createNumeric(i);
	}
}
